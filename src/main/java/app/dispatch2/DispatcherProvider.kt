/*
 * Turns the executors registered in a Firebase component container under the Background,
 * Lightweight, Blocking or UiThread qualifier into coroutine dispatchers. The constructor index
 * decides which qualifier create looks up, and the companion keeps one shared factory for each of
 * indexes 0 to 3.
 */
package app.dispatch2

import com.google.firebase.annotations.concurrent.Background
import com.google.firebase.annotations.concurrent.Blocking
import com.google.firebase.annotations.concurrent.Lightweight
import com.google.firebase.annotations.concurrent.UiThread
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory
import com.google.firebase.components.Qualified
import java.util.concurrent.Executor
import kotlinx.coroutines.asCoroutineDispatcher

class DispatcherProvider(val index: Int) : ComponentFactory<Any> {
    /**
     * Index 1 resolves Lightweight and index 2 resolves Blocking. Any index other than 0 to 2 falls
     * through to UiThread.
     */
    override fun create(resolver: ComponentContainer): Any = when (index) {
        // Index 0 resolves the Background executor. The cast throws ClassCastException if the
        // resolved component is not an Executor.
        0 -> (resolver.get(Qualified(Background::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        1 -> (resolver.get(Qualified(Lightweight::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        2 -> (resolver.get(Qualified(Blocking::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
        else -> (resolver.get(Qualified(UiThread::class.java, Executor::class.java)) as Executor).asCoroutineDispatcher()
    }

    companion object {
        val primaryExecutor = DispatcherProvider(0)
        val secondaryExecutor = DispatcherProvider(1)
        val tertiaryExecutor = DispatcherProvider(2)
        /**
         * Index 3 matches no branch, so this factory yields the UiThread dispatcher.
         */
        val quaternaryExecutor = DispatcherProvider(3)
    }
}

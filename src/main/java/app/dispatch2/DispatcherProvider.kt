package app.dispatch2

import java.util.concurrent.Executor
import ua.e_2
import ua.q_2

class DispatcherProvider(val index: Int) : e_2 {
    /**
     * Index 1 resolves qa.c_2 and index 2 resolves qa.b_2. Any index other than 0 to 2 falls
     * through to qa.d_2.
     */
    override fun e(resolver: a8.h_2): Any = when (index) {
        0 -> be.g0_2.m(resolver.g(q_2(qa.a_2::class.java, Executor::class.java)) as Executor)
        1 -> be.g0_2.m(resolver.g(q_2(qa.c_2::class.java, Executor::class.java)) as Executor)
        2 -> be.g0_2.m(resolver.g(q_2(qa.b_2::class.java, Executor::class.java)) as Executor)
        else -> be.g0_2.m(resolver.g(q_2(qa.d_2::class.java, Executor::class.java)) as Executor)
    }

    companion object {
        val primaryExecutor = DispatcherProvider(0)
        val secondaryExecutor = DispatcherProvider(1)
        val tertiaryExecutor = DispatcherProvider(2)
        val quaternaryExecutor = DispatcherProvider(3)
    }
}

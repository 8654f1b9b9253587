package app.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import java.lang.reflect.Proxy
import javax.inject.Provider

/**
 * The view models of the app's graph, for hiltViewModel(). No Hilt processor runs, so nothing
 * generates the components that Hilt's HiltViewModelFactory reads from the activity: MainActivity
 * hands out [activityComponent] instead. It names the classes of [creators] as Hilt view models and
 * builds one per view-model component from its creator, with the SavedStateHandle of the owner
 * (a navigation route's arguments, for instance). Other classes go to the owner's default factory.
 */
class ViewModelGraph(private val creators: Map<Class<out ViewModel>, (SavedStateHandle) -> ViewModel>) {
    /** Hilt's entry point for it is package-private, so the component is a proxy. */
    val activityComponent: Any = Proxy.newProxyInstance(
        ViewModelGraph::class.java.classLoader,
        arrayOf(Class.forName("dagger.hilt.android.internal.lifecycle.HiltViewModelFactory\$ActivityCreatorEntryPoint"), GeneratedComponent::class.java),
    ) { proxy, method, args ->
        when (method.name) {
            "getViewModelKeys" -> creators.keys.associateWith { false }
            "getViewModelComponentBuilder" -> ComponentBuilder()
            "equals" -> proxy === args?.get(0)
            "hashCode" -> System.identityHashCode(proxy)
            else -> "ViewModelGraph.activityComponent"
        }
    }

    private inner class ComponentBuilder : ViewModelComponentBuilder {
        private var handle: SavedStateHandle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = apply { this.handle = handle }

        override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

        override fun build(): ViewModelComponent = Component(handle ?: SavedStateHandle())
    }

    private inner class Component(private val handle: SavedStateHandle) :
        ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        override fun getHiltViewModelMap(): Map<Class<*>, Provider<ViewModel>> =
            creators.mapValues { (_, create) -> Provider { create(handle) } }

        override fun getHiltViewModelAssistedMap(): Map<Class<*>, Any> = emptyMap()
    }
}

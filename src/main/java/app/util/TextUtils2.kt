package app.util

import app.callbacks.AppComponent
import app.callbacks.ServiceFactory
import app.scope.ScopedProvider
import app.scope.SingletonProvider

/** Scoped (built once) provider of the graph entry [id] of [component]. */
internal object TextUtils2 {
    fun scopedProvider(component: AppComponent, id: Int): ScopedProvider =
        SingletonProvider.wrap(ServiceFactory(component, id))
}

package app.callbacks

/** Graph of a service: the app's graph, which fills the service's fields. */
internal class ServiceComponent(val singletonComponent: AppComponent)

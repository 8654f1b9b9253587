/*
 * Lazily builds a single AppComponent from an AppModule wrapping the application held by the
 * PlatformAdapter, and returns that same instance on every later call.
 */
package app.di;

import app.di.AppModule;

import dagger.hilt.internal.GeneratedComponentManager;

import net.quavilin.your_territory.App;

import app.map.PlatformAdapter;

import app.callbacks.AppComponent;

/** Lazily creates the application-level component. */
public final class ApplicationComponentManager implements GeneratedComponentManager<Object> {
    public final PlatformAdapter applicationHolder;
    public final Object lock = new Object();
    public volatile AppComponent appComponent;

    public ApplicationComponentManager(PlatformAdapter applicationHolder) {
        this.applicationHolder = applicationHolder;
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets readers skip the lock once it is set,
        // and the second check under the lock stops two threads from each building a component.
        if (appComponent == null) {
            synchronized (lock) {
                if (appComponent == null) {
                    AppModule appModule = new AppModule((App) applicationHolder.target);
                    appComponent = new AppComponent(appModule);
                }
            }
        }
        return appComponent;
    }
}

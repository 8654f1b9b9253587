/*
 * Lazily creates one ServiceComponent for a service, built on the AppComponent taken from the
 * service's Application.
 */
package app.di;

import android.app.Application;
import android.app.Service;

import app.callbacks.AppComponent;

import app.callbacks.ServiceComponent;

import dagger.hilt.internal.GeneratedComponentManager;

/** Manages the service-level Hilt component. */
public final class ServiceComponentManager implements GeneratedComponentManager<Object> {
    public final Service service;
    public ServiceComponent serviceComponent;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public final Object generatedComponent() {
        // The check and the assignment take no lock, and later calls return the cached component.
        if (serviceComponent == null) {
            Application application = service.getApplication();
            // The Application must itself be a GeneratedComponentManager; otherwise this throws
            // IllegalStateException naming the actual application class.
            if (!(application instanceof GeneratedComponentManager)) {
                throw new IllegalStateException(
                        "Hilt service must be attached to an @HiltAndroidApp Application. Found: "
                        + application.getClass());
            }

            // The application's component must be an AppComponent, and getSelf supplies the
            // instance that is passed to the new ServiceComponent.
            AppComponent appComponent =
                    ((AppComponent) ((GeneratedComponentManager<?>) application).generatedComponent()).getSelf();

            serviceComponent = new ServiceComponent(appComponent);
        }
        return serviceComponent;
    }
}

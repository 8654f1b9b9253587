package app.di;

import android.app.Application;
import android.app.Service;

import app.callbacks.AppComponent;

import app.callbacks.ServiceComponent;

/** Manages the service-level Hilt component. */
public final class ServiceComponentManager implements zc.b_2 {
    public final Service service;
    public ServiceComponent serviceComponent;

    public ServiceComponentManager(Service service) {
        this.service = service;
    }

    @Override
    public final Object e() {
        // Built on the first call and reused afterwards; there is no lock here.
        if (serviceComponent == null) {
            Application application = service.getApplication();
            // The type check runs before the cast so a wrong Application fails with its class name
            // rather than a ClassCastException.
            if (!(application instanceof zc.b_2)) {
                throw new IllegalStateException(
                        "Hilt service must be attached to an @HiltAndroidApp Application. Found: "
                        + application.getClass());
            }

            AppComponent appComponent =
                    ((AppComponent) (ServiceEntryPoint) ng.e_2.u(application, ServiceEntryPoint.class)).self;

            serviceComponent = new ServiceComponent(appComponent);
        }
        return serviceComponent;
    }
}

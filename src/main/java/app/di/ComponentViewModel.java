/*
 * On d() it fetches the registry provider through its component provider and calls
 * verifyEmptyOnMainThread on the MainThreadRegistry that the provider returns.
 */
package app.di;

import androidx.lifecycle.y0_2;

import app.callbacks.ComponentProvider;

import app.viewmodel.MainThreadRegistry;

import cb.h_2;

public final class ComponentViewModel extends y0_2 {
    public final ComponentProvider componentProvider;
    public final h_2 cleanupHolder;

    public ComponentViewModel(ComponentProvider componentProvider, h_2 cleanupHolder) {
        this.componentProvider = componentProvider;
        this.cleanupHolder = cleanupHolder;
    }

    @Override
    public final void d() {
        // The provider's result must be a MainThreadRegistry, or this cast throws.
        MainThreadRegistry registry = (MainThreadRegistry) ((ComponentProvider) (ViewModelEntryPoint)
                ng.e_2.u(componentProvider, ViewModelEntryPoint.class))
                .registryProvider.get();
        registry.verifyEmptyOnMainThread();
    }
}

/*
 * Creates instances by requested type, picking a builder through the creators map. Listed types go
 * to the factory's own ViewModelCreator, and every other type goes to the wrapped delegate.
 * forComponent fetches the creators map and the two components from the entry point attached to a
 * ComponentOwner, then builds the factory from them.
 */
package app.viewmodel;

import app.scope.SavedStateRegistry;

import androidx.lifecycle.a1_2;
import androidx.lifecycle.y0_2;

import app.ui.ComponentOwner;

import app.callbacks.EntryPoint;
import app.di.ApiClient;
import app.di.EntryPointAccessor;
import app.keys.ExtrasKey;
import app.lifecycle.ViewModelCreator;
import app.lifecycle.ViewModelExtras;

public final class ComponentViewModelFactory implements a1_2 {
    public static final ExtrasKey CREATION_KEY = new ExtrasKey(17);
    public final SavedStateRegistry creators;
    public final a1_2 delegate;
    public final ViewModelCreator creationDelegate;

    public ComponentViewModelFactory(SavedStateRegistry creators, a1_2 delegate, ApiClient apiClient) {
        this.creators = creators;
        this.delegate = delegate;
        // One creator is made per factory and shared by every listed-type call to b.
        this.creationDelegate = new ViewModelCreator(apiClient, 1);
    }

    public static ComponentViewModelFactory forComponent(ComponentOwner view, a1_2 delegate) {
        // The returned component has to satisfy both the FactoryComponent cast and the EntryPoint
        // cast.
        var component = (FactoryComponent) EntryPointAccessor.get(view, FactoryComponent.class);
        var creators = ((EntryPoint) component).viewModelKeys();
        return new ComponentViewModelFactory(creators, delegate, new ApiClient(((EntryPoint) component).rootComponent, ((EntryPoint) component).scopeComponent));
    }

    @Override
    public y0_2 a(Class desiredType) {
        if (creators.containsKey(desiredType)) {
            throw new UnsupportedOperationException("`Factory.create(String, CreationExtras)` is not implemented. You may need to override the method and provide a custom implementation. Note that using `Factory.create(String)` is not supported and considered an error.");
        } else {
            return delegate.a(desiredType);
        }

    }

    @Override
    public y0_2 b(Class desiredType, ViewModelExtras state) {
        if (creators.containsKey(desiredType)) {
            return creationDelegate.b(desiredType, state);
        } else {
            return delegate.b(desiredType, state);
        }

    }
}

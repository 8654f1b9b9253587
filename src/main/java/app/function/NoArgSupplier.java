package app.function;

import app.functions.Action;

/**
 * Delegated property read through a no-argument get; it is also an Action.
 */
public interface NoArgSupplier extends DelegatedProperty, Action {
    Object get();
}

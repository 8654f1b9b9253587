package app.function;

import app.functions.Action2;

/**
 * Delegated property read through a one-argument get; it is also an Action2.
 */
public interface OneArgSupplier extends DelegatedProperty, Action2 {
    Object get(Object it);
}

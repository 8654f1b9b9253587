package app.function;

import app.functions.SuspendFunction2;

/**
 * Declares no members; it only joins DelegatedProperty with SuspendFunction2.
 */
public interface MarkerFunction extends DelegatedProperty, SuspendFunction2 {
}

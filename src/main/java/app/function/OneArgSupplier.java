/*
 * Joins a Kotlin reflective property with a one-argument function, and reads the value for a
 * single argument through get.
 */
package app.function;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

public interface OneArgSupplier extends KProperty, Function1 {
    Object get(Object it);
}

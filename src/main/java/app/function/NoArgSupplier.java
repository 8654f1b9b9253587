/*
 * Joins a Kotlin reflective property with a zero-argument function, and exposes the value through
 * get.
 */
package app.function;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KProperty;

public interface NoArgSupplier extends KProperty, Function0 {
    Object get();
}

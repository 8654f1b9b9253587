/*
 * Merges a Kotlin reflective property with a two-argument function type and adds no members of its
 * own.
 */
package app.function;

import kotlin.jvm.functions.Function2;
import kotlin.reflect.KProperty;

public interface MarkerFunction extends KProperty, Function2 {
}

/*
 * Callable that takes five untyped arguments and returns an untyped result.
 */
package app.functions;

import kotlin.Function;

public interface FunctionFive extends Function {
    Object call(Object obj, Object obj2, Object obj3, Object obj4, Object obj5);
}

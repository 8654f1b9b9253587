/*
 * Callable that takes four untyped arguments and returns an untyped result.
 */
package app.functions;

import kotlin.Function;

public interface FunctionFour extends Function {
    Object call(Object obj, Object obj2, Object obj3, Object obj4);
}

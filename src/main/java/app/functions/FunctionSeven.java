/*
 * Callable of seven arguments, with a Boolean second and a Composer and Integer last.
 */
package app.functions;

import kotlin.Function;

public interface FunctionSeven extends Function {
    Object call(Object obj, Boolean bool, Object obj2, Object obj3, Object obj4, androidx.compose.runtime.Composer composer, Integer num);
}

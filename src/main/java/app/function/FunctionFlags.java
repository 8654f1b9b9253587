/*
 * Combines Kotlin's reflective KCallable with the Function marker, and adds boolean queries for
 * declaration modifiers.
 */
package app.function;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionFlags extends KCallable, Function {
    boolean isSuspend();
    boolean isInline();
    boolean isExternal();
    boolean isOperator();
    boolean isInfix();
}

package app.function;

import app.core.FunctionBase;

/**
 * Adds function modifier flags to the callable member and base contracts.
 */
public interface FunctionFlags extends CallableMember, FunctionBase {
    boolean isSuspend();
    boolean isInline();
    boolean isExternal();
    boolean isOperator();
    boolean isInfix();
}

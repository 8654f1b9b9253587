package app.functions;

import kotlin.jvm.functions.Function2;

/** Compiled-Compose shim: `app.functions.SuspendFunction2` is a (composer, changed) Function2, as restart lambdas implement it. */
public interface SuspendFunction2 extends Function2<Object, Object, Object> {
}

package app.functions;

import kotlin.jvm.functions.Function1;

/** kotlin's Function1 under the name decompiled Java bodies take (app/async/DelegatingAction). */
public interface Action2 extends Function1<Object, Object> {
}

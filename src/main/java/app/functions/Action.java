package app.functions;

import kotlin.jvm.functions.Function0;

/** kotlin's Function0 under the name decompiled Java bodies implement (app/async/StateSetter). */
public interface Action extends Function0<Object> {
}

package app.lang;

import kotlin.Unit;

/** kotlin.Unit under the name decompiled Java bodies return (UnitValue.INSTANCE). */
public final class UnitValue {
    public static final Unit INSTANCE = Unit.INSTANCE;

    private UnitValue() {
    }
}

/*
 * Builds a lookup table from ChronoUnit ordinal to a small case number (WEEKS 1, MONTHS 2, YEARS
 * 3, every other unit 0) that switch code can branch on.
 */
package app.async;

import java.time.temporal.ChronoUnit;

public abstract class ChronoUnitMapping {
    public static final int[] $SwitchMap$java$time$temporal$ChronoUnit;

    static {
        int[] is = new int[ChronoUnit.values().length];
        // Each entry has its own guard, so if a constant is absent at runtime its slot stays 0 and
        // the remaining entries are still filled.
        try {
            is[ChronoUnit.WEEKS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[ChronoUnit.MONTHS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[ChronoUnit.YEARS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$java$time$temporal$ChronoUnit = is;
    }
}

/*
 * Maps a boolean to one of two stored ints, except that mode 0 always yields 0.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

public final class ResultSelector {
    public final int whenFalse;
    public final int whenTrue;
    public final int mode;
    public final Function1 fallback;

    public ResultSelector(int whenFalse, int whenTrue, int mode, Function1 fallback) {
        super();
        this.whenFalse = whenFalse;
        this.whenTrue = whenTrue;
        this.mode = mode;
        this.fallback = fallback;
    }

    /**
     * Example: with whenFalse 3, whenTrue 7 and mode 1, select(true) is 7 and select(false) is 3;
     * with mode 0 both give 0.
     */
    public final int select(boolean z) {
        if (this.mode == 0) {
            return 0;
        } else if (z) {
            return this.whenTrue;
        } else {
            return this.whenFalse;
        }
    }
}

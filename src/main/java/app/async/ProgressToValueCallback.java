/*
 * Converts a progress value against a total into a long between minValue and maxValue and hands it
 * to onValue. A null progress is passed on as null.
 */
package app.async;

public final class ProgressToValueCallback implements kotlin.jvm.functions.Function2<Float, Float, kotlin.Unit> {
    public final kotlin.jvm.functions.Function1<Object, Object> onValue;
    public final long minValue;
    public final long maxValue;

    public ProgressToValueCallback(kotlin.jvm.functions.Function1<Object, Object> action2, long j, long j2) {
        this.onValue = action2;
        this.minValue = j;
        this.maxValue = j2;
    }

    /** Maps the ratio of the first argument to the second, clamped to [0, 1], onto [minValue, maxValue]. */
    @Override
    public final kotlin.Unit invoke(Float obj, Float obj2) {
        Long l;
        Float f = (Float) obj;
        float floatValue = ((Float) obj2).floatValue();
        if (f != null) {
            // Example: progress 30 of 60 gives 0.5, so minValue 100 and maxValue 200 give 150.
            // Progress above the total clamps to maxValue.
            double fraction = kotlin.ranges.RangesKt.coerceIn((f.floatValue() - 0.0f) / (floatValue - 0.0f), 0.0f, 1.0f);
            long j = this.maxValue;
            long j2 = this.minValue;
            l = Long.valueOf(j2 + ((long) (fraction * (j - j2))));
        } else {
            l = null;
        }
        this.onValue.invoke(l);
        return kotlin.Unit.INSTANCE;
    }
}

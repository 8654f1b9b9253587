/*
 * Turns a progress value, measured against a total reduced by offset, into a long within a fixed
 * range. It passes that long to onValue, or passes null when the progress is null.
 */
package app.async;

public final class ProgressCallback implements kotlin.jvm.functions.Function2<Float, Float, kotlin.Unit> {
    public final kotlin.jvm.functions.Function1<Object, Object> onValue;
    public final long minValue;
    public final long maxValue;
    public final float offset;

    public ProgressCallback(kotlin.jvm.functions.Function1<Object, Object> action2, long j, long j2, float f) {
        this.onValue = action2;
        this.minValue = j;
        this.maxValue = j2;
        this.offset = f;
    }

    /** Maps the ratio of the first argument to (second - offset), clamped to [0, 1], onto [minValue, maxValue]. */
    @Override
    public final kotlin.Unit invoke(Float obj, Float obj2) {
        Long l;
        Float f = (Float) obj;
        float floatValue = ((Float) obj2).floatValue();
        if (f != null) {
            double fraction = kotlin.ranges.RangesKt.coerceIn((f.floatValue() - 0.0f) / (floatValue - this.offset - 0.0f), 0.0f, 1.0f);
            long j = this.maxValue;
            long j2 = this.minValue;
            // Example: progress 50, total 120 and offset 20 give 0.5, so minValue 0 and maxValue
            // 1000 give 500. The cast truncates toward zero.
            l = Long.valueOf(j2 + ((long) (fraction * (j - j2))));
        } else {
            l = null;
        }
        this.onValue.invoke(l);
        return kotlin.Unit.INSTANCE;
    }
}

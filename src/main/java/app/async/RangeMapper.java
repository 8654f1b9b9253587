/*
 * Converts a long in a fixed range to a float position along scale.
 */
package app.async;

public final class RangeMapper {
    public final long start;
    public final long end;
    public final float scale;

    public RangeMapper(float scale, long start, long end) {
        this.start = start;
        this.end = end;
        this.scale = scale;
    }

    /** Maps a value in [start, end] linearly onto [0, scale]. */
    public final float positionOf(long value) {
        // The result is not clamped: with start 100, end 200 and scale 50, the value 150 maps to
        // 25 and 300 maps to 100.
        return 0.0f + ((float) (((double) (value - start)) / ((double) (end - start)) * (scale - 0.0f)));
    }
}

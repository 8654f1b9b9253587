package app.async;

public final class RangeMapper {
    public final long start;
    public final long end;
    public final float scale;

    public RangeMapper(float f, long j, long j2) {
        this.start = j;
        this.end = j2;
        this.scale = f;
    }

    /** Maps a value in [start, end] linearly onto [0, scale]. */
    public final float fractionOf(long j) {
        long j2 = this.start;
        // Inputs outside [start, end] are not clamped. Example: start 100, end 200, scale 1, value
        // 150 gives 0.5. start equal to end divides by zero.
        return 0.0f + ((float) (((double) (j - j2)) / ((double) (this.end - j2)) * (this.scale - 0.0f)));
    }
}

/*
 * Immutable decoded track point holding latitude and longitude as doubles. The constructor rejects
 * input missing either field, and equals and hashCode use Double semantics so they agree with each
 * other.
 */
package app.network.dto;

public final class TrackRawPoint {

    public static final TrackRawPointCompanion Companion = new TrackRawPointCompanion();
    public final double lat;
    public final double lng;

    /**
     * Mask 3 covers two presence bits, lat and lng. For example, i=1 gives 1&3=1, not 3, so
     * construction throws.
     */
    public TrackRawPoint(int i, double lat, double lng) {
        // i marks the fields that were present; all of them are required
        if (3 != (i & 3)) {
            kotlinx.serialization.internal.PluginExceptionsKt.throwMissingFieldException(i, 3, TrackRawPointSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TrackRawPoint)) {
            return false;
        }
        TrackRawPoint trackRawPoint = (TrackRawPoint) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Double.hashCode below.
        return Double.compare(this.lat, trackRawPoint.lat) == 0 && Double.compare(this.lng, trackRawPoint.lng) == 0;
    }

    @Override
    public int hashCode() {
        // Computed as hash(lat)*31 + hash(lng), so swapping lat and lng usually changes the hash.
        return Double.hashCode(this.lng) + (Double.hashCode(this.lat) * 31);
    }

    @Override
    public String toString() {
        return "TrackRawPoint(lat=" + this.lat + ", lng=" + this.lng + ")";
    }
}

/*
 * Immutable latitude and longitude pair with value equality; its toString labels it Coord.
 */
package geo;

public final class LatLng {
    public final double lat;

    public final double lng;

    public LatLng(double lat, double lng) {
        super();
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LatLng)) {
            return false;
        }
        LatLng other = (LatLng) o;
        // Double.compare keeps equals consistent with Double.hashCode: NaN matches NaN, and 0.0
        // differs from -0.0.
        if (Double.compare(this.lat, other.lat) != 0) {
            return false;
        }
        return Double.compare(this.lng, other.lng) == 0;
    }

    @Override
    public final int hashCode() {
        // hash = hashCode(lat) * 31 + hashCode(lng), so swapping lat and lng usually changes it.
        int hash = Double.hashCode(this.lat) * 31;
        return Double.hashCode(this.lng) + hash;
    }

    @Override
    public final String toString() {
        return "Coord(lat=" + this.lat + ", lng=" + this.lng + ")";
    }
}

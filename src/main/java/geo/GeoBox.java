/*
 * Value type for a bounding box given by four edge coordinates. Equality, hashing and toString all
 * use the same four fields.
 */
package geo;

import app.format.NumberFormatter;

import app.text.TextUtils2;

public final class GeoBox {
    public final double north;

    public final double south;

    public final double east;

    public final double west;

    public GeoBox(double north, double south, double east, double west) {
        super();
        this.north = north;
        this.south = south;
        this.east = east;
        this.west = west;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GeoBox)) {
            return false;
        }
        GeoBox other = (GeoBox) o;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0, which
        // keeps equals consistent with Double.hashCode.
        if (Double.compare(this.north, other.north) != 0) {
            return false;
        }
        if (Double.compare(this.south, other.south) != 0) {
            return false;
        }
        if (Double.compare(this.east, other.east) != 0) {
            return false;
        }
        return Double.compare(this.west, other.west) == 0;
    }

    @Override
    public final int hashCode() {
        // North's hash times 31 seeds combineHash for south and then east, and west's hash is
        // added last; all four fields that equals compares take part.
        int hash = Double.hashCode(this.north) * 31;
        int southHash = TextUtils2.combineHash(this.south, hash, 31);
        int eastHash = TextUtils2.combineHash(this.east, southHash, 31);
        return Double.hashCode(this.west) + eastHash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("GeoBox(north=");
        builder.append(this.north);
        builder.append(", south=");
        builder.append(this.south);
        NumberFormatter.appendField(builder, ", east=", this.east, ", west=");
        return builder.append(this.west).append(")").toString();
    }
}

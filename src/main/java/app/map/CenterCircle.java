/*
 * Immutable value holding a radius in meters plus fill and stroke ints. It also carries a stroke
 * width fixed at 2.0, which is not stored but is part of equality, hashing and the text form.
 */
package app.map;

import app.text.TextUtils2;

public final class CenterCircle {
    public final double radiusMeters;
    public final int fill;
    public final int stroke;

    public CenterCircle(double radiusMeters, int fill, int stroke) {
        this.radiusMeters = radiusMeters;
        this.fill = fill;
        this.stroke = stroke;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CenterCircle) {
                // Double.compare treats two NaN radii as equal and treats 0.0 and -0.0 as
                // different. The constant 2.0 comparison always holds, so only the three fields
                // decide.
                if (Double.compare(this.radiusMeters, ((CenterCircle) other).radiusMeters) == 0 && this.fill == ((CenterCircle) other).fill && this.stroke == ((CenterCircle) other).stroke && Float.compare(2.0F, 2.0F) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Folds radius, fill and stroke through hashStep with multiplier 31, then adds the hash of
        // the fixed width, so instances that are equal hash alike.
        return Float.hashCode(2.0F) + TextUtils2.hashStep(this.stroke, TextUtils2.hashStep(this.fill, Double.hashCode(this.radiusMeters) * 31, 31), 31);
    }

    public String toString() {
        return "CenterCircle(radiusMeters=" + this.radiusMeters + ", fill=" + this.fill + ", stroke=" + this.stroke + ", strokeWidthDp=2.0)";
    }
}

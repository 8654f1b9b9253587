/*
 * Value holder for one polygon-style shape: an outer ring of coordinate lists plus a list of hole
 * rings in the same form. Equality and hashing compare the nested lists by content.
 */
package app.network.dto;

import java.util.List;

public final class Ringed {

    public final List<List<List<Double>>> holes;
    public final List<List<Double>> outer;

    /**
     * Stores both lists as given with no copy or null check. equals, hashCode and toString all
     * dereference them, so neither list may be null.
     */
    public Ringed(List<List<Double>> outer, List<List<List<Double>>> holes) {
        this.outer = outer;
        this.holes = holes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Ringed) {
                Ringed ringed = (Ringed) obj;
                if (this.outer.equals(ringed.outer) && this.holes.equals(ringed.holes)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Computed as outer.hashCode()*31 + holes.hashCode(), matching the two lists that equals
        // compares.
        return this.holes.hashCode() + (this.outer.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "Ringed(outer=" + this.outer + ", holes=" + this.holes + ")";
    }
}

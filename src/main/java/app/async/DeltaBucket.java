/*
 * Value object holding a long start and two doubles, gained and lost, with equality, hashing and
 * the string form all based on those three fields.
 */
package app.async;

import app.text.TextUtils2;

public final class DeltaBucket {

    public final long start;
    public final double gained;
    public final double lost;

    public DeltaBucket(long j, double d, double d2) {
        this.start = j;
        this.gained = d;
        this.lost = d2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DeltaBucket)) {
            return false;
        }
        DeltaBucket deltaBucket = (DeltaBucket) obj;
        if (this.start != deltaBucket.start) {
            return false;
        }
        // Double.compare, unlike ==, treats NaN as equal to NaN and 0.0 as different from -0.0,
        // which keeps equals consistent with the Double hashes used in hashCode.
        if (Double.compare(this.gained, deltaBucket.gained) != 0) {
            return false;
        }
        return Double.compare(this.lost, deltaBucket.lost) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts as Long.hashCode(start) * 31, TextUtils2.combineHash then folds in
        // gained, and the hash of lost is added last.
        int hashCode = Long.hashCode(this.start) * 31;
        int combined = TextUtils2.combineHash(this.gained, hashCode, 31);
        return Double.hashCode(this.lost) + combined;
    }

    @Override
    public final String toString() {
        return "DeltaBucket(start=" + this.start + ", gained=" + this.gained + ", lost=" + this.lost + ")";
    }
}

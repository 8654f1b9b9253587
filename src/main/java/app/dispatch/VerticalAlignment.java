/*
 * Computes the vertical offset for content of height size inside the height held in the lower 32
 * bits of availableSize. When the content fits within the available height minus margin at top and
 * bottom, the bias alignment is bounded to keep both margins clear. When it does not fit, the
 * content is centred and the margin is ignored.
 */
package app.dispatch;

import app.format.NumberFormatter;
import app.modifier.VerticalBiasAlignment;
import app.ui2.ComposeHelpers;
import app.unit.Density;

public final class VerticalAlignment implements VerticalArrangement {
    public final VerticalBiasAlignment alignment;
    public final int margin;

    public VerticalAlignment(VerticalBiasAlignment verticalBiasAlignment, int margin) {
        this.alignment = verticalBiasAlignment;
        this.margin = margin;
    }

    @Override
    public final int arrange(Density density, long availableSize, int size) {
        // The mask keeps the lower half; for example, (300L << 32) | 500 yields 500.
        int available = (int) (availableSize & 4294967295L);
        int margin = this.margin;
        // For example, with available 500 and margin 20, size 470 is at least 460, so it is
        // centred at round(15.0) = 15, inside the margin.
        if (size >= available - (margin * 2)) {
            return Math.round((1 + 0.0f) * (((float) (available - size)) / 2.0f));
        }
        // For example, with available 500, margin 20 and size 400, the aligned result is bounded
        // to the range 20 to 80.
        return ComposeHelpers.coerceInInt(this.alignment.align(size, available), margin, (available - margin) - size);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VerticalAlignment)) {
            return false;
        }
        VerticalAlignment verticalAlignment = (VerticalAlignment) obj;
        // Unlike the horizontal variant, the margin takes part in equality and, below, in the
        // hash.
        if (!this.alignment.equals(verticalAlignment.alignment) || this.margin != verticalAlignment.margin) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.margin) + (Float.hashCode(this.alignment.bias) * 31);
    }

    @Override
    public final String toString() {
        return NumberFormatter.appendValue(new StringBuilder("Vertical(alignment=").append(this.alignment).append(", margin="), this.margin, ')');
    }
}

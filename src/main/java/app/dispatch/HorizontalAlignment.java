/*
 * Computes the horizontal offset for content of width size inside the width packed in the upper 32
 * bits of availableSize. Content at least as wide as the space is centred, which can give a
 * negative offset. Narrower content is placed by the bias alignment and then bounded to lie
 * between 0 and available minus size.
 */
package app.dispatch;

import app.modifier.BiasAlignment;
import app.ui2.ComposeHelpers;
import app.unit.Density;
import app.unit.LayoutDirection;

public final class HorizontalAlignment implements HorizontalArrangement {
    public final BiasAlignment alignment;

    public HorizontalAlignment(BiasAlignment biasAlignment) {
        this.alignment = biasAlignment;
    }

    @Override
    public final int arrange(Density density, long availableSize, int size, LayoutDirection layoutDirection) {
        // The width sits in the upper half; for example, (300L << 32) | 500 yields 300.
        int available = (int) (availableSize >> 32);
        if (size >= available) {
            // The direction term is multiplied by 0, so the factor is always 1 and the result is
            // plain centring; for example, available 100 and size 140 give round(-20.0) = -20, and
            // equal sizes give 0.
            return Math.round((1 + (layoutDirection != LayoutDirection.Ltr ? 0.0f * -1 : 0.0f)) * (((float) (available - size)) / 2.0f));
        }
        // For example, available 300 and size 100 bound the aligned result to the range 0 to 200.
        return ComposeHelpers.coerceInInt(this.alignment.align(size, available, layoutDirection), 0, available - size);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HorizontalAlignment)) {
            return false;
        }
        HorizontalAlignment horizontalAlignment = (HorizontalAlignment) obj;
        if (!this.alignment.equals(horizontalAlignment.alignment)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Integer.hashCode(0) is 0, so the hash comes from the bias alone.
        return Integer.hashCode(0) + (Float.hashCode(this.alignment.bias) * 31);
    }

    @Override
    public final String toString() {
        return "Horizontal(alignment=" + this.alignment + ", margin=0)";
    }
}

/*
 * Places content of a given width within a packed available size and returns its offset, with
 * layout direction passed on to the implementation.
 */
package app.dispatch;

import app.unit.Density;
import app.unit.LayoutDirection;

public interface HorizontalArrangement {
    int arrange(Density density, long availableSize, int size, LayoutDirection layoutDirection);
}

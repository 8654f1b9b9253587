/*
 * Places content of a given height within a packed available size and returns its offset; unlike
 * the horizontal interface, it takes no layout direction.
 */
package app.dispatch;

import app.unit.Density;

public interface VerticalArrangement {
    int arrange(Density density, long availableSize, int size);
}

/*
 * Mutable route holding an ordered point list that starts empty and a distance that starts at 0.
 */
package geo;

import java.util.ArrayList;
import java.util.List;

public final class Route {

    public final List points;

    public double distance;

    public Route() {
        super();
        this.points = new ArrayList<>();
        this.distance = 0.0;
    }
}

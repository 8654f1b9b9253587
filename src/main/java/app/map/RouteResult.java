/*
 * Immutable pair of a source Layer and its point list, both stored as given.
 */
package app.map;

import java.util.List;

public final class RouteResult {
    public final Layer source;
    public final List points;

    public RouteResult(Layer source, List points) {
        this.source = source;
        this.points = points;
    }
}

package app.map;

import app.events.MapListener;

/**
 * Adds no methods of its own; it only keeps the given LocationState.
 */
public final class ResultHolder implements MapListener {
    public final LocationState delegate;

    public ResultHolder(LocationState delegate) {
        this.delegate = delegate;
    }
}

/*
 * Exposes a sink and a source together, plus a cancel that may throw IOException.
 */
package app.io;

import java.io.IOException;

public interface BidirectionalStream {
    public abstract void cancel() throws IOException;

    Sink sink();

    Source source();
}

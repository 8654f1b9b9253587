/*
 * Declares a closable source that reads into a Buffer for a byte count, returns a long, and has a
 * Timeout.
 */
package app.io;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();
}

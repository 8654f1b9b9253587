/*
 * Declares a closable, flushable byte sink that takes byteCount bytes from a Buffer and exposes a
 * Timeout; close and flush declare no checked exceptions.
 */
package app.io;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
    @Override
    public void close();

    public Timeout timeout();

    @Override
    public void flush();

    public abstract void write2(Buffer source, long byteCount) throws java.io.IOException;

}

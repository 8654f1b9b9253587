/*
 * A sink that discards written data: flush and close do nothing, and its timeout is Timeout.NONE.
 */
package app.io;

import okio.Buffer;
import okio.Timeout;

public final class BlackholeSink implements Sink {
    @Override
    public final void close() {
    }

    @Override
    public final Timeout timeout() {
        return Timeout.NONE;
    }

    @Override
    public final void flush() {
    }

    @Override
    public final void write2(Buffer source, long byteCount) throws java.io.EOFException {
        // Skipping drains the bytes from the caller's buffer, as a real write would.
        source.skip(byteCount);
    }
}

package app.io;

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
    public final void write2(Buffer source, long byteCount) {
        // Bytes are removed from source and dropped, so the caller's buffer still drains.
        source.skip(byteCount);
    }
}

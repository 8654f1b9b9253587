/*
 * Shares one RandomAccessFile among FileSource readers by counting them. newSource counts a reader
 * in and refuses once the handle is closed. close marks the handle closed but releases the file
 * only if no reader is counted at that moment. The ReentrantLock guards closed and openCount,
 * while calls on the file itself synchronize on this handle. A second close returns without
 * effect.
 */
package app.io;

import java.io.Closeable;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandle implements Closeable {
    public boolean closed;
    public final RandomAccessFile file;
    public final ReentrantLock lock = new ReentrantLock();
    public int openCount;

    public FileHandle(RandomAccessFile file) {
        this.file = file;
    }

    @Override
    public final void close() {
        try {
            ReentrantLock lock = this.lock;
            lock.lock();

            try {
                if (closed) {
                    return;
                }
                closed = true;
                // Open sources keep the file open until the last one is closed.
                if (openCount != 0) {
                    return;
                }
            } finally {
                lock.unlock();
            }

            // Reached only on the first close with no open sources; the file call runs after the
            // counter lock has been released.
            synchronized (this) {
                file.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The count rises before the source exists, so a close racing with this call sees a nonzero
     * count and leaves the file open.
     */
    public final FileSource newSource(long fileOffset) {
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            if (closed) {
                throw new IllegalStateException("closed");
            } else {
                ++openCount;
            }
        } finally {
            lock.unlock();
        }

        return new FileSource(this, fileOffset);
    }

    public final long size() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();

        try {
            if (closed) {
                throw new IllegalStateException("closed");
            }
        } finally {
            lock.unlock();
        }

        long length;
        synchronized (this) {
            length = file.length();
        }

        return length;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

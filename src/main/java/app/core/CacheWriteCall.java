/*
 * Callable that submits a CacheWriteTask for the stored timestamp and message to the owner's
 * service executor and returns what submit returns, without waiting for the write.
 */
package app.core;

import java.util.concurrent.Callable;

public final class CacheWriteCall implements Callable {

    public final CacheOwner owner;
    public final long timestamp;
    public final String message;

    public CacheWriteCall(CacheOwner cacheOwner, long j, String str) {
        this.owner = cacheOwner;
        this.timestamp = j;
        this.message = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        CacheOwner cacheOwner = this.owner;
        return cacheOwner.service.executor.submit(new CacheWriteTask(cacheOwner, this.timestamp, this.message));
    }
}

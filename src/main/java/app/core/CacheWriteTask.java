/*
 * Runnable that puts message under timestamp into the owner's store, unless the owner has a
 * pending request that is flagged cancelled.
 */
package app.core;

public final class CacheWriteTask implements Runnable {

    public final CacheOwner owner;
    public final long timestamp;
    public final String message;

    public CacheWriteTask(CacheOwner cacheOwner, long j, String str) {
        this.owner = cacheOwner;
        this.timestamp = j;
        this.message = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The pending request is read once; when there is none, the write always goes ahead. Note
        // that put takes the message first and the timestamp second.
        PendingRequest pendingRequest = this.owner.state.pending;
        // Skip the write while a pending request has been cancelled.
        if (pendingRequest == null || !pendingRequest.cancelled.get()) {
            ((storage.Store) this.owner.state.writer.store).put(this.message, this.timestamp);
        }
    }
}

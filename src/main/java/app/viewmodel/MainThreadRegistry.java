/*
 * Holds a set of pending entries and checks that it is empty. The check may only run on the main
 * thread.
 */
package app.viewmodel;

import android.os.Looper;

import app.format.NumberFormatter;
import app.util.AppUtils;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadRegistry {
    public final HashSet pending = new HashSet<>();

    public final void verifyEmptyOnMainThread() {
        // The main thread is cached in AppUtils.mainThread on first use and reused after that.
        if (AppUtils.mainThread == null) {
            AppUtils.mainThread = Looper.getMainLooper().getThread();
        }

        Thread dispatcherThread = Thread.currentThread();
        // A call from any other thread throws IllegalStateException before the set is looked at.
        if (dispatcherThread != AppUtils.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        } else if (!pending.isEmpty()) {
            Iterator iterator = pending.iterator();
            throw NumberFormatter.fromIterator(iterator);
        }
    }
}

/*
 * A thread whose run behavior is picked by the constructor used. A name gives mode 0, the
 * WatchdogTimeout loop. A group and name give mode 1, an idle thread at lowest priority. An ng.t_2
 * owner gives mode 2, a single pass that may end in ng.t_2.d(). A Runnable gives mode 3, which
 * runs it at background priority.
 */
package app.io;

import java.util.concurrent.locks.ReentrantLock;

public final class PriorityThread extends Thread {
    public final int mode;


    @Override
    public final void run() {
        switch (mode) {
            case 0:
                // An interrupt only restarts this outer loop, so interruption never stops a mode 0
                // thread.
                while (true) {
                    // Block until a timeout expires and notify it; stop once the queue is empty.
                    try {
                        while (true) {
                            ReentrantLock lock = WatchdogTimeout.lock;
                            lock.lock();

                            WatchdogTimeout expired;
                            try {
                                expired = a9.d0_2.o();
                                // Head is cleared under the same lock before the thread ends.
                                if (expired == WatchdogTimeout.head) {
                                    WatchdogTimeout.head = null;
                                    return;
                                }
                            } finally {
                                lock.unlock();
                            }

                            // timedOut is called after unlocking, so its callback never runs while
                            // the shared lock is held.
                            if (expired != null) {
                                expired.timedOut();
                            }
                        }
                    } catch (InterruptedException e) {
                    }
                }
            case 1:
                // Set the thread priority to "lowest".
                android.os.Process.setThreadPriority(19);

                synchronized (this) {
                    try {
                        while (true) {
                            // No call in this class notifies this monitor, so only an interrupt
                            // ends the wait and the thread.
                            this.wait();
                        }
                    } catch (InterruptedException e) {
                    }
                }
                return;
            case 2:
                ng.t_2.c = 0L;
                long size = kg.a_2.z().c(null);
                ng.t_2.c(size);
                // d() runs only when ng.t_2.c, reset to zero above and then passed through
                // c(size), ends above the h field of kg.a_2.z().
                if (ng.t_2.c > kg.a_2.z().h) {
                    ng.t_2.d();
                }

                kg.a_2.z().getClass();
                return;
            default:
                // Set the thread priority to "background".
                android.os.Process.setThreadPriority(10);
                // Thread.run executes the Runnable given to the constructor.
                super.run();
                return;
        }
    }

    public PriorityThread(ng.t_2 owner) {
        super();
        mode = 2;
    }

    public PriorityThread(String name) {
        super(name);
        mode = 0;
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
        mode = 1;
    }

    public PriorityThread(Runnable target) {
        super(target);
        mode = 3;
    }
}

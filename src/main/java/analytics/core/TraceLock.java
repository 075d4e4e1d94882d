/*
 * Keeps one ReentrantLock per name, created on first use and never removed, so all threads using a
 * name share it.
 */
package analytics.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Named locks across the SDK's threads. Pair each enter with an exit on the same thread.
 */
public final class TraceLock {
    public enum LockKey {AES_DATA_LOCK}

    private static final Map<String, ReentrantLock> locks = new HashMap<String, ReentrantLock>();

    public static void enter(String name) {
        lockOf(name).lock();
    }

    /**
     * An exit without the lock held does nothing instead of throwing IllegalMonitorStateException.
     */
    public static void exit(String name) {
        ReentrantLock lock = lockOf(name);
        if (lock.isHeldByCurrentThread()) {
            lock.unlock();
        }
    }

    /**
     * synchronized so that two threads never create separate locks for one name.
     */
    private static synchronized ReentrantLock lockOf(String name) {
        ReentrantLock lock = locks.get(name);
        if (lock == null) {
            lock = new ReentrantLock();
            locks.put(name, lock);
        }
        return lock;
    }
}

/*
 * Completion helpers for SettableResult: compareAndSetValue sets its value, then complete wakes
 * threads blocked in get. NULL_VALUE marks a null result, because a null field means not done.
 */
package concurrent;

import futures.SettableResult;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class ResolvableFuture {
    public static final Object NULL_VALUE = new Object();
    public static final AtomicHelper ATOMIC = new AtomicHelper();

    public static final class AtomicHelper {
        private static final AtomicReferenceFieldUpdater VALUE =
                AtomicReferenceFieldUpdater.newUpdater(SettableResult.class, Object.class, "value");

        public boolean compareAndSetValue(SettableResult future, Object expected, Object update) {
            // Succeeds only while value is still the expected reference, so of two racing
            // completions only the first wins.
            return VALUE.compareAndSet(future, expected, update);
        }
    }

    public static void complete(SettableResult future) {
        synchronized (future) {
            future.notifyAll();
        }
    }
}

/*
 * Future completed from outside: its volatile value stays null until set, then holds the result,
 * ResolvableFuture.NULL_VALUE for a null result, or a Failure. ResolvableFuture sets it by
 * compare-and-set and calls complete to notify waiters. It can never be cancelled.
 */
package futures;

import concurrent.Failure;
import concurrent.ResolvableFuture;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class SettableResult implements Future {
    public volatile Object value;

    @Override
    public synchronized Object get() throws InterruptedException, ExecutionException {
        // Loops so that a wakeup before the value is set just waits again.
        while (value == null) {
            wait();
        }
        return report();
    }

    @Override
    public synchronized Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (value == null) {
            // Waits at most once; if no value is there afterward, a TimeoutException follows.
            unit.timedWait(this, timeout);
        }
        if (value == null) {
            throw new TimeoutException();
        }
        return report();
    }

    private Object report() throws ExecutionException {
        if (value instanceof Failure) {
            throw new ExecutionException(((Failure) value).exception);
        }
        // A Failure becomes an ExecutionException, and NULL_VALUE maps back to null.
        return value == ResolvableFuture.NULL_VALUE ? null : value;
    }

    @Override
    public boolean isDone() {
        return value != null;
    }

    @Override
    public boolean cancel(boolean mayInterrupt) {
        return false;
    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}

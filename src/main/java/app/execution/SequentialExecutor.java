/*
 * Hands tasks to a backing executor in FIFO order; execute wraps each in a TaskRunner and starts
 * one only when nothing is active.
 */
package app.execution;

import app.tasks.TaskRunner;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

public final class SequentialExecutor implements Executor {
    private final ArrayDeque tasks = new ArrayDeque();
    private final Executor executor;
    private Runnable active;

    public SequentialExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public synchronized void execute(Runnable r) {
        tasks.add(new TaskRunner(this, 21, r));
        if (active == null) {
            scheduleNext();
        }
    }

    /**
     * active stays set until scheduleNext runs again, so later tasks only queue; a null poll
     * leaves the executor idle.
     */
    public synchronized void scheduleNext() {
        active = (Runnable) tasks.poll();
        if (active != null) {
            executor.execute(active);
        }
    }
}

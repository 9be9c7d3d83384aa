/*
 * Thread factory that wraps each runnable in a TaskRunner, passing this factory and the code 10;
 * the priority and StrictMode policy are public fields of the factory it passes.
 */
package app.concurrency;

import android.os.StrictMode;

import app.tasks.TaskRunner;

import java.util.concurrent.ThreadFactory;

public final class PrioritizedThreadFactory implements ThreadFactory {
    public final int priority;
    public final StrictMode.ThreadPolicy threadPolicy;

    public PrioritizedThreadFactory(int priority, StrictMode.ThreadPolicy threadPolicy) {
        this.priority = priority;
        this.threadPolicy = threadPolicy;
    }

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(new TaskRunner(this, 10, r));
    }
}

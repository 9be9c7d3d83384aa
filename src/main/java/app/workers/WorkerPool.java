/*
 * Single-thread executor, so disk writes submitted to it run one at a time in submission order.
 */
package app.workers;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class WorkerPool {
    public final ExecutorService diskWriter = Executors.newSingleThreadExecutor();
}

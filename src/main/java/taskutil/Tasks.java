/*
 * Builds a task that is already complete with the given result, which may be null.
 */
package taskutil;

import tasks.Task;
import tasks.TaskSource;

public final class Tasks {
    public static Task forResult(Object result) {
        TaskSource source = new TaskSource();
        source.setResult(result);
        return source.task;
    }
}

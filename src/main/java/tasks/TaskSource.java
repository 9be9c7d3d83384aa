/*
 * Completes its own task once, with either a result or an exception, locking on the task (the same
 * monitor finish uses) so concurrent completions see one winner.
 */
package tasks;

public class TaskSource {
    public final Task task = new Task();

    public void setResult(Object result) {
        // trySetResult returns false once complete; here that becomes an IllegalStateException.
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(Object result) {
        synchronized (task) {
            if (task.complete) {
                return false;
            }
            task.result = result;
            task.complete = true;
            return true;
        }
    }

    public void setException(Exception e) {
        synchronized (task) {
            if (task.complete) {
                throw new IllegalStateException("Task is already complete");
            }
            task.exception = e;
            task.complete = true;
        }
    }
}

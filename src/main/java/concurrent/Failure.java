/*
 * Wraps an exception as a future's value; SettableResult rethrows it inside an ExecutionException.
 */
package concurrent;

public final class Failure {
    public final Exception exception;

    public Failure(Exception exception) {
        this.exception = exception;
    }
}

/*
 * Holds a result or exception and a completion flag; finish marks it complete under its own lock.
 */
package tasks;

public class Task {
    public Object result;
    public Exception exception;
    public boolean complete;

    public synchronized void finish() {
        complete = true;
    }
}

/*
 * Receives a result object through a single completion callback.
 */
package tasks;

public interface SuccessListener {
    void onComplete(Object result);
}

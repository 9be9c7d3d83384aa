/*
 * Maps a success value to a follow-up task.
 */
package tasks;

public interface SuccessContinuation {
    Task then(Object value);
}

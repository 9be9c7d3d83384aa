/*
 * Empty class with no state; instances compare by identity alone.
 */
package tasks;

public class TaskState {
}

/*
 * Reports whether a scope is alive; EntryTracker indexes entries only when it is.
 */
package app.entries;

public interface Scope {
    boolean isAlive();
}

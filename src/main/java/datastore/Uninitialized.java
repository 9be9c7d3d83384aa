/*
 * Singleton state at version -1, below any state built with a non-negative version.
 */
package datastore;

public final class Uninitialized extends State {
    public static final Uninitialized INSTANCE = new Uninitialized();

    private Uninitialized() {
        super(-1);
    }
}

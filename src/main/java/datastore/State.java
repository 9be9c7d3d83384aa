/*
 * Base of the data states; each carries an int version fixed at construction.
 */
package datastore;

public abstract class State {
    public final int version;

    protected State(int version) {
        this.version = version;
    }
}

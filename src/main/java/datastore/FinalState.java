/*
 * State holding an exception at version Integer.MAX_VALUE, which no other version exceeds.
 */
package datastore;

public final class FinalState extends State {
    public final Throwable exception;

    public FinalState(Throwable exception) {
        super(Integer.MAX_VALUE);
        this.exception = exception;
    }
}

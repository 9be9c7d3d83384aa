/*
 * State recording a read exception together with a version number.
 */
package datastore;

public final class ReadFailure extends State {
    public final Throwable exception;

    public ReadFailure(Throwable exception, int version) {
        super(version);
        this.exception = exception;
    }
}

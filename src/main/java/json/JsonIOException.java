/*
 * Unchecked exception that carries only a message and no cause.
 */
package json;

public final class JsonIOException extends RuntimeException {
    public JsonIOException(String message) {
        super(message);
    }
}

/*
 * Declares one method that returns an object each time it is called.
 */
package transport;

public interface Factory {
    Object get();
}

/*
 * Handles a CorruptionException by returning a value.
 */
package datastore;

public interface CorruptionHandler {
    Object handleCorruption(CorruptionException exception);
}

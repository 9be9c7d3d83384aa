/*
 * Checked exception signalling that module code or its loader could not be loaded.
 */
package dynamite.loader;

final class LoadingException extends Exception {
    LoadingException(String message) {
        super(message);
    }
}

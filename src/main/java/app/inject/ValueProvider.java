/*
 * Supplies one untyped object on demand through a single get call.
 */
package app.inject;

public interface ValueProvider {
    Object get();
}

/*
 * Declares one method that produces an object when asked.
 */
package instances;

public interface ValueFactory {
    Object get();
}

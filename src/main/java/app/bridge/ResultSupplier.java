/*
 * Callback that computes a value and may throw any checked exception.
 */
package app.bridge;

public interface ResultSupplier {
    Object compute() throws Exception;
}

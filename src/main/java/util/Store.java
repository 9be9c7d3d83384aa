/*
 * Immutable holder of one integer size fixed at construction.
 */
package util;

public class Store {
    public final int size;

    public Store(int size) {
        this.size = size;
    }
}

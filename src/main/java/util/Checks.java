/*
 * Thin wrappers over Objects: a null check that throws NullPointerException, and null-safe
 * equality.
 */
package util;

import java.util.Objects;

public final class Checks {
    public static void checkNotNull(Object value) {
        Objects.requireNonNull(value);
    }

    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }
}

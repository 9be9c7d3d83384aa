/*
 * Precondition helpers that throw with the given message when the condition is false:
 * IllegalArgumentException for arguments, IllegalStateException for state. The message comes
 * first.
 */
package common;

public final class Checks {
    public static void requireArgument(String message, boolean condition) {
        if (!condition)
            throw new IllegalArgumentException(message);
    }

    public static void requireState(String message, boolean condition) {
        if (!condition)
            throw new IllegalStateException(message);
    }
}

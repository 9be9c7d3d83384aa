/*
 * Enum with one constant, so its only value can act as a unique sentinel.
 */
package markers;

public enum SuspendMarker {
    COROUTINE_SUSPENDED
}

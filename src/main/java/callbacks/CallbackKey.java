/*
 * Empty class with no overrides, so instances are equal only to themselves.
 */
package callbacks;

public class CallbackKey {
}

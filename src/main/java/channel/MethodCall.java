/*
 * Empty class with no state; instances compare by identity alone.
 */
package channel;

public class MethodCall {
}

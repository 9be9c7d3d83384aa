/*
 * Interface with no methods, the result type given to onMethodCall.
 */
package channel;

public interface MethodResult {
}

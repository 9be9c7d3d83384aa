/*
 * Contract for answering a MethodCall by reporting through a MethodResult.
 */
package channel;

public interface MethodCallHandler {
    void onMethodCall(MethodCall call, MethodResult result);
}

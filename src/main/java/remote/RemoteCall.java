/*
 * Callback taking a client object and a completion source object.
 */
package remote;

public interface RemoteCall {
    void accept(Object client, Object completionSource);
}

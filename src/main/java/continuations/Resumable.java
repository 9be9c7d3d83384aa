/*
 * Interface with no methods, passed as the continuation to FlowReceiver.emit.
 */
package continuations;

public interface Resumable {
}

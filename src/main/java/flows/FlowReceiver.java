/*
 * Receiver that takes each emitted value with a continuation.
 */
package flows;

import continuations.Resumable;

public interface FlowReceiver {
    Object emit(Object value, Resumable continuation);
}

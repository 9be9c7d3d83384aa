/*
 * Flow whose collect pushes values into a FlowReceiver under a continuation.
 */
package flows;

import continuations.Resumable;

public interface DataFlow {
    Object collect(FlowReceiver receiver, Resumable continuation);
}

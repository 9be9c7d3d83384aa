/*
 * FlowReceiver that hands each value and its continuation to a wrapped receiver and returns that
 * receiver's result unchanged.
 */
package collectors;

import continuations.Resumable;

import flows.FlowReceiver;

public class CollectorWrapper implements FlowReceiver {
    private final FlowReceiver receiver;

    public CollectorWrapper(FlowReceiver receiver, int kind) {
        this.receiver = receiver;
    }

    @Override
    public Object emit(Object value, Resumable continuation) {
        return receiver.emit(value, continuation);
    }
}

/*
 * Holds a volatile state that changes through atomic compare-and-set on STATE.
 */
package flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class StateFlowImpl {
    public static final AtomicReferenceFieldUpdater STATE =
            AtomicReferenceFieldUpdater.newUpdater(StateFlowImpl.class, Object.class, "state");
    private volatile Object state;

    public StateFlowImpl(Object initial) {
        state = initial;
    }

    public boolean updateState(Object expected, Object update) {
        // Compares by reference, not equals: an equal but distinct expected object fails and
        // returns false.
        return STATE.compareAndSet(this, expected, update);
    }
}

/*
 * Binder that holds one listener slot and hands it out once through its inner holder, clearing it
 * so any later release returns null.
 */
package location;

import android.os.Binder;

import listeners.ListenerSlot;

public class CallbackBinder extends Binder {
    public final Holder holder = new Holder();
    private ListenerSlot slot;

    public CallbackBinder(ListenerSlot slot) {
        this.slot = slot;
    }

    public class Holder {
        public ListenerSlot release() {
            ListenerSlot released = slot;
            slot = null;
            return released;
        }
    }
}

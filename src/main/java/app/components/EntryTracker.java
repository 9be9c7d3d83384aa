/*
 * Tracks entries in two sets and an id-keyed map; refresh indexes an entry by its binding id when
 * the binding's state holds a live scope.
 */
package app.components;

import app.entries.Binding;
import app.entries.Entry;
import app.entries.Scope;

import java.util.HashMap;
import java.util.HashSet;

public final class EntryTracker {
    public final Object active = new HashSet();
    public final Object pending = new HashSet();
    public final Object byId = new HashMap();

    public void refresh(Entry entry) {
        Binding binding = entry.binding;
        // Each check guards the next dereference; state.content must be a Scope. A later entry
        // with the same id replaces the earlier one.
        if (binding != null && binding.state != null && ((Scope) binding.state.content).isAlive()
                && binding.id() != null) {
            ((HashMap) byId).put(binding.id(), entry);
        }
    }
}

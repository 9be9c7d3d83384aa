/*
 * Holds a lazily assigned set of values alongside a set of pending items.
 */
package app.components;

import java.util.HashSet;
import java.util.Set;

public final class LazyCollection {
    public Set values;
    public final Set pending = new HashSet();
}

/*
 * Source that hands back the same object passed to its constructor on every get call.
 */
package instances;

import providers.Source;

public final class InstanceHolder implements Source {
    public final Object instance;

    public InstanceHolder(Object instance, int kind) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}

package instances;

import android.content.Context;

import providers.Source;

public final class InstanceHolder implements Source {
    public final Object instance;

    public InstanceHolder(Context instance, int kind) {
        this.instance = instance;
    }

    @Override
    public Object get() {
        return instance;
    }
}

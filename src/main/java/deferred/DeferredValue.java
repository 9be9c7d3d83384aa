/*
 * Caches the first non-null value its source returns; get is synchronized, so concurrent callers
 * share one computed value.
 */
package deferred;

import providers.Source;

public final class DeferredValue implements Source {
    private final Source source;
    private Object value;

    public DeferredValue(Source source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        // A null result is not cached, so the next get asks the source again.
        if (value == null)
            value = source.get();
        return value;
    }
}

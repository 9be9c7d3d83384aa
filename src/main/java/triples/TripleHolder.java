/*
 * Source that builds a new delivery runtime from its first two constructor arguments on each get
 * call; these must be an event holder and a provider bundle, or the casts throw.
 */
package triples;

import app.transport.DeliveryRuntime;

import holders.FivePartHolder;

import pipeline.ProviderBundle;

import providers.Source;

public class TripleHolder implements Source {
    private final Object first;
    private final Object second;

    public TripleHolder(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Object get() {
        return new DeliveryRuntime((FivePartHolder) first, (ProviderBundle) second);
    }
}

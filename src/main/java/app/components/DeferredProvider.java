/*
 * Holds a replaceable value provider, starting as EMPTY, which yields null, plus a handler slot.
 */
package app.components;

import app.inject.ProviderHandler;
import app.inject.ValueProvider;

public final class DeferredProvider {
    public static final ValueProvider EMPTY = () -> null;
    public ValueProvider delegate = EMPTY;
    public ProviderHandler handler;
}

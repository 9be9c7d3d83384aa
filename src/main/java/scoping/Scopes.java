/*
 * Wraps a provider in a deferred value; the argument must be a Source or the cast throws.
 */
package scoping;

import deferred.DeferredValue;

import providers.Source;

public final class Scopes {
    public static Source cached(Object provider) {
        return new DeferredValue((Source) provider);
    }
}

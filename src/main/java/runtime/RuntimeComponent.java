/*
 * Keeps mutable references to base, context, registry, store and runtime providers, plus a store
 * factory box.
 */
package runtime;

import boxes.Box;

import instances.InstanceHolder;

import providers.Source;

public class RuntimeComponent {
    public Source baseProvider;
    public InstanceHolder contextProvider;
    public Source registryProvider;
    public Box storeFactory;
    public Source storeProvider;
    public Source runtimeProvider;
}

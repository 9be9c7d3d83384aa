/*
 * Creates delegate-last class loaders, which prefer classes from their own path over the parent's,
 * and records each in LoaderCache under its path, replacing any earlier entry.
 */
package dynamite.loader;

import dalvik.system.DelegateLastClassLoader;

final class DelegateLastLoaders {
    static void prepare() {
    }

    static ClassLoader create(String path, ClassLoader parent) {
        ClassLoader loader = new DelegateLastClassLoader(path, parent);
        LoaderCache.loaders.put(path, loader);
        return loader;
    }
}

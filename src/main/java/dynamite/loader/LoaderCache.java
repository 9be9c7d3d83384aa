/*
 * Maps paths to class loaders; get returns the loader for the current remotePath, or null if none
 * was created for it.
 */
package dynamite.loader;

import java.util.HashMap;

final class LoaderCache {
    static final HashMap loaders = new HashMap();

    static ClassLoader get() {
        return (ClassLoader) loaders.get(DynamiteModules.remotePath);
    }
}

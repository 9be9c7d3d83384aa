/*
 * Path class loader over a module path with the given parent.
 */
package dynamite.loader;

import dalvik.system.PathClassLoader;

final class RemoteClassLoader extends PathClassLoader {
    RemoteClassLoader(String path, ClassLoader parent) {
        super(path, parent);
    }
}

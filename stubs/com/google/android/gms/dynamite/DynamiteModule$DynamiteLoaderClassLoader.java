// Stand-in for Google Play services' DynamiteModule.DynamiteLoaderClassLoader: holds the class loader of the Dynamite loader.
package com.google.android.gms.dynamite;

public final class DynamiteModule$DynamiteLoaderClassLoader {
    public static ClassLoader sClassLoader;
}

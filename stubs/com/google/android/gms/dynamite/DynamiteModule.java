// Stand-in for Google Play services' DynamiteModule: its DynamiteLoaderClassLoader holds the class loader of the Dynamite loader.
package com.google.android.gms.dynamite;

public final class DynamiteModule {
    public static final class DynamiteLoaderClassLoader {
        public static ClassLoader sClassLoader;
    }
}

/*
 * Holds the maps module id, left non-final so tests can change it, and the local version 7.
 */
package com.google.android.gms.dynamite.descriptors.maps;

public class ModuleDescriptor {
    public static String MODULE_ID = "maps";
    public static final int MODULE_VERSION = 7;
}

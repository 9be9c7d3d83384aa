/*
 * Locates and loads module code from another installed package. isRemoteAvailable checks that the
 * package is installed; getRemoteVersion queries its content provider for a module version and
 * stores the module path in remotePath; initLoader and getLoader instantiate the package's loader
 * class by reflection as an IBinder. LoaderCache.get looks up the class loader made for
 * remotePath.
 */
package dynamite.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;

final class DynamiteModules {
    static final String GMS = "com.google.android.gms";
    static final String LOADER = "com.google.android.gms.chimera.container.DynamiteLoaderImpl";
    static Boolean useV2;
    static boolean remoteLoadDisabled;
    static String remotePath;
    static IBinder loaderV2;
    static final ThreadLocal cursorHolders = new ThreadLocal();
    /**
     * Each thread starts with 0L.
     */
    static final ThreadLocal queryStartTime = ThreadLocal.withInitial(() -> 0L);

    static void initLoader(ClassLoader loader) throws LoadingException {
        try {
            loaderV2 = (IBinder) loader.loadClass(LOADER).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new LoadingException("Failed to instantiate dynamite loader");
        }
    }

    static boolean isRemoteAvailable(Context context) {
        try {
            // getPackageInfo throws when the package is absent, so any exception means not
            // available.
            context.getPackageManager().getPackageInfo(GMS, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static int getRemoteVersion(Context context, String id, boolean forceStaging, boolean withPath) throws LoadingException {
        try (Cursor cursor = context.getContentResolver().query(Uri.parse("content://com.google.android.gms.chimera/api/" + id), null, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new LoadingException("Failed to connect to dynamite module ContentResolver.");
            }
            // Column 1 holds the path and column 0 the version; try-with-resources closes the
            // cursor on every path.
            remotePath = cursor.getString(1);
            return cursor.getInt(0);
        }
    }

    static DynamiteLoaderV2Proxy getLoader(Context context) {
        try {
            // CONTEXT_INCLUDE_CODE lets this context's class loader load the other package's
            // classes; any failure returns null instead of throwing.
            Context gms = context.createPackageContext(GMS, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            IBinder loader = (IBinder) gms.getClassLoader().loadClass(LOADER).getConstructor().newInstance();
            return new DynamiteLoaderV2Proxy(loader, "com.google.android.gms.dynamite.IDynamiteLoader", 0);
        } catch (Exception e) {
            return null;
        }
    }
}

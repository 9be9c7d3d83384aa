/*
 * Serves two unrelated callbacks through one shared instance. accept gets a Location for a
 * TaskSource from a LocationClient, choosing among three service transactions based on the
 * features the client reports. chooseModule weighs a remote module version against a local one. It
 * first decides, under the DynamiteModules class lock, whether the remote loader runs in V2 mode
 * and caches that in DynamiteModules.useV2. It then asks that loader for the remote version,
 * possibly parking a query cursor in the current thread's CursorHolder. Only when the remote
 * version is 0 does it read a version from a bundled descriptor class. Both methods pass any
 * throwable to rethrow, so checked exceptions escape without being declared.
 */
package dynamite.loader;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.dynamite.DynamiteModule.DynamiteLoaderClassLoader;

import remote.RemoteCall;
import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodResult;
import common.Feature;
import paths.FilePath;
import geo.LocationCallbackBinder;
import geo.LocationClient;
import geo.LocationReceiver;
import geo.LocationServiceProxy;
import geo.ParcelCodec;
import messaging.ReplyResult;
import parcels.ParcelHelper;
import query.LocationQuery;
import tasks.TaskSource;
import text.StringChecks;
import util.Checks;
import versions.SelectionResult;
import wrapper.ObjectWrapper;

import java.lang.reflect.Field;

public final class ModuleLoader implements RemoteCall, MethodCallHandler {
    /**
     * Shared singleton; the class has no instance fields, so one object serves every caller.
     */
    public static final ModuleLoader instance = new ModuleLoader();

    /**
     * True when the name does not end in ".class": for example "lib.dex" gives true and
     * "Foo.class" gives false.
     */
    public static final boolean isNotClassFile(FilePath path) {
        return !StringChecks.endsWith(path.getName(), ".class", true);
    }

    /**
     * obj must be a LocationClient and obj2 a TaskSource, or the casts throw ClassCastException.
     * The two callback transactions are tried first; the blocking fallback sets the Location on
     * taskSource directly.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        try {
            LocationClient client = (LocationClient) obj;
            TaskSource taskSource = (TaskSource) obj2;
            // One query object is shared by both callback transactions; the blocking fallback
            // sends no arguments.
            LocationQuery query = new LocationQuery(Long.MAX_VALUE, 0, false, null);
            Feature[] features = client.b();
            Feature feature = null;
            if (features != null) {
                // Linear search for the first feature named location_updates_with_callback;
                // feature is reset to null when the loop runs off the end, so a miss never leaves
                // the last element behind.
                int i = 0;
                while (true) {
                    if (i >= features.length) {
                        feature = null;
                        break;
                    }
                    feature = features[i];
                    if ("location_updates_with_callback".equals(feature.name)) {
                        break;
                    }
                    i++;
                }
                // Only version 1 or higher qualifies; a feature with version 0 falls through to
                // the next option.
                if (feature != null && feature.getVersion() >= 1) {
                    LocationServiceProxy service = (LocationServiceProxy) client.q();
                    LocationCallbackBinder callback = new LocationCallbackBinder(1, taskSource);
                    // The receiver wraps the callback bound to taskSource, and the method returns
                    // right after transactVoid with code 90 without setting a result here.
                    LocationReceiver receiver = new LocationReceiver(4, null, callback, null, null);
                    Parcel data = service.obtainData();
                    ParcelCodec.writeParcelable(data, query);
                    ParcelCodec.writeParcelable(data, receiver);
                    service.transactVoid(data, 90);
                    return;
                }
            }
            // Second search, for get_last_location_with_request. feature is only overwritten on a
            // match, so after a miss it still holds the first search's result, which already
            // failed the version test and fails it again.
            Feature[] features2 = client.b();
            if (features2 != null) {
                int i2 = 0;
                while (true) {
                    if (i2 >= features2.length) {
                        break;
                    }
                    Feature candidate = features2[i2];
                    if ("get_last_location_with_request".equals(candidate.name)) {
                        feature = candidate;
                        break;
                    }
                    i2++;
                }
                if (feature != null && feature.getVersion() >= 1) {
                    LocationServiceProxy service = (LocationServiceProxy) client.q();
                    LocationCallbackBinder callback = new LocationCallbackBinder(1, taskSource);
                    Parcel data = service.obtainData();
                    ParcelCodec.writeParcelable(data, query);
                    // Here the callback binder is written bare rather than inside a
                    // LocationReceiver, using code 82.
                    data.writeStrongBinder(callback);
                    service.transactVoid(data, 82);
                    return;
                }
            }
            // Fallback when neither feature qualifies, including when client.b() returns null: a
            // direct transaction with code 7 and an empty request parcel.
            LocationServiceProxy service = (LocationServiceProxy) client.q();
            Parcel data = service.obtainData();
            Parcel reply = Parcel.obtain();
            try {
                // readException rethrows a failure reported in the reply as a runtime exception.
                // In that case reply is recycled before the exception propagates, while data is
                // recycled on every exit.
                service.remote.transact(7, data, reply, 0);
                reply.readException();
            } catch (RuntimeException e) {
                reply.recycle();
                throw e;
            } finally {
                data.recycle();
            }
            // The Location is read before reply is recycled.
            Location location = (Location) ParcelCodec.readParcelable(reply, Location.CREATOR);
            reply.recycle();
            taskSource.setResult(location);
        } catch (Throwable thrown) {
            // Passes any failure, checked or not, to rethrow so it propagates unchanged although
            // accept declares no exceptions.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns a SelectionResult with remoteVersion always set. selection becomes 1 when the remote
     * version is nonzero. Otherwise localVersion is filled from the descriptor, and selection
     * becomes -1 only if that is nonzero. Example: remote 0 and local 5 give remoteVersion 0,
     * localVersion 5, selection -1.
     */
    public SelectionResult chooseModule(Context context, String moduleId, ModuleVersions versions) {
        try {
            int i;
            SelectionResult result = new SelectionResult();
            // Throws NullPointerException at once when versions is null.
            versions.getClass();
            try {
                boolean remoteV2 = false;
                // Set when the remote version is already known and no further lookup is needed.
                boolean resolved = false;
                // The class lock serialises the mode decision stored in DynamiteModules.useV2,
                // including the reflective swap of the class loader field, so only one thread at a
                // time runs detection or installs a loader.
                synchronized (DynamiteModules.class) {
                    i = 0;
                    if (DynamiteModules.useV2 == null) {
                        try {
                            // Loads DynamiteLoaderClassLoader through the application's class
                            // loader and reaches its static sClassLoader field by reflection. A
                            // missing class or field lands in the catch below and sets useV2 to
                            // FALSE.
                            Field declaredField = context.getApplicationContext().getClassLoader().loadClass(DynamiteLoaderClassLoader.class.getName()).getDeclaredField("sClassLoader");
                            synchronized (declaredField.getDeclaringClass()) {
                                ClassLoader classLoader = (ClassLoader) declaredField.get(null);
                                // A field already holding the system class loader records an
                                // earlier decision against V2.
                                if (classLoader == ClassLoader.getSystemClassLoader()) {
                                    DynamiteModules.useV2 = Boolean.FALSE;
                                } else {
                                    // Any other non-null loader is installed with initLoader. A
                                    // LoadingException from initLoader is ignored, and useV2 still
                                    // becomes TRUE.
                                    if (classLoader != null) {
                                        try {
                                            DynamiteModules.initLoader(classLoader);
                                        } catch (LoadingException unused) {
                                        }
                                        DynamiteModules.useV2 = Boolean.TRUE;
                                    } else if (DynamiteModules.isRemoteAvailable(context)) {
                                        Boolean enabled = Boolean.TRUE;
                                        if (!DynamiteModules.remoteLoadDisabled) {
                                            try {
                                                // This version is kept as the result even when no
                                                // class loader gets built, which is why resolved is
                                                // set and the later lookup is skipped.
                                                int remoteVersion = DynamiteModules.getRemoteVersion(context, moduleId, true, true);
                                                String path = DynamiteModules.remotePath;
                                                // Only a non-empty remotePath installs a class
                                                // loader and caches useV2 as TRUE; otherwise useV2
                                                // stays null and the next call repeats this
                                                // detection.
                                                if (path != null && !path.isEmpty()) {
                                                    // A loader from LoaderCache is reused. Otherwise one
                                                    // is built over the path with the system class
                                                    // loader as parent: a delegate-last loader from
                                                    // Android Q on, a RemoteClassLoader before that.
                                                    ClassLoader loader = LoaderCache.get();
                                                    if (loader == null) {
                                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                            DelegateLastLoaders.prepare();
                                                            loader = DelegateLastLoaders.create(path, ClassLoader.getSystemClassLoader());
                                                        } else {
                                                            loader = new RemoteClassLoader(path, ClassLoader.getSystemClassLoader());
                                                        }
                                                    }
                                                    DynamiteModules.initLoader(loader);
                                                    declaredField.set(null, loader);
                                                    DynamiteModules.useV2 = enabled;
                                                }
                                                i = remoteVersion;
                                                resolved = true;
                                            } catch (LoadingException unused) {
                                                // On a loading failure the field is pinned to the
                                                // system class loader, which the check above reads
                                                // as a lasting decision against V2.
                                                declaredField.set(null, ClassLoader.getSystemClassLoader());
                                                DynamiteModules.useV2 = Boolean.FALSE;
                                            }
                                        } else {
                                            declaredField.set(null, ClassLoader.getSystemClassLoader());
                                            DynamiteModules.useV2 = Boolean.FALSE;
                                        }
                                    } else {
                                        // No remote loader available: the remote version stays 0.
                                        resolved = true;
                                    }
                                }
                            }
                        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
                            // Reflection failures are logged and settle the mode as non-V2.
                            Log.w("DynamiteModule", "Failed to load module via V2: ".concat(e.toString()));
                            DynamiteModules.useV2 = Boolean.FALSE;
                        }
                    }
                    // Every branch above that leaves resolved false has also set useV2, so this
                    // unboxing does not meet null.
                    if (!resolved) {
                        remoteV2 = DynamiteModules.useV2.booleanValue();
                    }
                }
                // The remote lookup runs outside the lock. In V2 mode it is a single
                // getRemoteVersion call; a failure there is logged and leaves the version at 0.
                if (!resolved) {
                    if (remoteV2) {
                        try {
                            i = DynamiteModules.getRemoteVersion(context, moduleId, true, false);
                        } catch (LoadingException e) {
                            Log.w("DynamiteModule", "Failed to retrieve remote module version: " + e.getMessage());
                        }
                    } else {
                        // Non-V2 mode asks the loader service over binder; without a loader the
                        // remote version is 0.
                        DynamiteLoaderV2Proxy loader = DynamiteModules.getLoader(context);
                        if (loader == null) {
                            i = 0;
                        } else {
                            Cursor cursor = null;
                            try {
                                try {
                                    // Transaction 6 with an empty request returns the loader's
                                    // interface version, which picks how the module version is
                                    // fetched: 3 or more uses a cursor query, 2 uses transaction
                                    // 5, anything lower uses transaction 3.
                                    Parcel reply = loader.transact(loader.obtainData(), 6);
                                    int readInt = reply.readInt();
                                    reply.recycle();
                                    ThreadLocal threadLocal = DynamiteModules.cursorHolders;
                                    if (readInt >= 3) {
                                        // A cursor already parked in this thread's holder is
                                        // reused and its first column read, without a new query.
                                        CursorHolder cursorHolder = (CursorHolder) threadLocal.get();
                                        if (cursorHolder == null || cursorHolder.cursor == null) {
                                            // queryStartTime must hold a value here, since the
                                            // Long is unboxed into the long parameter.
                                            cursor = (Cursor) ObjectWrapper.unwrap(loader.queryModuleCursor(new ObjectWrapper(context), moduleId, true, (Long) DynamiteModules.queryStartTime.get()));
                                            if (cursor != null) {
                                                if (cursor.moveToFirst()) {
                                                    int i2 = cursor.getInt(0);
                                                    // A positive version keeps the cursor open only if
                                                    // the thread has a holder whose slot is empty;
                                                    // otherwise, and for versions 0 or below, the cursor
                                                    // is closed. The value read is returned either way:
                                                    // for example 7 with an empty holder is stored and
                                                    // gives 7.
                                                    if (i2 > 0) {
                                                        boolean stored;
                                                        CursorHolder cursorHolder2 = (CursorHolder) threadLocal.get();
                                                        if (cursorHolder2 != null && cursorHolder2.cursor == null) {
                                                            cursorHolder2.cursor = cursor;
                                                            stored = true;
                                                        } else {
                                                            stored = false;
                                                        }
                                                        if (!stored) {
                                                            cursor.close();
                                                        }
                                                    } else {
                                                        cursor.close();
                                                    }
                                                    i = i2;
                                                } else {
                                                    // An empty cursor leaves the version at 0.
                                                    Log.w("DynamiteModule", "Failed to retrieve remote module version.");
                                                    cursor.close();
                                                }
                                            } else {
                                                Log.w("DynamiteModule", "Failed to retrieve remote module version.");
                                            }
                                        } else {
                                            i = cursorHolder.cursor.getInt(0);
                                        }
                                    } else {
                                        // These older loaders receive the wrapped context,
                                        // moduleId and the int 1 directly and reply with the
                                        // version as an int.
                                        if (readInt == 2) {
                                            Log.w("DynamiteModule", "IDynamite loader version = 2, no high precision latency measurement.");
                                            ObjectWrapper wrapped = new ObjectWrapper(context);
                                            Parcel data = loader.obtainData();
                                            ParcelHelper.writeStrongInterface(data, wrapped);
                                            data.writeString(moduleId);
                                            data.writeInt(1);
                                            Parcel reply2 = loader.transact(data, 5);
                                            i = reply2.readInt();
                                            reply2.recycle();
                                        } else {
                                            Log.w("DynamiteModule", "IDynamite loader version < 2, falling back to getModuleVersion2");
                                            ObjectWrapper wrapped2 = new ObjectWrapper(context);
                                            Parcel data2 = loader.obtainData();
                                            ParcelHelper.writeStrongInterface(data2, wrapped2);
                                            data2.writeString(moduleId);
                                            data2.writeInt(1);
                                            Parcel reply3 = loader.transact(data2, 3);
                                            i = reply3.readInt();
                                            reply3.recycle();
                                        }
                                    }
                                } catch (RemoteException e) {
                                    // A RemoteException from any of these transactions is logged,
                                    // and the version stays 0.
                                    Log.w("DynamiteModule", "Failed to retrieve remote module version: " + e.getMessage());
                                }
                            } catch (Throwable failure) {
                                // Release a cursor that was not handed over before the failure.
                                if (cursor != null) {
                                    cursor.close();
                                }
                                throw failure;
                            }
                        }
                    }
                }
            } catch (Throwable th) {
                // Any failure during version lookup first runs a null check on context. If that
                // check throws, the error is logged and the original throwable is still rethrown.
                try {
                    Checks.checkNotNull(context);
                } catch (Exception e) {
                    Log.e("CrashUtils", "Error adding exception to DropBox!", e);
                }
                throw th;
            }
            // From here on the remote version decides: a nonzero value selects the remote module
            // and skips the local lookup.
            result.remoteVersion = i;
            if (i != 0) {
                result.selection = 1;
            } else {
                try {
                    // The descriptor class name is built from moduleId, so moduleId "abc" loads
                    // descriptors.abc.ModuleDescriptor from the application's class loader. Its
                    // static MODULE_ID and MODULE_VERSION are read by reflection.
                    Class loadClass = context.getApplicationContext().getClassLoader().loadClass("com.google.android.gms.dynamite.descriptors." + moduleId + ".ModuleDescriptor");
                    Field declaredField2 = loadClass.getDeclaredField("MODULE_ID");
                    Field declaredField3 = loadClass.getDeclaredField("MODULE_VERSION");
                    // The local version counts only if MODULE_ID equals moduleId; a mismatch, a
                    // missing class or any other reflection error gives 0.
                    if (Checks.equal(declaredField2.get(null), moduleId)) {
                        i = declaredField3.getInt(null);
                    } else {
                        Log.e("DynamiteModule", "Module descriptor id '" + declaredField2.get(null) + "' didn't match expected id '" + moduleId + "'");
                        i = 0;
                    }
                } catch (ClassNotFoundException unused) {
                    Log.w("DynamiteModule", "Local module descriptor class for " + moduleId + " not found.");
                    i = 0;
                } catch (Exception e) {
                    Log.e("DynamiteModule", "Failed to load module descriptor class: ".concat(String.valueOf(e.getMessage())));
                    i = 0;
                }
                result.localVersion = i;
                // When both versions are 0, selection keeps the value SelectionResult starts with.
                if (i != 0) {
                    result.selection = -1;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Answers every method call with a null success; result must be a ReplyResult or the cast
     * throws ClassCastException.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        ((ReplyResult) result).success(null);
    }

    // Lets checked exceptions pass through methods that do not declare them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites and the erased cast performs no
        // check, so the original throwable is thrown as is. The RuntimeException return type only
        // lets callers write throw rethrow(...); the method never returns.
        throw (T) thrown;
    }
}

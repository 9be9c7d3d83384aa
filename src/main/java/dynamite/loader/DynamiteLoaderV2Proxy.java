/*
 * Binder client for the newer loader interface, built like DynamiteLoaderV1Proxy. Each method
 * fills a parcel from obtainData in a fixed field order, calls transact with its own code, and
 * converts the returned strong binder into an IObjectWrapper before recycling the reply. The codes
 * here are 2, 8, 4 and 7. Methods with the same names as in the V1 proxy use different codes, so
 * calls cannot be moved between the two classes unchanged.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import parcels.ParcelHelper;
import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

public final class DynamiteLoaderV2Proxy extends BaseProxy {
    public DynamiteLoaderV2Proxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final IObjectWrapper createModuleContext(ObjectWrapper wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transact(data, 2);
        IObjectWrapper result = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * Same layout as createModuleContext plus a trailing wrapped object, sent under code 8 rather
     * than the code 2 used for this name in the V1 proxy.
     */
    public final IObjectWrapper createModuleContextWithOptional(ObjectWrapper wrapper, String str, int i, ObjectWrapper extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelHelper.writeStrongInterface(data, extra);
        Parcel reply = transact(data, 8);
        IObjectWrapper result = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper createModuleContextV2(ObjectWrapper wrapper, String str, int i) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        Parcel reply = transact(data, 4);
        IObjectWrapper result = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    /**
     * The returned wrapper holds a cursor; ModuleLoader unwraps it to a Cursor and reads the
     * module version from its first column.
     */
    public final IObjectWrapper queryModuleCursor(ObjectWrapper wrapper, String str, boolean flag, long startTime) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(str);
        // The boolean is sent as an int, 1 for true and 0 for false, followed by the long start
        // time.
        data.writeInt(flag ? 1 : 0);
        data.writeLong(startTime);
        Parcel reply = transact(data, 7);
        IObjectWrapper result = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}

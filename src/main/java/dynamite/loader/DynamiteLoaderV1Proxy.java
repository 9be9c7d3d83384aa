/*
 * Client side of a binder interface for creating module contexts. Each call writes the wrapped
 * caller object, a string, an int and a second wrapped object, in that order, into a parcel from
 * obtainData. It sends the parcel with transact under its own code, 2 or 3, and turns the returned
 * strong binder back into an IObjectWrapper. The two methods differ only in that code.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;
import parcels.ParcelHelper;
import wrapper.IObjectWrapper;
import wrapper.ObjectWrapper;

public final class DynamiteLoaderV1Proxy extends BaseProxy {
    public DynamiteLoaderV1Proxy(IBinder iBinder, String str, int i) {
        super(iBinder, str, i);
    }

    public final IObjectWrapper createModuleContextWithOptional(ObjectWrapper wrapper, String str, int i, ObjectWrapper extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelHelper.writeStrongInterface(data, extra);
        Parcel reply = transact(data, 2);
        // The binder is read before reply is recycled, since a recycled parcel must not be read
        // again.
        IObjectWrapper result = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }

    public final IObjectWrapper createModuleContextV2(ObjectWrapper wrapper, String str, int i, ObjectWrapper extra) throws RemoteException {
        Parcel data = obtainData();
        ParcelHelper.writeStrongInterface(data, wrapper);
        data.writeString(str);
        data.writeInt(i);
        ParcelHelper.writeStrongInterface(data, extra);
        Parcel reply = transact(data, 3);
        IObjectWrapper result = ObjectWrapper.asInterface(reply.readStrongBinder());
        reply.recycle();
        return result;
    }
}

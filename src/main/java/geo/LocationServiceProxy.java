/*
 * Binder proxy for a location manager service, fixed to its interface descriptor.
 */
package geo;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.BaseProxy;

public final class LocationServiceProxy extends BaseProxy {
    public LocationServiceProxy(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService", 0);
    }

    public void transactVoid(Parcel data, int code) throws RemoteException {
        // For calls with no result: the reply is only checked for exceptions, then recycled.
        transact(data, code).recycle();
    }
}

// Stand-in for Google Play services' location service Binder: answers with the Location set on it and the requests it reads.
package com.google.android.gms.location.internal;

import android.location.Location;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Answers every location request with whatever Location a caller stored in its field, unlike Play
 * services, which gets its fixes from the device's location providers.
 */
public class LocationServiceStandIn extends Binder {
    public Location location;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
        reply.writeNoException();
        switch (code) {
            case 90:
                readQuery(data);
                data.readInt();
                data.readInt();
                data.readValue(null);
                send(data.readStrongBinder());
                break;
            case 82:
                readQuery(data);
                send(data.readStrongBinder());
                break;
            case 7:
                reply.writeTypedObject(location, 0);
                break;
            case 89:
            case 59: {
                data.readInt();
                boolean remove = data.readInt() == 2;
                IBinder callback = data.readStrongBinder();
                if (code == 89) {
                    data.readString();
                }
                Parcel status = Parcel.obtain();
                status.writeInt(remove && callback != null ? 0 : 13);
                data.readStrongBinder().transact(1, status, null, FLAG_ONEWAY);
                status.recycle();
                break;
            }
        }
        return true;
    }

    private static void readQuery(Parcel data) {
        data.readInt();
        data.readLong();
        data.readInt();
        data.readInt();
        data.readValue(null);
    }

    private void send(IBinder callback) throws RemoteException {
        Parcel out = Parcel.obtain();
        out.writeTypedObject(location, 0);
        callback.transact(1, out, null, 0);
        out.recycle();
    }
}

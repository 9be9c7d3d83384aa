// Stand-in for Google Play services' location service (IGoogleLocationManagerService), run in process.
package com.google.android.gms.location.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class LocationServiceStandIn extends Binder {
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 89: {
                data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                data.readInt();
                boolean remove = data.readInt() == 2;
                IBinder callback = data.readStrongBinder();
                data.readString();
                Parcel status = Parcel.obtain();
                status.writeInt(remove && callback != null ? 0 : 13);
                data.readStrongBinder().transact(1, status, null, FLAG_ONEWAY);
                status.recycle();
                reply.writeNoException();
                return true;
            }
            case 59: {
                data.enforceInterface("com.google.android.gms.location.internal.IGoogleLocationManagerService");
                data.readInt();
                boolean remove = data.readInt() == 2;
                IBinder callback = data.readStrongBinder();
                Parcel status = Parcel.obtain();
                status.writeInt(remove && callback != null ? 0 : 13);
                data.readStrongBinder().transact(1, status, null, FLAG_ONEWAY);
                status.recycle();
                reply.writeNoException();
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}

/*
 * Proxy for a remote binder, fixed to the location manager service interface descriptor.
 */
package location;

import android.os.IBinder;

import binders.RemoteProxy;

public class LocationService extends RemoteProxy {
    public LocationService(IBinder remote) {
        super(remote, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }
}

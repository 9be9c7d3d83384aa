/*
 * Proxy over a remote binder, fixed to the client telemetry service interface descriptor, passing
 * 0 as the third argument.
 */
package telemetry;

import android.os.IBinder;

import binder.BaseProxy;

public class TelemetryService extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.IClientTelemetryService";

    public TelemetryService(IBinder remote) {
        super(remote, DESCRIPTOR, 0);
    }
}

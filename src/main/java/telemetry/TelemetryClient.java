/*
 * Passes the given telemetry service straight to its a_2 superclass constructor.
 */
package telemetry;

import com.google.android.gms.common.internal.a_2;

public class TelemetryClient extends a_2 {
    public TelemetryClient(TelemetryService service) {
        super(service);
    }
}

// Stand-in for Google Play services' telemetry logging service: keeps each payload it is sent (code 1).
package com.google.android.gms.common.internal.service;

import android.os.Binder;
import android.os.Parcel;

import java.util.ArrayList;
import java.util.List;

import payload.Payload;

import telemetry.TelemetryService;

public final class TelemetryLoggingStandIn extends Binder {
    public final List payloads = new ArrayList();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        data.enforceInterface(TelemetryService.DESCRIPTOR);
        payloads.add(data.readInt() == 0 ? null : new Payload(data.readString()));
        return true;
    }
}

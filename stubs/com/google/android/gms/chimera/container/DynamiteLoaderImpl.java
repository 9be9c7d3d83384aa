// Stand-in for Google Play services' Dynamite loader Binder: answers its version, the module versions and the arguments it is given.
package com.google.android.gms.chimera.container;

import android.database.MatrixCursor;
import android.os.Binder;
import android.os.Parcel;

import java.util.Arrays;
import java.util.HashMap;

import wrapper.ObjectWrapper;

public final class DynamiteLoaderImpl extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.dynamite.IDynamiteLoader";
    public static int version;
    public static final HashMap versions = new HashMap();

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 6) {
            reply.writeInt(version);
            return true;
        }
        Object context = unwrap(data);
        String id = data.readString();
        int number = data.readInt();
        Object moduleVersion = versions.getOrDefault(id, 0);
        if (code == 7) {
            MatrixCursor cursor = new MatrixCursor(new String[] {"version"});
            cursor.addRow(new Object[] {moduleVersion});
            reply.writeStrongBinder(new ObjectWrapper(cursor));
        } else if (code == 5 || code == 3 && data.dataAvail() == 0) {
            reply.writeInt((Integer) moduleVersion);
        } else {
            Object extra = data.dataAvail() > 0 ? unwrap(data) : null;
            // Unlike Play services, whose loader returns a wrapped module context, this stub
            // answers with a wrapped list of the code and every argument it read.
            reply.writeStrongBinder(new ObjectWrapper(Arrays.asList(code, context, id, number, extra)));
        }
        return true;
    }

    private static Object unwrap(Parcel data) {
        return ObjectWrapper.unwrap(ObjectWrapper.asInterface(data.readStrongBinder()));
    }
}

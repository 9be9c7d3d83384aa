package parcels;

import android.os.Parcel;

import wrapper.ObjectWrapper;

public final class ParcelHelper {
    /**
     * Writes wrapper as a binder reference, so it must be an IBinder.
     */
    public static void writeStrongInterface(Parcel data, ObjectWrapper wrapper) {
        data.writeStrongBinder(wrapper);
    }
}

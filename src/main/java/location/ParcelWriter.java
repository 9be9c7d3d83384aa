/*
 * Writes a parcelable into a parcel by passing both straight to ParcelCodec.writeParcelable.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import geo.ParcelCodec;

public final class ParcelWriter {
    public static void write(Parcel data, Parcelable value) {
        ParcelCodec.writeParcelable(data, value);
    }
}

/*
 * Writes and reads a nullable Parcelable behind an int presence flag: 0 for null, or 1 followed by
 * the object's fields.
 */
package geo;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCodec {
    public static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, 0);
        }
    }

    public static Parcelable readParcelable(Parcel data, Parcelable.Creator creator) {
        // Reading 0 returns null without calling the creator.
        return data.readInt() == 0 ? null : (Parcelable) creator.createFromParcel(data);
    }
}

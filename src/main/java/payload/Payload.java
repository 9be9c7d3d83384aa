/*
 * Parcelable that carries one string record and writes only that string, so the reader must read
 * exactly one string back.
 */
package payload;

import android.os.Parcel;
import android.os.Parcelable;

public final class Payload implements Parcelable {
    public final String record;

    public Payload(String record) {
        this.record = record;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(record);
    }
}

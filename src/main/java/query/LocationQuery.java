/*
 * Parcelable location query carrying a maximum age, a granularity, a bypass flag and an
 * impersonation object.
 */
package query;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationQuery implements Parcelable {
    public final long maxAge;
    public final int granularity;
    public final boolean bypass;
    public final Object impersonation;

    public LocationQuery(long maxAge, int granularity, boolean bypass, Object impersonation) {
        this.maxAge = maxAge;
        this.granularity = granularity;
        this.bypass = bypass;
        this.impersonation = impersonation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(maxAge);
        dest.writeInt(granularity);
        dest.writeInt(bypass ? 1 : 0);
        dest.writeValue(impersonation);
    }
}

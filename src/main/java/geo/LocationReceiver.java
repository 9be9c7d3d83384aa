/*
 * Parcelable holding a type, listener, callback binder, intent and tag for a location request.
 */
package geo;

import android.os.Parcel;
import android.os.Parcelable;

public final class LocationReceiver implements Parcelable {
    public final int type;
    public final Object listener;
    public final LocationCallbackBinder callback;
    public final Object intent;
    public final Object tag;

    public LocationReceiver(int type, Object listener, LocationCallbackBinder callback, Object intent, Object tag) {
        this.type = type;
        this.listener = listener;
        this.callback = callback;
        this.intent = intent;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reading side must consume the fields in exactly this order.
        dest.writeInt(type);
        dest.writeValue(listener);
        // Writing the Binder itself lets the receiving process call back into
        // LocationCallbackBinder.
        dest.writeStrongBinder(callback);
        dest.writeValue(intent);
        dest.writeValue(tag);
    }
}

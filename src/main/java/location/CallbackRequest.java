/*
 * Parcelable request that carries a type, a callback binder and a tag across a binder call.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

public class CallbackRequest implements Parcelable {
    private final int type;
    private final CallbackBinder callback;
    private final String tag;

    public CallbackRequest(int type, Object request, CallbackBinder callback, Object listener, String tag) {
        this.type = type;
        this.callback = callback;
        this.tag = tag;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStrongBinder(callback);
        dest.writeString(tag);
    }
}

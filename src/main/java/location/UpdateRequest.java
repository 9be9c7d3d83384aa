/*
 * Parcelable update request that sends a type plus two binders, one for callbacks and one that
 * completes a task with the outcome.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

public class UpdateRequest implements Parcelable {
    private final int type;
    private final CallbackBinder callback;
    private final TaskResultBinder result;

    public UpdateRequest(int type, Object request, Object listener, CallbackBinder callback, Object pendingIntent,
            TaskResultBinder result, Object tag) {
        this.type = type;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStrongBinder(callback);
        dest.writeStrongBinder(result);
    }
}

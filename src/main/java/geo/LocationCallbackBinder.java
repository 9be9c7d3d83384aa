/*
 * Binder that receives a Location from a remote caller and completes the TaskSource with it.
 */
package geo;

import android.location.Location;
import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

public final class LocationCallbackBinder extends Binder {
    private final TaskSource taskSource;

    public LocationCallbackBinder(int kind, TaskSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // Every transaction code is handled the same way; data must start with a typed Location,
        // and a null marker sets null as the result.
        taskSource.setResult(data.readTypedObject(Location.CREATOR));
        return true;
    }
}

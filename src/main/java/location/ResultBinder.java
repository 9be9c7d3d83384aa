/*
 * Binder that completes a task on each transaction: a zero first int in the incoming parcel yields
 * the stored result, any other value yields false.
 */
package location;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

public class ResultBinder extends Binder {
    private final Boolean result;
    private final TaskSource taskSource;

    public ResultBinder(Boolean result, TaskSource taskSource) {
        this.result = result;
        this.taskSource = taskSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // setResult throws once the task is complete, so a second transaction fails here.
        taskSource.setResult(data.readInt() == 0 ? result : Boolean.FALSE);
        return true;
    }
}

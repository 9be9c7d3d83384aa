/*
 * Binder that completes its task on any transaction, with true when the parcel's first int is 0
 * and false otherwise.
 */
package location;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskSource;

public class TaskResultBinder extends Binder {
    private final TaskSource taskSource;

    public TaskResultBinder(TaskSource taskSource) {
        this.taskSource = taskSource;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        // A second call throws because the task is already complete.
        taskSource.setResult(data.readInt() == 0);
        return true;
    }
}

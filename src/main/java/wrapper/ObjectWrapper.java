/*
 * Binder that wraps any object so it can be passed as an interface and unwrapped again within the
 * same process.
 */
package wrapper;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper extends Binder implements IObjectWrapper {
    private final Object wrapped;

    public ObjectWrapper(Object wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    public static IObjectWrapper asInterface(IBinder binder) {
        return (IObjectWrapper) binder;
    }

    public static Object unwrap(IObjectWrapper wrapper) {
        // Null gives null; anything that is not an ObjectWrapper makes the cast throw.
        return wrapper == null ? null : ((ObjectWrapper) wrapper).wrapped;
    }
}

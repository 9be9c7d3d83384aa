/*
 * Binder interface adding no methods of its own beyond asBinder.
 */
package wrapper;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}

// Stand-in for androidx.fragment.app.Fragment (R8-renamed): keeps the activity result it receives.
package androidx.fragment.app;

import android.content.Intent;

public class u_2 {
    public Object[] result;

    public void l(int requestCode, int resultCode, Intent data) {
        result = new Object[] {requestCode, resultCode, data};
    }
}

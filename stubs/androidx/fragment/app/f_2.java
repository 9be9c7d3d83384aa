// Stand-in for androidx.fragment's special effect: the view it animates and the operation it belongs to.
package androidx.fragment.app;

import android.view.View;

public class f_2 {
    public View view;
    public g_2 b;
}

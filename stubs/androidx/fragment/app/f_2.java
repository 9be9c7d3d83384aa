// Stand-in for androidx.fragment's special effect: the operation it belongs to.
package androidx.fragment.app;

public class f_2 {
    public g_2 b;
}

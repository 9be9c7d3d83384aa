// Stand-in for an androidx.fragment.app fragment (R8-renamed); c0 is whether it shows a dialog.
package androidx.fragment.app;

public class q_2 {
    public boolean c0;
}

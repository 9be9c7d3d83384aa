// Stand-in for androidx.fragment.app's launched-for-result record (FragmentManager.LaunchedFragmentInfo, R8-renamed).
package androidx.fragment.app;

public class M_2 {
    public final String a;
    public final int b;

    public M_2(String who, int requestCode) {
        this.a = who;
        this.b = requestCode;
    }
}

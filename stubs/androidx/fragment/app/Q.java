// Stand-in for androidx.fragment.app.FragmentManager (R8-renamed): launched requests and the fragment store.
package androidx.fragment.app;

import holders.FourPartHolder;

import java.util.ArrayDeque;

public class Q {
    public final ArrayDeque E = new ArrayDeque();
    public final FourPartHolder c = new FourPartHolder(null, null, null, null, 0);
}

// Stand-in for androidx.fragment's operation: the effects still running; completing one removes it.
package androidx.fragment.app;

import java.util.HashSet;

public class g_2 {
    public final HashSet effects = new HashSet();

    public void c(f_2 effect) {
        effects.remove(effect);
    }
}

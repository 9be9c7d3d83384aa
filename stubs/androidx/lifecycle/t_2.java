// Stand-in for androidx.lifecycle.LifecycleOwner (R8-renamed).
package androidx.lifecycle;

public interface t_2 {
}

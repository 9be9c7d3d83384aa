// Stand-in for androidx.lifecycle.Observer (R8-renamed).
package androidx.lifecycle;

public interface A_2 {
    void checkView(Object owner);
}

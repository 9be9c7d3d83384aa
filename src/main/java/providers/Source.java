/*
 * Single-method supplier of an object, implemented by the holders and defaults here.
 */
package providers;

public interface Source {
    Object get();
}

/*
 * Pairs a listener object with a key, both public and mutable.
 */
package listeners;

public class ListenerSlot {
    public Object listener;
    public Object key;
}

/*
 * Contract to set a listener from arguments and an event target, and to clear it.
 */
package messaging;

public interface StreamListener {
    void setListener(Object arguments, EventTarget sink);

    void clear();
}

/*
 * Keeps the current event target in a public mutable field, null until set.
 */
package streams;

import messaging.EventTarget;

public class StreamOwner {
    public EventTarget sink;
}

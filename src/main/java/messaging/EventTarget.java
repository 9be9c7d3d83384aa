/*
 * Empty interface, used only as the type of event sinks in messaging.
 */
package messaging;

public interface EventTarget {
}

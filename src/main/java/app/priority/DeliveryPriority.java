/*
 * Delivery priority levels; DeliveryContext carries one and can copy itself with another.
 */
package app.priority;

public enum DeliveryPriority {
    DEFAULT,
    HIGHEST
}

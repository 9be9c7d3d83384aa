/*
 * Mutable single-value holder; Binding keeps its state in one.
 */
package app.state;

public final class ValueBox {
    public Object content;
}

/*
 * Entry pairing an optional binding with an onBound runnable.
 */
package app.entries;

public final class Entry {
    public Binding binding;
    public Runnable onBound;
}

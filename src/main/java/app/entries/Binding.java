/*
 * Binding holding an attach runnable, a state box and a nullable integer id.
 */
package app.entries;

import app.state.ValueBox;

public final class Binding {
    public Runnable onAttach;
    public ValueBox state;
    public Integer id;

    public Integer id() {
        return id;
    }
}

/*
 * Provides one shared NULL symbol instance, created once when the class loads.
 */
package symbols;

import common.Symbol;

public final class Symbols {
    public static final Symbol NULL = new Symbol();
}

/*
 * Final class with no members, so instances differ only by identity.
 */
package common;

public final class Symbol {
}

/*
 * Predicate that decides whether an EntryKey is accepted.
 */
package filters;

import keys.EntryKey;

public interface KeyFilter {
    boolean accepts(EntryKey key);
}

/*
 * Holds a set of ids, where the hash set drops any duplicate.
 */
package maps;

import java.util.HashSet;
import java.util.Set;

public class Tracker {
    public final Set ids = new HashSet();
}

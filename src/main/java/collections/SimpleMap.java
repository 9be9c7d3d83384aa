/*
 * Raw-typed HashMap subclass that adds no behaviour of its own.
 */
package collections;

import java.util.HashMap;

public class SimpleMap extends HashMap {
}

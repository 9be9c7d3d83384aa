/*
 * Abstract base for single-argument function objects, adding no members beyond Function1.
 */
package jvm;

import functions.Function1;

public abstract class Lambda implements Function1 {
}

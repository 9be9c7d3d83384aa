/*
 * Two-argument function returning an object.
 */
package functions;

public interface TwoArgFunction {
    Object invoke(Object first, Object second);
}

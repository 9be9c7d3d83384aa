/*
 * Factory callback that creates and returns a new object.
 */
package common;

public interface ObjectConstructor {
    Object construct();
}

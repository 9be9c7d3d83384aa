/*
 * Factory callback that creates a new instance.
 */
package construction;

public interface InstanceCreator {
    Object createInstance();
}

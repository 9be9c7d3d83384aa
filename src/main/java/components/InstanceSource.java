/*
 * Source subtype with no extra methods, so it can stand wherever Source does.
 */
package components;

import providers.Source;

public interface InstanceSource extends Source {
}

/*
 * Empty interface serving as the type of an overlay's info window adapter.
 */
package overlays;

public interface OverlayAdapter {
}

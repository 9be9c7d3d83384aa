/*
 * Empty interface used as the listener type passed to a layer sink.
 */
package overlays;

public interface TileListener {
}

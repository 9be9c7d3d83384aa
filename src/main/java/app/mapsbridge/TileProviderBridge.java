/*
 * Holds the callbacks object and overlay id for a tile provider.
 */
package app.mapsbridge;

public final class TileProviderBridge {
    public Object callbacks;
    public Object overlayId;
}

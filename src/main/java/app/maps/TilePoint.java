/*
 * Serializable type with no fields, so MapsCodec can encode its instances.
 */
package app.maps;

import java.io.Serializable;

public final class TilePoint implements Serializable {
}

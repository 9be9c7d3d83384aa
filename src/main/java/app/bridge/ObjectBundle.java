/*
 * Wraps a payload and reports MapsCodec.INSTANCE as its codec, whatever the payload's type.
 */
package app.bridge;

import app.maps.MapsCodec;
import app.messaging.Codec;

public final class ObjectBundle {
    public final Object payload;

    public ObjectBundle(Object payload) {
        this.payload = payload;
    }

    public Codec codec() {
        return MapsCodec.INSTANCE;
    }
}

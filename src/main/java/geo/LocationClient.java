/*
 * Client built on a_2 that keeps the Feature array it was constructed with and returns it from
 * b().
 */
package geo;

import com.google.android.gms.common.internal.a_2;

import common.Feature;

public final class LocationClient extends a_2 {
    private final Feature[] features;

    public LocationClient(Object service, Feature[] features) {
        super(service);
        this.features = features;
    }

    public Feature[] b() {
        return features;
    }
}

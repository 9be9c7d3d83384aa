/*
 * Keeps a service object and a feature array given at construction and returns them unchanged;
 * callbacks is a separate mutable map that starts empty.
 */
package location;

import collections.SimpleMap;

import features.ApiFeature;

public class LocationClient {
    public final SimpleMap callbacks = new SimpleMap();
    private final Object service;
    private final ApiFeature[] features;

    public LocationClient(Object service, ApiFeature[] features) {
        this.service = service;
        this.features = features;
    }

    /**
     * Returns the array itself, so a caller changing its elements changes what this client
     * reports.
     */
    public ApiFeature[] availableFeatures() {
        return features;
    }

    public Object service() {
        return service;
    }
}

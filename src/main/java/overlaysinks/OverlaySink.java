/*
 * Receives overlay settings one setter at a time, matching the fields of the ground overlay
 * options.
 */
package overlaysinks;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import overlays.OverlayAdapter;

public interface OverlaySink {
    void setAlpha(float alpha);

    void setTransparency(float transparency);

    void setVisible(boolean visible);

    void setAnchor(float u, float v);

    void setFlat(boolean flat);

    void setRotation(float rotation);

    void setLatLngBounds(LatLngBounds bounds);

    /**
     * Width and height are boxed Float, so a caller can pass null for either.
     */
    void setPosition(LatLng position, Float width, Float height);

    void setInfoWindowAdapter(OverlayAdapter adapter);
}

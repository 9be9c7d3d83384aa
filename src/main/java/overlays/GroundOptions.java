/*
 * Mutable option set for a ground overlay: alpha, transparency, anchor, flatness, rotation,
 * position and bounds, size, visibility and an info window adapter.
 */
package overlays;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public class GroundOptions {
    public float alpha;
    public float transparency;
    public float anchorU;
    public float anchorV;
    public boolean flat;
    public float rotation;
    public LatLng position;
    public LatLngBounds bounds;
    public float width;
    public float height;
    public boolean visible;
    public OverlayAdapter infoWindowAdapter;
}

/*
 * Receives layer settings one setter at a time: alpha, transparency, visibility, clickability and
 * a tile listener.
 */
package overlaysinks;

import overlays.TileListener;

public interface LayerSink {
    void setAlpha(float alpha);

    void setTransparency(float transparency);

    void setVisible(boolean visible);

    void setClickable(boolean clickable);

    void setTileListener(TileListener listener);
}

/*
 * Mutable tile layer options: alpha, transparency, visibility and whether it is clickable.
 */
package overlays;

public class TileOptions {
    public float alpha;
    public float transparency;
    public boolean visible;
    public boolean clickable;
}

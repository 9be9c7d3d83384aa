/*
 * Pairs gradient colors with their start points, with both arrays stored by reference.
 */
package shared;

public class Gradient {
    public final int[] colors;
    public final float[] startPoints;

    public Gradient(int[] colors, float[] startPoints) {
        this.colors = colors;
        this.startPoints = startPoints;
    }
}

/*
 * Shares one default heatmap gradient of two colors, whose stops start at 0.2 and 1.
 */
package heatmap;

import android.graphics.Color;

import shared.Gradient;

public class HeatmapTileProvider {
    public static final Gradient DEFAULT_GRADIENT =
            new Gradient(new int[] {Color.rgb(102, 225, 0), Color.rgb(255, 0, 0)}, new float[] {0.2f, 1f});
}

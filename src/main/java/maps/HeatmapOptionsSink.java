/*
 * Receives heatmap settings one at a time: weighted data, gradient, radius, maximum intensity and
 * opacity.
 */
package maps;

import java.util.ArrayList;

import shared.Gradient;

public interface HeatmapOptionsSink {
    void setWeightedData(ArrayList data);

    void setGradient(Gradient gradient);

    void setRadius(int radius);

    void setMaxIntensity(double maxIntensity);

    void setOpacity(double opacity);
}

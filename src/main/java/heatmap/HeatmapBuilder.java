/*
 * Holds heatmap settings as public mutable fields, with the data kept in a raw list.
 */
package heatmap;

import java.util.ArrayList;

import shared.Gradient;

public class HeatmapBuilder {
    public int radius;
    public Gradient gradient;
    public double opacity;
    public double maxIntensity;
    public ArrayList data;
}

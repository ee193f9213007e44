// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
package com.github.mikephil.charting.components;

/** A vertical axis, on the left or the right of the chart. */
public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT, RIGHT }

    public boolean drawZeroLine = true;

    public void setDrawZeroLine(boolean draw) {
        drawZeroLine = draw;
    }
}

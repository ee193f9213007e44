// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** What the x and y axes share: lines, bounds, limit lines and the label formatter. */
public abstract class AxisBase extends ComponentBase {
    public boolean drawAxisLine = true;
    public boolean drawGridLines = true;
    public boolean granularityEnabled;
    public boolean drawLimitLinesBehindData;
    public int axisLineColor;
    public int gridColor;
    public float granularity = 1f;
    public float[] gridDash;
    /** Fixed bounds; NaN while the data decides. */
    public float axisMinimum = Float.NaN;
    public float axisMaximum = Float.NaN;
    public final List<LimitLine> limitLines = new ArrayList<>();
    public IAxisValueFormatter valueFormatter;

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public void setGranularityEnabled(boolean enabled) {
        granularityEnabled = enabled;
    }

    /** Draws the limit lines behind the data. */
    public void setDrawLimitLinesBehindData(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public void setAxisLineColor(int color) {
        axisLineColor = color;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    /** Smallest step between two labels. */
    public void setGranularity(float step) {
        granularity = step;
    }

    public void setAxisMinimum(float min) {
        axisMinimum = min;
    }

    public void setAxisMaximum(float max) {
        axisMaximum = max;
    }

    /** Lets the data decide the maximum again. */
    public void resetAxisMaximum() {
        axisMaximum = Float.NaN;
    }

    /** Lets the data decide the minimum again. */
    public void resetAxisMinimum() {
        axisMinimum = Float.NaN;
    }

    /** Draws the grid lines dashed: dash length, gap length, phase. */
    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** Removes all limit lines. */
    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}

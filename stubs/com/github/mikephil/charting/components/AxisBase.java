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

    public void a(boolean draw) {
        drawAxisLine = draw;
    }

    public void b(boolean draw) {
        drawGridLines = draw;
    }

    public void c(boolean enabled) {
        granularityEnabled = enabled;
    }

    /** Draws the limit lines behind the data. */
    public void e(boolean behind) {
        drawLimitLinesBehindData = behind;
    }

    public void a(int color) {
        axisLineColor = color;
    }

    public void b(int color) {
        gridColor = color;
    }

    /** Smallest step between two labels. */
    public void a(float step) {
        granularity = step;
    }

    public void b(float min) {
        axisMinimum = min;
    }

    public void c(float max) {
        axisMaximum = max;
    }

    /** Lets the data decide the maximum again. */
    public void t() {
        axisMaximum = Float.NaN;
    }

    /** Lets the data decide the minimum again. */
    public void u() {
        axisMinimum = Float.NaN;
    }

    /** Draws the grid lines dashed: dash length, gap length, phase. */
    public void a(float lineLength, float spaceLength, float phase) {
        gridDash = new float[] {lineLength, spaceLength, phase};
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    /** Removes all limit lines. */
    public void m() {
        limitLines.clear();
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }
}

// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/** A line through points, and how it is drawn. */
public class LineDataSet {
    public final List<Entry> values;
    public final String label;
    public float lineWidth = 1f;
    public float circleRadius = 4f;
    public boolean drawValues = true;
    public float valueTextSize = 9f;
    public int circleColor;
    public int color;
    public int valueTextColor;
    public YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> values, String label) {
        this.values = values;
        this.label = label;
    }

    public void d(float width) {
        lineWidth = width;
    }

    public void c(float radius) {
        circleRadius = radius;
    }

    public void a(boolean draw) {
        drawValues = draw;
    }

    public void a(float size) {
        valueTextSize = size;
    }

    public void c(int color) {
        circleColor = color;
    }

    /** Line colour. */
    public void g(int color) {
        this.color = color;
    }

    public void b(int color) {
        valueTextColor = color;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}

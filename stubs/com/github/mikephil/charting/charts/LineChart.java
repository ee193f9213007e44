// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
// It keeps what it is given and draws nothing of it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

/** A chart of one line, with an x axis, two y axes, a description and a legend. */
public class LineChart extends View {
    public LineData data;
    public boolean drawGridBackground = true;
    public boolean drawBorders;
    private float yMin;
    private float yMax;
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(LineData data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /** Takes the data's y range anew after it changed. */
    public void notifyDataSetChanged() {
        yMin = 0f;
        yMax = 0f;
        if (data == null || data.dataSet.values.isEmpty()) return;
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        for (Entry entry : data.dataSet.values) {
            yMin = Math.min(yMin, entry.y);
            yMax = Math.max(yMax, entry.y);
        }
    }

    /** Drops the data. */
    public void clear() {
        data = null;
        notifyDataSetChanged();
        invalidate();
    }

    public float getYChartMin() {
        return yMin;
    }

    public float getYChartMax() {
        return yMax;
    }

    public void setDrawGridBackground(boolean draw) {
        drawGridBackground = draw;
    }

    public void setDrawBorders(boolean draw) {
        drawBorders = draw;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }
}

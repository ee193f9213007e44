// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
package com.github.mikephil.charting.components;

/** A labelled line across the chart at one value of an axis. */
public class LimitLine extends ComponentBase {
    public enum LimitLabelPosition { LEFT_TOP, RIGHT_TOP, RIGHT_BOTTOM }

    public final float limit;
    public final String label;
    public LimitLabelPosition labelPosition = LimitLabelPosition.RIGHT_TOP;
    public float lineWidth = 2f;
    public int lineColor;
    public float[] dash;

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    /** Line width in dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /** Draws the line dashed: dash length, gap length, phase. */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new float[] {lineLength, spaceLength, phase};
    }

    /** Line colour. */
    public void setLineColor(int color) {
        lineColor = color;
    }

    public void setLabelPosition(LimitLabelPosition position) {
        labelPosition = position;
    }
}

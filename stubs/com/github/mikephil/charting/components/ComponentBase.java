// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/** What every part of the chart keeps: whether it shows, and how its text looks. */
public abstract class ComponentBase {
    public boolean enabled = true;
    public float textSize = 10f;
    public int textColor;
    public Typeface typeface;

    /** Shows or hides this part. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Text size in dp. */
    public void setTextSize(float size) {
        textSize = size;
    }

    /** Text colour. */
    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}

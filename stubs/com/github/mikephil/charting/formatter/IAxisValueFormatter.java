// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis value into the label shown for it. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}

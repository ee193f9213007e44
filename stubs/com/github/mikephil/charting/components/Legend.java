// Stand-in for the chart library, written from GraphFragment's calls: not the library itself.
package com.github.mikephil.charting.components;

/** The chart's legend. */
public class Legend extends ComponentBase {
}

// Stand-in for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
}

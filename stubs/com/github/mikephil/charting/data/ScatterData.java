// Stand-in for MPAndroidChart's ScatterData (com.github.PhilJay:MPAndroidChart, not served here).
package com.github.mikephil.charting.data;

public class ScatterData extends ChartData<ScatterDataSet> {
}

// Stand-in for MPAndroidChart's MoveViewJob (com.github.PhilJay:MPAndroidChart, not served here): a job that
// scrolls a chart to an x value. One instance is pooled and refilled by getInstance, so asking for one with a
// null view drops the chart the pooled job held.
package com.github.mikephil.charting.jobs;

import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;

public class MoveViewJob implements Runnable {
    private static final MoveViewJob pooled = new MoveViewJob();

    private float xValue;
    private View view;

    /**
     * This stand-in's chart maps values to pixels itself and scrolls only along x, so the view port handler,
     * y value and transformer of the library are not used.
     */
    public static MoveViewJob getInstance(Object viewPortHandler, float xValue, float yValue, Object transformer,
            View view) {
        pooled.xValue = xValue;
        pooled.view = view;
        return pooled;
    }

    @Override
    public void run() {
        if (view instanceof CombinedChart) ((CombinedChart) view).moveViewToX(xValue);
    }
}

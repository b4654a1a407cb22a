// Stand-in for MPAndroidChart's ChartTouchListener (com.github.PhilJay:MPAndroidChart, not served here): turns
// touches on a CombinedChart into gestures. A drag scrolls the chart along x; every gesture is reported to the
// chart's OnChartGestureListener.
package com.github.mikephil.charting.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.CombinedChart;

public class ChartTouchListener extends GestureDetector.SimpleOnGestureListener {
    public enum ChartGesture {
        /**
         * MPAndroidChart's enum also has X_ZOOM, Y_ZOOM, PINCH_ZOOM and ROTATE, which this stub
         * never reports.
         */
        NONE, DRAG, SINGLE_TAP, DOUBLE_TAP, LONG_PRESS, FLING
    }

    private final CombinedChart chart;
    private final GestureDetector detector;
    private ChartGesture lastGesture = ChartGesture.NONE;

    public ChartTouchListener(CombinedChart chart) {
        this.chart = chart;
        detector = new GestureDetector(chart.getContext(), this);
    }

    public boolean onTouch(MotionEvent event) {
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && listener != null) listener.onChartGestureStart(event, lastGesture);
        detector.onTouchEvent(event);
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (end && listener != null) listener.onChartGestureEnd(event, lastGesture);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        lastGesture = ChartGesture.DRAG;
        if (chart.getWidth() > 0) {
            chart.moveViewToX(chart.getLowestVisibleX() + distanceX * chart.getVisibleXRange() / chart.getWidth());
        }
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartTranslate(e2, -distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        lastGesture = ChartGesture.SINGLE_TAP;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartSingleTapped(e);
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        lastGesture = ChartGesture.DOUBLE_TAP;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartDoubleTapped(e);
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        lastGesture = ChartGesture.LONG_PRESS;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartLongPressed(e);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A fling is only reported here, while MPAndroidChart by default keeps the chart scrolling
        // and slowing down after a fling.
        lastGesture = ChartGesture.FLING;
        OnChartGestureListener listener = chart.getOnChartGestureListener();
        if (listener != null) listener.onChartFling(e1, e2, velocityX, velocityY);
        return true;
    }
}

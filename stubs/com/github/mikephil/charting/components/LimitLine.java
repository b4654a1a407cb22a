// Stand-in for MPAndroidChart's LimitLine (com.github.PhilJay:MPAndroidChart, not served here): a line across
// the chart at one value of an axis.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

public class LimitLine {
    private final float limit;
    private float lineWidth = 2f;
    private int lineColor = Color.RED;
    private DashPathEffect dash;

    public LimitLine(float limit) {
        this.limit = limit;
    }

    public float getLimit() {
        return limit;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // The width is kept as given here, while MPAndroidChart clamps it to between 0.2 and 12
        // dp.
        lineWidth = width;
    }

    public void setLineColor(int color) {
        lineColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        dash = new DashPathEffect(new float[] {lineLength, spaceLength}, phase);
    }

    /** Sets the paint up for drawing this line. */
    public void applyLine(Paint paint, float density) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth * density);
        paint.setColor(lineColor);
        paint.setPathEffect(dash);
    }
}

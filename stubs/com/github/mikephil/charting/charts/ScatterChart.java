// Stand-in for MPAndroidChart's ScatterChart (com.github.PhilJay:MPAndroidChart, not served here); only its
// shapes are used here, by the scatter data sets of a CombinedChart.
package com.github.mikephil.charting.charts;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public final class ScatterChart {
    /**
     * Only TRIANGLE exists here, while MPAndroidChart's ScatterShape also has SQUARE, CIRCLE,
     * CROSS, X and the chevrons.
     */
    public enum ScatterShape {
        TRIANGLE {
            @Override
            public void draw(Canvas canvas, float x, float y, float size, Paint paint) {
                Path path = new Path();
                path.moveTo(x, y - size / 2);
                path.lineTo(x + size / 2, y + size / 2);
                path.lineTo(x - size / 2, y + size / 2);
                path.close();
                canvas.drawPath(path, paint);
            }
        };

        /** Draws the shape, size pixels wide, centred on x, y. */
        public abstract void draw(Canvas canvas, float x, float y, float size, Paint paint);
    }
}

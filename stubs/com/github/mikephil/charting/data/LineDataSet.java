// Stand-in for MPAndroidChart's LineDataSet (com.github.PhilJay:MPAndroidChart, not served here): entries
// joined by a line in list order, each marked with a circle.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

public class LineDataSet extends DataSet {
    private float lineWidth = 1f;
    private boolean drawCircles = true;
    private int[] circleColors;
    private boolean drawCircleHole = true;
    private float circleRadius = 4f;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    /** The colour with its alpha replaced (0 to 255). */
    public void setColor(int color, int alpha) {
        setColor((alpha << 24) | (color & 0x00FFFFFF));
    }

    /** In dp. */
    public void setLineWidth(float width) {
        // The width is kept as given here, while MPAndroidChart clamps it to between 0 and 10 dp.
        lineWidth = width;
    }

    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    /** One colour per entry, repeated when there are fewer colours than entries; unset, the line colour. */
    public void setCircleColors(int... colors) {
        circleColors = colors;
    }

    public void setDrawCircleHole(boolean enabled) {
        drawCircleHole = enabled;
    }

    /** In dp. */
    public void setCircleRadius(float radius) {
        // The radius is kept as given here, while MPAndroidChart ignores radii below 1 dp.
        circleRadius = radius;
    }

    @Override
    public void draw(Canvas canvas, Matrix valueToPixel, Paint paint, float density) {
        float[] points = points(valueToPixel);
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(lineWidth * density);
        paint.setColor(getColor());
        for (int i = 2; i < points.length; i += 2) {
            canvas.drawLine(points[i - 2], points[i - 1], points[i], points[i + 1], paint);
        }
        if (drawCircles) {
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < points.length; i += 2) {
                boolean own = circleColors != null && circleColors.length > 0;
                paint.setColor(own ? circleColors[(i / 2) % circleColors.length] : getColor());
                canvas.drawCircle(points[i], points[i + 1], circleRadius * density, paint);
                if (drawCircleHole) {
                    paint.setColor(Color.WHITE);
                    canvas.drawCircle(points[i], points[i + 1], circleRadius * density / 2, paint);
                }
            }
        }
        drawValues(canvas, points, paint, density);
    }
}

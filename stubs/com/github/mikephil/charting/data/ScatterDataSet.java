// Stand-in for MPAndroidChart's ScatterDataSet (com.github.PhilJay:MPAndroidChart, not served here): entries
// drawn as separate shapes.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.github.mikephil.charting.charts.ScatterChart;

import java.util.List;

public class ScatterDataSet extends DataSet {
    /**
     * MPAndroidChart's default shape is SQUARE, which this stub does not have.
     */
    private ScatterChart.ScatterShape shape = ScatterChart.ScatterShape.TRIANGLE;
    private float shapeSize = 15f;

    public ScatterDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        this.shape = shape;
    }

    /** In dp. */
    public void setScatterShapeSize(float size) {
        shapeSize = size;
    }

    @Override
    public void draw(Canvas canvas, Matrix valueToPixel, Paint paint, float density) {
        float[] points = points(valueToPixel);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setColor(getColor());
        for (int i = 0; i < points.length; i += 2) {
            shape.draw(canvas, points[i], points[i + 1], shapeSize * density, paint);
        }
        drawValues(canvas, points, paint, density);
    }
}

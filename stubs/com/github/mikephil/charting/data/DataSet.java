// Stand-in for MPAndroidChart's DataSet (com.github.PhilJay:MPAndroidChart, not served here): the entries of
// one series with its colour, drawn onto the chart's canvas through the chart's value-to-pixel matrix. This
// stand-in draws no legend, so the label is not kept, and it never highlights.
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.List;

public abstract class DataSet {
    protected final List<Entry> entries;
    private int color = Color.GRAY;
    private boolean drawValues = true;

    protected DataSet(List<Entry> entries, String label) {
        // Null entries stay null here, so points() would throw. MPAndroidChart replaces null
        // entries with an empty list.
        this.entries = entries;
    }

    public List<Entry> getEntries() {
        return entries;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setHighlightEnabled(boolean enabled) {
    }

    public abstract void draw(Canvas canvas, Matrix valueToPixel, Paint paint, float density);

    /** The entries as pixel points x0, y0, x1, y1, ... */
    protected float[] points(Matrix valueToPixel) {
        float[] points = new float[entries.size() * 2];
        for (int i = 0; i < entries.size(); i++) {
            points[2 * i] = entries.get(i).getX();
            points[2 * i + 1] = entries.get(i).getY();
        }
        valueToPixel.mapPoints(points);
        return points;
    }

    /** Writes each entry's value above its point, when values are drawn. */
    protected void drawValues(Canvas canvas, float[] points, Paint paint, float density) {
        if (!drawValues) return;
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // Values are drawn in the set's colour at 9 dp here, while MPAndroidChart's default value
        // text is black.
        paint.setColor(color);
        paint.setTextSize(9f * density);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            canvas.drawText(String.valueOf(entries.get(i).getY()), points[2 * i], points[2 * i + 1] - 6f * density, paint);
        }
    }
}

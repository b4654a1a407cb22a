// Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart, not served here): an axis with its
// range, grid, labels and limit lines. A bound that is not set follows the data.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class AxisBase extends ComponentBase {
    private float axisMinimum = Float.NaN;
    private float axisMaximum = Float.NaN;
    private int gridColor = Color.GRAY;
    private boolean drawAxisLine = true;
    private IAxisValueFormatter valueFormatter;
    private int labelCount = 6;
    private boolean forceLabelCount;
    private boolean centerAxisLabels;
    private final List<LimitLine> limitLines = new ArrayList<>();
    private boolean drawLimitLinesBehindData;

    public void setAxisMinimum(float minimum) {
        axisMinimum = minimum;
    }

    public void setAxisMaximum(float maximum) {
        axisMaximum = maximum;
    }

    public float minimum(float dataMinimum) {
        return Float.isNaN(axisMinimum) ? dataMinimum : axisMinimum;
    }

    public float maximum(float dataMaximum) {
        return Float.isNaN(axisMaximum) ? dataMaximum : axisMaximum;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setDrawAxisLine(boolean enabled) {
        drawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float value) {
        // With no formatter the label is String.valueOf(value), so 2 reads "2.0" here, while
        // MPAndroidChart falls back to its DefaultAxisValueFormatter.
        return valueFormatter == null ? String.valueOf(value) : valueFormatter.getFormattedValue(value, this);
    }

    /** With force, exactly count labels spread over the range; otherwise about count, on round steps. */
    public void setLabelCount(int count, boolean force) {
        // The count is kept as given here, while MPAndroidChart clamps it to between 2 and 25.
        labelCount = count;
        forceLabelCount = force;
    }

    /** Labels sit halfway between grid lines instead of on them. */
    public void setCenterAxisLabels(boolean enabled) {
        centerAxisLabels = enabled;
    }

    public boolean isCenterAxisLabelsEnabled() {
        return centerAxisLabels;
    }

    /** The values of the grid lines between from and to, in ascending order. */
    public List<Float> gridValues(float from, float to) {
        List<Float> values = new ArrayList<>();
        if (!(to > from) || labelCount < 1) return values;
        if (forceLabelCount) {
            float step = labelCount > 1 ? (to - from) / (labelCount - 1) : 0f;
            for (int i = 0; i < labelCount; i++) values.add(from + i * step);
            return values;
        }
        double raw = (to - from) / labelCount;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        // The step is rounded to 1, 2, 5 or 10 times a power of ten, so a raw step of 3 becomes 5
        // here. MPAndroidChart keeps 3 and rounds up to 10 only above 5.
        double step = (fraction > 5 ? 10 : fraction > 2 ? 5 : fraction > 1 ? 2 : 1) * magnitude;
        for (double value = Math.ceil(from / step) * step; value <= to + step / 1000; value += step) {
            values.add((float) value);
        }
        return values;
    }

    public void addLimitLine(LimitLine line) {
        limitLines.add(line);
    }

    public void removeAllLimitLines() {
        limitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return limitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        drawLimitLinesBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return drawLimitLinesBehindData;
    }
}

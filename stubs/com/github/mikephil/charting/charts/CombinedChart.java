// Stand-in for MPAndroidChart's CombinedChart (com.github.PhilJay:MPAndroidChart, not served here): a View that
// keeps the data, axes, limit lines and visible x range it is given and draws them plainly: grid and labels,
// limit lines, then line and scatter data, in a content area left of and above the axis labels. All data plot
// against the left axis; the right axis, when enabled, labels the same scale. A drag scrolls along x; this
// stand-in neither zooms nor keeps scrolling after a fling.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;

import java.util.List;

public class CombinedChart extends Chart {
    private final AxisBase axisLeft = new AxisBase();
    private final AxisBase axisRight = new AxisBase();
    private final XAxis xAxis = new XAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix valueToPixel = new Matrix();
    private final ChartTouchListener touchListener = new ChartTouchListener(this);
    private OnChartGestureListener gestureListener;
    private CombinedData data;
    /** The data's x and y bounds: minimum x, maximum x, minimum y, maximum y. */
    private final float[] bounds = new float[4];
    private float extraBottomOffset;
    private float visibleXRangeMaximum = Float.MAX_VALUE;
    private float visibleXRangeMinimum;
    private float lowestVisibleX = Float.NEGATIVE_INFINITY;

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AxisBase getAxisLeft() {
        return axisLeft;
    }

    public AxisBase getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public void setData(CombinedData data) {
        this.data = data;
        bounds[0] = bounds[2] = Float.MAX_VALUE;
        bounds[1] = bounds[3] = -Float.MAX_VALUE;
        // Null data throws here in this stub, while MPAndroidChart's setData stores null and
        // returns, leaving the no-data text to be drawn.
        for (DataSet set : data.getDataSets()) {
            for (Entry entry : set.getEntries()) {
                bounds[0] = Math.min(bounds[0], entry.getX());
                bounds[1] = Math.max(bounds[1], entry.getX());
                bounds[2] = Math.min(bounds[2], entry.getY());
                bounds[3] = Math.max(bounds[3], entry.getY());
            }
        }
    }

    /** Extra room below the x axis labels, in dp. */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDragDecelerationEnabled(boolean enabled) {
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return gestureListener;
    }

    public void setVisibleXRangeMaximum(float range) {
        visibleXRangeMaximum = range;
    }

    public void setVisibleXRangeMinimum(float range) {
        visibleXRangeMinimum = range;
    }

    /** The width of the shown x range: the whole x axis, narrowed to the maximum, but not below the minimum. */
    public float getVisibleXRange() {
        float span = xAxis.maximum(bounds[1]) - xAxis.minimum(bounds[0]);
        return Math.min(span, Math.max(visibleXRangeMinimum, Math.min(span, visibleXRangeMaximum)));
    }

    /** Scrolls so that the left edge shows x, as far as the x axis allows. */
    public void moveViewToX(float x) {
        lowestVisibleX = x;
        invalidate();
    }

    public float getLowestVisibleX() {
        float max = xAxis.maximum(bounds[1]) - getVisibleXRange();
        return Math.max(xAxis.minimum(bounds[0]), Math.min(lowestVisibleX, max));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchListener.onTouch(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            drawNoData(canvas);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float xLow = getLowestVisibleX();
        float xHigh = xLow + getVisibleXRange();
        float yLow = axisLeft.minimum(bounds[2]);
        float yHigh = axisLeft.maximum(bounds[3]);
        if (!(xHigh > xLow) || !(yHigh > yLow)) return;

        xAxis.applyText(paint, density);
        float bottom = getHeight() - paint.getTextSize() * 1.5f - extraBottomOffset * density;
        RectF content = new RectF(labelWidth(axisLeft, yHigh, density), paint.getTextSize(),
                getWidth() - labelWidth(axisRight, yHigh, density), bottom);
        float scaleX = content.width() / (xHigh - xLow);
        float scaleY = content.height() / (yHigh - yLow);
        valueToPixel.setScale(scaleX, -scaleY);
        valueToPixel.postTranslate(content.left - xLow * scaleX, content.bottom + yLow * scaleY);

        drawXAxis(canvas, content, xLow, xHigh, density);
        drawYAxis(canvas, axisLeft, content, content.left, Paint.Align.RIGHT, yLow, yHigh, density);
        drawYAxis(canvas, axisRight, content, content.right, Paint.Align.LEFT, yLow, yHigh, density);
        drawLimitLines(canvas, true, xLow, xHigh, yLow, yHigh, density);
        canvas.save();
        canvas.clipRect(content);
        for (DataSet set : data.getDataSets()) set.draw(canvas, valueToPixel, paint, density);
        canvas.restore();
        drawLimitLines(canvas, false, xLow, xHigh, yLow, yHigh, density);
    }

    private float labelWidth(AxisBase axis, float value, float density) {
        if (!axis.isEnabled()) return 0f;
        axis.applyText(paint, density);
        return paint.measureText(axis.getFormattedLabel(value)) + 8f * density;
    }

    private void drawXAxis(Canvas canvas, RectF content, float xLow, float xHigh, float density) {
        if (!xAxis.isEnabled()) return;
        List<Float> values = xAxis.gridValues(xLow, xHigh);
        float shift = xAxis.isCenterAxisLabelsEnabled() && values.size() > 1 ? (values.get(1) - values.get(0)) / 2 : 0f;
        for (float value : values) {
            float[] grid = {value, 0f, value + shift, 0f};
            valueToPixel.mapPoints(grid);
            gridPaint(xAxis, density);
            canvas.drawLine(grid[0], content.top, grid[0], content.bottom, paint);
            if (grid[2] < content.left || grid[2] > content.right) continue;
            xAxis.applyText(paint, density);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(xAxis.getFormattedLabel(value), grid[2], content.bottom + paint.getTextSize() * 1.2f, paint);
        }
        if (xAxis.isDrawAxisLineEnabled()) {
            gridPaint(xAxis, density);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
    }

    private void drawYAxis(Canvas canvas, AxisBase axis, RectF content, float x, Paint.Align align, float yLow,
            float yHigh, float density) {
        if (!axis.isEnabled()) return;
        float labelX = x + (align == Paint.Align.RIGHT ? -4f : 4f) * density;
        for (float value : axis.gridValues(yLow, yHigh)) {
            float y = content.bottom - (value - yLow) / (yHigh - yLow) * content.height();
            gridPaint(axis, density);
            canvas.drawLine(content.left, y, content.right, y, paint);
            axis.applyText(paint, density);
            paint.setTextAlign(align);
            canvas.drawText(axis.getFormattedLabel(value), labelX, y + paint.getTextSize() / 3, paint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            gridPaint(axis, density);
            canvas.drawLine(x, content.top, x, content.bottom, paint);
        }
    }

    private void gridPaint(AxisBase axis, float density) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        paint.setStrokeWidth(density);
        paint.setColor(axis.getGridColor());
    }

    /** Limit lines of the y axes run across the chart; those of the x axis run from bottom to top. */
    private void drawLimitLines(Canvas canvas, boolean behindData, float xLow, float xHigh, float yLow, float yHigh,
            float density) {
        for (AxisBase axis : new AxisBase[] {axisLeft, axisRight, xAxis}) {
            if (!axis.isEnabled() || axis.isDrawLimitLinesBehindDataEnabled() != behindData) continue;
            // Only the line is drawn in this stub. A limit line's label, which MPAndroidChart
            // draws beside the line, never appears.
            for (LimitLine line : axis.getLimitLines()) {
                float limit = line.getLimit();
                float[] ends = axis == xAxis ? new float[] {limit, yLow, limit, yHigh}
                        : new float[] {xLow, limit, xHigh, limit};
                valueToPixel.mapPoints(ends);
                Path path = new Path();
                path.moveTo(ends[0], ends[1]);
                path.lineTo(ends[2], ends[3]);
                line.applyLine(paint, density);
                canvas.drawPath(path, paint);
            }
        }
    }
}

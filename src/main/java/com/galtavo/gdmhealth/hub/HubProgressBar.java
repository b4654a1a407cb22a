/*
 * Draws a circular progress ring: a faint full circle as the track and, over it, a round-capped
 * arc that starts at the top and sweeps clockwise in proportion to a progress value out of 100.
 * onMeasure forces a square size and sets the arc bounds that onDraw uses, so drawing relies on a
 * measure pass first. setProgress redraws at once, while setProgressWithAnimation animates the
 * value through the property named progress.
 */
package com.galtavo.gdmhealth.hub;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.galtavo.gdmhealth.R;
import com.galtavo.gdmhealth.common.util.Utils;

public class HubProgressBar extends View
{
    /**
     * Canvas angles start at three o'clock and grow clockwise, so -90 puts the start of the arc at
     * twelve o'clock.
     */
    private static final int    START_ANGLE      = -90;
    private static final float  STROKE_WIDTH_DP  = 16.0f;

    private Paint   progressPaint   = null;
    private Paint   trackPaint      = null;
    /**
     * Set in onMeasure; empty until the first measure pass.
     */
    private RectF   arcBounds       = null;
    /**
     * Percentage, 0 to 100, of the ring to fill.
     */
    private float   progress        = 0;
    private float   strokeWidthPx   = 0;

    public HubProgressBar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints(context);
    }

    private void initPaints(Context context)
    {
        arcBounds = new RectF();
        progress = 0;
        strokeWidthPx = Utils.convertDpToPx(context, STROKE_WIDTH_DP);

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        // Alpha 41 of 255 makes the track about 16 percent opaque beneath the solid progress arc.
        trackPaint.setAlpha(41);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidthPx);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(ContextCompat.getColor(context, R.color.colorAccent));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidthPx);
    }

    public float getProgress()
    {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        /* Draw the track */
        canvas.drawOval(arcBounds, trackPaint);
        /* Draw the filled in part */
        final float arcLength = (360.0f * (progress / 100.0f));
        // A progress of 75 gives 360 × 0.75 = 270 degrees, ending at nine o'clock; passing false
        // for useCenter draws only the stroke, not a pie wedge.
        canvas.drawArc(arcBounds, START_ANGLE, arcLength, false, progressPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int minw     = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int minh     = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // The smaller side is used for both, keeping the ring circular.
        int measured = Math.min(minw, minh);
        setMeasuredDimension(measured, measured);
        // Insetting by half the stroke keeps it inside the view: at 200 px with a 48 px stroke the
        // bounds run from 24 to 176.
        arcBounds.set(strokeWidthPx / 2, strokeWidthPx / 2, measured - (strokeWidthPx / 2),
            measured - (strokeWidthPx / 2));
    }

    /* This function is called by the object animator, so we need to force the @Keep annotation to
     * stop it from being stripped. */
    @Keep
    public void setProgress(float progress)
    {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnimation(float progress)
    {
        // With a single target value the animator reads the start value through getProgress and
        // calls setProgress on each frame, so both accessors must stay public under these names.
        ObjectAnimator anim = ObjectAnimator.ofFloat(this, "progress", progress);
        // Runs for 800 ms, slowing towards the end.
        anim.setDuration(800L);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.start();
    }
}

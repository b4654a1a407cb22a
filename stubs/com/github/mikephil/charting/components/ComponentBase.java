// Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart, not served here): a part of
// a chart (axis, legend, description) that can be switched off, with its text settings.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

public class ComponentBase {
    private boolean enabled = true;
    private float textSize = 10f;
    private int textColor = Color.BLACK;
    private Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /** In dp. */
    public void setTextSize(float size) {
        // The size is kept as given here, while MPAndroidChart clamps it to between 6 and 24 dp.
        textSize = size;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    /** Sets the paint up for this component's text. */
    public void applyText(Paint paint, float density) {
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize * density);
        paint.setColor(textColor);
        paint.setTypeface(typeface);
    }
}

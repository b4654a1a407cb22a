// Stand-in for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart, not served here): the horizontal
// axis. This stand-in draws its labels below the chart, the one position it has.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition {
        BOTTOM
    }

    /**
     * MPAndroidChart's XAxis defaults to TOP instead.
     */
    private XAxisPosition position = XAxisPosition.BOTTOM;

    public void setPosition(XAxisPosition position) {
        this.position = position;
    }
}

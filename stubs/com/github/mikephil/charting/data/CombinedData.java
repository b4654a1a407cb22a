// Stand-in for MPAndroidChart's CombinedData (com.github.PhilJay:MPAndroidChart, not served here): the line and
// scatter data that a CombinedChart draws together, scatter over line.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class CombinedData {
    private LineData lineData;
    private ScatterData scatterData;

    public void setData(LineData data) {
        lineData = data;
    }

    public void setData(ScatterData data) {
        scatterData = data;
    }

    /** All data sets in drawing order. */
    public List<DataSet> getDataSets() {
        List<DataSet> dataSets = new ArrayList<>();
        if (lineData != null) dataSets.addAll(lineData.getDataSets());
        if (scatterData != null) dataSets.addAll(scatterData.getDataSets());
        return dataSets;
    }
}

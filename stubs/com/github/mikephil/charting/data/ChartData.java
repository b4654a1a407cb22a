// Stand-in for MPAndroidChart's ChartData (com.github.PhilJay:MPAndroidChart, not served here): the data sets of
// one chart type.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public abstract class ChartData<T extends DataSet> {
    private final List<T> dataSets = new ArrayList<>();

    public void addDataSet(T dataSet) {
        // A null set is kept here, while MPAndroidChart skips it.
        dataSets.add(dataSet);
    }

    public List<T> getDataSets() {
        return dataSets;
    }
}

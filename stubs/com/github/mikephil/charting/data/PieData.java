// Stand-in for MPAndroidChart (not served by any registry): the one data set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet set) {
        dataSets.add(set);
    }

    public PieDataSet getDataSet() {
        return dataSets.get(0);
    }
}

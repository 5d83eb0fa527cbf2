// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * K线数据：x 轴标签和若干组K线
 */
public class CandleData {

    private final List<String> xVals;
    private final List<CandleDataSet> dataSets = new ArrayList<>();

    public CandleData(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public void addDataSet(CandleDataSet set) {
        dataSets.add(set);
    }

    public List<CandleDataSet> getDataSets() {
        return dataSets;
    }
}

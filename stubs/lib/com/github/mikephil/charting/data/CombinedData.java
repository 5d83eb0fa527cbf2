// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/**
 * 组合图的数据：x 轴标签和各类数据（本应用只有K线）
 */
public class CombinedData {

    private final List<String> xVals;
    private CandleData candleData;

    public CombinedData(List<String> xVals) {
        this.xVals = xVals;
    }

    public List<String> getXVals() {
        return xVals;
    }

    public void setData(CandleData data) {
        candleData = data;
    }

    public CandleData getCandleData() {
        return candleData;
    }
}

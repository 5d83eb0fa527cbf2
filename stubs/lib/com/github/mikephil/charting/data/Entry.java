// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.data;

/**
 * 图表上的一个数据点，xIndex 为其在 x 轴标签中的位置
 */
public class Entry {

    private final int xIndex;

    public Entry(int xIndex) {
        this.xIndex = xIndex;
    }

    public int getXIndex() {
        return xIndex;
    }
}

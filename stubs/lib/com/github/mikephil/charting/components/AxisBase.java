// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/**
 * 坐标轴共有的设置：网格线、网格颜色、文字颜色
 */
public class AxisBase {

    private boolean drawGridLines = true;
    /**
     * The grid color starts light gray here, while MPAndroidChart's AxisBase defaults to
     * Color.GRAY.
     */
    private int gridColor = Color.LTGRAY;
    private int textColor = Color.BLACK;

    public void setDrawGridLines(boolean enabled) {
        drawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public int getGridColor() {
        return gridColor;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}

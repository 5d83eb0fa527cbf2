// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

/**
 * 一组K线及其画法：涨（收盘高于开盘）、跌、平各自的颜色，影线、高亮线
 */
public class CandleDataSet {

    private final List<CandleEntry> entries;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float shadowWidth = 1f;
    private int increasingColor = Color.BLACK;
    private int decreasingColor = Color.BLACK;
    private int neutralColor = Color.BLACK;
    private Paint.Style increasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style decreasingPaintStyle = Paint.Style.FILL;
    private boolean shadowColorSameAsCandle = false;
    private float highlightLineWidth = 1f;
    private int highLightColor = Color.GRAY;
    private boolean drawValues = true;

    public CandleDataSet(List<CandleEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    public List<CandleEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return axisDependency;
    }

    /** 影线宽度（dp） */
    public void setShadowWidth(float width) {
        // The width is stored exactly as given, whereas MPAndroidChart converts this dp value to
        // pixels before storing it.
        shadowWidth = width;
    }

    public float getShadowWidth() {
        return shadowWidth;
    }

    public void setDecreasingColor(int color) {
        decreasingColor = color;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        decreasingPaintStyle = style;
    }

    public void setIncreasingColor(int color) {
        increasingColor = color;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        increasingPaintStyle = style;
    }

    public void setNeutralColor(int color) {
        neutralColor = color;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        shadowColorSameAsCandle = same;
    }

    /** 高亮线宽度（dp） */
    public void setHighlightLineWidth(float width) {
        // This stub stores the raw value, while MPAndroidChart converts the dp width to pixels;
        // its default width is 0.5, not 1.
        highlightLineWidth = width;
    }

    public float getHighlightLineWidth() {
        return highlightLineWidth;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    public int getHighLightColor() {
        return highLightColor;
    }

    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    /** 实体颜色：涨、跌、平 */
    public int getColor(CandleEntry e) {
        if (e.getClose() > e.getOpen()) {
            return increasingColor;
        } else if (e.getClose() < e.getOpen()) {
            return decreasingColor;
        }
        return neutralColor;
    }

    public Paint.Style getPaintStyle(CandleEntry e) {
        return e.getClose() > e.getOpen() ? increasingPaintStyle : decreasingPaintStyle;
    }

    public int getShadowColor(CandleEntry e) {
        // Without same-as-candle, this stub always gives dark gray, whereas MPAndroidChart uses
        // the set shadow color or falls back to the data set's color.
        return shadowColorSameAsCandle ? getColor(e) : Color.DKGRAY;
    }
}

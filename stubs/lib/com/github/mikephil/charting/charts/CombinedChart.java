// Stand-in for MPAndroidChart (not served here): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;
import java.util.Locale;

/**
 * 组合图（本应用只画K线）。
 * 点按选中最近的一根K线并回调监听，再点同一根取消；拖动左右平移，双指缩放。
 */
public class CombinedChart extends View {

    /** 各类数据的绘制顺序，排在后面的画在上层 */
    public enum DrawOrder {
        CANDLE, LINE
    }

    private static final int Y_LABEL_COUNT = 5;

    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();

    private String mDescription = "";
    private String mNoDataText = "No chart data available.";
    private boolean mDrawGridBackground = true;
    private int mGridBackgroundColor = 0xFFF0F0F0;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom = false;
    private boolean mDrawValueAboveBar = true;
    private boolean mAutoScaleMinMax = false;
    private boolean mDragEnabled = true;
    private DrawOrder[] mDrawOrder = {DrawOrder.CANDLE, DrawOrder.LINE};

    private CombinedData mData;
    private Highlight mHighlight;
    private OnChartValueSelectedListener mListener;

    // 可见范围：从第 mLowX 个 x 起共 mVisibleRange 个；y 方向的缩放倍数
    private float mLowX;
    private float mVisibleRange;
    private float mYZoom = 1f;
    private boolean mTracking;

    private final RectF mContent = new RectF();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public CombinedChart(Context context) {
        this(context, null);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectAt(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!mDragEnabled || mData == null || mContent.width() <= 0) {
                    return false;
                }
                setLowX(mLowX + distanceX / slotWidth());
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (mData == null || mContent.width() <= 0) {
                    return false;
                }
                float scaleX;
                float scaleY;
                if (mPinchZoom) {
                    // 两个方向按同一比例缩放
                    scaleX = detector.getScaleFactor();
                    scaleY = scaleX;
                } else {
                    scaleX = ratio(detector.getCurrentSpanX(), detector.getPreviousSpanX());
                    scaleY = ratio(detector.getCurrentSpanY(), detector.getPreviousSpanY());
                }
                zoomX(scaleX, detector.getFocusX());
                if (mScaleYEnabled) {
                    mYZoom = Math.max(1f, mYZoom * scaleY);
                }
                invalidate();
                return true;
            }
        });
    }

    private static float ratio(float current, float previous) {
        return previous > 0 ? current / previous : 1f;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundColor = color;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
        if (!enabled) {
            mYZoom = 1f;
        }
    }

    /** true：双指缩放时两个方向同比例；false：各自按手指在该方向的张合缩放 */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    /** true：数值写在K线上方；false：写在下方 */
    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /** true：y 轴范围随可见的K线变；false：按全部数据 */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDrawOrder(DrawOrder[] order) {
        mDrawOrder = order;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mListener = listener;
    }

    /** 放弃当前这次触摸（直到下一次按下前的移动都不再处理） */
    public void resetTracking() {
        mTracking = false;
    }

    /** 设置数据：显示全部K线，清除选中 */
    public void setData(CombinedData data) {
        mData = data;
        mHighlight = null;
        mLowX = 0;
        mVisibleRange = Math.max(1, xCount());
        mYZoom = 1f;
        invalidate();
    }

    private int xCount() {
        return mData == null || mData.getXVals() == null ? 0 : mData.getXVals().size();
    }

    private List<CandleDataSet> candleSets() {
        CandleData candleData = mData == null ? null : mData.getCandleData();
        return candleData == null ? null : candleData.getDataSets();
    }

    // ---------------------------------------------------------------- 触摸

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mTracking = true;
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (!mTracking) {
            return true;
        }
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return true;
    }

    private void setLowX(float lowX) {
        mLowX = Math.max(0, Math.min(lowX, xCount() - mVisibleRange));
        invalidate();
    }

    /** 以 focusX 处为中心横向缩放，最少显示 3 根 */
    private void zoomX(float scale, float focusX) {
        int count = xCount();
        if (count == 0 || scale <= 0) {
            return;
        }
        float focusIndex = mLowX + (focusX - mContent.left) / slotWidth();
        mVisibleRange = Math.max(Math.min(3, count), Math.min(count, mVisibleRange / scale));
        setLowX(focusIndex - (focusX - mContent.left) / slotWidth());
    }

    private float slotWidth() {
        return mContent.width() / mVisibleRange;
    }

    /** 选中离点按处最近的K线；再点同一根则取消选中 */
    private void selectAt(float x, float y) {
        List<CandleDataSet> sets = candleSets();
        if (sets == null || !mContent.contains(x, y)) {
            return;
        }
        int xIndex = (int) Math.floor(mLowX + (x - mContent.left) / slotWidth());
        for (int s = 0; s < sets.size(); s++) {
            CandleEntry entry = entryAt(sets.get(s), xIndex);
            if (entry == null) {
                continue;
            }
            if (mHighlight != null && mHighlight.getXIndex() == xIndex && mHighlight.getDataSetIndex() == s) {
                mHighlight = null;
                invalidate();
                if (mListener != null) {
                    mListener.onNothingSelected();
                }
                return;
            }
            mHighlight = new Highlight(xIndex, s);
            invalidate();
            if (mListener != null) {
                mListener.onValueSelected(entry, s, mHighlight);
            }
            return;
        }
    }

    private static CandleEntry entryAt(CandleDataSet set, int xIndex) {
        for (CandleEntry e : set.getEntries()) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- 绘制

    /** 依附 dep 轴的K线在 [from, to] 内的最低、最高价；没有则为 null */
    private float[] yRange(YAxis.AxisDependency dep, int from, int to) {
        List<CandleDataSet> sets = candleSets();
        if (sets == null) {
            return null;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (CandleDataSet set : sets) {
            if (set.getAxisDependency() != dep) {
                continue;
            }
            for (CandleEntry e : set.getEntries()) {
                if (e.getXIndex() >= from && e.getXIndex() <= to) {
                    min = Math.min(min, e.getLow());
                    max = Math.max(max, e.getHigh());
                }
            }
        }
        if (min > max) {
            return null;
        }
        float span = max - min;
        float pad = span > 0 ? span * 0.05f : Math.max(1f, Math.abs(max) * 0.05f);
        float center = (max + min) / 2;
        float half = (span / 2 + pad) / mYZoom;
        return new float[]{center - half, center + half};
    }

    private float yPixel(float value, float[] range) {
        return mContent.bottom - (value - range[0]) / (range[1] - range[0]) * mContent.height();
    }

    private float xCenter(int xIndex) {
        return mContent.left + (xIndex - mLowX + 0.5f) * slotWidth();
    }

    private static String format(float value) {
        return String.format(Locale.US, "%.2f", value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        List<CandleDataSet> sets = candleSets();
        int count = xCount();
        if (sets == null || count == 0) {
            if (mNoDataText != null && mNoDataText.length() > 0) {
                mTextPaint.setColor(0xFF808080);
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            }
            return;
        }

        int from = Math.max(0, (int) Math.floor(mLowX));
        int to = Math.min(count - 1, (int) Math.ceil(mLowX + mVisibleRange) - 1);
        List<String> xVals = mData.getXVals();
        // 全部数据或可见部分决定 y 轴范围；某侧没有数据时用另一侧的
        int rangeFrom = mAutoScaleMinMax ? from : 0;
        int rangeTo = mAutoScaleMinMax ? to : count - 1;
        float[] leftRange = yRange(YAxis.AxisDependency.LEFT, rangeFrom, rangeTo);
        float[] rightRange = yRange(YAxis.AxisDependency.RIGHT, rangeFrom, rangeTo);
        if (leftRange == null) {
            leftRange = rightRange;
        }
        if (rightRange == null) {
            rightRange = leftRange;
        }
        if (leftRange == null) {
            return;
        }

        // 内容区：两侧留出 y 轴标签，上或下留出 x 轴标签，底部留出图例/描述
        float textHeight = mTextPaint.getTextSize();
        float gap = 4 * mDensity;
        float yLabelWidth = Math.max(mTextPaint.measureText(format(leftRange[1])),
                mTextPaint.measureText(format(leftRange[0]))) + 2 * gap;
        float left = mAxisLeft.isEnabled() ? yLabelWidth : gap * 2;
        float right = getWidth() - (mAxisRight.isEnabled() ? yLabelWidth : gap * 2);
        float top = gap * 2;
        float bottom = getHeight() - gap * 2;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            top += textHeight + gap;
        } else {
            bottom -= textHeight + gap;
        }
        boolean drawLegend = mLegend.isEnabled() && hasLabels(sets);
        if (drawLegend || (mDescription != null && mDescription.length() > 0)) {
            bottom -= textHeight + gap;
        }
        mContent.set(left, top, right, bottom);
        float slot = slotWidth();

        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mGridBackgroundColor);
            canvas.drawRect(mContent, mPaint);
        }

        // y 轴：网格线、轴线、标签
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity * 0.5f);
        drawYAxis(canvas, mAxisLeft, leftRange, true);
        drawYAxis(canvas, mAxisRight, rightRange, false);

        // x 轴：每隔 spaceBetweenLabels 个画一个标签，标签太宽时再拉开
        float labelWidth = 0;
        for (int i = from; i <= to; i++) {
            labelWidth = Math.max(labelWidth, mTextPaint.measureText(String.valueOf(xVals.get(i))));
        }
        int step = Math.max(mXAxis.getSpaceBetweenLabels() + 1, (int) Math.ceil((labelWidth + gap) / slot));
        float labelY = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? mContent.top - gap : mContent.bottom + gap + textHeight;
        mTextPaint.setColor(mXAxis.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mXAxis.getGridColor());
        for (int i = from - from % step; i <= to; i += step) {
            if (i < from) {
                continue;
            }
            float x = xCenter(i);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
            }
            canvas.drawText(String.valueOf(xVals.get(i)), x, labelY, mTextPaint);
        }

        // 数据，按 drawOrder 的顺序
        canvas.save();
        canvas.clipRect(mContent);
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.CANDLE) {
                for (CandleDataSet set : sets) {
                    drawCandles(canvas, set, set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange, from, to, slot);
                }
            }
            // LINE：本应用没有折线数据
        }
        drawHighlight(canvas, sets, leftRange, rightRange);
        canvas.restore();

        // 底部：左边图例，右边描述
        float footY = getHeight() - gap * 2;
        if (drawLegend) {
            float x = mContent.left;
            mTextPaint.setTextAlign(Paint.Align.LEFT);
            mTextPaint.setColor(mXAxis.getTextColor());
            for (CandleDataSet set : sets) {
                if (set.getLabel() == null || set.getLabel().length() == 0) {
                    continue;
                }
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getEntries().isEmpty() ? mXAxis.getTextColor() : set.getColor(set.getEntries().get(0)));
                canvas.drawRect(x, footY - textHeight * 0.8f, x + textHeight * 0.8f, footY, mPaint);
                x += textHeight + gap;
                canvas.drawText(set.getLabel(), x, footY, mTextPaint);
                x += mTextPaint.measureText(set.getLabel()) + 2 * gap;
            }
        }
        if (mDescription != null && mDescription.length() > 0) {
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            mTextPaint.setColor(mXAxis.getTextColor());
            canvas.drawText(mDescription, mContent.right, footY, mTextPaint);
        }
    }

    private static boolean hasLabels(List<CandleDataSet> sets) {
        for (CandleDataSet set : sets) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                return true;
            }
        }
        return false;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] range, boolean leftSide) {
        if (!axis.isEnabled()) {
            return;
        }
        float gap = 4 * mDensity;
        mPaint.setColor(axis.getGridColor());
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(leftSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float labelX = leftSide ? mContent.left - gap : mContent.right + gap;
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            float value = range[0] + (range[1] - range[0]) * i / (Y_LABEL_COUNT - 1);
            float y = yPixel(value, range);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            canvas.drawText(format(value), labelX, y + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        if (axis.isDrawAxisLineEnabled()) {
            float x = leftSide ? mContent.left : mContent.right;
            canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        }
    }

    private void drawCandles(Canvas canvas, CandleDataSet set, float[] range, int from, int to, float slot) {
        float bodyHalf = slot * 0.4f;
        for (CandleEntry e : set.getEntries()) {
            if (e.getXIndex() < from || e.getXIndex() > to) {
                continue;
            }
            float x = xCenter(e.getXIndex());
            // 影线
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(set.getShadowWidth() * mDensity);
            mPaint.setColor(set.getShadowColor(e));
            canvas.drawLine(x, yPixel(e.getHigh(), range), x, yPixel(e.getLow(), range), mPaint);
            // 实体；开盘等于收盘时为一条横线
            float openY = yPixel(e.getOpen(), range);
            float closeY = yPixel(e.getClose(), range);
            mPaint.setColor(set.getColor(e));
            mPaint.setStrokeWidth(mDensity);
            if (openY == closeY) {
                canvas.drawLine(x - bodyHalf, openY, x + bodyHalf, openY, mPaint);
            } else {
                mPaint.setStyle(set.getPaintStyle(e));
                canvas.drawRect(x - bodyHalf, Math.min(openY, closeY), x + bodyHalf, Math.max(openY, closeY), mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mTextPaint.setColor(set.getColor(e));
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float valueY = mDrawValueAboveBar
                        ? yPixel(e.getHigh(), range) - 2 * mDensity
                        : yPixel(e.getLow(), range) + 2 * mDensity + mTextPaint.getTextSize();
                canvas.drawText(format(e.getClose()), x, valueY, mTextPaint);
            }
        }
    }

    /** 选中的K线：过它的竖线和收盘价处的横线 */
    private void drawHighlight(Canvas canvas, List<CandleDataSet> sets, float[] leftRange, float[] rightRange) {
        if (mHighlight == null || mHighlight.getDataSetIndex() >= sets.size()) {
            return;
        }
        CandleDataSet set = sets.get(mHighlight.getDataSetIndex());
        CandleEntry e = entryAt(set, mHighlight.getXIndex());
        if (e == null) {
            return;
        }
        float[] range = set.getAxisDependency() == YAxis.AxisDependency.LEFT ? leftRange : rightRange;
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(set.getHighlightLineWidth() * mDensity);
        mPaint.setColor(set.getHighLightColor());
        float x = xCenter(e.getXIndex());
        float y = yPixel(e.getClose(), range);
        canvas.drawLine(x, mContent.top, x, mContent.bottom, mPaint);
        canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
    }
}

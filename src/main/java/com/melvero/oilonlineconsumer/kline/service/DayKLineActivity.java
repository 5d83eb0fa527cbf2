/*
 * Shows a daily candlestick chart and a live quote panel for one oil contract, picked by the
 * "type" intent extra. processLogic fires two network requests: the quote request (code
 * REQUEST_CODE_OIL_COUNT) and the K-line request (code 0). Both answers come back through
 * onFinish, which routes them by request code to setDate or loadChartData. loadChartData fills the
 * shared xVals and candleEntries lists, and generateCandleData then wraps them for the chart.
 * Tapping a candle overwrites the same open/close/high/low/change text views that setDate fills,
 * so whichever runs last decides what they show.
 */
package com.melvero.oilonlineconsumer.kline.service;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.CustomShareBoard;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.kline.bean.KlineInnerBean;
import com.melvero.oilonlineconsumer.kline.protocol.KlineR;
import com.melvero.oilonlineconsumer.kline.protocol.KlineRequest;
import com.melvero.oilonlineconsumer.kline.protocol.KlineRequestBean;
import com.melvero.oilonlineconsumer.main.bean.OilCountInnerBean;
import com.melvero.oilonlineconsumer.main.protocol.OilCountR;
import com.melvero.oilonlineconsumer.main.protocol.OilCountRequest;
import com.melvero.oilonlineconsumer.main.protocol.OilCountRequestBean;
import com.melvero.oilonlineconsumer.share.ShareUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 日K线页面
 */
public class DayKLineActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Combined chart that draws only the candle data set built from the K-line response.
     */
    private CombinedChart mChart;
    private CombinedData combinedData;

    private RelativeLayout mBackLayout;
    private ImageView mRefreshImg;
    private ImageView mShareImg;
    private TextView mTitleTxt;

    private TextView mPriceTxt;
    private TextView mZhangFuDuTxt;
    private TextView mZhangFuTxt;
    private TextView mOpenPrice;

    private TextView mKLineDate;
    private TextView mKOpenPrice;
    private TextView mKClosePrice;
    private TextView mKHeighPrice;
    private TextView mKLowPrice;
    private TextView mKFuPrice;

    private TextView mHPrice;
    private TextView mLPrice;
    private TextView mBuyInPrice;
    private TextView mSellPrice;

    /**
     * Tags the quote request so onFinish can tell its reply from the K-line request, which uses
     * the literal code 0.
     */
    private final int REQUEST_CODE_OIL_COUNT = 2;

    /**
     * Contract code read from the intent in initView. It picks the title, the request parameter
     * and which quote row setDate reads.
     */
    private String type;
    /**
     * Kept as a field so the selection listener can look up the date label for a tapped candle
     * through its x index.
     */
    private CandleData candleData;

    /**
     * Candles appended by loadChartData. Index i of this list matches index i of xVals.
     */
    private List<CandleEntry> candleEntries = new ArrayList<>();
    private List<KlineInnerBean> kDatas = new ArrayList<>();
    /**
     * Date labels shared by the CombinedData and the CandleData, so both see the same x positions.
     */
    private ArrayList<String> xVals = new ArrayList<>();

    /**
     * Created on the first share tap and reused after that, so its listener keeps the model from
     * that first call.
     */
    private CustomShareBoard shareBoard;
    private ShareUtils m_ShareUtil;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_combine, container, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so the analytics
        // agent can pair the page start and end.
        MobclickAgent.onPageEnd("K线图");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("K线图");
        MobclickAgent.onResume(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {
        // No null check here: if the extra is missing, the equals call below throws a
        // NullPointerException.
        type = getIntent().getStringExtra("type");

        mBackLayout = (RelativeLayout) getViewById(R.id.rl_back_layout);
        mRefreshImg = (ImageView) getViewById(R.id.iv_title_option);
        mShareImg = (ImageView) getViewById(R.id.iv_title_share);
        mTitleTxt = (TextView) getViewById(R.id.tv_title_titlename);

        mPriceTxt = (TextView) getViewById(R.id.tv_klinemgr_price);
        mOpenPrice = (TextView) getViewById(R.id.tv_klinemgr_open_price);
        mHPrice = (TextView) getViewById(R.id.tv_klinemgr_hight_price);
        mLPrice = (TextView) getViewById(R.id.tv_klinemgr_low_price);
        mZhangFuDuTxt = (TextView) getViewById(R.id.tv_klinemgr_zhangfudu);
        mZhangFuTxt = (TextView) getViewById(R.id.tv_klinemgr_zhangfu);
        mBuyInPrice = (TextView) getViewById(R.id.tv_klinemgr_in_price);
        mSellPrice = (TextView) getViewById(R.id.tv_klinemgr_sell_price);

        mKOpenPrice = (TextView) getViewById(R.id.tv_klinemgr_open);
        mKLineDate = (TextView) getViewById(R.id.tv_klinemgr_date);
        mKClosePrice = (TextView) getViewById(R.id.tv_klinemgr_close);
        mKHeighPrice = (TextView) getViewById(R.id.tv_klinemgr_heigh);
        mKLowPrice = (TextView) getViewById(R.id.tv_klinemgr_low);
        mKFuPrice = (TextView) getViewById(R.id.tv_klinemgr_fu);

        //图表
        mChart = (CombinedChart) getViewById(R.id.chart);

        // Only "CONC" gets the WTI title; every other value, including "OILF", gets the Brent
        // title.
        if (type.equals("CONC")) {
            mTitleTxt.setText("WTI");
        } else {
            mTitleTxt.setText("布伦特");
        }

        initChart();
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mRefreshImg.setOnClickListener(this);
        mShareImg.setOnClickListener(this);
    }

    private void requestDate() {
        KlineRequestBean bean = new KlineRequestBean();
        bean.type = type;

        // Stops quietly, with no request and no message, when the bean's own filter rejects it.
        if (!bean.fillter().bFilterFlag) return;
        // Request code 0 is what onFinish matches to treat the reply as K-line data.
        KlineRequest request = new KlineRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "kline", 0);
        request.run();
    }

    @Override
    protected void processLogic() {
        // With no connection, neither request is sent and the chart and quote panel stay empty.
        if (!NetConnection.checkConnection(getApplicationContext())) return;
        // The two requests are sent one after the other, and nothing here orders their replies.
        // The quote and chart updates can therefore arrive in either order.
        requestCount();
        requestDate();
    }

    private void initChart() {
        int yellow = getResources().getColor(R.color.login_phone);
        int axisColor = getResources().getColor(R.color.gray);
        int xAxisColor = getResources().getColor(R.color.bai_se);

        mChart.setDescription("");
        mChart.setDrawGridBackground(true);

        mChart.setBackgroundColor(yellow);
        mChart.setGridBackgroundColor(yellow);

        // Turning off vertical scaling makes pinch and drag zoom only along the dates. The Y range
        // is left to the auto-scaling below.
        mChart.setScaleYEnabled(false);

        // 支持缩放操作
        mChart.setPinchZoom(true);
        mChart.setDrawValueAboveBar(false);

        mChart.setNoDataText("");
        // 自适应显示
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setDragEnabled(true);

        // draw candles behind lines
        mChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE
        });

        // x坐标轴显示
        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(axisColor);
        xAxis.setTextColor(xAxisColor);
        xAxis.setSpaceBetweenLabels(4);
        // 隐藏图例
        Legend l = mChart.getLegend();
        l.setEnabled(false);

        YAxis axisLeft = mChart.getAxisLeft();
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(true);
        axisLeft.setGridColor(axisColor);
        axisLeft.setTextColor(xAxisColor);

        YAxis rightAxis = mChart.getAxisRight();
        // The right axis is hidden, which is why generateCandleData binds the set to the left
        // axis.
        rightAxis.setEnabled(false);

        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
                CandleEntry candle = (CandleEntry) e;
                // Change from open to close as a fraction of the open. For open 50 and close 51
                // this gives 0.02, shown as "2%". An open of 0 makes the division produce infinity
                // or NaN.
                float zhangFuDu = (candle.getClose() - candle.getOpen()) / candle.getOpen();
                NumberFormat nf = NumberFormat.getPercentInstance();
                nf.setMaximumFractionDigits(2);
                // Going through String.valueOf keeps the float's short decimal form, so the double
                // passed to the formatter carries no extra binary digits. For example, -0.0123 is
                // shown as "-1.23%".
                String zhangFuDuF = nf.format(Double.valueOf(String.valueOf(zhangFuDu)));

                // getXIndex is the loop index i from loadChartData, which is why it can index
                // straight into the x labels.
                mKLineDate.setText(" " + candleData.getXVals().get(candle.getXIndex()));
                mKOpenPrice.setText("开:" + candle.getOpen());
                mKClosePrice.setText("收:" + candle.getClose());
                mKHeighPrice.setText("高:" + candle.getHigh());
                mKLowPrice.setText("低:" + candle.getLow());

                // A falling candle is detected by the minus sign in the formatted text, not by
                // comparing the numbers.
                if (zhangFuDuF.contains("-")) {
                    mKFuPrice.setTextColor(DayKLineActivity.this.getResources().getColor(R.color.frame));
                } else {
                    mKFuPrice.setTextColor(DayKLineActivity.this.getResources().getColor(R.color.reduce));
                }
                mKFuPrice.setText("涨跌幅:" + zhangFuDuF);
                MyLogUtil.i("最高" + candle.getHigh() + " 最低" + candle.getLow() + " 开盘" + candle.getOpen() + " 收盘" + candle.getClose() + " 涨跌幅" + zhangFuDuF);
            }

            @Override
            public void onNothingSelected() {

            }
        });
    }

    private void loadChartData(List<KlineInnerBean> data) {
        // Clears any highlight and touch tracking before the data is replaced.
        mChart.resetTracking();

        // New labels and candles are appended to the field lists; nothing here clears them first.
        for (int i = 0; i < data.size(); i++) {
            // Each date is turned into an axis label with format code 4 of the shared date
            // utility.
            xVals.add(DateTimeUtil.getTime(data.get(i).getDate(), 4));

            // CandleEntry takes (x index, high, low, open, close) in that order. Each price string
            // is normalised by WzPrice, and a value that is not numeric makes parseFloat throw.
            candleEntries.add(new CandleEntry(i, Float.parseFloat(WzPrice.getOilcount(data.get(i).getHprice())),
                    Float.parseFloat(WzPrice.getOilcount(data.get(i).getLprice())),
                    Float.parseFloat(WzPrice.getOilcount(data.get(i).getOprice())),
                    Float.parseFloat(WzPrice.getOilcount(data.get(i).getCprice()))));
        }

        // The labels must be in place before the data is built, because entries only carry integer
        // x indexes into this list.
        combinedData = new CombinedData(xVals);

        candleData = generateCandleData();

        combinedData.setData(candleData);

        // invalidate is needed so the new data is actually drawn.
        mChart.setData(combinedData);
        mChart.invalidate();
    }

    private CandleData generateCandleData() {

        CandleDataSet set = new CandleDataSet(candleEntries, "");

        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setShadowWidth(0.7f);
        // Falling candles are green and rising ones red; a candle with close equal to open uses
        // the neutral colour, also green.
        set.setDecreasingColor(Color.GREEN);
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(Color.RED);
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setNeutralColor(Color.GREEN);
        // Wicks take the colour of their candle body instead of a separate shadow colour.
        set.setShadowColorSameAsCandle(true);
        set.setHighlightLineWidth(0.5f);
        set.setHighLightColor(Color.WHITE);

        // Hides the per-candle numbers; values are shown only through the selection panel.
        set.setDrawValues(false);

        //设置此时K线对应的所有数据以及每个数据的颜色
        CandleData d = new CandleData(xVals);
        d.addDataSet(set);

        return d;
    }

    private void requestCount() {
        OilCountRequestBean bean = new OilCountRequestBean();
        // As with the K-line request, a rejected bean sends nothing and shows nothing.
        if (!bean.fillter().bFilterFlag) return;
        OilCountRequest request = new OilCountRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "oilCount", REQUEST_CODE_OIL_COUNT);
        request.run();
    }

    @SuppressLint("SetTextI18n")
    private void setDate(List<OilCountInnerBean> data) {
        // An empty or null list leaves every quote field as it was.
        if (data == null || data.size() == 0) return;
        // For "OILF" the reply must hold exactly two rows, and the second one is used. For any
        // other type the first row is used and the size is not checked further. Any other size for
        // "OILF" changes nothing.
        if (type.equals("OILF")) {
            if (data.size() != 2) return;
            // Each field is written only if non-empty, so a missing value keeps whatever text the
            // view already had.
            if (!TextUtils.isEmpty(data.get(1).getLc())) {
                // This writes the previous close into the same view the chart selection uses for a
                // candle's close, under a different label.
                mKClosePrice.setText("昨收:" + WzPrice.getOilcount(data.get(1).getLc()));
            }

            if (!TextUtils.isEmpty(data.get(1).getO())) {
                mKOpenPrice.setText("开:" + WzPrice.getOilcount(data.get(1).getO()));
                mOpenPrice.setText("开盘价：" + WzPrice.getOilcount(data.get(1).getO()));
            }

            if (!TextUtils.isEmpty(data.get(1).getB())) {
                mBuyInPrice.setText(WzPrice.getOilcount(data.get(1).getB()));
            }

            if (!TextUtils.isEmpty(data.get(1).getH())) {
                mKHeighPrice.setText("高:" + WzPrice.getOilcount(data.get(1).getH()));
                mHPrice.setText(WzPrice.getOilcount(data.get(1).getH()));
            }

            if (!TextUtils.isEmpty(data.get(1).getL())) {
                mKLowPrice.setText("低:" + WzPrice.getOilcount(data.get(1).getL()));
                mLPrice.setText(WzPrice.getOilcount(data.get(1).getL()));
            }

            if (!TextUtils.isEmpty(data.get(1).getS())) {
                mSellPrice.setText(WzPrice.getOilcount(data.get(1).getS()));
            }

            if (!TextUtils.isEmpty(data.get(1).getP())) {
                mPriceTxt.setText(WzPrice.getOilcount(data.get(1).getP()));
            }

            if (!TextUtils.isEmpty(data.get(1).getD())) {
                // The absolute change is formatted to two decimals; Locale.CHINESE keeps a dot as
                // the decimal separator.
                mZhangFuTxt.setText(String.format(Locale.CHINESE, "%.2f", Double.parseDouble(data.get(1).getD())));
                // Only a strictly positive change uses the rising colour; zero and negative values
                // share the other colour.
                if (Double.parseDouble(data.get(1).getD()) > 0) {
                    mPriceTxt.setTextColor(getResources().getColor(R.color.reduce));
                    mZhangFuDuTxt.setTextColor(getResources().getColor(R.color.reduce));
                    mZhangFuTxt.setTextColor(getResources().getColor(R.color.reduce));
                } else {
                    mPriceTxt.setTextColor(getResources().getColor(R.color.yue_color));
                    mZhangFuDuTxt.setTextColor(getResources().getColor(R.color.yue_color));
                    mZhangFuTxt.setTextColor(getResources().getColor(R.color.yue_color));
                }
            }

            if (!TextUtils.isEmpty(data.get(1).getDf())) {
                // An "Infinity%" change is shown as 0.00% instead of being parsed.
                if (data.get(1).getDf().equals("Infinity%")) {
                    mZhangFuDuTxt.setText("0.00%");
                    mKFuPrice.setText("涨跌幅:0.00%");
                } else {
                    // Drops the last character, expected to be the percent sign, and reformats the
                    // number to two places. For example, "-0.456%" is shown as "-0.46%".
                    String qian = data.get(1).getDf().substring(0, data.get(1).getDf().length() - 1);
                    mZhangFuDuTxt.setText(String.format(Locale.CHINESE, "%.2f", Double.parseDouble(qian)) + "%");
                    mKFuPrice.setText("涨跌幅:" + String.format(Locale.CHINESE, "%.2f", Double.parseDouble(qian)) + "%");
                }
            }
        } else {
            // Same field handling as the branch above, but reading row 0.
            if (!TextUtils.isEmpty(data.get(0).getLc())) {
                mKClosePrice.setText("昨收:" + WzPrice.getOilcount(data.get(0).getLc()));
            }

            if (!TextUtils.isEmpty(data.get(0).getO())) {
                mKOpenPrice.setText("开:" + WzPrice.getOilcount(data.get(0).getO()));
                mOpenPrice.setText("开盘价：" + WzPrice.getOilcount(data.get(0).getO()));
            }

            if (!TextUtils.isEmpty(data.get(0).getB())) {
                mBuyInPrice.setText(WzPrice.getOilcount(data.get(0).getB()));
            }

            if (!TextUtils.isEmpty(data.get(0).getH())) {
                mKHeighPrice.setText("高:" + WzPrice.getOilcount(data.get(0).getH()));
                mHPrice.setText(WzPrice.getOilcount(data.get(0).getH()));
            }

            if (!TextUtils.isEmpty(data.get(0).getL())) {
                mKLowPrice.setText("低:" + WzPrice.getOilcount(data.get(0).getL()));
                mLPrice.setText(WzPrice.getOilcount(data.get(0).getL()));
            }

            if (!TextUtils.isEmpty(data.get(0).getS())) {
                mSellPrice.setText(WzPrice.getOilcount(data.get(0).getS()));
            }

            if (!TextUtils.isEmpty(data.get(0).getP())) {
                mPriceTxt.setText(WzPrice.getOilcount(data.get(0).getP()));
            }

            if (!TextUtils.isEmpty(data.get(0).getD())) {
                mZhangFuTxt.setText(String.format(Locale.CHINESE, "%.2f", Double.parseDouble(data.get(0).getD())));
                if (Double.parseDouble(data.get(0).getD()) > 0) {
                    mPriceTxt.setTextColor(getResources().getColor(R.color.reduce));
                    mZhangFuDuTxt.setTextColor(getResources().getColor(R.color.reduce));
                    mZhangFuTxt.setTextColor(getResources().getColor(R.color.reduce));
                } else {
                    mPriceTxt.setTextColor(getResources().getColor(R.color.yue_color));
                    mZhangFuDuTxt.setTextColor(getResources().getColor(R.color.yue_color));
                    mZhangFuTxt.setTextColor(getResources().getColor(R.color.yue_color));
                }
            }

            if (!TextUtils.isEmpty(data.get(0).getDf())) {
                if (data.get(0).getDf().equals("Infinity%")) {
                    mKFuPrice.setText("涨跌幅:0.00%");
                    mZhangFuDuTxt.setText("0.00%");
                } else {
                    // The same strip-and-reformat step as the "OILF" branch, applied to row 0.
                    String qian = data.get(0).getDf().substring(0, data.get(0).getDf().length() - 1);
                    mZhangFuDuTxt.setText(String.format(Locale.CHINESE, "%.2f", Double.parseDouble(qian)) + "%");
                    mKFuPrice.setText("涨跌幅:" + String.format(Locale.CHINESE, "%.2f", Double.parseDouble(qian)) + "%");
                }
            }
        }
    }

    @Override
    public void onFinish(String id, int requestCode, Object obj) {
        // The base class handles the reply first; the switch below only routes the parsed object
        // by request code.
        super.onFinish(id, requestCode, obj);
        switch (requestCode) {
            case 0:
                KlineR kModule = (KlineR) obj;
                // A reply with no K-line rows leaves the current chart untouched. This check runs
                // before kDatas is cleared, so old data survives an empty reply.
                if (kModule.getContent().getList() == null || kModule.getContent().getList().size() == 0)
                    return;
                // kDatas is replaced in full, but the chart lists it feeds are appended to inside
                // loadChartData.
                kDatas.clear();
                kDatas.addAll(kModule.getContent().getList());
                loadChartData(kDatas);
                break;
            case REQUEST_CODE_OIL_COUNT:
                OilCountR oModule = (OilCountR) obj;
                // The null checks run from the outer object inward, so a missing content block or
                // list is ignored rather than crashing.
                if (oModule.getContent() == null || oModule.getContent().getList() == null || oModule.getContent().getList().size() == 0)
                    return;
                setDate(oModule.getContent().getList());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back_layout:
                finish();
                break;
            // The refresh button re-requests only the quote; the K-line chart is loaded only from
            // processLogic.
            case R.id.iv_title_option:
                if (!NetConnection.checkConnection(getApplicationContext())) return;
                requestCount();
                break;
            case R.id.iv_title_share:
                if (!NetConnection.checkConnection(getApplicationContext())) return;
                share();
                break;
        }
    }

    /**
     * Builds the share content from string resources and shows the share board docked at the
     * bottom of the window.
     */
    private void share() {
        String content = getResources().getString(R.string.prodetail_share);
        final ShareObjectModel model = new ShareObjectModel(getResources().getString(R.string.share_title),
                content, "", "http://admin.oilapp.example/download/logo/logo.png",
                "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvero.oilonlineconsumer");
        // The board and its listener are created once. Later calls only show the same board again,
        // and its listener keeps the model captured the first time.
        if (shareBoard == null) {
            shareBoard = new CustomShareBoard(this, new CustomShareBoard.IOnShareListener() {
                @Override
                public void share(int shareId) {
                    // The share helper is also created lazily, on the first pick, with the
                    // captured model.
                    if (m_ShareUtil ==
                            null) {
                        m_ShareUtil = new ShareUtils(DayKLineActivity.this, model);
                    }
                    // Ids 0 and 1 go to the two QQ targets and ids 2 and 3 to the two WeChat
                    // targets. Any other id just closes the board.
                    switch (shareId) {
                        case 0:
                            m_ShareUtil.shareQQ(0);
                            break;
                        case 1:
                            m_ShareUtil.shareQQ(1);
                            break;
                        case 2:
                            // If WeChat is not installed, a toast is shown and the method returns
                            // before dismiss, so the board stays open.
                            if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
                                ToastUtils.showToast(DayKLineActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
                                return;
                            }
                            m_ShareUtil.weChatShare(0);
                            break;
                        case 3:
                            if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
                                ToastUtils.showToast(DayKLineActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
                                return;
                            }
                            m_ShareUtil.weChatShare(1);
                            break;
                    }
                    // Reached after any QQ share, any WeChat share that went ahead, or an unknown
                    // id.
                    shareBoard.dismiss();
                }
            });
            shareBoard.setAnimationStyle(R.style.popwin_anim_style);
        }
        // Anchored to the decor view so the board sits at the bottom centre whatever view has
        // focus.
        shareBoard.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}

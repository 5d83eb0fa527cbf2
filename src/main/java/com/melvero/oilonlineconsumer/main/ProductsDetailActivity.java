/*
 * Shows one product's detail screen: a server-built detail record fills the text fields, parameter
 * grid, HTML description and buy button, and a separate web page shows the price trend. The
 * company and product ids from the launching intent feed every request, and all server replies
 * come back through onFinish or onRequestErr, dispatched on the request code given when the
 * request was built. A cached collected flag decides whether the collect button sends a like or an
 * unlike request. A pull-to-refresh gesture or a return from login re-runs processLogic, which
 * reloads the detail. Values cached from the detail reply are later passed as extras when the user
 * proceeds to purchase.
 */
package com.melvero.oilonlineconsumer.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.bean.ShareObjectModel;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.CustomShareBoard;
import com.melvero.oilonlineconsumer.base.view.NoScrollGridView;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.adapter.PramAdapter;
import com.melvero.oilonlineconsumer.main.protocol.DetailR;
import com.melvero.oilonlineconsumer.main.protocol.DetailRequest;
import com.melvero.oilonlineconsumer.main.protocol.DetailRequestBean;
import com.melvero.oilonlineconsumer.main.protocol.LikeRequest;
import com.melvero.oilonlineconsumer.main.protocol.LikeRequestBean;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductR;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequest;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequestBean;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.melvero.oilonlineconsumer.share.ShareUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 * 产品详情页面
 */

public class ProductsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pull-to-refresh container; its indicator is stopped by gridRefreshComplete in onFinish and
     * onRequestErr, and in the offline branch of onRefresh.
     */
    private SmartRefreshLayout smartRefreshLayout;
    //网络请求码
    private static final int REQUEST_CODE_LIKE = 123;
    /**
     * Tag for the detail request; onFinish fills most of the screen when a reply arrives with this
     * code.
     */
    private static final int REQUEST_CODE_DETAIL = 298;
    //收藏
    private static final int REQUEST_CODE_LOGIN = 333;
    //取消收藏点击请求码
    private static final int REQUEST_CODE_NO_LIKE = 456;
    //判断油品状态请求码
    private final int REQUEST_CODE_CHECK = 543;
    private RelativeLayout mBackLayout, mShareLayout;
    //收藏
    private TextView mCollectionImg;
    //标题内容
    private TextView mTitleTxt;
    //产品名
    private TextView mLevelTxt;
    //网页
    private WebView mDesWebView;
    //数量
    private TextView mNumTxt;
    /**
     * These text views are set only from non-empty detail fields, so an empty field leaves
     * whatever text the view already had.
     */
    private TextView mOldPriceTxt, mNumContentTxt, mAdrTxt, mDateTxt, mSourceTxt;
    //产品参数
    private LinearLayout mPramTxt;
    /**
     * Divider line that is shown and hidden together with the parameter block mPramTxt.
     */
    private TextView mPramLineTv;
    /**
     * Shows the gap between the current price and before_price, with a rising or falling icon set
     * by setFloatImg.
     */
    private TextView mFloatTxt;
    //查看价格趋势
    private WebView mPriceWebView;
    //价格趋势网络错误提示
    private TextView mErrorWebView;
    //委托采购
    private Button mBuyBtn;
    // 一键打电话
    private TextView mTelBtn;
    /**
     * Parameter grid backed by pramAdapter, which gets the param_info list from the detail reply.
     */
    private NoScrollGridView mPramGridView;
    private PramAdapter pramAdapter;
    /**
     * Read from the "flag" extra and 0 when absent; only the value 1 makes the back button and
     * back key set RESULT_OK before finishing.
     */
    private int mFrom;
    /**
     * Cached collected state, set from the concern field of the detail reply and from the like and
     * unlike replies; getLikeOrNoLike reads it to choose which request to send.
     */
    private boolean m_IsClickedLikeBtn = false;
    /**
     * Built lazily on the first share choice and then reused for the lifetime of the screen.
     */
    private ShareUtils m_ShareUtil;
    /**
     * Built on the first call to share() and reused; its listener keeps the share model from that
     * first call.
     */
    private CustomShareBoard shareBoard;
    /**
     * This field and the next three stay null until the detail reply gives non-empty values; they
     * are passed as extras to OilInfoSubmitActivity.
     */
    private String productName;
    private String oilSource;
    private String oilAdr;
    /**
     * Holds the price already formatted to two decimals, the same text shown in mOldPriceTxt.
     */
    private String OilPrice;
    //传过来的companyid
    private String companyId = "";
    //传过来的productId
    private String productId = "";
    //请求价格趋势的url
    private String priceUrl;
    //价格趋势页面加载状态
    private boolean isSuccess = false;
    /**
     * Set by onReceivedError so that the onPageFinished that follows an error does not reveal the
     * failed page; cleared at the end of each onPageFinished.
     */
    private boolean isError = false;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        // attachToRoot is false, so the inflated view is returned here without being added to
        // group.
        return inflater.inflate(R.layout.mainmgr_products_detail_act, group, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name matches onPageStart in onResume, so each visible period is reported as one
        // page session.
        MobclickAgent.onPageEnd("商品详情");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("商品详情");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void initView() {
        // Only mFrom gets a default; the string extras below have none.
        mFrom = this.getIntent().getIntExtra("flag", 0);
        // getStringExtra returns null when the extra is absent, replacing the empty-string
        // default; both ids go into every request bean and into the price URL.
        companyId = this.getIntent().getStringExtra("companyid");
        productId = this.getIntent().getStringExtra("productid");

        mTitleTxt = (TextView) this.getViewById(R.id.tv_detail_title_titlename);
        mBackLayout = (RelativeLayout) this.getViewById(R.id.rl_detail_title_back_layout);
        mCollectionImg = (TextView) this.getViewById(R.id.tv_oil_collect);
        mShareLayout = (RelativeLayout) this.getViewById(R.id.rl_detail_share_layout);
        mPramTxt = (LinearLayout) this.getViewById(R.id.ll_mainmgr_products_detail_parm);
        mPramLineTv = (TextView) this.getViewById(R.id.ll_tv_detail_pram);
        mTitleTxt.setText(getResources().getString(R.string.mainmgr_detail_title));

        mFloatTxt = (TextView) this.getViewById(R.id.tv_products_detail_price_float);
        mLevelTxt = (TextView) this.getViewById(R.id.tv_mainmgr_products_detail_level);
        //提油地
        mAdrTxt = (TextView) this.getViewById(R.id.tv_mainmgr_products_detail_addr);
        //商品价格
        mOldPriceTxt = (TextView) this.getViewById(R.id.tv_mainmgr_products_detail_old_price);
        mDateTxt = (TextView) this.getViewById(R.id.tv_mainmgr_products_detail_date);
        mSourceTxt = (TextView) this.getViewById(R.id.tv_mainmgr_products_detail_source);
        //起订量
        mNumTxt = (TextView) this.getViewById(R.id.tv_mainmgr_products_detail_num);
        //单位
        mNumContentTxt = (TextView) this.getViewById(R.id.wv_mainmgr_products_detail_num_content);
        //委托采购按钮
        mBuyBtn = (Button) this.getViewById(R.id.btn_mainmgr_products_detail_buy);
        mTelBtn = (TextView) this.getViewById(R.id.btn_mainmgr_products_detail_tel);

        smartRefreshLayout = (SmartRefreshLayout) this.getViewById(R.id.mainuimgr_refresh_layout);
        mPramGridView = (NoScrollGridView) this.getViewById(R.id.wv_mainmgr_products_detail_parm);
        // The null check makes sure one adapter is created and bound even if initView runs more
        // than once.
        if (pramAdapter == null) {
            pramAdapter = new PramAdapter(this);
            mPramGridView.setAdapter(pramAdapter);
        }

        mDesWebView = (WebView) this.getViewById(R.id.wv_mainmgr_products_detail_des);
        WebSettings mDesWebSetting = mDesWebView.getSettings();
        // Description HTML arrives later in the detail reply; JavaScript is enabled here and again
        // when that HTML is loaded.
        mDesWebSetting.setJavaScriptEnabled(true);

        mPriceWebView = (WebView) this.getViewById(R.id.wv_mainmgr_products_price);
        mErrorWebView = (TextView) this.getViewById(R.id.wv_error_notice);
        final WebSettings mPriceWebSSetting = mPriceWebView.getSettings();
        mPriceWebSSetting.setJavaScriptEnabled(true);
        //阻塞网络图片加载
        mPriceWebSSetting.setBlockNetworkImage(true);

        // The query carries the two intent ids as given; the same URL is reloaded when the user
        // taps the error notice.
        priceUrl = "https://app.vendor.example/web/index.php?r=app/pricetrend&app=Android&companyid=" + companyId + "&productid=" + productId;
        mPriceWebView.loadUrl(priceUrl);
        //防止点击后跳转浏览器
        mPriceWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link in the same view and returning true keeps price-trend
                // navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }

            //页面开始加载
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            //页面加载完毕
            @Override
            public void onPageFinished(WebView view, String url) {
                // Images blocked in initView are allowed again once the page has finished, so they
                // load after the page text.
                mPriceWebSSetting.setBlockNetworkImage(false);
                // Trace: an error sets isError true and hides the page; the finish that follows
                // skips this block and resets isError, so a later reload that finishes cleanly
                // shows the page again.
                if (!isError) {
                    isSuccess = true;
                    mPriceWebView.setVisibility(View.VISIBLE);
                    mErrorWebView.setVisibility(View.GONE);
                }
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error swaps the page for the tappable error notice, which reloads
                // priceUrl from onClick.
                super.onReceivedError(view, errorCode, description, failingUrl);
                isError = true;
                isSuccess = false;
                mPriceWebView.setVisibility(View.GONE);
                mErrorWebView.setVisibility(View.VISIBLE);
            }


        });
    }

    @Override
    protected void setOnClickListener() {
        // Every click listener except the refresh one is this activity, which dispatches on view
        // id in onClick.
        mErrorWebView.setOnClickListener(this);
        mCollectionImg.setOnClickListener(this);
        mShareLayout.setOnClickListener(this);
        mBuyBtn.setOnClickListener(this);
        mTelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // processLogic returns without a request when offline, so the indicator is
                // stopped here in that case. Otherwise it is stopped in onFinish.
                closeRequestDialog();
                if (!NetConnection.checkConnection(ProductsDetailActivity.this)) {
                    gridRefreshComplete();
                    return;
                }
                processLogic();
            }
        });

        //屏蔽价格趋势页面的长按
        mPriceWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the price-trend page gets no default
                // long-press handling.
                return true;
            }
        });
    }

    @Override
    protected void processLogic() {
        // Offline returns without a message and without starting a request.
        if (!NetConnection.checkConnection(this)) {
            return;
        }
        requestDetail();
    }

    /**
     * 委托采购
     */
    private void requestCheck() {
        // Asks the server whether the product can still be ordered; onFinish either opens the
        // submit screen or marks the button sold out.
        CheckProductRequestBean check = new CheckProductRequestBean();
        check.companyid = companyId;
        check.productid = productId;
        HttpRequestBaseFilter filter = check.fillter();
        // A failed filter returns without any message, unlike getLikeOrNoLike, which shows
        // filter.errMsg.
        if (!filter.bFilterFlag) {
            return;
        }
        CheckProductRequest reg = new CheckProductRequest(PublicMgr.getInstance().getNetQueue(), this, check, "collection", REQUEST_CODE_CHECK);
        reg.run();
    }

    private void requestDetail() {
        DetailRequestBean detail = new DetailRequestBean();
        detail.companyid = companyId;
        detail.productid = productId;
        // The market id comes from MainUiMgr, so the detail reflects whichever market is current
        // there.
        detail.marketid = MainUiMgr.getInstance().getMarketId();
        HttpRequestBaseFilter filter = detail.fillter();
        if (!filter.bFilterFlag) {
            return;
        }

        // run() only sends the request; the reply arrives later in onFinish with
        // REQUEST_CODE_DETAIL.
        DetailRequest reg = new DetailRequest(PublicMgr.getInstance().getNetQueue(), this, detail, "index", REQUEST_CODE_DETAIL);
        reg.run();
    }

    private void gridRefreshComplete() {
        smartRefreshLayout.finishRefresh();
    }

    @Override
    public void onFinish(String action, int requestCode, Object result) {
        // The refresh indicator is stopped for every reply, including check and like replies that
        // were not started by a refresh.
        super.onFinish(action, requestCode, result);
        gridRefreshComplete();
        switch (requestCode) {
            case REQUEST_CODE_CHECK:
                CheckProductR c = (CheckProductR) result;
                // A reply without content changes nothing on screen.
                if (c.getContent() == null) {
                    return;
                }
                // Only sign "1" opens the submit screen; any other value marks the product sold
                // out.
                if (c.getContent().getSign().equals("1")) {
                    Intent intent = new Intent(this, OilInfoSubmitActivity.class);
                    intent.putExtra("company_id", companyId);
                    intent.putExtra("product_id", productId);
                    intent.putExtra("productName", productName);
                    intent.putExtra("oilSource", oilSource);
                    intent.putExtra("oilAddress", oilAdr);
                    intent.putExtra("OilPrice", OilPrice);
                    this.startActivity(intent);
                } else {
                    //sign不为1则已售罄
                    mBuyBtn.setEnabled(false);
                    // Sold out from the check reply: disabled, white background, and a long toast.
                    mBuyBtn.setBackgroundColor(getResources().getColor(R.color.white));
                    mBuyBtn.setText("已售罄");
                    ToastUtils.showToast(this, "该商品已售罄", Toast.LENGTH_LONG);
                }
                break;
            case REQUEST_CODE_DETAIL:
                DetailR detail = (DetailR) result;
                if (detail.getContent() == null) {
                    return;
                }
                //设置产品参数
                if (detail.getContent().getParam_info() == null || detail.getContent().getParam_info().size() == 0) {
                    // A null or empty param_info list hides the parameter block and its divider;
                    // otherwise the adapter gets the list.
                    mPramTxt.setVisibility(View.GONE);
                    mPramLineTv.setVisibility(View.GONE);
                } else {
                    mPramTxt.setVisibility(View.VISIBLE);
                    mPramLineTv.setVisibility(View.VISIBLE);
                    pramAdapter.setList(detail.getContent().getParam_info());
                }

                //已售罄改变按钮
                if (detail.getContent().getFlag().equals("2")) {
                    // When flag is "2" but either time is empty, the button keeps its current
                    // state.
                    if (!TextUtils.isEmpty(detail.getContent().getStart_time()) && !TextUtils.isEmpty(detail.getContent().getEnd_time())) {
                        long start = Long.parseLong(detail.getContent().getStart_time());
                        long end = Long.parseLong(detail.getContent().getEnd_time());
                        // Server times are compared in seconds, so the current millis are divided
                        // by 1000.
                        long now = System.currentTimeMillis() / 1000L;
                        // Both bounds are exclusive: with start 100 and end 200, now 150 enables
                        // buying, while now 100 or now 200 shows sold out.
                        if (now < end && now > start) {
                            //在委托时间内，可以正常购买
                            mBuyBtn.setEnabled(true);
                            mBuyBtn.setBackgroundColor(getResources().getColor(R.color.login_blue));
                            mBuyBtn.setText("委托采购");
                        } else {
                            mBuyBtn.setEnabled(false);
                            mBuyBtn.setBackgroundColor(getResources().getColor(R.color.detail_sub_text_color));
                            mBuyBtn.setText("已售罄");
                        }
                    }
                } else {
                    // Any flag other than "2" makes the button buyable.
                    mBuyBtn.setEnabled(true);
                    mBuyBtn.setBackgroundColor(getResources().getColor(R.color.login_blue));
                    mBuyBtn.setText("委托采购");
                }

                //改变收藏图标
                if (!MainUiMgr.getInstance().get_UserMgr_isLogin()) {
                    // When logged out the icon is always gray and m_IsClickedLikeBtn is left as it
                    // was.
                    setImage();
                } else {
                    // An empty concern value leaves both the icon and the cached flag unchanged.
                    if (!TextUtils.isEmpty(detail.getContent().getConcern())) {
                        // By this code, concern "0" means collected, showing the red icon, and any
                        // other value means not collected.
                        if (detail.getContent().getConcern().equals("0")) {
                            setRedImage();
                            m_IsClickedLikeBtn = true;
                        } else {
                            setImage();
                            m_IsClickedLikeBtn = false;
                        }
                    }
                }

                //设置产品名
                if (!TextUtils.isEmpty(detail.getContent().getProduct_name())) {
                    mLevelTxt.setText(detail.getContent().getProduct_name());
                    productName = detail.getContent().getProduct_name();
                }

                //起订量
                if (!TextUtils.isEmpty(detail.getContent().getRecomdation())) {
                    mNumTxt.setText(detail.getContent().getRecomdation());
                }

                //单位
                if (!TextUtils.isEmpty(detail.getContent().getRecomcontent())) {
                    mNumContentTxt.setText(detail.getContent().getRecomcontent());
                }

                //名字来源
                if (!TextUtils.isEmpty(detail.getContent().getCompany_name())) {
                    mSourceTxt.setText("来  源：" + detail.getContent().getCompany_name());
                    oilSource = detail.getContent().getCompany_name();
                }

                //产地
                if (!TextUtils.isEmpty(detail.getContent().getSource())) {
                    mAdrTxt.setText("提油地：" + detail.getContent().getSource());
                    oilAdr = detail.getContent().getSource();
                }

                //时间
                if (!TextUtils.isEmpty(detail.getContent().getUpdatetime())) {
                    mDateTxt.setText("更新于" + DateTimeUtil.getTime(detail.getContent().getUpdatetime(), 7));
                }

                //加载网页
                if (!TextUtils.isEmpty(detail.getContent().getContent()) && !detail.getContent().getContent().equals("")) {
                    // The content field is Base64-encoded HTML; new String decodes the bytes with
                    // the platform default charset.
                    String html = new String(Base64.decode(detail.getContent().getContent()));
                    if (!TextUtils.isEmpty(html)) {
                        // A null base URL means relative links in the HTML have no base to resolve
                        // against.
                        mDesWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                        WebSettings settings = mDesWebView.getSettings();
                        settings.setJavaScriptEnabled(true);
                        // The webViewClient set here makes the description view visible in
                        // onPageFinished and limits link loads to http and https.
                        mDesWebView.setWebViewClient(new webViewClient());
                    }
                }

                //设置商品价格
                if (!TextUtils.isEmpty(detail.getContent().getPrice())) {
                    // Both the view and OilPrice get the same two-decimal string from WzPrice.
                    mOldPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(detail.getContent().getPrice()));
                    OilPrice = WzPrice.getTwoDecimalPlacesPrice(detail.getContent().getPrice());
                }

                //设置涨跌幅
                if (!TextUtils.isEmpty(detail.getContent().getBefore_price()) && !TextUtils.isEmpty(detail.getContent().getPrice())) {
                    // Both prices must parse as numbers; the sign of the difference picks the icon
                    // and text below.
                    Double priceDiff = Double.parseDouble(detail.getContent().getPrice()) - Double.parseDouble(detail.getContent().getBefore_price());
                    if (priceDiff > 0) {
                        setFloatImg(mFloatTxt, R.mipmap.iv_rising);
                        // For price 5200 and before_price 5100, priceDiff is 100.0, and "100.0" is
                        // passed to ArithmeticUtils.div with "100" and scale 0.
                        mFloatTxt.setText(ArithmeticUtils.div(String.valueOf(priceDiff), "100", 0));
                    } else if (priceDiff == 0) {
                        // Only an exact zero difference shows the flat text, with no icon.
                        mFloatTxt.setText("--持平");
                    } else {
                        setFloatImg(mFloatTxt, R.mipmap.iv_falling);
                        // For a difference of -50.0 the minus is removed, so "50.0" is passed to
                        // div and the falling icon carries the direction.
                        mFloatTxt.setText(ArithmeticUtils.div(String.valueOf(priceDiff).replace("-", ""), "100", 0));
                    }
                }
                break;


            //收藏
            case REQUEST_CODE_LIKE:
                ToastUtils.showToast(this, "收藏成功", Toast.LENGTH_SHORT);
                // The flag is set to true just before the check, so this branch always shows the
                // red icon.
                m_IsClickedLikeBtn = true;
                if (m_IsClickedLikeBtn) {
                    setRedImage();
                } else {
                    setImage();
                }
                break;
            //取消收藏
            case REQUEST_CODE_NO_LIKE:
                ToastUtils.showToast(this, "已取消收藏", Toast.LENGTH_SHORT);
                // The flag is set to false just before the check, so this branch always shows the
                // gray icon.
                m_IsClickedLikeBtn = false;
                if (m_IsClickedLikeBtn) {
                    setRedImage();
                } else {
                    setImage();
                }
                break;
        }
    }

    /**
     * Sends either a collect or an uncollect request for this product, chosen by the cached
     * m_IsClickedLikeBtn flag.
     */
    private void getLikeOrNoLike() {
        LikeRequestBean like = new LikeRequestBean();
        like.marketid = MainUiMgr.getInstance().getMarketId();
        like.userid = MainUiMgr.getInstance().getUserid();
        like.companyid = companyId;
        like.productid = productId;
        HttpRequestBaseFilter filter = like.fillter();
        if (!filter.bFilterFlag) {
            // Unlike the detail and check requests, a failed filter here shows its error message.
            ToastUtils.showToast(this, filter.errMsg, Toast.LENGTH_SHORT);
            return;
        }
        // Not yet collected: action "0" with tag "like"; the reply arrives as REQUEST_CODE_LIKE.
        if (!m_IsClickedLikeBtn) {
            like.action = "0";
            LikeRequest reg = new LikeRequest(PublicMgr.getInstance().getNetQueue(), this, like, "like", REQUEST_CODE_LIKE);
            reg.run();
        } else {
            // Already collected: action "1" with tag "no_like"; the reply arrives as
            // REQUEST_CODE_NO_LIKE.
            like.action = "1";
            LikeRequest reg = new LikeRequest(PublicMgr.getInstance().getNetQueue(), this, like, "no_like", REQUEST_CODE_NO_LIKE);
            reg.run();
        }
    }

    /**
     * Opens the share board at the bottom of the window; each choice is handed to ShareUtils.
     */
    private void share() {
        String content = getResources().getString(R.string.prodetail_share);
        // A new model is built on every call, but the listener and ShareUtils keep the one from
        // the first call.
        final ShareObjectModel model = new ShareObjectModel(getResources().getString(R.string.share_title),
                content, "", "http://admin.vendor.example/download/logo/logo.png", "http://a.app.qq.com/o/simple.jsp?pkgname=com.melvero.oilonlineconsumer");
        if (shareBoard == null) {
            shareBoard = new CustomShareBoard(this, new CustomShareBoard.IOnShareListener() {
                @Override
                public void share(int id) {
                    if (m_ShareUtil == null) {
                        m_ShareUtil = new ShareUtils(ProductsDetailActivity.this, model);
                    }
                    switch (id) {
                        case 0:
                            // Choices 0 and 1 call shareQQ with 0 and 1; choices 2 and 3 call
                            // weChatShare with 0 and 1.
                            m_ShareUtil.shareQQ(0);
                            break;
                        case 1:
                            m_ShareUtil.shareQQ(1);
                            break;
                        case 2:
                            // When isWXAppInstalled is false, the toast is shown and the method
                            // returns before dismiss, so the board stays open.
                            if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
                                ToastUtils.showToast(ProductsDetailActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
                                return;
                            } else {
                                m_ShareUtil.weChatShare(0);
                            }
                            break;
                        case 3:
                            if (!m_ShareUtil.getWxApi().isWXAppInstalled()) {
                                ToastUtils.showToast(ProductsDetailActivity.this, getResources().getString(R.string.share_weixin), Toast.LENGTH_LONG);
                                return;
                            } else {
                                m_ShareUtil.weChatShare(1);
                            }
                            break;

                    }
                    // Reached after choices 0 to 3 succeed and after any unknown id, closing the
                    // board.
                    shareBoard.dismiss();
                }
            });
            shareBoard.setAnimationStyle(R.style.popwin_anim_style);
        }

        // Anchored to the decor view with zero offsets, so the board appears centered at the
        // bottom.
        shareBoard.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //刷新数据
            case R.id.wv_error_notice:
                // Tapping the error notice retries the same price-trend URL; onPageFinished then
                // shows the page if no error occurs.
                mPriceWebView.loadUrl(priceUrl);
                break;
            //委托采购
            case R.id.btn_mainmgr_products_detail_buy:
                // Login is opened with request code 0, which onActivityResult ignores, so the
                // detail is not reloaded after logging in from here.
                if (!MainUiMgr.getInstance().get_UserMgr_isLogin()) {
                    MainUiMgr.getInstance().toLoginActivity(this, 0);
                    return;
                }
                requestCheck();
                break;
            //电话咨询
            case R.id.btn_mainmgr_products_detail_tel:
                // The phone button is highlighted before the dialog opens; both dialog buttons
                // restore the normal icon and color.
                setCallColor(mTelBtn, R.mipmap.iv_black_call, true);
                callDialog();
                break;
            case R.id.rl_detail_title_back_layout:
                // Same rule as onKeyDown: a screen opened with flag 1 returns RESULT_OK.
                if (mFrom == 1) {
                    setResult(RESULT_OK);
                    ProductsDetailActivity.this.finish();
                } else {
                    ProductsDetailActivity.this.finish();
                }
                break;
            case R.id.rl_detail_share_layout:
                // Offline share taps are ignored without a message.
                if (!NetConnection.checkConnection(this)) {
                    return;
                }
                share();
                break;
            case R.id.tv_oil_collect:
                if (!NetConnection.checkConnection(this)) {
                    return;
                }
                if (!MainUiMgr.getInstance().get_UserMgr_isLogin()) {
                    // REQUEST_CODE_LOGIN makes onActivityResult reload the detail after a
                    // successful login, so the collected state reflects the user who just logged
                    // in.
                    MainUiMgr.getInstance().toLoginActivity(this, REQUEST_CODE_LOGIN);
                    return;
                }
                getLikeOrNoLike();
                break;
        }
    }

    /**
     * Client for the description view: reveals the view when loading finishes and keeps link
     * handling inside the view.
     */
    private class webViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mDesWebView.setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Only http and https links are loaded here; other schemes are dropped, and returning
            // true stops the WebView from handling them itself.
            if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
                view.loadUrl(url);
            }
            return true;
        }
    }

    private void callDialog() {
        CancelDialog mDialog = new CancelDialog(ProductsDetailActivity.this, getResources().getString(R.string.order_list_dialog), 1);
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the call flow starts, and the phone button color
                // is restored afterward.
                mDialog.dismiss();
                gotoCallPhoneDialog();
                setCallColor(mTelBtn, R.mipmap.iv_call_service, false);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCallColor(mTelBtn, R.mipmap.iv_call_service, false);
                mDialog.dismiss();
            }
        });
    }

    /**
     * 直接拨打电话
     */
    private void gotoCallPhoneDialog() {
        // Without a usable SIM the user gets a toast and no call or permission request is made.
        if (!FileTools.isCanUseSim(this)) {
            ToastUtils.showToast(getApplicationContext(), "请检查该设备是否有sim卡", Toast.LENGTH_SHORT);
            return;
        }
        //运行时权限检测
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE};
        // When checkCallPermissions returns true, the permission screen is started with
        // PERMISSIONS_REQUEST_CODE instead of placing a call.
        if (PermissionsMgr.checkCallPermissions(this, permissions)) {
            PermissionsMgr.startPermissionsActivity(this, PERMISSIONS_REQUEST_CODE, 0, permissions);
        } else {
            // ACTION_CALL dials the fixed tel: URI directly, without showing the dialer first.
            Intent intent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:10000000000"));
            // If CALL_PHONE is still not granted here, the method returns silently without
            // calling.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    @Override
    public boolean onRequestErr(String action, int requestCode, int errorCode, String errorMsg) {
        // The refresh indicator is stopped on errors as well, so a failed pull-to-refresh does not
        // spin forever.
        super.onRequestErr(action, requestCode, errorCode, errorMsg);
        gridRefreshComplete();
        // A service error sends the user to login with request code 0, so no reload follows; any
        // other error is shown as a toast.
        if (errorCode == HttpRcode.HTTP_RCODE_SERVICEERR) {
            MainUiMgr.getInstance().toLoginActivity(this, 0);
        } else {
            ToastUtils.showToast(this, errorMsg, Toast.LENGTH_SHORT);
        }
        // Always returns false after handling the error here.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK together with REQUEST_CODE_LOGIN does anything; every other result is
        // ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case REQUEST_CODE_LOGIN:
                        // Reloads the detail after login so the concern field and the collect icon
                        // reflect the logged-in user.
                        processLogic();
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key follows the same result rule as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Like the title back button, flag 1 sets RESULT_OK before finishing.
            if (mFrom == 1) {
                setResult(RESULT_OK);
                ProductsDetailActivity.this.finish();
            } else {
                ProductsDetailActivity.this.finish();
            }
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true;
        } else {
            // 其他按键的处理
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Request code passed to the permission screen when the call permission is missing.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 12;

    /**
     * Gray "not collected" look for the collect button; it does not touch m_IsClickedLikeBtn.
     */
    public void setImage() {
        Drawable drawable = getResources().getDrawable(R.mipmap.iv_collect_gray);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // minimum size first; without bounds nothing would show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCollectionImg.setCompoundDrawables(null, drawable, null, null);
        mCollectionImg.setText("收藏");
        mCollectionImg.setTextColor(getResources().getColor(R.color.login_cue));
    }

    /**
     * Red "collected" look for the collect button; callers set m_IsClickedLikeBtn themselves.
     */
    public void setRedImage() {
        Drawable drawable = getResources().getDrawable(R.mipmap.iv_collect_red);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mCollectionImg.setCompoundDrawables(null, drawable, null, null);
        mCollectionImg.setText("已收藏");
        mCollectionImg.setTextColor(getResources().getColor(R.color.login_phone));
    }

    /**
     * Puts the rising or falling icon to the left of the text, 5 pixels from it.
     */
    private void setFloatImg(TextView textView, int resId) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(5);
    }

    /**
     * Sets the phone icon above the text; status true uses the highlight color and false the
     * normal one.
     */
    public void setCallColor(TextView textView, int resId, boolean status) {
        Drawable drawable = getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
        if (status) {
            textView.setTextColor(getResources().getColor(R.color.login_phone));
        } else {
            textView.setTextColor(getResources().getColor(R.color.login_cue));
        }
    }
}

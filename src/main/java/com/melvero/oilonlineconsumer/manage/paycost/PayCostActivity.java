/*
 * Shows stored-value payment statistics in an embedded WebView and lets the user switch between
 * daily and monthly pages from a popup list under the radio button. initView serialises the
 * station and login ids to JSON, encrypts and Base64-encodes them into the form body httpSig, and
 * POSTs it to the daily page. Every later POST reuses that same body. Tapping the radio button
 * loads the two labels into the popup adapter and toggles the popup through switchStation.
 * isClickedStation records whether the popup is open and is reset by the dismiss listener. A row
 * choice reposts to the matching URL, and the title option opens PayCostListActivity.
 */
package com.melvero.oilonlineconsumer.manage.paycost;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.credit.bean.WebPostBean;
import com.melvero.oilonlineconsumer.manage.paycost.adapter.StatisticsAdapter;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.ArrayList;
import java.util.List;

/*
 *储值缴费首页
 */
public class PayCostActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 返回按钮
     */
    private RelativeLayout mBackLayout;
    /**
     * 记录按钮
     */
    private RelativeLayout mMebLLayout;

    /**
     * 切换时间按钮
     */
    private RadioButton mRadioButton;

    /**
     * Popup labels in row order. Row 0 selects the daily URL and any other row the monthly URL, so
     * the order here must match the item-click check.
     */
    private List<String> stringList = new ArrayList<>();
    private StatisticsAdapter statisticsAdapter;

    private WebView mWebView;
    private ProgressBar bar;
    /**
     * Form body "parm=<encoded>" built once in initView. Station or login changes made after the
     * page opens are not picked up.
     */
    private String httpSig;
    /**
     * True from showLevelPop until the dismiss listener runs, so switchStation can toggle between
     * opening and closing.
     */
    private boolean isClickedStation;

    private ListView m_switchView;
    private PopupWindow m_switchPopupWindow;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay_cost, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));//5.0及以上版本修改状态栏颜色
        }
        stringList.add("日数据");
        stringList.add("月数据");
        Gson gson = new Gson();
        /**标题TextView*/
        TextView mTitleNameTxt = (TextView) getViewById(R.id.tv_member_title_titlename);
        //返回上一层页面布局
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        //记录布局按钮
        mMebLLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);

        TextView meb_txt = (TextView) getViewById(R.id.tv_member_title_option);
        meb_txt.setText("记录 ");
        mTitleNameTxt.setVisibility(View.GONE);//标题
        mRadioButton = (RadioButton) getViewById(R.id.rb_statistics_change);
        // The initial label matches the first POST, which goes to the daily page.
        mRadioButton.setText("日数据");
        //默认按日统计
        mRadioButton.setVisibility(View.VISIBLE);


        bar = (ProgressBar) getViewById(R.id.pay_progressBar);
        mWebView = (WebView) getViewById(R.id.pay_web_view);

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);// 设置WebView属性，能够执行Javascript脚本
        webSetting.setUseWideViewPort(true);// 可任意比例缩放
        webSetting.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式
        webSetting.setDomStorageEnabled(false);

        //构造webview访问参数
        WebPostBean webBean = new WebPostBean();
        webBean.setStationid(AppSpMgr.getInstance().getStationId());
        webBean.setLoginid(AppSpMgr.getInstance().getLoginId());
        String ss = gson.toJson(webBean);
        // The WebPostBean JSON is encrypted with EncryptionTools.crypt, Base64-encoded and
        // prefixed with "parm=", so postUrl sends it as a form field.
        httpSig = "parm=" + Base64.encode(EncryptionTools.crypt(ss.getBytes()));

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears for any lower value, so each new load, such
                // as switching to monthly, shows it again.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView. loadUrl issues a plain GET, so pages reached
                // this way do not carry httpSig.
                view.loadUrl(url);
                return true;
            }
        });

        // The first page shown is the daily statistics, matching the default label and adapter row
        // 0.
        mWebView.postUrl("https://app-stats.example/web/index.php?r=appcount/moneydaycount", httpSig.getBytes());


        View inflate = LayoutInflater.from(this).inflate(R.layout.station_switch_pop_view, null);

        m_switchView = (ListView) inflate.findViewById(R.id.lv_switch_station_view);
        //定义行用戶适配
        if (statisticsAdapter == null) {
            // The adapter is created once with row 0 marked as selected, in step with the daily
            // page loaded above.
            statisticsAdapter = new StatisticsAdapter(this);
            m_switchView.setAdapter(statisticsAdapter);
            statisticsAdapter.setClicked(true,0);
        }
        //初始化PopupWindow
        m_switchPopupWindow = new PopupWindow(inflate, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mMebLLayout.setOnClickListener(this);
        mRadioButton.setOnClickListener(this);

        // The dismiss listener keeps isClickedStation and the button state correct however the
        // popup closes.
        m_switchPopupWindow.setOnDismissListener(listener);
        m_switchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked, the popup closed and the label updated before the chosen page
                // is posted with the same httpSig.
                statisticsAdapter.setClicked(true,position);
                closeLevelPop();
                mRadioButton.setText(stringList.get(position));
                if (0 == position) {
                    mWebView.postUrl("https://app-stats.example/web/index.php?r=appcount/moneydaycount", httpSig.getBytes());
                } else {
                    mWebView.postUrl("https://app-stats.example/web/index.php?r=appcount/moneycount", httpSig.getBytes());
                }
            }
        });

        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming every long press keeps the WebView's default long-press handling from
                // running.
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rb_statistics_change: //切换日/月数据
                if (null == stringList || stringList.size() == 0) {
                    mRadioButton.setEnabled(false);
                } else {
                    // The adapter receives the label list each time before the popup opens.
                    statisticsAdapter.setTypes(stringList);
                    mRadioButton.setEnabled(true);
                }

                switchStation();
                break;
            case R.id.rl_member_title_back_layout://返回按钮
                finish();
                break;
            case R.id.rl_member_title_option_layout://记录
                intent.setClass(this, PayCostListActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void processLogic() {

    }

    /**
     * 切换日/月数据
     */
    private void switchStation() {
        // The first tap opens the popup. A tap while isClickedStation is true closes it, and the
        // dismiss listener then resets the flag.
        if (!isClickedStation) {
            isClickedStation = true;
            mRadioButton.setChecked(true);
            showLevelPop();
        } else {
            closeLevelPop();
        }

    }

    /**
     * 显示列表弹窗
     */
    private void showLevelPop() {

        //设置可以获取焦点，点击popWindow外让其消失
        m_switchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_switchPopupWindow.setFocusable(true);
        m_switchPopupWindow.setOutsideTouchable(true);
        m_switchPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API level 24 only, the popup is placed by absolute window position. For example, a
        // button at y=200 with height 60 puts the popup top at 270. Other versions drop it 40px
        // below the button.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
            int[] location=new int[2];
            mRadioButton.getLocationInWindow(location);
            //+10表示弹框顶部和RadioButton底部的间距
            m_switchPopupWindow.showAtLocation(mRadioButton, Gravity.NO_GRAVITY, 0, location[1]+mRadioButton.getHeight()+10);

        }else{
            m_switchPopupWindow.showAsDropDown(mRadioButton,0, 40);
        }

        // Applies the focus, outside-touch and animation settings to the popup now showing.
        m_switchPopupWindow.update();

    }

    /**
     * 关闭列表弹窗
     */
    private void closeLevelPop() {

        if (m_switchPopupWindow == null) {
            return;
        }
        // dismiss() also triggers the dismiss listener, which is where isClickedStation is
        // cleared.
        if (m_switchPopupWindow.isShowing()) {
            m_switchPopupWindow.dismiss();
            mRadioButton.setChecked(false);
        }

    }



    @Override
    protected void onDestroy() {
        // Loading is stopped and the view detached from its parent before destroy(), and all of
        // this happens before the base class's teardown.
        if (mWebView != null) {
            mWebView.stopLoading();
            ViewGroup webParent = (ViewGroup) mWebView.getParent();
            if (webParent != null) {
                webParent.removeView(mWebView);
            }
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking; the start here is paired with onPageEnd in onPause under the
        // same page name.
        MobclickAgent.onPageStart("储值模块");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("储值模块");
        MobclickAgent.onPause(this);
    }


    /**
     * Runs on every dismissal, whether from a row pick, an outside touch or closeLevelPop, and
     * leaves the popup marked closed with the button unchecked.
     */
    PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            isClickedStation = false;
            mRadioButton.setChecked(false);
        }
    };
}

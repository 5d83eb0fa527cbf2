/*
 * Shows credit statistics in an embedded web view and lets the user switch the view between two
 * report types through a popup list. initView reads the station and login ids once and turns them
 * into an encrypted, Base64-encoded form body. That same body is posted for the first page load
 * and for every later switch. setOnClickListener wires handlers onto fields that initView creates,
 * so initView must run first. The flag isClickedStation tracks whether the popup was opened by the
 * radio button, and the dismiss listener clears it however the popup closes.
 */
package com.melvero.oilonlineconsumer.manage.credit;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.ArrayList;
import java.util.List;

public class CreditActivity extends BaseActivity implements View.OnClickListener {

    private TextView creditListTv;//记录入口
    private TextView mTitleNameTxt;//标题
    private RelativeLayout mBackLayout;//返回键
    private RelativeLayout mMebLLayout;//记录键
    private RadioButton mRadioButton;//日月切换
    private ListView m_switchView;//列表

    private String stationId;
    private String loginId;

    /**
     * Set to true only in switchStation when the popup opens, and back to false only by the
     * dismiss listener, so it follows the popup's real state.
     */
    private boolean isClickedStation;//日月切换
    /**
     * Holds two labels, filled in initView and never cleared; a label's position is the index that
     * onItemClick gets, and index 0 selects the first report route.
     */
    private List<String> stringList = new ArrayList<>();//日月切换选项
    private PopupWindow m_switchPopupWindow;
    private StatisticsAdapter statisticsAdapter;

    /**
     * Built once in initView and reused for every post, so a later change to the stored station or
     * login id does not reach this screen until it is recreated.
     */
    private String httpSig;
    private ProgressBar bar;
    private WebView mWebView;
    private WebSettings webSettings;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_credit, container, false);
    }

    @Override
    protected void initView() {
        // Window.setStatusBarColor only exists from API 21, hence the version guard.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0以上版本设置状态栏颜色
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        stringList.add("日数据");
        stringList.add("月数据");
        Gson gson = new Gson();
        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_title_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        mMebLLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        creditListTv = (TextView) getViewById(R.id.tv_member_title_option);
        creditListTv.setText("记录 ");
        mTitleNameTxt.setVisibility(View.GONE);
        mRadioButton = (RadioButton) getViewById(R.id.rb_statistics_change);
        mRadioButton.setText("日数据");
        mRadioButton.setVisibility(View.VISIBLE);//默认显示

        stationId = AppSpMgr.getInstance().getStationId();
        loginId = AppSpMgr.getInstance().getLoginId();
        bar = (ProgressBar) getViewById(R.id.myProgressBar);
        mWebView = (WebView) getViewById(R.id.forum_context);
        webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(false);
        WebPostBean bean = new WebPostBean();
        bean.setStationid(stationId);
        bean.setLoginid(loginId);
        // The body is built in this order: bean to JSON, JSON to bytes in the platform default
        // charset, bytes encrypted, result Base64-encoded, then sent as the single form field
        // parm.
        String parm = gson.toJson(bean);
        String strBase64 = Base64.encode(EncryptionTools.crypt(parm.getBytes()));
        this.httpSig = "parm=" + strBase64;
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Once the page reaches 100 the bar is hidden with GONE, not INVISIBLE.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    // Only an INVISIBLE bar is shown again here; once progress hits 100 the bar
                    // is GONE and this branch leaves it hidden.
                    if (View.INVISIBLE == bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        // The first load posts to the route that index 0 of the list selects, to match the initial
        // "日数据" label and the adapter row marked at index 0 below.
        mWebView.postUrl("https://webapp.stationapp.example/web/index.php?r=appcount/creditdaycount", httpSig.getBytes());

        View switchStationView = LayoutInflater.from(this).inflate(
                R.layout.station_switch_pop_view, null);
        m_switchView = (ListView) switchStationView
                .findViewById(R.id.lv_switch_station_view);
        // Row 0 is marked as selected here so the popup's highlight agrees with the initial label
        // and the first page loaded.
        if (statisticsAdapter == null) {
            statisticsAdapter = new StatisticsAdapter(this);
            m_switchView.setAdapter(statisticsAdapter);
            statisticsAdapter.setClicked(true, 0);
        }
        m_switchPopupWindow = new PopupWindow(switchStationView,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

    }

    @Override
    protected void processLogic() {


    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mMebLLayout.setOnClickListener(this);
        mRadioButton.setOnClickListener(this);
        // Uses m_switchPopupWindow and m_switchView, which only exist after initView, so this
        // method must be called after it.
        m_switchPopupWindow.setOnDismissListener(listener);
        m_switchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The row is marked, the popup closed, and the label updated before the post, so
                // the UI shows the new choice while the page loads; any index other than 0 posts
                // to the second route.
                statisticsAdapter.setClicked(true, i);
                closeLevelPop();
                mRadioButton.setText(stringList.get(i));
                if (i == 0) {
                    mWebView.postUrl("https://webapp.stationapp.example/web/index.php?r=appcount/creditdaycount", httpSig.getBytes());

                } else {
                    mWebView.postUrl("https://webapp.stationapp.example/web/index.php?r=appcount/creditcount", httpSig.getBytes());
                }
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Returning true consumes the long press, so the web view's own long-press
                // handling never runs.
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the view detached from its parent before destroy(), so the web
        // view is no longer in the hierarchy when it is torn down.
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
    public void onClick(View v) {
        Intent i = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_title_back_layout:
                finish();
                break;
            case R.id.rl_member_title_option_layout:
                i.setClass(this, CreditListActivity.class);
                startActivity(i);
                break;
            case R.id.rb_statistics_change:
                if (null == stringList || 0 == stringList.size()) {
                    mRadioButton.setEnabled(false);
                } else {
                    // After initView the list always holds two entries, so this branch runs and
                    // the adapter gets the labels again before each toggle.
                    statisticsAdapter.setTypes(stringList);
                    mRadioButton.setEnabled(true);
                }
                switchStation();
                break;
            default:
                break;
        }
    }

    /**
     * Also runs when the popup closes from an outside touch, so the flag and the button's checked
     * state reset even when closeLevelPop was not called.
     */
    PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            isClickedStation = false;
            mRadioButton.setChecked(false);
        }
    };

    /**
     * A tap with the popup open closes it; closing goes through dismiss, so the listener resets
     * isClickedStation for the next tap.
     */
    private void switchStation() {
        if (!isClickedStation) {
            isClickedStation = true;
            mRadioButton.setChecked(true);
            showLevelPop();
        } else {
            closeLevelPop();
        }
    }

    /**
     * 显示弹出菜单
     */
    private void showLevelPop() {
        m_switchPopupWindow.setBackgroundDrawable(new BitmapDrawable());// PopupWindow点击外部关闭//需要
        m_switchPopupWindow.setFocusable(true);
        m_switchPopupWindow.setOutsideTouchable(true);
        m_switchPopupWindow.setAnimationStyle(R.style.popmenu_animation);// 添加动画
        // Only on API 24 exactly is the popup placed by window coordinates. Its y is the button's
        // top plus its height plus 10 px: a top of 200 and a height of 80 give 290. Other versions
        // drop it 40 px below the button.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int pos[] = new int[2];
            mRadioButton.getLocationInWindow(pos);
            m_switchPopupWindow.showAtLocation(mRadioButton, Gravity.NO_GRAVITY, 0, pos[1] + mRadioButton.getHeight() + 10);
        } else {
            m_switchPopupWindow.showAsDropDown(mRadioButton, 0, 40);
        }
        m_switchPopupWindow.update();
    }

    /**
     * 关闭弹出菜单
     */
    private void closeLevelPop() {
        if (null == m_switchPopupWindow) {
            return;
        }
        // A call while the popup is already closed does nothing, which makes it harmless to call
        // from onItemClick and switchStation alike.
        if (m_switchPopupWindow.isShowing()) {
            m_switchPopupWindow.dismiss();
            mRadioButton.setChecked(false);
        }
    }
}

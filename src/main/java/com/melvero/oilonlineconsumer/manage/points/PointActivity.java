/*
 * Shows a points-statistics page in a WebView by POSTing an encrypted form body to either a daily
 * or a monthly endpoint. The body is built once in initView from the stored station and login ids
 * and kept in httpSig for later posts. A radio button toggles a popup list with two entries, and
 * picking one re-posts the same body to the matching endpoint. isClickedStation tracks whether the
 * popup is open; the dismiss listener resets it. setOnClickListener uses the popup and list
 * created in initView, so initView must run first.
 */
package com.melvero.oilonlineconsumer.manage.points;

import android.annotation.SuppressLint;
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
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

import java.util.ArrayList;
import java.util.List;

public class PointActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout mBackLayout, mMebLLayout;
    private RadioButton mRadioButton;
    private ProgressBar bar;
    private ListView m_switchView;
    private StatisticsAdapter statisticsAdapter;
    private PopupWindow m_switchPopupWindow;
    /**
     * Labels for the radio button and the popup rows; index 0 selects the daily endpoint and index
     * 1 the monthly one, so their order must match the item click handler.
     */
    private List<String> stringList = new ArrayList<>();
    private WebView mWebView;
    /**
     * True from when switchStation opens the popup until the dismiss listener clears it;
     * switchStation reads it to decide whether to open or close.
     */
    private boolean isClickedStation;// 切换网点下拉状态
    /**
     * Form body computed once in initView; every later post reuses it, so it always carries the
     * station and login ids read at creation.
     */
    private String httpSig;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_point, container, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        stringList.add("日数据");
        stringList.add("月数据");
        final Gson gson = new Gson();
        TextView titleName, memeberOption;
        titleName = (TextView) getViewById(R.id.tv_member_title_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        mMebLLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        memeberOption = (TextView) getViewById(R.id.tv_member_title_option);
        memeberOption.setText("记录");
        titleName.setVisibility(View.GONE);
        mRadioButton = (RadioButton) getViewById(R.id.rb_statistics_change);
        mRadioButton.setText("日数据");
        mRadioButton.setVisibility(View.VISIBLE);
        bar = (ProgressBar) getViewById(R.id.point_web_progressBar);
        mWebView = (WebView) getViewById(R.id.point_web_view);
        // Returning true after loadUrl keeps every link navigation inside this WebView instead of
        // handing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar is hidden; below that it is made visible again if needed and
                // updated, so a new post after a finished load shows progress again.
                if (i == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.VISIBLE != bar.getVisibility()) {
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(i);
                }
                super.onProgressChanged(webView, i);
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(false);
        // The JSON of station id and login id is encrypted with EncryptionTools.crypt,
        // Base64-encoded and sent as the value of the form field parm in the POST body.
        WebPostBean webPostBean = new WebPostBean();
        webPostBean.setStationid(AppSpMgr.getInstance().getStationId());
        webPostBean.setLoginid(AppSpMgr.getInstance().getLoginId());
        String json = gson.toJson(webPostBean);
        String strParam = Base64.encode(EncryptionTools.crypt(json.getBytes()));
        httpSig = "parm=" + strParam;
        mWebView.postUrl("https://webapp.points-service.example/web/index.php?r=appcount/pointsdaycount", httpSig.getBytes());
        // Inflated with a null parent because the view lives inside the PopupWindow, not in the
        // activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.station_switch_pop_view, null);
        m_switchView = (ListView) view.findViewById(R.id.lv_switch_station_view);
        // The adapter is created only once; setClicked is given row 0 to match the daily endpoint
        // posted just above.
        if (statisticsAdapter == null) {
            statisticsAdapter = new StatisticsAdapter(this);
            m_switchView.setAdapter(statisticsAdapter);
            statisticsAdapter.setClicked(true, 0);
        }
        // The popup spans the full width and wraps its height to the list.
        m_switchPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mMebLLayout.setOnClickListener(this);
        mRadioButton.setOnClickListener(this);
        m_switchPopupWindow.setOnDismissListener(listener);
        m_switchView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Updates the adapter, closes the popup, copies the chosen label to the radio
                // button, then reloads: position 0 posts to the daily endpoint, any other position
                // to the monthly one.
                statisticsAdapter.setClicked(true, position);
                closeLevelPop();
                mRadioButton.setText(stringList.get(position));
                if (0 == position) {
                    mWebView.postUrl("https://webapp.points-service.example/web/index.php?r=appcount/pointsdaycount", httpSig.getBytes());
                } else {
                    mWebView.postUrl("https://webapp.points-service.example/web/index.php?r=appcount/pointscount", httpSig.getBytes());
                }
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Consuming the long press stops the WebView's default long-press handling.
                return true;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_member_title_back_layout:
                this.finish();
                break;
            case R.id.rl_member_title_option_layout:
                intent.setClass(this, PointListActivity.class);
                startActivity(intent);
                break;
            case R.id.rb_statistics_change:
                // The adapter receives the labels on each click, before the popup is toggled, so
                // the list shows the current contents of stringList.
                if (null != stringList && 0 != stringList.size()) {
                    statisticsAdapter.setTypes(stringList);
                    mRadioButton.setEnabled(true);
                } else {
                    mRadioButton.setEnabled(false);
                }
                switchStation();
                break;
        }
    }

    /**
     * 切换网点
     */
    private void switchStation() {
        // Opens the popup when it is closed; a second click while it is open closes it instead.
        if (!isClickedStation) {
            isClickedStation = true;
            mRadioButton.setChecked(true);
            showLevelPop();
        } else {
            closeLevelPop();
        }
    }

    /**
     * 下拉监听
     */
    PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Runs on every dismissal (row chosen, outside tap or closeLevelPop), so the open flag
            // and checked state are reset in one place.
            isClickedStation = false;
            mRadioButton.setChecked(false);
        }
    };

    /**
     * 显示popwindow弹窗
     */
    private void showLevelPop() {
        // A background drawable, together with focusable and outside-touchable, lets a tap outside
        // close the popup and trigger the dismiss listener.
        m_switchPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_switchPopupWindow.setFocusable(true); //设置PopupWindow可获得焦点
        m_switchPopupWindow.setOutsideTouchable(true);
        m_switchPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API level 24 only, the popup is placed using window coordinates. For example, a
        // button whose top is at y 200 and whose height is 80 gives y 290. On other levels it
        // drops down 40 px below the button.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mRadioButton.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            m_switchPopupWindow.showAtLocation(mRadioButton, Gravity.NO_GRAVITY, 0, location[1] + mRadioButton.getHeight() + 10);
        } else {
            m_switchPopupWindow.showAsDropDown(mRadioButton, 0, 40);
        }
        m_switchPopupWindow.update();
    }

    /**
     * 关闭弹窗
     */
    private void closeLevelPop() {
        // Guards calls made before initView has created the popup.
        if (m_switchPopupWindow == null) {
            return;
        }
        if (m_switchPopupWindow.isShowing()) {
            m_switchPopupWindow.dismiss();
            mRadioButton.setChecked(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Loading is stopped and the WebView is detached from its parent before destroy, and all
        // of this happens before the base class teardown.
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
        // onPageStart and onPageEnd use the same page name so the analytics library can pair them
        // into one page visit.
        MobclickAgent.onPageStart("积分模块");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("积分模块");
        MobclickAgent.onPause(this);
    }

}

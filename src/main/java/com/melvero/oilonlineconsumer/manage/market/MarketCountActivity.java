/*
 * Shows statistics for one marketing activity in an embedded web view by POSTing an encrypted
 * parameter to a report page. initView maps the activity type from the Intent onto the page's own
 * type code. It puts station id, login id, activity id and that code into JSON with Gson, passes
 * the bytes through EncryptionTools.crypt, Base64-encodes them and sends the result as the form
 * field "parm". A chrome client drives the progress bar, long presses on the page are consumed,
 * and onDestroy detaches and destroys the web view.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.credit.bean.WebPostBean;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.EncryptionTools;

/**
 * 活动统计
 */

public class MarketCountActivity extends BaseActivity{
    private RelativeLayout mBackLayout;
    /**
     * Progress bar that the chrome client shows while the page loads and hides once progress
     * reaches 100.
     */
    private ProgressBar bar;
    private WebView mWebView;

    @Override
    protected View setContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.activity_market_count, viewGroup, false);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initView() {
        //设置沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        //解析处理数据
        Gson gson = new Gson();
        String actId = getIntent().getStringExtra("act_id");
        String actType = getIntent().getStringExtra("act_type");
        //标题
       TextView mTitleNameTv = (TextView) getViewById(R.id.tv_member_title_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_title_back_layout);
        RelativeLayout mMebLayout = (RelativeLayout) getViewById(R.id.rl_member_title_option_layout);
        mTitleNameTv.setText("活动统计");
        mMebLayout.setVisibility(View.INVISIBLE);
        //加载条
        bar = (ProgressBar) getViewById(R.id.myProgressBar);
        //初始化统计数据
        mWebView = (WebView) getViewById(R.id.web_market_count);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);  //适应屏幕大小
        settings.setDomStorageEnabled(true);
        WebPostBean webPostBean = new WebPostBean();
        webPostBean.setStationid(AppSpMgr.getInstance().getStationId());
        webPostBean.setLoginid(AppSpMgr.getInstance().getLoginId());
        // The checks run in sequence on the reassigned value. The mapping is 1,2→2; 3,4,7→1; 5→4;
        // 6→5; 8,9→3. No result matches a later check, so each input is mapped once, but
        // reordering could chain them: moving the "5" check above the "3"/"4" check would turn 5
        // into 4 and then 1.
        if(actType.equals("1") || actType.equals("2")){
            actType = "2";
        }
        if(actType.equals("3") || actType.equals("4")){
            actType = "1";
        }
        if(actType.equals("5")){
            actType = "4";
        }
        if(actType.equals("6")){
            actType = "5";
        }
        if(actType.equals("7")){
            actType = "1";
        }
        if(actType.equals("8") || actType.equals("9")){
            actType = "3";
        }
        webPostBean.setActid(actId);
        webPostBean.setType(actType);
        String jsonString = gson.toJson(webPostBean);
        // String.getBytes() with no argument uses the platform default charset for the JSON.
        byte[] data = jsonString.getBytes();
        byte[] results = EncryptionTools.crypt(data);
        String after =  Base64.encode(results);
        String parm = "parm="+ after;
        mWebView.postUrl("https://webapp.oilstation.example/web/index.php?r=appcount/activitycount",parm.getBytes());
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden,
                // so a later navigation displays progress anew.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if (View.GONE == bar.getVisibility()){
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the page gets no default long-press
                // handling.
                return true;
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onDestroy() {
        // The view is removed from its parent before destroy() and the field is cleared, all
        // before super.onDestroy().
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();

    }
}

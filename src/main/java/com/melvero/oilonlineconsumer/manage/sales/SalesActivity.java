/*
 * Shows one of three server-rendered statistics pages in a WebView, chosen by the "TAG" intent
 * extra: "sales", "member" or "business". initView() sets the title and which header controls are
 * visible for that mode, builds a WebPostBean from the saved station and login ids, and posts it,
 * encrypted and Base64-encoded, as form field "parm". setOnClickListener() wires the header: in
 * sales mode the month picker updates year and month and reposts, and in member mode the same slot
 * opens the member list. A button opens the contribution list only when the "lock" extra is "on".
 * Lifecycle hooks report page start and end to analytics and destroy the WebView.
 */
package com.melvero.oilonlineconsumer.manage.sales;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.base.view.pickerview.WheelCallListener;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.credit.bean.WebPostBean;
import com.melvero.oilonlineconsumer.manage.member.MemberContributeListActivity;
import com.melvero.oilonlineconsumer.manage.member.MemberListActivity;
import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.utils.Base64;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.EncryptionTools;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.Date;

public class SalesActivity extends BaseActivity {
    private RelativeLayout mBackLayout,mMonthLayout;
    private TextView mMonthTxt;
    private Button mMebCbBtn;
    private WebView mWebView;
    private WebPostBean webPostBean;
    private Gson gson;
    /**
     * The last posted body, rebuilt from webPostBean before each post.
     */
    private String httpSig;
    /**
     * Mode string from the intent extra; both initView() and the header click handler switch on
     * it.
     */
    private String TAG;
    private ProgressBar bar;
    /**
     * The "lock" extra, read only in member mode; the value "on" enables the contribution button.
     */
    private String mMebBangLockStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_sales,group,false);
    }

    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        gson = new Gson();
        TAG = getIntent().getStringExtra("TAG");
        // The current year and month are the month the sales page shows first.
        String tempyear = DateTimeUtil.getYear(System.currentTimeMillis());
        String tempmonth = DateTimeUtil.getMonth(System.currentTimeMillis());
        //标题
        TextView mTitleTxt = (TextView) getViewById(R.id.tv_statistic_title_titlename);
        //返回按钮
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_statistic_title_back_layout);
        //月份导航
        mMonthLayout = (RelativeLayout) getViewById(R.id.rl_statistic_title_option_layout);
        //月份
        mMonthTxt = (TextView) getViewById(R.id.tv_statistic_title_option);
        //会员列表
        TextView mMemOpTxt = (TextView) getViewById(R.id.tv_member_title_option);
        //会员返积分
        mMebCbBtn = (Button) getViewById(R.id.btn_meb_cb);
        //Web
        bar = (ProgressBar) getViewById(R.id.sales_web_progressBar);
        mWebView = (WebView) getViewById(R.id.sales_web_view);
        /* WebView网页设置 */
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // A wide viewport plus overview mode zooms the page out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(false);
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden; any lower value shows it again, so a repost from the
                // month picker brings the bar back.
                if (newProgress == 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    if(View.VISIBLE != bar.getVisibility()){
                        bar.setVisibility(View.VISIBLE);
                    }
                    bar.setProgress(newProgress);
                }
            }
        });
        webPostBean = new WebPostBean();
        webPostBean.setStationid(AppSpMgr.getInstance().getStationId());
        webPostBean.setLoginid(AppSpMgr.getInstance().getLoginId());
        // TAG must be non-null, since a switch on a null String throws NullPointerException; any
        // other value loads nothing and leaves the default header.
        switch (TAG) {
            case "sales":
                mTitleTxt.setText("销量统计");
                mMonthTxt.setText(tempyear + "年" + tempmonth +"月");
                webPostBean.setYear(tempyear);
                webPostBean.setMonth(tempmonth);
                // The body is "parm=" plus the Base64 of the crypted JSON; postUrl sends it as the
                // form body, the same field the Volley requests send.
                httpSig = "parm="+Base64.encode(EncryptionTools.crypt(gson.toJson(webPostBean).getBytes()));
                mWebView.postUrl("https://webapp.oilstation.example/web/index.php?r=appcount/sellcount",httpSig.getBytes());
                break;
            case "member":
                mMebBangLockStr = getIntent().getStringExtra("lock");
                mMebCbBtn.setVisibility(View.VISIBLE);
                mTitleTxt.setText("会员统计");
                mMonthTxt.setVisibility(View.INVISIBLE);
                mMemOpTxt.setVisibility(View.VISIBLE);
                httpSig = "parm="+Base64.encode(EncryptionTools.crypt(gson.toJson(webPostBean).getBytes()));
                mWebView.postUrl("https://webapp.oilstation.example/web/index.php?r=appcount/membercount",httpSig.getBytes());
                // Any lock value other than "on", including a missing extra, recolours the button
                // with login_cue, and its click then only shows a toast.
                if(!"on".equals(mMebBangLockStr)){
                    mMebCbBtn.setBackgroundColor(getResources().getColor(R.color.login_cue));
                }
                break;
            case "business":
                mTitleTxt.setText("经营概况");
                // Business mode has no month, so the whole header slot is hidden and the click
                // handler has no case for it.
                mMonthLayout.setVisibility(View.INVISIBLE);
                mMonthTxt.setVisibility(View.GONE);
                httpSig = "parm="+Base64.encode(EncryptionTools.crypt(gson.toJson(webPostBean).getBytes()));
                mWebView.postUrl("https://webapp.oilstation.example/web/index.php?r=appcount/operation_situation",httpSig.getBytes());
                break;
        }
        // Loads each followed link in this same view and returns true to mark the load as handled.
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {  //页面内跳转
                view.loadUrl(url);
                return true;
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
        mMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                switch (TAG){
                    case "sales":
                        // The current header text seeds the picker, which is also handed
                        // mMonthTxt.
                        String defaultTime = mMonthTxt.getText().toString().trim();
                        PickerViewUtils pvu = new PickerViewUtils(SalesActivity.this,mMonthTxt,defaultTime);
                        pvu.PickerDate();
                        pvu.setOnWheelCallListener(new WheelCallListener() {
                            @Override
                            public void finishCall(Date date) {
                                // yyyy and MM give a four-digit year and a zero-padded two-digit
                                // month such as "03".
                                String tempyear = DateTimeUtil.getFormatDate(date, "yyyy");
                                String tempmonth = DateTimeUtil.getFormatDate(date, "MM");
                                webPostBean.setYear(tempyear);
                                webPostBean.setMonth(tempmonth);
                                // Only year and month change; the station and login ids set in
                                // initView stay, so the sales page reloads for the picked month.
                                httpSig =  "parm=" +Base64.encode(EncryptionTools.crypt(gson.toJson(webPostBean).getBytes()));
                                mWebView.postUrl("https://webapp.oilstation.example/web/index.php?r=appcount/sellcount",httpSig.getBytes());

                            }
                        });
                        break;
                    // In member mode the header slot opens the member list instead of a picker.
                    case "member":
                        intent = new Intent();
                        intent.setClass(SalesActivity.this, MemberListActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });
        //禁止网页长按事件
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the WebView's own long-press handling
                // does not run.
                return true;
            }
        });
        mMebCbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null lock or any value other than "on" shows the toast instead of opening the
                // list.
                if("on".equals(mMebBangLockStr)){
                    Intent intent = new Intent(SalesActivity.this,MemberContributeListActivity.class);
                    startActivity(intent);
                }else {
                    ToastUtils.showToast(SalesActivity.this,"请联系客服开通此功能",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed before super.onDestroy(); the null check covers a
        // destroy that happens before initView assigned it.
        if (mWebView != null) {
            mWebView.stopLoading();
            mWebView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause, with the same page name, bracket each visible
        // period for analytics.
        MobclickAgent.onPageStart("销量/会员");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("销量/会员");
        MobclickAgent.onPause(this);
    }
}

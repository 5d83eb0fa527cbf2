/*
 * Base screen that the app's activities extend. onCreate reads the recorded app status and either
 * restarts through MainActivity or builds the screen in a fixed order: the subclass layout, the
 * shared title bar, the no-data overlay, the network-warning strip, and then the subclass hooks
 * initView, setOnClickListener and processLogic. A connectivity receiver registered at runtime
 * shows or hides the warning strip through statusBarStateChange. As an HttpCallback, it shows one
 * reusable loading dialog when a request starts and hides it on finish, error or cancel. Both
 * overlays sit below the title bar, offset by the title height that initTitleView measures.
 */
package com.melvero.oilonlineconsumer.base.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZLoadingDialog2;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.valvitec.wzframe.network.HttpCallback;
import com.valvitec.wzframe.utils.NetUtils;

/**
 * description    ：所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements HttpCallback {

    /**    请求等待Dialog    */
    protected Dialog mRequestDialog;

    /** 网络变化的Receiver */
    protected NetReceiver mReceiver;

    /** 当前窗体 */
    protected Context context;

    /** 布局加载对象 */
    protected LayoutInflater m_Inflater;

    /** 标题栏高度 */
    protected int m_TitleHeight;

    // ======================================================================

    /** 公共标题栏 外观LL */
    protected LinearLayout m_TitleLayout;

    /** 公共标题栏中间 标题TV */
    protected TextView m_TitleTxt;

    /** 公共标题栏 返回 IV */
    protected ImageView m_TitleBackBtn;

    /** 公共标题栏 选项 TV */
    protected TextView m_TitleOptionBtn;

    /** 公共标题栏 返回 外观RL */
    protected RelativeLayout m_TitleBackLayout;

    /** 公共标题栏 选项 外观RL */
    protected RelativeLayout m_TitleOptionLayout;



    // ======================================================================

    /** 无网络 外观 RL */
    protected RelativeLayout m_NodataLayout;

    /** 无网络 请求 BT */
    protected Button m_NonetRequetBtn;

    /** 无网络 提示图片 IV */
    protected ImageView m_NoDataPic;

    /** 无网络 提示文字1 TV */
    protected TextView m_NoDataTxt;

    /**  无网络 提示文字2 TV */
    protected TextView m_NoDataTwoTxt;

    // ======================================================================

    /** 申请中状态栏 外观 FL */
    protected FrameLayout m_StatusbarTransparentLayout;

    /** 申请中状态 信息内容 LL */
    protected LinearLayout m_StatusbarTransparentNetLayout;

    /** 申请中状态 错误图片 IV */
    protected ImageView m_StatusBarTransparentErrIcon;

    /** 申请中状态 内容TV */
    protected TextView m_StatusBarTransparentWorkTxt;

    /** 申请中状态栏 类型 **/
    protected StatusBarState m_StatusType = StatusBarState.NOT;

    /** 申请中状态栏 **/
    public enum StatusBarState {
        /** 不显示状态栏  **/
        NOT,
        /** 网络异常状态栏 **/
        NET_EXCEPTION,
    }
    // ======================================================================

    protected View view;

    /**
     * 初始化窗体属性
     */
    protected abstract View setContentView(LayoutInflater inflater,
                                           ViewGroup container, Bundle savedInstanceState);

    /**
     * 初始化控件或者对象
     */
    protected abstract void initView();

    /**
     * 设置点击监听
     */
    protected abstract void setOnClickListener();

    /**
     * 处理数据或逻辑操作
     */
    protected abstract void processLogic();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status comes from a shared singleton. STATUS_FORCE_KILLED skips building the screen
        // and restarts the app instead. A value that matches neither case builds nothing, and
        // mReceiver stays null.
        int status = AppStatusManager.getInstance().getAppStatus();

        switch (status) {
            case AppStatusConstant.STATUS_FORCE_KILLED:// 进程被系统杀死
                // 重启应用
                restartApp();
                break;

            case AppStatusConstant.STATUS_NORMAL: //正常启动

                // The subclass hook returns a root view inflated with a null parent, and it
                // becomes the content. Views added later with addContentView are drawn above it.
                setContentView(setContentView(getLayoutInflater(), null, savedInstanceState));
                // Removes the window background drawable, so only the content's own backgrounds
                // are drawn.
                getWindow().setBackgroundDrawable(null);

                // 网络变化接收监听事件
                mReceiver = new NetReceiver();
                IntentFilter filter = new IntentFilter();
                // 动态注册网络变化广播
                filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                // CONNECTIVITY_ACTION is a sticky broadcast, so the current state arrives soon
                // after registration. onReceive runs on the main thread only after onCreate
                // returns, so the views created below already exist when it runs.
                registerReceiver(mReceiver, filter);

                // The warning strip's click handler reads this field to start the Settings screen.
                context = this;

                // Must be set before initNoDataView and initRequestStatusTransparentView, which
                // both inflate with it.
                m_Inflater = LayoutInflater.from(this);

                // Order matters: initTitleView sets m_TitleHeight, which the two overlay methods
                // use as their top margin. The subclass hooks run last, so every shared view
                // exists when they run.
                initTitleView();
                initNoDataView();
                initRequestStatusTransparentView();
                initView();
                setOnClickListener();
                processLogic();

                break;
        }

        // Runs after the switch, so it runs on both paths and only after initView and processLogic
        // have finished.
        ButterKnife.bind(this);
    }

    // =========================================================================

    @Override
    protected void onDestroy() {
        // mReceiver is null when onCreate took the restart path. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // Dismisses a dialog still showing, then drops the reference.
        closeRequestDialog();
        // Runs after closeRequestDialog so that a showing dialog is dismissed before the reference
        // is lost.
        killRequestDialog();
        super.onDestroy();
    }

    @Override
    public Resources getResources() {
        // Every call resets the shared Resources to a default Configuration. setToDefaults sets
        // fontScale to 1, so sp text ignores the system font-size setting.
        Resources res = super.getResources();
        Configuration config=new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics() );
        return res;
    }

    /**
     * get View by ID
     * @param id ID
     * @param <T> View
     * @return View
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        // The caller's assignment decides T. A wrong type for the id fails with ClassCastException
        // at the call site, and a missing id returns null.
        return (T) findViewById(id);
    }

    // 网络监听===============================================================================

    public class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The context parameter shadows the activity's context field. Connected maps to NOT,
            // which hides the strip, and disconnected maps to NET_EXCEPTION, which shows it.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent
                    .getAction())) {
                if (NetUtils.isNetworkConnected(context)) {

                    statusBarStateChange(StatusBarState.NOT);

                } else {

                    statusBarStateChange(StatusBarState.NET_EXCEPTION);

                }
            }
        }
    }

    // ======================================================================

    /**
     * 设置无网络VIEW的状态
     * @param statues 类型
     */
    protected void setNoDataViewVisible(int statues) {
        // statues takes a View visibility constant such as View.VISIBLE or View.GONE. Throws
        // NullPointerException if initNoDataView has not run, as on the restart path.
        m_NodataLayout.setVisibility(statues);
    }

    // ======================================================================

    @Override
    public void onStartRequest(String url, int reqType) {
        // Every request that starts goes through the same dialog instance, so overlapping requests
        // share one dialog.
        openRequestDialog();
    }

    @Override
    public void onFinish(String url, int reqType, Object object) {
        closeRequestDialog();
    }

    @Override
    public boolean onRequestErr(String url, int reqType, int err, String msg) {
        // Hides the dialog and returns false. Subclasses override this to add their own handling.
        closeRequestDialog();
        return false;
    }

    @Override
    public void onCancelRequest() {
        closeRequestDialog();
    }

    /**
     * 	开启网络请求等待对话框
     */
    protected void openRequestDialog() {
        try {
            // The dialog is created once and reused. Later calls only show it again if it is
            // hidden.
            if (mRequestDialog == null) {
                mRequestDialog = WZLoadingDialog2.show(this, this, null);
                if (!mRequestDialog.isShowing()) {
                    mRequestDialog.show();
                }
            } else {
                if (!mRequestDialog.isShowing()) {
                    mRequestDialog.show();
                }
            }
        } catch (Exception e) {
            // Any exception from creating or showing the dialog is printed and swallowed, so the
            // request flow continues without a dialog.
            e.printStackTrace();
        }
    }

    /**
     * 关闭网络请求等待对话框
     */
    protected void closeRequestDialog() {
        // Only hides the dialog. The instance is kept, so the next openRequestDialog reuses it.
        if (mRequestDialog != null && mRequestDialog.isShowing()) {
            mRequestDialog.dismiss();
        }
    }

    /**
     * 废弃等待对话框
     */
    protected void killRequestDialog() {
        if (mRequestDialog != null) {
            // Only clears the reference and does not dismiss. onDestroy calls closeRequestDialog
            // first.
            mRequestDialog = null;
        }
    }

    // =======================================================================

    /**
     * 初始化标题布局
     */
    protected void initTitleView() {

        // Looked up in the content view set in onCreate. The layout must contain these ids, or the
        // fields stay null.
        m_TitleLayout = (LinearLayout) this.findViewById(R.id.rl_public_title);

        m_TitleTxt = (TextView) this
                .findViewById(R.id.tv_public_title_titlename);
        m_TitleBackBtn = (ImageView) this
                .findViewById(R.id.btn_public_title_back);
        m_TitleOptionBtn = (TextView) this
                .findViewById(R.id.tv_public_title_option);

        m_TitleBackLayout = (RelativeLayout) this
                .findViewById(R.id.rl_public_title_back_layout);
        m_TitleOptionLayout = (RelativeLayout) this
                .findViewById(R.id.rl_public_title_option_layout);

        try {
            int w = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // UNSPECIFIED specs measure the bar at its natural height before any layout pass,
            // because the real height is not known yet during onCreate.
            m_TitleLayout.measure(w, h);
            // Example: a title bar that measures 144 px gives both overlays topMargin 144, so they
            // start just below it.
            m_TitleHeight = m_TitleLayout.getMeasuredHeight();

            //点击返回键关闭Activity
            m_TitleBackLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseActivity.this.finish();
                }
            });

        } catch (Exception e) {
            // Without R.id.rl_public_title, measure throws NullPointerException and lands here.
            // m_TitleHeight stays 0, so the overlays start at the top, and the back click is never
            // wired.
            e.printStackTrace();
        }

    }

    /**
     * 初始化无数据页面
     */
    protected void initNoDataView() {

        // Inflated with a null root, so the root's layout attributes are dropped, and explicit
        // params are supplied below.
        m_NodataLayout = (RelativeLayout) m_Inflater.inflate(R.layout.public_no_data_layout,
                null);

        m_NonetRequetBtn = (Button) m_NodataLayout.findViewById(R.id.btn_no_net_request);
        m_NoDataPic = (ImageView) m_NodataLayout.findViewById(R.id.iv_no_data_pic);
        m_NoDataTxt = (TextView) m_NodataLayout.findViewById(R.id.tv_no_data_txt);
        m_NoDataTwoTxt = (TextView) m_NodataLayout.findViewById(R.id.tv_no_data_two_txt);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        layoutParams.topMargin = m_TitleHeight;

        // addContentView places the overlay above the existing content, filling the area below the
        // title bar.
        this.addContentView(m_NodataLayout, layoutParams);

    }

    /**
     * 初始化 申请中 透明状态栏
     */
    protected void initRequestStatusTransparentView(){

        m_StatusbarTransparentLayout = (FrameLayout) m_Inflater.inflate(R.layout.public_statusbar_transparent,
                null);

        m_StatusbarTransparentNetLayout = (LinearLayout) m_StatusbarTransparentLayout.findViewById(R.id.ll_statusbar_transparent_layout);

        m_StatusBarTransparentErrIcon = (ImageView) m_StatusbarTransparentLayout.findViewById(R.id.iv_statusbar_transparent_erricon);

        m_StatusBarTransparentWorkTxt = (TextView) m_StatusbarTransparentLayout.findViewById(R.id.tv_statusbar_transparent_txt);

        // WRAP_CONTENT height makes this a strip below the title bar rather than a full-screen
        // layer.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = m_TitleHeight;

        this.addContentView(m_StatusbarTransparentLayout, layoutParams);
    }

    /**
     * 状态栏的切换
     */
    public void statusBarStateChange(StatusBarState state) {
        // The chosen state is stored before the views change, so m_StatusType always reflects the
        // last call.
        this.m_StatusType = state;
        if (m_StatusType == StatusBarState.NOT) {

            // Throws NullPointerException if initRequestStatusTransparentView has not run, as on
            // the restart path.
            m_StatusbarTransparentLayout.setVisibility(View.GONE);

        } else {
            m_StatusbarTransparentLayout.setVisibility(View.VISIBLE);

            switch (m_StatusType) {
                case NET_EXCEPTION: {
                    m_StatusbarTransparentLayout.setVisibility(View.VISIBLE);
                    // Each NET_EXCEPTION call installs a new listener that replaces the previous
                    // one. A tap opens the system Settings screen through the activity's context
                    // field.
                    m_StatusbarTransparentNetLayout
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(
                                            Settings.ACTION_SETTINGS);
                                    context.startActivity(intent);
                                }
                            });
                    break;
                }
                case NOT: {
                }
            }
        }
    }

    protected void restartApp(){
        // MainActivity reads KEY_HOME_ACTION to recognise the restart request.
        Intent intent = new Intent(this, MainActivity.class);
        // MainActivity receives the restart action; finish removes this screen from the back
        // stack.
        intent.putExtra(AppStatusConstant.KEY_HOME_ACTION, AppStatusConstant.ACTION_RESTART_APP);
        startActivity(intent);
        finish();
    }

}

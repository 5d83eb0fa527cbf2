/*
 * Runs the station settings screen: it loads the station's data-control flags and
 * recharge-password state from the server, mirrors them in switches and checkboxes, and sends
 * change requests when the user flips them. Each request is built from a bean, queued on the
 * shared network queue with an int code, and its reply comes back to onFinish, which branches on
 * that code. The change requests all send the same set of string flag fields together, so every
 * handler updates its own field before sending. The switch listeners are attached only after
 * refreshUi has applied the server state. A dynamic password is fetched on resume and refetched
 * whenever its countdown ends, and the countdown is cancelled on stop.
 */
package com.melvero.oilonlineconsumer.manage.setting;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.EnsureDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.AnimUtil;
import com.valvitec.wzframe.utils.CreateMD5;
import com.melvero.oilonlineconsumer.base.view.BottomPopView;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.setting.account.AccountListActivity;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.DataControlChangeRequest;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.DataControlChangeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.DataControlR;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.DataControlRequest;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.DataControlRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.OilGunListActivity;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.OilTypeListActivity;
import com.melvero.oilonlineconsumer.manage.setting.pwd.ChangePwdActivity;
import com.melvero.oilonlineconsumer.manage.setting.pwd.RechargePwdListActivity;
import com.melvero.oilonlineconsumer.manage.setting.pwd.bean.RechargePwdInfo;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RandPwdR;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RandPwdRequest;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RandPwdRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdEditRequest;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdEditRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdR;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdRequest;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.sms.SmsActivity;
import com.melvero.oilonlineconsumer.manage.setting.sms.view.RechargePwdDialog;
import com.melvero.oilonlineconsumer.manage.setting.sms.view.RefreshDialog;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述：油站设定页面
 */
public class OilStationSettingActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * 员工ID
     */
    private RelativeLayout mId;

    /**
     * 油品价格
     */
    private RelativeLayout mOils;

    /**
     * 油枪管理
     */
    private RelativeLayout mOilGun;

    /**
     * 短信
     */
    private RelativeLayout mSms;

    /**
     * 修改密码
     */
    private RelativeLayout mPwd;

    /**
     * 全站提报
     */
    private Switch mDataControlSw;

    /**
     * 同城互联开关
     */
    private Switch mTongControlSw;

    /**
     * 同城互联展示与否
     */
    private RelativeLayout mTongRl;

    /**
     * 是否消耗余额
     */
    private Switch mConsumeSw;

    /**
     * 卡复选框
     */
    private LinearLayout mBoxLayout;
    /**
     * Each checkbox stands for one card code in cardList: mTongBox for "10", mGasBox for "20" and
     * mCaiBox for "30", both when the user clicks it and when refreshUi reads the server list.
     */
    private CheckBox mTongBox;
    private CheckBox mGasBox;
    private CheckBox mCaiBox;

    /**
     * 开具发票
     */
    private Switch mFaControlSw;

    /**
     * 充值密码
     */
    private RelativeLayout pwdRl;
    /**
     * Shows the dynamic password returned by the EDIT_RAND_PWD reply; mDownTimeTv counts down to
     * its next refresh.
     */
    private TextView mRandPwdTv;

    /**
     * 倒计时
     */
    private TextView mDownTimeTv;

    /**
     * 充值密码设置与否
     */
    private TextView rechargePwdFlag;

    /**
     * 刷新次数
     */
    private TextView mRefreshTimesTv;

    /**
     * Request codes that travel with each request and come back to onFinish and onRequestErr.
     * DATA_BALANCE_EDIT has no case in onFinish, so a successful balance change updates nothing on
     * screen. DATA_FA_EDIT is shared by the invoice switch and the same-city switch.
     */
    private final int DATA_CONTROL_CODE = 1;
    private final int DATA_CONTROL_EDIT = 3;
    private final int DATA_BALANCE_EDIT = 4;
    private final int DATA_FA_EDIT = 5;
    private final int RECHARGE_PWD_CODE = 6;
    private final int EDIT_PWD_CODE = 7;
    private final int EDIT_RAND_PWD = 8;

    /**
     * 接口使用的是否是all字段
     */
    private String isAll;

    /**
     * 接口使用的是否消耗余额字段
     */
    private String isBalanceStr;

    /**
     * 余额卡号
     */
    private String balanceCardStr;

    /**
     * 是否开票
     */
    private String isDuty;

    /**
     * Sent as is_commonly with every change request. It starts as "1" and refreshUi replaces it
     * with the server value.
     */
    private String iCommonly = "1";

    /**
     * 卡是否消耗
     */
    private String isAccount = "0";

    /**
     * 全站提报开关
     */
    private boolean isAllData;

    /**
     * Serialises cardList into the JSON array string held in balanceCardStr.
     */
    private Gson gson;

    // 充值密码弹窗
    private RechargePwdDialog smsDialog;

    // 底部弹窗
    private BottomPopView bottomPopView;

    // 密码字符串
    private String pwdStr;

    /**
     * Fields for the dimming animation: bgAlpha is the window alpha last applied, and bright
     * records which way the next toggleBright call should fade. It starts false, so the first call
     * dims the window.
     */
    private AnimUtil animUtil;
    private float bgAlpha = 1f;
    private boolean bright = false;

    // 删除密码弹窗
    private EnsureDialog mDeletePwdDialog;

    /**
     * Card codes currently chosen for balance use. initCardJson turns this list into
     * balanceCardStr, and an empty list switches balance consumption off.
     */
    private List<String> cardList;

    // 关闭状态
    private boolean closeFlag;

    // 密码是否设置与否
    private boolean isSetPwd;

    // 充值密码是否有一张卡或者多张卡
    private boolean oneOrMore;

    /**
     * Refresh setting sent as "times" in the dynamic-password request. The showRefreshTimesPop
     * choice sets it, and each successful reply puts it back to "0".
     */
    private String mRefreshTime = "0";

    /**
     * mCountDownL holds the seconds left before the dynamic password expires. countDownTimer is
     * the single live timer: it is cancelled before a new one is made and again in onStop.
     */
    private long mCountDownL;
    private CountDownTimer countDownTimer;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // The layout is inflated without attaching it to the container; BaseActivity places the
        // returned view.
        return inflater.inflate(R.layout.activity_oil_station_setting, container, false);
    }

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep their default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        gson = new Gson();
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText(getResources().getString(R.string.minemgr_mine_station_setting));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mId = (RelativeLayout) getViewById(R.id.rl_manage_setting_id);
        mOils = (RelativeLayout) getViewById(R.id.rl_manage_setting_oil);
        mOilGun = (RelativeLayout) getViewById(R.id.rl_manage_setting_gun);
        mSms = (RelativeLayout) getViewById(R.id.rl_manage_setting_sms);
        mPwd = (RelativeLayout) getViewById(R.id.rl_manage_change_pwd);
        mDataControlSw = (Switch) getViewById(R.id.sw_data_control);
        mTongControlSw = (Switch) getViewById(R.id.sw_tong_control);
        mTongRl = (RelativeLayout) getViewById(R.id.rl_tong);
        mConsumeSw = (Switch) getViewById(R.id.sw_consume_control);
        mBoxLayout = (LinearLayout) getViewById(R.id.ll_card_box);
        mTongBox = (CheckBox) getViewById(R.id.box_card_tong);
        mGasBox = (CheckBox) getViewById(R.id.box_card_gas);
        mCaiBox = (CheckBox) getViewById(R.id.box_card_cai);
        mFaControlSw = (Switch) getViewById(R.id.sw_invoice_control);
        cardList = new ArrayList<>();
        // The layout transition goes on the root container, so hiding and showing rows such as the
        // card box area animates.
        LinearLayout v = (LinearLayout) getViewById(R.id.container);
        setAnimation(v);
        pwdRl = (RelativeLayout) getViewById(R.id.rl_recharge_pwd);
        rechargePwdFlag = (TextView) getViewById(R.id.tv_pwd_yes_no);
        animUtil = new AnimUtil();
        // The same-city row stays hidden unless the stored change-card flag is "1"; the same flag
        // also decides whether the card boxes can appear in onCheckedChanged.
        if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
            mTongRl.setVisibility(View.VISIBLE);
        }

        mRandPwdTv = (TextView) getViewById(R.id.tv_rand_pwd);
        mDownTimeTv = (TextView) getViewById(R.id.tv_down_time);
        mRefreshTimesTv = (TextView) getViewById(R.id.tv_refresh_times);
    }

    @Override
    protected void setOnClickListener() {
        mId.setOnClickListener(this);
        mOils.setOnClickListener(this);
        mOilGun.setOnClickListener(this);
        mSms.setOnClickListener(this);
        mPwd.setOnClickListener(this);
        mTongBox.setOnClickListener(this);
        mGasBox.setOnClickListener(this);
        mCaiBox.setOnClickListener(this);
        pwdRl.setOnClickListener(this);
        // The four switches get their listener only in refreshUi, after the server state is
        // applied, so the setChecked calls made while loading do not send change requests.
        mRefreshTimesTv.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // With no connection neither query is sent, so the switches never receive their listeners
        // for this screen instance.
        if (!NetConnection.checkConnection(this)) {
            return;
        }
        // Both queries are fired back to back without waiting; their replies can arrive in either
        // order, and onFinish tells them apart by code.
        dataControlRequest(DATA_CONTROL_CODE);
        rechargePwdRequest(RECHARGE_PWD_CODE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_manage_setting_id:
                intent.setClass(this, AccountListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_manage_setting_oil:
                intent.setClass(this, OilTypeListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_manage_setting_gun:
                intent.setClass(this, OilGunListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_manage_setting_sms:
                intent.setClass(this, SmsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_manage_change_pwd:
                intent.setClass(this, ChangePwdActivity.class);
                // ChangePwdActivity is opened with the extra "forget_pwd" set to "forget".
                intent.putExtra("forget_pwd", "forget");
                startActivity(intent);
                break;
            case R.id.box_card_tong:
                // The click has already toggled the box, so isChecked() is the new state.
                // List.remove(Object) drops one matching entry. Each box change re-serialises the
                // list and sends a full change request.
                if (mTongBox.isChecked()) {
                    cardList.add("10");
                } else {
                    cardList.remove("10");
                }
                initCardJson(cardList);
                dataControlChangeRequest(DATA_BALANCE_EDIT);
                break;
            case R.id.box_card_gas:
                if (mGasBox.isChecked()) {
                    cardList.add("20");
                } else {
                    cardList.remove("20");
                }
                initCardJson(cardList);
                dataControlChangeRequest(DATA_BALANCE_EDIT);
                break;
            case R.id.box_card_cai:
                if (mCaiBox.isChecked()) {
                    cardList.add("30");
                } else {
                    cardList.remove("30");
                }
                initCardJson(cardList);
                dataControlChangeRequest(DATA_BALANCE_EDIT);
                break;
            case R.id.rl_recharge_pwd:
                // Several cards (any list size other than one, including zero) go to the list
                // screen. With a single card: if a password exists, the bottom menu offers change
                // or delete and the window dims; if not, the set-password dialog opens directly.
                if (oneOrMore) {
                    intent.setClass(this, RechargePwdListActivity.class);
                    startActivity(intent);
                } else {
                    if (isSetPwd) {
                        showBottomView();
                        toggleBright();
                    } else {
                        showPwdView();
                    }
                }
                break;
            case R.id.tv_refresh_times:
                showRefreshTimesPop();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The action is chosen from isAllData, the last confirmed state, not from the switch.
            // For example, with isAllData true the switch is forced off and is_all "0" is sent.
            // isAllData itself flips only when the reply reaches onFinish.
            case R.id.sw_data_control:
                // 修改开关数据控制信息
                if (isAllData) {
                    mDataControlSw.setChecked(false);
                    isAll = "0";
                    dataControlChangeRequest(DATA_CONTROL_EDIT);
                } else {
                    mDataControlSw.setChecked(true);
                    isAll = "1";
                    dataControlChangeRequest(DATA_CONTROL_EDIT);
                }
                break;
            case R.id.sw_consume_control:
                // 修改开关数据控制信息
                if (AppSpMgr.getInstance().getChangeCard().equals("1")) {
                    isAccount = "1";
                }
                if (mConsumeSw.isChecked()) {
                    isBalanceStr = "1";
                    if (isAccount.equals("1")) {
                        mBoxLayout.setVisibility(View.VISIBLE);
                    }
                    // closeFlag means balance use was off with no cards chosen (set by refreshUi
                    // or initCardJson). Turning it on then checks all three boxes, so cardList
                    // gains "10", "20" and "30" and balanceCardStr becomes ["10","20","30"].
                    if (closeFlag) {
                        mTongBox.setChecked(true);
                        cardList.add("10");
                        mGasBox.setChecked(true);
                        cardList.add("20");
                        mCaiBox.setChecked(true);
                        cardList.add("30");
                        initCardJson(cardList);
                        closeFlag = false;
                    }
                    dataControlChangeRequest(DATA_BALANCE_EDIT);
                } else {
                    // Switching off keeps cardList and balanceCardStr as they are and only sends
                    // is_balance "0", so turning it back on without closeFlag reuses the earlier
                    // card choice.
                    isBalanceStr = "0";
                    if (isAccount.equals("1")) {
                        mBoxLayout.setVisibility(View.GONE);
                    }
                    dataControlChangeRequest(DATA_BALANCE_EDIT);
                }
                break;
            case R.id.sw_invoice_control:
                // 修改开关数据控制信息
                if (mFaControlSw.isChecked()) {
                    isDuty = "1";
                    dataControlChangeRequest(DATA_FA_EDIT);
                } else {
                    isDuty = "0";
                    dataControlChangeRequest(DATA_FA_EDIT);
                }
                break;
            case R.id.sw_tong_control:
                // 修改开关数据控制信息
                if (mTongControlSw.isChecked()) {
                    // Only iCommonly changes here, but the request still sends every flag,
                    // including isDuty and isAll as last stored by their handlers.
                    iCommonly = "1";
                    dataControlChangeRequest(DATA_FA_EDIT);
                } else {
                    iCommonly = "0";
                    dataControlChangeRequest(DATA_FA_EDIT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 查询数据控制信息
     */
    private void dataControlRequest(int requstCode) {
        // 进行联网请求。
        DataControlRequestBean requestBean = new DataControlRequestBean();
        // The station and login ids come from AppSpMgr on every request, so all requests use the
        // currently stored session.
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        DataControlRequest request =
                new DataControlRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean,
                        "data_control", requstCode);
        request.run();
    }

    /**
     * 数据控制修改
     */
    private void dataControlChangeRequest(int requstCode) {
        DataControlChangeRequestBean requestBean = new DataControlChangeRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        // All five flags are sent on each change, whatever triggered it. isAll and isDuty are set
        // only by their switch handlers, isBalanceStr by the consume switch and initCardJson, and
        // balanceCardStr only by initCardJson.
        requestBean.is_all = isAll;
        requestBean.is_balance = isBalanceStr;
        requestBean.balance_card = balanceCardStr;
        requestBean.is_duty = isDuty;
        requestBean.is_commonly = iCommonly;
        DataControlChangeRequest request =
                new DataControlChangeRequest(PublicMgr.getInstance().getNetQueue(), this,
                        requestBean, "data_control_change", requstCode);
        request.run();
    }

    /**
     * 查询充值密码
     */
    private void rechargePwdRequest(int requstCode) {
        RechargePwdRequestBean requestBean = new RechargePwdRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        RechargePwdRequest request =
                new RechargePwdRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean,
                        "pwdRequestBean", requstCode);
        request.run();
    }

    /**
     * 充值密码设置与修改
     */
    private void editPwdRequest(int requstCode) {
        RechargePwdEditRequestBean requestBean = new RechargePwdEditRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        // pwdStr is an MD5 digest when setting a password and an empty string when deleting one.
        // The EDIT_PWD_CODE reply branch reads it to tell the two apart.
        requestBean.password = pwdStr;
        RechargePwdEditRequest request =
                new RechargePwdEditRequest(PublicMgr.getInstance().getNetQueue(), this,
                        requestBean, "editRequestBean", requstCode);
        request.run();
    }

    /**
     * 动态密码请求
     */
    private void randPwdRequest(int requstCode) {
        RandPwdRequestBean requestBean = new RandPwdRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        // times carries mRefreshTime: the value just picked in the refresh dialog, or "0" on every
        // other call.
        requestBean.times = mRefreshTime;
        RandPwdRequest request = new RandPwdRequest(PublicMgr.getInstance().getNetQueue(), this,
                requestBean, "randPwdRequest", requstCode);
        request.run();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish(String key, int reqCode, Object result) {
        // The base class handles the reply first; then the request code picks the local handling.
        super.onFinish(key, reqCode, result);
        switch (reqCode) {
            case DATA_CONTROL_CODE:
                refreshUi(result);
                break;
            case DATA_CONTROL_EDIT:
                // Reaching this case means the is_all change succeeded, so the confirmed state is
                // flipped to match the switch that onCheckedChanged already set, and a toast
                // reports on or off.
                isAllData = !isAllData;
                if (isAllData) {
                    ToastUtils.showToast(this, "全站提报打开", Toast.LENGTH_SHORT);
                } else {
                    ToastUtils.showToast(this, "全站提报关闭", Toast.LENGTH_SHORT);
                }
                break;
            case DATA_FA_EDIT:
                break;
            case RECHARGE_PWD_CODE:
                RechargePwdR rechargePwdR = (RechargePwdR) result;
                List<RechargePwdInfo> rechargePwdInfos = rechargePwdR.getContent().getList();
                // A list of exactly one entry is treated as a single card, and its is_pwd value
                // "0" marks the password as not set. Any other size only sets oneOrMore, and the
                // status text is left as it is.
                if (rechargePwdInfos.size() == 1) {
                    oneOrMore = false;
                    if (rechargePwdInfos.get(0).getIs_pwd().equals("0")) {
                        rechargePwdFlag.setText("未设置");
                        rechargePwdFlag.setTextColor(getResources().getColor(R.color.login_cue));
                        isSetPwd = false;
                    } else {
                        rechargePwdFlag.setText("已设置");
                        rechargePwdFlag.setTextColor(getResources().getColor(R.color.pwd_set));
                        isSetPwd = true;
                    }
                } else {
                    oneOrMore = true;
                }
                break;
            case EDIT_PWD_CODE:
                // A non-empty pwdStr means the set or change request succeeded. An empty one means
                // the delete from deletePwd succeeded. The dialog is closed in both cases; the
                // null check covers a delete made without the password dialog ever being opened.
                if (!TextUtils.isEmpty(pwdStr)) {
                    isSetPwd = true;
                    rechargePwdFlag.setText("已设置");
                    rechargePwdFlag.setTextColor(getResources().getColor(R.color.pwd_set));
                } else {
                    isSetPwd = false;
                    rechargePwdFlag.setText("未设置");
                    rechargePwdFlag.setTextColor(getResources().getColor(R.color.login_cue));
                    if (TextUtils.isEmpty(pwdStr)) {
                        ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
                    }
                }
                if (smsDialog != null) {
                    smsDialog.dismiss();
                }
                break;
            case EDIT_RAND_PWD:
                RandPwdR randPwdR = (RandPwdR) result;
                // Resetting to "0" means later refreshes, whether timer-driven or from onResume,
                // do not resend the refresh setting the user picked.
                mRefreshTime = "0";
                mRandPwdTv.setText(randPwdR.getContent().getRand_pwd());
                // 计算出距过期的时间差（秒）
                mCountDownL = Long.parseLong(
                        DateTimeUtil.differentDaysByMillisecond(
                                DateTimeUtil.getTime(randPwdR.getContent().getOvertime(), 3),
                                2));
                // 取消之前的倒计时
                if (countDownTimer != null) {
                    // Cancelling first keeps a single timer running when replies overlap, for
                    // example a dialog refresh arriving while the previous countdown is still
                    // active.
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // 多加两秒防掉秒
                countDownTimer = new CountDownTimer((mCountDownL + 2) * 1000, 1000) {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Ticks that arrive while the activity is finishing are skipped rather
                        // than written to its views.
                        if (!isFinishing()) {
                            mDownTimeTv.setText(
                                    "动态密码将在 " + (int) (millisUntilFinished / 1000) + " 秒后刷新");
                        }
                    }

                    @Override
                    public void onFinish() {
                        // When the countdown ends a new password is requested; its reply lands in
                        // EDIT_RAND_PWD and starts the next timer, so the cycle repeats until
                        // onStop cancels it.
                        randPwdRequest(EDIT_RAND_PWD);
                    }
                };
                countDownTimer.start();
                // times is a count of minutes, so "1440" (24 × 60) gets the 24-hour label and any
                // other value is shown as that many minutes.
                if (randPwdR.getContent().getTimes().equals("1440")) {
                    mRefreshTimesTv.setText("24小时刷新一次");
                } else {
                    mRefreshTimesTv.setText(randPwdR.getContent().getTimes() + "分钟刷新一次");
                }
                break;
            default:
                break;
        }
    }

    private void refreshUi(Object result) {
        DataControlR dataControlR = (DataControlR) result;
        // 判断content是否为空
        if (dataControlR.getContent() == null) {
            return;
        }
        // 判断全站提报开关
        if (dataControlR.getContent().getIs_all().equals("0")) {
            mDataControlSw.setChecked(false);
            isAllData = false;
        } else {
            mDataControlSw.setChecked(true);
            isAllData = true;
        }
        // 开发票开关状态
        if (dataControlR.getContent().getIs_duty().equals("0")) {
            mFaControlSw.setChecked(false);
        } else {
            mFaControlSw.setChecked(true);
        }
        // 同城互联开关
        iCommonly = dataControlR.getContent().getIs_commonly();
        if (dataControlR.getContent().getIs_commonly().equals("0")) {
            mTongControlSw.setChecked(false);
        } else {
            mTongControlSw.setChecked(true);
        }
        // 消耗余额开关
        if (dataControlR.getContent().getIs_balance().equals("0")) {
            mConsumeSw.setChecked(false);
            closeFlag = true;
        } else {
            mConsumeSw.setChecked(true);
            closeFlag = false;
            // The card boxes are shown only when the server's is_account is "1". Each code in
            // balance_card checks its box, and unknown codes are ignored.
            if (dataControlR.getContent().getIs_account().equals("1")) {
                // 如果可修改消耗卡号 消耗卡复选框
                mBoxLayout.setVisibility(View.VISIBLE);
                // 解析消耗卡配置信息
                if (dataControlR.getContent().getBalance_card() != null &&
                        dataControlR.getContent().getBalance_card().size() != 0) {
                    for (String s : dataControlR.getContent().getBalance_card()) {
                        switch (s) {
                            case "10":
                                mTongBox.setChecked(true);
                                break;
                            case "20":
                                mGasBox.setChecked(true);
                                break;
                            case "30":
                                mCaiBox.setChecked(true);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // The server's card list is added to cardList even when the boxes stay hidden, so
            // later change requests resend it. initCardJson runs while no listener is attached, so
            // if the list is empty it turns the switch off silently.
            if (dataControlR.getContent().getBalance_card() != null) {
                cardList.addAll(dataControlR.getContent().getBalance_card());
            }
            initCardJson(cardList);
        }
        // 设置开关监听
        mDataControlSw.setOnCheckedChangeListener(this);
        mConsumeSw.setOnCheckedChangeListener(this);
        mFaControlSw.setOnCheckedChangeListener(this);
        mTongControlSw.setOnCheckedChangeListener(this);
    }

    @Override
    public boolean onRequestErr(String key, int reqCode, int errCode, String errMsg) {
        // After the base handling, the server's error text is shown as a toast. Nothing on screen
        // is rolled back.
        super.onRequestErr(key, reqCode, errCode, errMsg);
        ToastUtils.showToast(this, errMsg, Toast.LENGTH_SHORT);
        return false;
    }

    private void initCardJson(List<String> cardList) {
        // 解析为json格式
        balanceCardStr = gson.toJson(cardList);
        isBalanceStr = "1";
        // With no cards left, balance use is switched off and closeFlag is set. Once the listeners
        // are attached, this setChecked(false) also fires onCheckedChanged for the consume switch,
        // which sends its own change request.
        if (cardList != null && cardList.size() == 0) {
            mConsumeSw.setChecked(false);
            isBalanceStr = "0";
            closeFlag = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("油站配置");
        MobclickAgent.onResume(this);
        // A new dynamic password and countdown are requested on every resume, without the
        // connection check used in processLogic; this restarts the cycle that onStop cancels.
        randPwdRequest(EDIT_RAND_PWD);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("油站配置");
        MobclickAgent.onPause(this);
    }

    /**
     * 开启布局动画
     */
    private void setAnimation(LinearLayout v) {
        LayoutTransition mTransition = new LayoutTransition();
        // Only DISAPPEARING is disabled, so views leaving the container vanish at once while
        // appearing views and layout changes still animate.
        mTransition.disableTransitionType(LayoutTransition.DISAPPEARING);
        v.setLayoutTransition(mTransition);
    }

    private void showBottomView() {
        bottomPopView = new BottomPopView(OilStationSettingActivity.this,
                new BottomPopView.itemListener() {
                    @Override
                    public void share(int pos) {
                        // Position 1 reopens the password dialog to change the password, and
                        // position 2 asks to confirm deletion. The menu closes after any choice,
                        // and its dismiss listener then restores brightness.
                        switch (pos) {
                            case 1:
                                showPwdView();
                                break;
                            case 2:
                                deletePwd();
                                break;
                            default:
                                break;
                        }
                        bottomPopView.dismiss();
                    }
                });
        // 设置弹出动画
        bottomPopView.setAnimationStyle(R.style.popwin_anim_style);
        bottomPopView.showAtLocation(getWindow().getDecorView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dismissing the menu calls toggleBright a second time, reversing the dimming started when
        // the menu opened.
        bottomPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
    }

    private void showPwdView() {
        smsDialog = new RechargePwdDialog(this);
        smsDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消按钮
                smsDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定按钮
                // 拿到密码
                pwdStr = smsDialog.getPwdStr();
                // When the dialog returns its prompt text instead of a password, that text is
                // shown as a toast and nothing is sent.
                if (pwdStr.equals("请输入密码")) {
                    ToastUtils.showToast(OilStationSettingActivity.this, pwdStr, Toast.LENGTH_SHORT);
                } else if (pwdStr.length() < 6) {
                    ToastUtils.showToast(OilStationSettingActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT);
                } else {
                    // Only the MD5 digest of a password of at least six characters is stored in
                    // pwdStr and sent.
                    pwdStr = CreateMD5.getMd5(pwdStr);
                    editPwdRequest(EDIT_PWD_CODE);
                }
            }
        });
    }

    private void deletePwd() {
        mDeletePwdDialog = new EnsureDialog(this, "确定删除？", 5);
        mDeletePwdDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定删除密码
                // 发送请求
                pwdStr = "";
                editPwdRequest(EDIT_PWD_CODE);
                mDeletePwdDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 取消删除密码
                mDeletePwdDialog.dismiss();
            }
        });
    }

    private void showRefreshTimesPop() {
        final RefreshDialog refreshDialog = new RefreshDialog(this);
        refreshDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "未选择" is what the dialog returns when no refresh count is chosen, so the dialog
                // stays open with a toast. Otherwise the choice is sent at once and the reply
                // restarts the countdown.
                if (!refreshDialog.getRefreshTimes().equals("未选择")) {
                    mRefreshTime = refreshDialog.getRefreshTimes();
                    refreshDialog.dismiss();
                    randPwdRequest(EDIT_RAND_PWD);
                } else {
                    ToastUtils.showToast(OilStationSettingActivity.this, "请选择刷新次数 ",
                            Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void toggleBright() {
        // 三个参数分别为：渐变开始，渐变结束，时间
        animUtil.setValueAnimator(0.5f, 1f, 350L);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // 此处系统会根据上述三个值，计算每次调用的值
                float temp = progress;
                // When dimming, alpha = 1.5 − progress, so it falls from 1.0 to 0.5; when
                // brightening, alpha equals progress, rising from 0.5 to 1.0. For example,
                // progress 0.6 gives 0.9 while dimming and 0.6 while brightening.
                if (!bright) {
                    bgAlpha = 1.5f - temp;
                } else {
                    bgAlpha = temp;
                }
                backgroundAlpha(bgAlpha);
            }
        });
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                // The direction flips only when the animation ends, so the next call reverses the
                // fade.
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    /**
     * 此方法用于改变背景的透明度，从而达到“变暗”的效果
     */
    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        // Writing the changed attributes back is what applies the new alpha to the window.
        // FLAG_DIM_BEHIND is also set on the window.
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    protected void onStop() {
        if (countDownTimer != null) {
            // Stopping the timer here keeps its onFinish from requesting new passwords while the
            // screen is not visible; onResume requests a fresh one.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onStop();
    }
}

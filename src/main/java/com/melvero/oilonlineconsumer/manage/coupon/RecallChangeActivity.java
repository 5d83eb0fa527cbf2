/*
 * Lets a station operator review and resubmit a coupon recall campaign. It reads a
 * CouponDetailBean from the launching intent, fetches the recall rules for the coupon's fuel type,
 * fills the labels from the bean, and then asks the server how many lapsed members match. All
 * network replies arrive in onFinish and are routed by request tag; the rule reply must be handled
 * first because refreshUI sets mCouPonOilStr, which the member request needs. Picking a rule
 * rescales the amounts, resets the validity week and re-queries members, the edit screen hands
 * values back through onActivityResult, and submitting serializes everything to JSON and returns
 * to the list.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.coupon.adapter.RecallAddOilAdapter;
import com.melvero.oilonlineconsumer.manage.coupon.bean.CoupInfoAdd;
import com.melvero.oilonlineconsumer.manage.coupon.bean.CouponDetailBean;
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallRuleInner;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponEditRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponEditRequestBean;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMenR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMenRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMenRequestBean;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallRuleR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallRuleRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallRuleRequestBean;
import com.google.gson.Gson;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecallChangeActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBackLayout;
    private RelativeLayout mMebLLayout;
    /**
     * Total recallable member count shown next to the submit area; both refreshUI and
     * showRecallMebPop write it.
     */
    private TextView mRecallCountTv;
    private TextView mCouponFaceVal;
    private TextView mCouponFullVal;
    private TextView mCouponOilVal;
    private TextView mCouponShareVal;
    private TextView mCouponTimeVal;
    private TextView mRecallSendTv;
    private TextView mRecallCouponEdit;
    private View mAddOilView;
    private ListView mAddOilLv;
    /**
     * Created anew on every tap of mAddOilLayout in showAddOilPop, so the item-click listener can
     * only dismiss it after the popup has been shown at least once.
     */
    private PopupWindow mAddOilPopWindow;
    private RecallAddOilAdapter recallAddOilAdapter;
    private RelativeLayout mAddOilLayout;
    private Button mRecallAdd;
    private TextView AddOilTv;

    private CouponDetailBean couponDetailBean;
    /**
     * Member count as a string. The submit check compares it with "0", so it must be set by
     * refreshUI or by a member reply before the button is used.
     */
    private String mRecallMebCount;

    // 开始时间
    private String dateStartStr;
    // 结束时间
    private String dateEndStr;
    // 面值
    private String mCouPonFaceStr;
    // 满减
    private String mCouPonFullStr;
    private String mCouPonShareStr;
    // 发券油品
    private String mCouPonOilStr;
    /**
     * Comma-separated pay-type codes or "all"; setCouponPayType turns it into a readable label and
     * initCoupon sends it unchanged.
     */
    private String mPayTypeStr;
    /**
     * Send date in the display format produced by DateTimeUtil.getTime, passed as-is in the edit
     * request.
     */
    private String sendDateStr;
    /**
     * Stays empty until the first member reply that has members; RecallMenRequest and
     * showRecallMebPop use its emptiness to tell the first query from later ones.
     */
    private TextView mRecallMebTypeTv;
    private TextView YongHuWidth;
    private TextView mCouponPayTypeTv;
    private List<CoupInfoAdd> couponInfoList;
    /**
     * Member ids to recall. The list is replaced, never appended to, by refreshUI and by each
     * non-empty member reply, and is serialized with Gson on submit.
     */
    private List<String> mMemberList;
    /**
     * Reused buffer for the pay-type label; setCouponPayType clears it before each build.
     */
    private StringBuilder mPayTypeBuilder;
    private TextView mActExistTv;
    /**
     * Request tags echoed back as nTag in onFinish and onRequestErr, so each reply reaches the
     * right handler.
     */
    private final int RECALL_RULE_CODE = 1;
    private final int RECALL_MEN_CODE = 2;
    private final int RECALL_EDIT_CODE = 3;
    /**
     * Value of the selected rule, sent as avg_money. It starts empty and is set either by matching
     * the coupon's saved avg_money in refreshUI or by a popup pick.
     */
    private String avgMoney = "";
    /**
     * True once a popup pick has replaced the dates with the default week; while true, submit
     * requires the start date to be after today. onActivityResult clears it.
     */
    private boolean isNormalRule = false;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recall_change, container, false);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        // setStatusBarColor only exists from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        TextView mTitleTv = getViewById(R.id.tv_member_title_titlename);
        mBackLayout = getViewById(R.id.rl_member_title_back_layout);
        mMebLLayout = getViewById(R.id.rl_member_title_option_layout);
        TextView mHideTv = getViewById(R.id.tv_member_title_option);
        mHideTv.setVisibility(View.INVISIBLE);
        mTitleTv.setText("一键召回");

        // The coupon detail arrives as a Serializable under "key_coupon". Without it
        // couponDetailBean stays null and the rule request in processLogic cannot be built.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            couponDetailBean = (CouponDetailBean) bundle.getSerializable("key_coupon");
        }

        mRecallMebTypeTv = getViewById(R.id.tv_yong_hu_type);
        YongHuWidth = getViewById(R.id.tv_yong_width);
        AddOilTv = getViewById(R.id.tv_add_oil_count);
        mRecallCountTv = getViewById(R.id.tv_recall_count);
        // 面值 ,满减,发券油品,用券时间
        mCouponFaceVal = getViewById(R.id.tv_detail_face_val);
        mCouponFullVal = getViewById(R.id.tv_detail_full_val);
        mCouponOilVal = getViewById(R.id.tv_recall_detail_oil);
        mCouponShareVal = getViewById(R.id.tv_detail_is_share);
        mCouponTimeVal = getViewById(R.id.tv_detail_valid_time);
        mRecallAdd = getViewById(R.id.btn_create_coupon_next);
        mRecallSendTv = getViewById(R.id.tv_recall_send_date);
        mRecallCouponEdit = getViewById(R.id.tv_recall_coupon_edit);
        mAddOilLayout = getViewById(R.id.rl_add_oil);
        mCouponPayTypeTv = getViewById(R.id.tv_coupon_pay_type);
        mActExistTv = getViewById(R.id.tv_is_exist);
        // 用油类型弹出框
        mAddOilView = LayoutInflater.from(this).inflate(R.layout.recall_yong_hu_type, null);
        mAddOilLv = mAddOilView.findViewById(R.id.lv_yong_type);
        if (recallAddOilAdapter == null) {
            recallAddOilAdapter = new RecallAddOilAdapter(this);
            mAddOilLv.setAdapter(recallAddOilAdapter);
        } else {
            mAddOilLv.setAdapter(recallAddOilAdapter);
        }

        // Default share flag "0" (not shared), kept unless the coupon data or the edit screen
        // supplies another value.
        mCouPonShareStr = "0";
        mMemberList = new ArrayList<>();
        mPayTypeBuilder = new StringBuilder();
    }

    @Override
    protected void setOnClickListener() {
        mRecallAdd.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mMebLLayout.setOnClickListener(this);
        mRecallCouponEdit.setOnClickListener(this);
        mAddOilLayout.setOnClickListener(this);

        // Selecting a rule updates the label, avgMoney and the highlighted row. It rescales the
        // amounts, sets the default validity week on the first pick only, closes the popup and
        // re-requests the member count for the new rule.
        mAddOilLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecallRuleInner ruleInner = (RecallRuleInner) parent.getItemAtPosition(position);
                AddOilTv.setText(ruleInner.getName());
                avgMoney = ruleInner.getValue();
                recallAddOilAdapter.setClicked(true, position);
                // Rule amounts are divided by 100 with scale 0, and initCoupon multiplies by 100
                // again before sending, so a rule face value of 500 shows as 5 and is submitted as
                // 500. Other oil strings leave the previous amounts in place.
                switch (mCouPonOilStr) {
                    case "diesel":
                        mCouPonFaceStr = ArithmeticUtils.div(ruleInner.getFaceval(), "100", 0);
                        mCouPonFullStr = ArithmeticUtils.div(ruleInner.getFull(), "100", 0);
                        break;
                    case "gas":
                        mCouPonFaceStr = ArithmeticUtils.div(ruleInner.getFaceval(), "100", 0);
                        mCouPonFullStr = ArithmeticUtils.div(ruleInner.getFull(), "100", 0);
                        break;
                    default:
                        break;
                }
                if (!TextUtils.isEmpty(mCouPonFaceStr) && !TextUtils.isEmpty(mCouPonFullStr)) {
                    mCouponFaceVal.setText(mCouPonFaceStr);
                    mCouponFullVal.setText("满" + mCouPonFullStr + "减" + mCouPonFaceStr + "元");
                }
                // The first pick overwrites any dates with tomorrow plus six days and switches the
                // send label to tomorrow. After returning from the edit screen the flag is false
                // again, so the next pick resets the dates once more.
                if (!isNormalRule) {
                    mRecallSendTv.setText("明日12:00开始召回");
                    isNormalRule = true;
                    setCouponTime();
                }
                if (mAddOilPopWindow.isShowing()) {
                    mAddOilPopWindow.dismiss();
                }
                RecallMenRequest(RECALL_MEN_CODE);
            }
        });
    }


    @Override
    protected void processLogic() {
        // Only the rule request is sent at start; the member request follows from onFinish once
        // the rule reply has set mCouPonOilStr.
        RecallRuleRequest(RECALL_RULE_CODE);
    }

    private void RecallRuleRequest(int requestCode) {
        RecallRuleRequestBean mBean = new RecallRuleRequestBean();
        mBean.stationid = AppSpMgr.getInstance().getStationId();
        mBean.loginid = AppSpMgr.getInstance().getLoginId();
        // Maps the coupon's recall_mem code to the rule type: "1" is gas and "2" is diesel. Any
        // other code leaves type unset.
        switch (couponDetailBean.getRecall_mem()) {
            case "1":
                mBean.type = "gas";
                break;
            case "2":
                mBean.type = "diesel";
                break;
            default:
                break;
        }

        RecallRuleRequest ruleRequest = new RecallRuleRequest(PublicMgr.getInstance().getNetQueue(), this, mBean, "manage_login", requestCode);
        ruleRequest.run();
    }

    /**
     * Builds the member-count query from the oil type and, once a first member reply has filled
     * mRecallMebTypeTv, the chosen rule value; before that, avg_money is sent empty.
     */
    private void RecallMenRequest(int requestCode) {
        RecallMenRequestBean mMebBean = new RecallMenRequestBean();
        mMebBean.stationid = AppSpMgr.getInstance().getStationId();
        mMebBean.loginid = AppSpMgr.getInstance().getLoginId();
        // Inverse of the mapping in RecallRuleRequest: gas becomes "1" and diesel becomes "2".
        switch (mCouPonOilStr) {
            case "gas":
                mMebBean.recall_mem = "1";
                break;
            case "diesel":
                mMebBean.recall_mem = "2";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(mRecallMebTypeTv.getText().toString().trim())) {
            mMebBean.avg_money = "";
        } else {
            mMebBean.avg_money = avgMoney;
        }
        RecallMenRequest recallMenRequest = new RecallMenRequest(PublicMgr.getInstance().getNetQueue(), this, mMebBean, "manage_login", requestCode);
        recallMenRequest.run();
    }

    @Override
    public void onFinish(String method, int nTag, Object aObjResp) {
        super.onFinish(method, nTag, aObjResp);
        switch (nTag) {
            // refreshUI has to run before the null check, because it is what sets mCouPonOilStr
            // from the coupon's recall_mem. With an unknown recall_mem no member query is sent.
            case RECALL_RULE_CODE:
                refreshUI(aObjResp, couponDetailBean);
                if (mCouPonOilStr != null) {
                    RecallMenRequest(RECALL_MEN_CODE);
                }
                break;
            case RECALL_MEN_CODE:
                showRecallMebPop(aObjResp);
                break;
            // A successful edit closes the list, detail and change screens tracked by AppManager,
            // then opens a fresh RecallListActivity so the list reloads, and finishes this
            // instance.
            case RECALL_EDIT_CODE:
                AppManager.getAppManager().finishActivity(RecallListActivity.class);
                AppManager.getAppManager().finishActivity(RecallDetailActivity.class);
                AppManager.getAppManager().finishActivity(RecallChangeActivity.class);
                Intent mIntent = new Intent();
                mIntent.setClass(RecallChangeActivity.this, RecallListActivity.class);
                startActivity(mIntent);
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    public boolean onRequestErr(String method, int nTag, int errCode, String aMsg) {
        super.onRequestErr(method, nTag, errCode, aMsg);
        // Returns false after the base handling; the screen keeps whatever it showed before the
        // failed request.
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(Object obj, CouponDetailBean couponDetailBean) {
        // The rule reply carries the rule list and the is_exist flag; all other fields come from
        // the passed coupon detail, whose coupinfo list must hold at least one entry.
        RecallRuleR mResp = (RecallRuleR) obj;
        if (mResp.getContent() == null) {
            return;
        }
        if (mResp.getContent().getIs_exist().equals("1")) {
            mActExistTv.setVisibility(View.VISIBLE);
        }
        // The full-reduction text is written only when both the face value and the threshold are
        // present. For example, face 5 and full 100 give "满100减5元".
        if (!TextUtils.isEmpty(couponDetailBean.getCoupinfo().get(0).getFaceval())) {
            mCouPonFaceStr = couponDetailBean.getCoupinfo().get(0).getFaceval();
            mCouponFaceVal.setText(mCouPonFaceStr);
            if (!TextUtils.isEmpty(couponDetailBean.getCoupinfo().get(0).getFull())) {
                mCouPonFullStr = couponDetailBean.getCoupinfo().get(0).getFull();
                mCouponFullVal.setText("满" + mCouPonFullStr + "减" + mCouPonFaceStr + "元");
            }
        }
        // Both dates are converted by DateTimeUtil.getTime, and the range label appears only when
        // start and end are both present.
        if (!TextUtils.isEmpty(couponDetailBean.getCoupinfo().get(0).getStartdate())) {
            dateStartStr = DateTimeUtil.getTime(couponDetailBean.getCoupinfo().get(0).getStartdate(), 8);
            if (!TextUtils.isEmpty(couponDetailBean.getCoupinfo().get(0).getEndate())) {
                dateEndStr = DateTimeUtil.getTime(couponDetailBean.getCoupinfo().get(0).getEndate(), 8);
                mCouponTimeVal.setText(dateStartStr + " - " + dateEndStr);
            }
        }
        if (!TextUtils.isEmpty(couponDetailBean.getSendate())) {
            sendDateStr = DateTimeUtil.getTime(couponDetailBean.getSendate(), 8);
            // getTime yields a dot-separated date while getCurrDateStr is compared in dash form,
            // so dots are replaced before the check. Only a send date equal to today changes the
            // label.
            if (DateTimeUtil.getCurrDateStr().equals(sendDateStr.replace(".", "-"))) {
                mRecallSendTv.setText("今日12:00开始召回");
            }
        }

        if (!TextUtils.isEmpty(couponDetailBean.getCoupinfo().get(0).getOiltype())) {
            mCouponOilVal.setText(couponDetailBean.getCoupinfo().get(0).getOiltype());
        }

        if (!TextUtils.isEmpty(couponDetailBean.getCoupinfo().get(0).getIs_share())) {
            switch (couponDetailBean.getCoupinfo().get(0).getIs_share()) {
                case "0":
                    mCouPonShareStr = "0";
                    mCouponShareVal.setText("不与其他加油金额优惠共享");
                    break;
                case "1":
                    mCouPonShareStr = "1";
                    mCouponShareVal.setText("与其他加油金额优惠共享");
                    break;
                default:
                    break;
            }
        }
        recallAddOilAdapter.setList(mResp.getContent().getRule());
        // Pre-selects the rule whose value equals the coupon's saved avg_money. If several rules
        // share that value, the last one wins, and with no match avgMoney stays empty.
        for (int i = 0; i < mResp.getContent().getRule().size(); i++) {
            if (mResp.getContent().getRule().get(i).getValue().equals(couponDetailBean.getAvg_money())) {
                AddOilTv.setText(mResp.getContent().getRule().get(i).getName());
                avgMoney = mResp.getContent().getRule().get(i).getValue();
                recallAddOilAdapter.setClicked(true, i);
            }
        }
        if (!TextUtils.isEmpty(couponDetailBean.getRecall_mem())) {
            switch (couponDetailBean.getRecall_mem()) {
                case "1":
                    mCouPonOilStr = "gas";
                    break;
                case "2":
                    mCouPonOilStr = "diesel";
                    break;
                default:
                    break;
            }
        }

        mPayTypeStr = couponDetailBean.getCoupinfo().get(0).getPaytype();
        setCouponPayType(mPayTypeStr);

        // Initial count and members come from the saved coupon; a later member reply with members
        // replaces both.
        mRecallMebCount = String.valueOf(couponDetailBean.getMembers().size());
        mMemberList.clear();
        mMemberList.addAll(couponDetailBean.getMembers());
        mRecallCountTv.setText(mRecallMebCount + "人");
    }


    @Override
    public void onClick(View v) {
        Intent mIntent = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_title_back_layout:
                finish();
                break;
            case R.id.btn_create_coupon_next:
                // Only after a popup pick set the default week: subTime is start minus today, so a
                // start of today or earlier (subTime <= 0) blocks submission.
                if (isNormalRule) {
                    String currDateStr = DateTimeUtil.getCurrDateStr();
                    long subTime = DateTimeUtil.getChangeTime(dateStartStr.replace(".", "-")) - DateTimeUtil.getChangeTime(currDateStr);
                    if (subTime <= 0) {
                        ToastUtils.showToast(this, "优惠券开始时间须为今天之后", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (mRecallMebCount.equals("0")) {
                    ToastUtils.showToast(this, "暂无可召回会员", Toast.LENGTH_SHORT);
                    return;
                }
                editCouponRequest(RECALL_EDIT_CODE);
                break;
            case R.id.tv_recall_coupon_edit:
                // Hands the current values to the edit screen under request code 1; the values
                // come back in onActivityResult under the same keys.
                mIntent.setClass(RecallChangeActivity.this, RecallCouponEditActivity.class);
                mIntent.putExtra("face_str", mCouPonFaceStr);
                mIntent.putExtra("full_str", mCouPonFullStr);
                mIntent.putExtra("start_str", dateStartStr);
                mIntent.putExtra("end_str", dateEndStr);
                mIntent.putExtra("share_str", mCouPonShareStr);
                mIntent.putExtra("oil_str", mCouPonOilStr);
                mIntent.putExtra("pay_type_str",mPayTypeStr);
                startActivityForResult(mIntent, 1);
                break;
            case R.id.rl_add_oil:
                showAddOilPop();
                break;
            default:
                break;
        }
    }

    private void showAddOilPop() {
        // The popup takes the width of the row it drops from, so it lines up with that row.
        int width = mAddOilLayout.getWidth();
        mAddOilPopWindow = new PopupWindow(mAddOilView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        mAddOilPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mAddOilPopWindow.setFocusable(true);
        mAddOilPopWindow.setOutsideTouchable(true);
        // API 24 alone places the popup with absolute window coordinates just below the row; every
        // other version uses showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            mAddOilLayout.getLocationInWindow(location);
            // 从坐标x开始，在mAddOilLayout下方显示
            mAddOilPopWindow.showAtLocation(mAddOilLayout, Gravity.NO_GRAVITY, 95 + YongHuWidth.getWidth(), location[1] + mAddOilLayout.getHeight());
        } else {
            mAddOilPopWindow.showAsDropDown(mAddOilLayout);
        }
        mAddOilPopWindow.update();

    }

    @SuppressLint("SetTextI18n")
    private void showRecallMebPop(Object obj) {
        RecallMenR mResp = (RecallMenR) obj;
        // An empty reply only shows a toast, so the previous count and member list stay as they
        // were.
        if (mResp.getContent().getMemnum() == null || mResp.getContent().getMembers().size() == 0) {
            ToastUtils.showToast(this, "暂无可召回会员", Toast.LENGTH_SHORT);
            return;
        }
        mRecallMebCount = mResp.getContent().getMemnum();
        mMemberList.clear();
        mMemberList.addAll(mResp.getContent().getMembers());
        // The first non-empty response writes the oil-type label and the count. Later responses
        // only update the count, which is also how RecallMenRequest tells the two cases apart.
        if (TextUtils.isEmpty(mRecallMebTypeTv.getText().toString().trim())) {
            mRecallMebTypeTv.setText(mRecallMebCount + "人");
            if (mCouPonOilStr.equals("gas")) {
                mRecallMebTypeTv.setText("汽油流失用户" + mRecallMebCount + "人");
            } else {
                mRecallMebTypeTv.setText("柴油流失用户" + mRecallMebCount + "人");
            }
            mRecallCountTv.setText(mRecallMebCount + "人");
        } else {
            mRecallCountTv.setText(mRecallMebCount + "人");
        }
    }


    private void initCoupon() {
        // Builds a one-element list, turning the shown amounts back into hundredths (5 becomes
        // 500) and the dates from dots to dashes as the edit request expects.
        couponInfoList = new ArrayList<>();
        couponInfoList.clear();
        CoupInfoAdd coupInfobean = new CoupInfoAdd();
        coupInfobean.setFaceval(ArithmeticUtils.mul(mCouPonFaceStr, "100", 0));
        coupInfobean.setFull(ArithmeticUtils.mul(mCouPonFullStr, "100", 0));
        coupInfobean.setOiltype(mCouPonOilStr);
        coupInfobean.setStartdate((dateStartStr).replace(".", "-"));
        coupInfobean.setEndate((dateEndStr).replace(".", "-"));
        coupInfobean.setIs_share(mCouPonShareStr);
        coupInfobean.setPaytype(mPayTypeStr);
        couponInfoList.add(coupInfobean);
    }

    /**
     * Sends the edited campaign. initCoupon must run first because coupinfo is serialized from
     * couponInfoList. The coupon id comes from the "str_coupon_id" extra.
     */
    private void editCouponRequest(int requestCode) {
        initCoupon();
        Gson mGson = new Gson();
        CouponEditRequestBean mBean = new CouponEditRequestBean();
        mBean.stationid = AppSpMgr.getInstance().getStationId();
        mBean.loginid = AppSpMgr.getInstance().getLoginId();
        mBean.coupid = getIntent().getStringExtra("str_coupon_id");
        mBean.name = "";
        // Maps the oil string to recall_mem: all is "0", gas "1", diesel "2" and both "3". Any
        // other value leaves recall_mem unset.
        switch (mCouPonOilStr){
            case "all":
                mBean.recall_mem = "0";
                break;
            case "gas":
                mBean.recall_mem = "1";
                break;
            case "diesel":
                mBean.recall_mem = "2";
                break;
            case "both":
                mBean.recall_mem = "3";
                break;
        }

        mBean.avg_money = avgMoney;
        mBean.type = "1";
        mBean.couptype = "1";
        mBean.sendate = sendDateStr;
        mBean.members = mGson.toJson(mMemberList);
        mBean.coupinfo = mGson.toJson(couponInfoList);
        // fillter() validates the bean; when its flag is false, nothing is sent.
        if (!mBean.fillter().bFilterFlag) {
            return;
        }
        CouponEditRequest editRequest = new CouponEditRequest(PublicMgr.getInstance().getNetQueue(), this, mBean, "manage_login", requestCode);
        editRequest.run();
    }

    // 自动设置优惠券使用时间(默认第二天开始)
    @SuppressLint("SetTextI18n")
    private void setCouponTime() {
        // 从明天起开放一周优惠券的使用时间
        final Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // One day is added and then six more, so the range runs from tomorrow to seven days from
        // today, which is seven days inclusive.
        calendar.add(Calendar.DATE, 1);
        final SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
        dateStartStr = mSimpleDateFormat.format(calendar.getTime());
        // 七天后
        calendar.add(Calendar.DATE, 6);
        dateEndStr = mSimpleDateFormat.format(calendar.getTime());
        mCouponTimeVal.setText(dateStartStr + " - " + dateEndStr);
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither the request code nor the result code is checked: any returned data overwrites
        // the fields, and a key missing from the data sets its field to null.
        if (data == null) {
            return;
        }
        mCouPonFaceStr = data.getStringExtra("face_str");
        mCouPonFullStr = data.getStringExtra("full_str");
        dateStartStr = data.getStringExtra("start_str");
        dateEndStr = data.getStringExtra("end_str");
        mCouPonShareStr = data.getStringExtra("share_str");
        mPayTypeStr = data.getStringExtra("pay_type_str");
        if (!TextUtils.isEmpty(mCouPonFaceStr) && !TextUtils.isEmpty(mCouPonFullStr)) {
            mCouponFaceVal.setText(mCouPonFaceStr);
            mCouponFullVal.setText("满" + mCouPonFullStr + "减" + mCouPonFaceStr + "元");
        }

        if (!TextUtils.isEmpty(dateStartStr) && !TextUtils.isEmpty(dateEndStr)) {
            mCouponTimeVal.setText(dateStartStr + " - " + dateEndStr);
        }

        if (!TextUtils.isEmpty(mCouPonShareStr)) {
            switch (mCouPonShareStr) {
                case "0":
                    mCouponShareVal.setText("不与其他加油金额优惠共享");
                    break;
                case "1":
                    mCouponShareVal.setText("与其他加油金额优惠共享");
                    break;
                default:
                    break;
            }
        }
        // The edited dates are taken as chosen by the user, so the after-today check on submit is
        // switched off until the next rule pick.
        isNormalRule = false;
        setCouponPayType(mPayTypeStr);
    }

    private void setCouponPayType(String paystr) {
        if (TextUtils.isEmpty(paystr)) {
            return;
        }
        // "all" shows the whole label. Any other string is split on commas and each known code is
        // mapped to a name, so "500,600" becomes "微信,支付宝". Unknown codes are skipped, which leaves
        // an empty label if none match.
        switch (paystr) {
            case "all":
                mCouponPayTypeTv.setText("全部");
                break;
            default:
                String pay[] = paystr.split(",");
                mPayTypeBuilder.setLength(0);
                for (String str : pay) {
                    switch (str) {
                        case "400":
                            mPayTypeBuilder.append("现金,");
                            break;
                        case "500":
                            mPayTypeBuilder.append("微信,");
                            break;
                        case "600":
                            mPayTypeBuilder.append("支付宝,");
                            break;
                        case "100":
                            mPayTypeBuilder.append("加油卡,");
                            break;
                        case "200":
                            mPayTypeBuilder.append("银行卡,");
                            break;
                        case "900":
                            mPayTypeBuilder.append("其他,");
                            break;
                        default:
                            break;
                    }
                }
                // Every mapped name ends with a comma, so one trailing character is trimmed
                // whenever anything was appended.
                if (mPayTypeBuilder.length() > 0) {
                    mPayTypeBuilder.setLength(mPayTypeBuilder.length() - 1);
                }
                mCouponPayTypeTv.setText(mPayTypeBuilder.toString());
                break;
        }
    }
}

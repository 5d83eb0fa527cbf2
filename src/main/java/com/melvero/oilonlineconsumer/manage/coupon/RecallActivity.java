/*
 * Screen that builds a single recall coupon aimed at lapsed gasoline or diesel customers and
 * submits it together with the list of members to recall. processLogic fetches the recall rules,
 * and onFinish refreshes the screen from them and then fetches the member count and list for the
 * current avgMoney. Choosing another range in the popup updates the coupon amounts and avgMoney
 * and fetches the members again. The edit screen returns the coupon fields through
 * onActivityResult. The submit button checks the start date and the member count, sends the coupon
 * and the last member list, then opens the recall list and closes this screen.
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
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallRuleInner;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponAddRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponAddRequestBean;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMenR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMenRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallMenRequestBean;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallRuleR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallRuleRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.RecallRuleRequestBean;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.base.AppManager;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 一键召回
 */
public class RecallActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBackLayout;  //返回
    private TextView mRecallCountTv;  //召回数量
    private RelativeLayout mAddOilLayout;  //加油范围
    private TextView AddOilTv, YongHuWidth;  //加油范围文本
    private TextView mCouponFaceVal;  //优惠劵面额
    private TextView mCouponFullVal;  //满减
    private TextView mCouponOilVal;//支持加油类型
    private TextView mCouponTimeVal;//时间
    private TextView mCouponShareVal;  //是否与其他加油金额优惠共享
    private TextView mCouponPayTypeTv;  //支持的支付方式
    private TextView mRecallCouponEdit;  //编辑优惠券
    private Button mRecallAdd;  //加入会员圈

    private String mRecallType; //召回加油类型（gas，diesel）
    private String mRecallMebCount;  //召回用户总数
    private List<CoupInfoAdd> couponInfoList; //优惠券
    private String mCouPonFaceStr, mCouPonFullStr, mCouPonShareStr;  //优惠劵面额、满减、是否与其他金额共享数据
    private String dateStartStr, dateEndStr;  //优惠劵有效期开时间、结束时间
    private StringBuilder mPayTypeBuilder;  //支付类型
    private String mPayTypeStr = "all";  //支付方式字符串
    private RelativeLayout relativeLayout;  //选择用户类型
    private PopupWindow mAddOilPopWindow; //点击加油范围框
    private View mAddOilView;  //menu上的布局
    private ListView mAddOilLv;  //menu上的布局中的ListView
    private RecallAddOilAdapter recallAddOilAdapter;  //加油范围Adapter
    private TextView mActExistTv;  //活动是否存在
    private String avgMoney;  //加油金额
    private List<String> mMemberList;  //流失用户数据
    private String recallDateStr; //召回日期

    /**
     * Each code is passed to the request objects and comes back in onFinish and onRequestErr,
     * where onFinish switches on it to decide the next step.
     */
    private final int RECALL_RULE_CODE = 1; // 请求码 召回规则
    private final int RECALL_MEN_CODE = 2; // 请求码 召回人数和人信息
    private final int RECALL_ADD_CODE = 3; // 请求码 召回一键发券

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recall, container, false);
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏界限颜色
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        //接收上一个界面传过来的加油信息
        mRecallType = getIntent().getStringExtra("recall_type");
        // This is only the initial count. showRecallMebPop replaces it with the server's memnum,
        // and the submit button checks that newer value.
        mRecallMebCount = getIntent().getStringExtra("recall_total");
        TextView mTitleName = getViewById(R.id.tv_member_title_titlename);  //标题
        mBackLayout = getViewById(R.id.rl_member_title_back_layout);  //返回
        RelativeLayout mAddLayout = getViewById(R.id.rl_member_title_option_layout);  //添加加号
        mAddLayout.setVisibility(View.INVISIBLE);
        mTitleName.setText("一键召回");
        mRecallCountTv = getViewById(R.id.tv_recall_count);   //召回数量
        YongHuWidth = getViewById(R.id.tv_yong_width);  //用户类型的宽度
        AddOilTv = getViewById(R.id.tv_add_oil_count); //选择加油范围
        TextView mYongHuType = getViewById(R.id.tv_yong_hu_type);  //流失用户类型及人数
        mCouponFaceVal = getViewById(R.id.tv_detail_face_val);  //优惠券面额
        mCouponFullVal = getViewById(R.id.tv_detail_full_val);  //满减
        mCouponOilVal = getViewById(R.id.tv_recall_detail_oil);  //支持加油类型
        mCouponShareVal = getViewById(R.id.tv_detail_is_share);  //是否与其他加油金额优惠共享
        mCouponTimeVal = getViewById(R.id.tv_detail_valid_time);  //有效时间
        mRecallAdd = getViewById(R.id.btn_create_coupon_next);  //加入会员圈
        mCouponPayTypeTv = getViewById(R.id.tv_coupon_pay_type);  //支付方式
        mRecallCouponEdit = getViewById(R.id.tv_recall_coupon_edit);   //编辑优惠券
        relativeLayout = getViewById(R.id.rl_yong_hu_type);  //用户类型
        mAddOilLayout = getViewById(R.id.rl_add_oil);  //加油范围
        mActExistTv = getViewById(R.id.tv_is_exist);  //活动是否存在
        // avgMoney stays empty until a range is picked, so the first member request sends an empty
        // avg_money.
        avgMoney = "";
        // 初始化接口中用户加油类型Adapter
        mAddOilView = LayoutInflater.from(RecallActivity.this).inflate(R.layout.recall_yong_hu_type, null);
        mAddOilLv = mAddOilView.findViewById(R.id.lv_yong_type);
        if (recallAddOilAdapter == null) {
            recallAddOilAdapter = new RecallAddOilAdapter(RecallActivity.this);
            mAddOilLv.setAdapter(recallAddOilAdapter);
        } else {
            mAddOilLv.setAdapter(recallAddOilAdapter);
        }
        if (mRecallType.equals("gas")) {   //汽油
            mCouponOilVal.setText("汽油");
            mYongHuType.setText("汽油流失用户" + mRecallMebCount + "人");
        } else {
            mCouponOilVal.setText("柴油");
            mYongHuType.setText("柴油流失用户" + mRecallMebCount + "人");
        }
        // These defaults match the initial edit state: share "0" means not shared, and mPayTypeStr
        // starts as "all".
        mCouPonShareStr = "0";  //不与其他加油金额优惠共享
        mCouponPayTypeTv.setText("全部");  //支付类型全部
        mPayTypeBuilder = new StringBuilder();
        // Sets dateStartStr, dateEndStr and recallDateStr. It must run after mCouponTimeVal is
        // bound, since it writes the range into it.
        setCouponTime();  //默认优惠券使用时效
    }

    @Override
    protected void setOnClickListener() {
        mRecallAdd.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mRecallCouponEdit.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
        mAddOilLayout.setOnClickListener(this);
        // -----------------用户加油类型的item点击事件
        mAddOilLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecallRuleInner m = (RecallRuleInner) parent.getItemAtPosition(position);
                AddOilTv.setText(m.getName());  //选择
                avgMoney = m.getValue();  //获取加油金额
                // Marks the chosen row in the adapter, replacing the row 0 default that refreshUI
                // set.
                recallAddOilAdapter.setClicked(true, position);   //choose用户
                // Both branches do the same thing: server amounts are passed to
                // ArithmeticUtils.div with "100" and scale 0, the inverse of the mul by "100" in
                // initCoupon. Any other recall type leaves the previous amounts unchanged.
                switch (mRecallType) {
                    case "gas":   //汽油
                        mCouPonFaceStr = ArithmeticUtils.div(m.getFaceval(), "100", 0);
                        mCouPonFullStr = ArithmeticUtils.div(m.getFull(), "100", 0);
                        break;
                    case "diesel":  //柴油
                        mCouPonFaceStr = ArithmeticUtils.div(m.getFaceval(), "100", 0);
                        mCouPonFullStr = ArithmeticUtils.div(m.getFull(), "100", 0);
                        break;
                }
                // The face and full labels are only rewritten when both strings are non-empty, so
                // a partial rule keeps the old text.
                if (!TextUtils.isEmpty(mCouPonFaceStr) && !TextUtils.isEmpty(mCouPonFullStr)) {
                    mCouponFaceVal.setText(mCouPonFaceStr);  //优惠券面额
                    mCouponFullVal.setText("满" + mCouPonFullStr + "减" + mCouPonFaceStr + "元");  //满减规则
                }
                // The item click can only come from the popup's list, so the window already exists
                // when this line runs.
                if (mAddOilPopWindow.isShowing()) {
                    mAddOilPopWindow.dismiss();
                }
                // The member list and count depend on avg_money, so they are fetched again after
                // each new range is picked.
                RecallMenRequest(RECALL_MEN_CODE); //召回人数和人信息
            }
        });
    }

    @Override
    protected void processLogic() {
        // 网络已连接时请求召回规则
        if (NetConnection.checkConnection(getApplicationContext())) {
            //召回规则
            RecallRuleRequest(RECALL_RULE_CODE);
        }
    }

    /**
     * 召回发券规则接口请求
     */
    private void RecallRuleRequest(int requestCode) {
        RecallRuleRequestBean recallRuleRequestBean = new RecallRuleRequestBean();
        recallRuleRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        recallRuleRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        // The server filters rules by the raw intent value, "gas" or "diesel".
        recallRuleRequestBean.type = mRecallType;  //油类型
        RecallRuleRequest recallRuleRequest = new RecallRuleRequest(PublicMgr.getInstance().getNetQueue(), this,
                recallRuleRequestBean, "manage_login", requestCode);
        recallRuleRequest.run();
    }

    /**
     * 召回人群接口请求
     */
    private void RecallMenRequest(int requestCode) {
        RecallMenRequestBean recallMenRequestBean = new RecallMenRequestBean();
        recallMenRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        recallMenRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        // The member API uses numeric codes: gas maps to "1" and diesel to "2". Any other type
        // leaves recall_mem unset.
        switch (mRecallType) {
            case "gas":  //汽油
                recallMenRequestBean.recall_mem = "1";
                break;
            case "diesel":  //柴油
                recallMenRequestBean.recall_mem = "2";
                break;
        }
        recallMenRequestBean.avg_money = avgMoney;
        RecallMenRequest recallMenRequest = new RecallMenRequest(PublicMgr.getInstance().getNetQueue(), this,
                recallMenRequestBean, "RecallMenRequest", requestCode);
        recallMenRequest.run();
    }

    @Override
    public void onFinish(String tag, int requestCode, Object result) {
        super.onFinish(tag, requestCode, result);
        switch (requestCode) {
            case RECALL_RULE_CODE:  //召回规则
                // The rules must be applied before the member request, because they fill the range
                // adapter and the coupon defaults.
                refreshUI(result);
                // The member request chained here sends whatever avgMoney holds at that point,
                // which is empty on first load.
                RecallMenRequest(RECALL_MEN_CODE);  //召回人群接口
                break;
            case RECALL_MEN_CODE:  //召回人群
                showRecallMebPop(result);
                break;
            case RECALL_ADD_CODE:  //添加优惠券
                //销毁流失会员列表
                AppManager.getAppManager().finishActivity(LoseMebListActivity.class);
                //跳转到召回列表
                Intent intent = new Intent();
                intent.setClass(this, RecallListActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int errCode, String errString) {
        super.onRequestErr(tag, requestCode, errCode, errString);
        // Failures for any of the three requests only show the server message. No step is retried,
        // and the chain stops there.
        ToastUtils.showToast(this, errString, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * 刷新ui
     */
    @SuppressLint("SetTextI18n")
    private void refreshUI(Object result) {
        RecallRuleR data = (RecallRuleR) result;
        // With no content the screen keeps its placeholders, and the adapter stays empty.
        if (data.getContent() == null) {
            return;
        }
        //优惠劵面额
        if (data.getContent().getRule() != null && !data.getContent().getRule().isEmpty()
                && !TextUtils.isEmpty(data.getContent().getRule().get(0).getFaceval())) {
            mCouPonFaceStr = ArithmeticUtils.div(data.getContent().getRule().get(0).getFaceval(), "100", 0);
            mCouponFaceVal.setText(mCouPonFaceStr);  //面值
            //满减规则
            if (!TextUtils.isEmpty(data.getContent().getRule().get(0).getFull())) {
                mCouPonFullStr = ArithmeticUtils.div(data.getContent().getRule().get(0).getFull(), "100", 0);
                mCouponFullVal.setText("满" + mCouPonFullStr + "减" + mCouPonFaceStr + "元");
            }
        }
        //加油范围
        if (data.getContent().getRule() != null) {
            // Row 0 is marked as chosen, but avgMoney is not read from it. It changes only when
            // the user taps a row.
            recallAddOilAdapter.setList(data.getContent().getRule());
            recallAddOilAdapter.setClicked(true, 0);
        }
        mCouponShareVal.setText("不与其他加油金额优惠共享");  //不与其他加油金额优惠共享
        //加油活动是否存在
        if (data.getContent().getIs_exist().equals("1")) {
            mActExistTv.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_title_back_layout:  //返回
                finish();
                break;
            case R.id.rl_add_oil:  //加油范围
                showAddOilPop();  //显示加油范围弹框
                break;
            case R.id.tv_recall_coupon_edit:  //编辑优惠券
                // The edit screen receives the current coupon state, with dates still in dot
                // format. Its reply is handled in onActivityResult under request code 1.
                intent.setClass(this, RecallCouponEditActivity.class);
                intent.putExtra("face_str", mCouPonFaceStr);
                intent.putExtra("full_str", mCouPonFullStr);
                intent.putExtra("start_str", dateStartStr);
                intent.putExtra("end_str", dateEndStr);
                intent.putExtra("share_str", mCouPonShareStr);
                intent.putExtra("oil_str", mRecallType);
                intent.putExtra("pay_type_str", mPayTypeStr);
                startActivityForResult(intent, 1);
                break;
            case R.id.btn_create_coupon_next:  //加入会员圈
                // Today as "yyyy-MM-dd" is compared with the start date after its dots become
                // dashes. A zero or negative difference from DateTimeUtil.getChangeTime blocks
                // submission. The default start of tomorrow passes, and an edited start of today
                // fails.
                Date date = new Date();
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr = format.format(date);
                long time = DateTimeUtil.getChangeTime(dateStartStr.replace(".", "-")) - DateTimeUtil.getChangeTime(dateStr);
                if (time <= 0) {
                    ToastUtils.showToast(this, "优惠卷开始时间须为今天之后", Toast.LENGTH_SHORT);
                    return;
                }
                //验证召回人数
                if (mRecallMebCount.equals("0")) {
                    ToastUtils.showToast(this, "暂无可召回会员", Toast.LENGTH_SHORT);
                    return;
                }
                addCouponRequest(RECALL_ADD_CODE);
                break;
        }
    }

    // -------------选择加油范围pop-------------
    private void showAddOilPop() {
        // The popup is as wide as the range row. A new PopupWindow is built on each click, and the
        // shared content view is placed inside it.
        int addOilWidth = mAddOilLayout.getWidth();   //加油范围的长度
        mAddOilPopWindow = new PopupWindow(mAddOilView, addOilWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background is what lets PopupWindow close on outside touches and Back,
        // together with setOutsideTouchable below.
        mAddOilPopWindow.setBackgroundDrawable(new BitmapDrawable());//点decorView的时候消失
        mAddOilPopWindow.setFocusable(true);//获取焦点
        mAddOilPopWindow.setOutsideTouchable(true);//设置外部点击关闭ppw窗口
        mAddOilPopWindow.setAnimationStyle(R.style.popmenu_animation);  //添加动画
        // Only API 24 gets explicit positioning: x is the label width plus a fixed offset, and y
        // is the bottom edge of the range row. Every other level uses showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //Android 7.0,API 24
            int[] location = new int[2];
            mAddOilLayout.getLocationInWindow(location);
            mAddOilPopWindow.showAtLocation(mAddOilLayout, Gravity.NO_GRAVITY, YongHuWidth.getWidth() + 95,
                    location[1] + mAddOilLayout.getHeight());
        } else {
            mAddOilPopWindow.showAsDropDown(mAddOilLayout);
        }
        //刷新状态
        mAddOilPopWindow.update();

    }

    /**
     * 显示召回会员信息
     */
    @SuppressLint("SetTextI18n")
    private void showRecallMebPop(Object result) {
        RecallMenR data = (RecallMenR) result;
        // An empty list only shows a toast. The count and list are still stored, so the submit
        // check on "0" relies on memnum.
        if (data.getContent().getMembers().size() == 0) {
            ToastUtils.showToast(this, "暂无可召回会员", Toast.LENGTH_SHORT);
        }
        mRecallMebCount = data.getContent().getMemnum();
        mRecallCountTv.setText(mRecallMebCount + "人");
        // This list is kept and sent as JSON with the coupon. A newer member response replaces it.
        mMemberList = data.getContent().getMembers();
    }

    /**
     * 初始化优惠券实体类
     */
    private void initCoupon() {
        // There is always exactly one coupon entry, rebuilt from the current fields on each
        // submit.
        couponInfoList = new ArrayList<>();
        couponInfoList.clear();
        CoupInfoAdd add = new CoupInfoAdd();
        // The display amounts are multiplied by "100" to convert back to the unit the server sent.
        // For example, "5" becomes "500".
        add.setFaceval(ArithmeticUtils.mul(mCouPonFaceStr, "100", 0));  //优惠券面额
        add.setFull(ArithmeticUtils.mul(mCouPonFullStr, "100", 0));  //满减规则
        add.setOiltype(mRecallType);  //支持加油类型
        // The stored dates use dots for display, while the server expects dashes. For example,
        // "2024.01.02" becomes "2024-01-02".
        add.setStartdate(dateStartStr.replace(".", "-"));  //使用时效开始时间
        add.setEndate(dateEndStr.replace(".", "-"));  //使用时效结束时间
        add.setIs_share(mCouPonShareStr);  //是否与其他加油金额优惠共享
        add.setPaytype(mPayTypeStr);  //支持的支付类型
        couponInfoList.add(add);
    }

    /**
     * 添加优惠劵接口请求
     */
    private void addCouponRequest(int requestCode) {
        initCoupon();   //添加优惠券
        Gson gson = new Gson();
        CouponAddRequestBean couponAddRequestBean = new CouponAddRequestBean();
        couponAddRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        couponAddRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        couponAddRequestBean.name = "";
        switch (mRecallType) {
            case "gas":  //汽油
                couponAddRequestBean.recall_mem = "1";
                break;
            case "diesel":  //柴油
                couponAddRequestBean.recall_mem = "2";
                break;
        }
        // The request-level paytype is fixed to "all". The user's chosen pay types travel inside
        // coupinfo, from mPayTypeStr.
        couponAddRequestBean.paytype = "all";  //支付类型
        couponAddRequestBean.avg_money = avgMoney;  //加油金额
        // The fields type and couptype are fixed at "1". Per the existing comment, couptype "1"
        // marks a one-key recall coupon.
        couponAddRequestBean.type = "1";
        couponAddRequestBean.couptype = "1";  //1一键召回
        // The send date is the default start date from setCouponTime. onActivityResult does not
        // update it, so an edited start date does not move it.
        couponAddRequestBean.sendate = recallDateStr;  //召回日期
        // Both JSON fields are serialized with Gson right before sending, so they reflect the
        // state at the moment of the click.
        couponAddRequestBean.members = gson.toJson(mMemberList);  //接口获取的用户信息
        couponAddRequestBean.coupinfo = gson.toJson(couponInfoList);
        CouponAddRequest couponAddRequest = new CouponAddRequest(PublicMgr.getInstance().getNetQueue(), this,
                couponAddRequestBean, "addCouponRequest", requestCode);
        couponAddRequest.run();
    }

    /**
     * 默认设置优惠券有效时间(开始时间从明天开始算,到结束时间是开始算的第七天)
     */
    @SuppressLint("SetTextI18n")
    private void setCouponTime() {
        Date date = new Date();   //获取当前系统时间
        Calendar rem = Calendar.getInstance();
        rem.setTime(date);
        // With the current date on day N, the start is N+1. Adding 6 more days gives an end of
        // N+7, so the range covers seven days inclusive. Calendar handles month and year rollover.
        rem.add(Calendar.DATE, 1);  //开始时间为明天
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");   //设置优惠券开始时间
        dateStartStr = sdf.format(rem.getTime());
        // The send date is fixed to the coupon's initial start date, which is tomorrow.
        recallDateStr = sdf.format(rem.getTime());
        rem.add(Calendar.DATE, 6);  //结束时间为开始时间的第七天
        dateEndStr = sdf.format(rem.getTime());
        mCouponTimeVal.setText(dateStartStr + " - " + dateEndStr);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit screen with no data changes nothing. When data is present, every field
        // is overwritten, including with null if an extra is missing.
        if (data == null) {
            return;
        }
        mCouPonFaceStr = data.getStringExtra("face_str");
        mCouPonFullStr = data.getStringExtra("full_str");
        dateStartStr = data.getStringExtra("start_str");
        dateEndStr = data.getStringExtra("end_str");
        mCouPonShareStr = data.getStringExtra("share_str");
        this.mPayTypeStr = data.getStringExtra("pay_type_str");
        // The labels are only refreshed when the values are non-empty. The fields themselves were
        // already overwritten above, so a submit uses whatever came back.
        if (!TextUtils.isEmpty(mCouPonFaceStr) && !TextUtils.isEmpty(mCouPonFullStr)) {
            //面额
            mCouponFaceVal.setText(mCouPonFaceStr);
            //满减值
            mCouponFullVal.setText("满" + mCouPonFullStr + "减" + mCouPonFaceStr + "元");
        }
        if (!TextUtils.isEmpty(dateStartStr) && !TextUtils.isEmpty(dateEndStr)) {
            mCouponTimeVal.setText(dateStartStr + " - " + dateEndStr);
        }
        if (!TextUtils.isEmpty(mCouPonShareStr)) {
            // Only "0" and "1" change the share text. Any other value leaves the previous text
            // showing.
            switch (mCouPonShareStr) {
                case "0":  //不与其他加油金额优惠共享
                    mCouponShareVal.setText("不与其他加油金额优惠共享");
                    break;
                case "1":   //与其他加油金额优惠共享
                    mCouponShareVal.setText("与其他加油金额优惠共享");
                    break;
            }
        }
        if (!TextUtils.isEmpty(mPayTypeStr)) {
            switch (mPayTypeStr) {
                //支付方式全部
                case "all":
                    mCouponPayTypeTv.setText("全部");
                    break;
                default:
                    String[] strArray = mPayTypeStr.split(",");
                    // The builder is a field, so it is cleared here to keep earlier results from
                    // piling up.
                    mPayTypeBuilder.setLength(0);
                    for (String str : strArray) {
                        // Each code maps to a label with a trailing comma. Codes that are not
                        // listed are skipped.
                        switch (str) {
                            case "100":  //加油卡
                                mPayTypeBuilder.append("加油卡,");
                                break;
                            case "200":  //银行卡
                                mPayTypeBuilder.append("银行卡,");
                                break;
                            case "400":  //现金
                                mPayTypeBuilder.append("现金,");
                                break;
                            case "500":  //微信
                                mPayTypeBuilder.append("微信,");
                                break;
                            case "600":  //支付宝
                                mPayTypeBuilder.append("支付宝,");
                                break;
                            case "900":  //其他
                                mPayTypeBuilder.append("其他,");
                                break;
                        }
                    }
                    // The final comma is cut off. For example, "100,500" builds "加油卡,微信," and
                    // shows "加油卡,微信".
                    mCouponPayTypeTv.setText(mPayTypeBuilder.toString().substring(0, mPayTypeBuilder.toString().length() - 1));
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        String Name = "一键召回";
        // MobclickAgent pairs onPageStart with onPageEnd in onPause by the same page name, so both
        // must use the same string.
        MobclickAgent.onPageStart(Name);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //友盟统计
        String Name = "一键召回";
        MobclickAgent.onPageEnd(Name);
        MobclickAgent.onPause(this);
    }

}

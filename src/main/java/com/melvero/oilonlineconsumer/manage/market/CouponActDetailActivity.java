/*
 * Shows the details of one coupon activity, identified by the "couponId" and "act_type" intent
 * extras. Once a network connection is confirmed, processLogic sends a detail request tagged
 * "coupon_act_detail". The request gets this activity as its callback, and onFinish passes the
 * result to initUiView. initUiView fills the issue type, time and total count, then uses the
 * act_type extra to choose which extra section to show. For type "2" that means the refuel
 * conditions, for "3" the per-user count row is hidden, and for "4" it shows the recipient text.
 * The activity's coupons fill a list that cannot be clicked.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.adapter.CouponActDetailAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.CouponActDetailBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActDetailR;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActDetailRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActDetailRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.stringandfilter.WzPrice;

public class CouponActDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Id code given to the request and checked in onFinish, so only this request's response
     * reaches initUiView.
     */
    private final int COUPON_DETAIL_CODE = 1;

    private RelativeLayout mBackLayout;
    private ListViewNoScroll viewNoScroll; //优惠券列表
    private CouponActDetailAdapter actDetailAdapter;
    /**
     * Holds the last response cast in initUiView.
     */
    private CouponActDetailR couponActDetailR;

    private TextView mIssueForm; //发放形式
    private TextView mIssueTime;  //发放时间
    private TextView mIssuePerCount; //每人发放数量
    private TextView mPerOrObj;

    private TextView mIssueTotalCount; //发放总张数

    private TextView mIssueTerm; //发放条件
    private TextView mSupportOrder; //支持订单
    private TextView mSupportOil; //支持油品
    private TextView mSupportPayType; //支付方式
    private TextView mSupportValid; //支持有效时间段
    private TextView mRepeatWeek; //重复的周

    private String mCouponId ;//卡劵主键id
    /**
     * Decides which sections initUiView shows. It is the caller's type code, separate from the
     * type in the response.
     */
    private String mActType;

    private LinearLayout mAddOilLayout;
    private LinearLayout mPerLayout;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_coupon_act_detail, container, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor needs API 21 (Lollipop) or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        TextView titleNameTxt = (TextView) getViewById(R.id.tv_manage_setting_titlename);
        RelativeLayout addLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_add_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);

        addLayout.setVisibility(View.INVISIBLE);
        titleNameTxt.setText("活动详情");

        mCouponId = getIntent().getStringExtra("couponId");
        mActType = getIntent().getStringExtra("act_type");

        mAddOilLayout = (LinearLayout) getViewById(R.id.ll_add_oil_layout);
        mIssueForm = (TextView) getViewById(R.id.tv_issue_form);
        mIssueTime = (TextView) getViewById(R.id.tv_issue_time);
        mIssuePerCount = (TextView) getViewById(R.id.tv_issue_per_count);
        mPerOrObj = (TextView) getViewById(R.id.tv_per_or_obj);

        mIssueTotalCount = (TextView) getViewById(R.id.tv_total_count);

        mPerLayout = (LinearLayout) getViewById(R.id.ll_per_count);

        mIssueTerm = (TextView) getViewById(R.id.tv_issue_term);
        mSupportOrder = (TextView) getViewById(R.id.tv_support_order);
        mSupportOil = (TextView) getViewById(R.id.tv_support_oil);
        mSupportPayType = (TextView) getViewById(R.id.tv_support_pay_type);
        mSupportValid = (TextView) getViewById(R.id.tv_support_valid_time);
        mRepeatWeek = (TextView) getViewById(R.id.tv_repeat_week);


        // The adapter is made once and attached. The list gets its items later, when the response
        // arrives.
        viewNoScroll = (ListViewNoScroll) getViewById(R.id.lv_coupon_item);
        if (actDetailAdapter == null) {
            actDetailAdapter = new CouponActDetailAdapter(CouponActDetailActivity.this);
            viewNoScroll.setAdapter(actDetailAdapter);
        } else {
            viewNoScroll.setAdapter(actDetailAdapter);
        }
        // Turning off focus and enabled state leaves the coupon list display-only, so its rows do
        // not respond to touches or take focus.
        viewNoScroll.setFocusable(false);
        viewNoScroll.setEnabled(false);

    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

        // With no connection, no request is sent and the screen keeps its layout defaults, with no
        // message shown.
        boolean bAvGoodFlag = NetConnection.checkConnection(this.getApplicationContext());
        if (!bAvGoodFlag) {
            return;
        }
        couponDetailRequest(COUPON_DETAIL_CODE);

    }

    // 请求卡劵活动详情
    private void couponDetailRequest(int tIdCode) {

        // The request carries the station and login ids from AppSpMgr plus the coupon id from the
        // intent.
        CouponActDetailRequestBean requestBean = new CouponActDetailRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.coupid = mCouponId;

        // If fillter() reports the bean as not valid, the request is dropped and the response
        // callbacks never fire.
        if (!requestBean.fillter().bFilterFlag) {
            return;
        }

        // The request is given the shared queue from PublicMgr and this activity as its callback.
        // The "coupon_act_detail" tag and the id code come back in onFinish or onRequestErr.
        CouponActDetailRequest run = new CouponActDetailRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "coupon_act_detail", tIdCode);
        run.run();
    }

    @Override
    public void onFinish(String requestTag, int idCode, Object obj) {
        super.onFinish(requestTag, idCode, obj);
        // Calls the base handler first, then routes only responses with this request's id code to
        // the UI.
        if (idCode == COUPON_DETAIL_CODE) {
            initUiView(obj);
        }
    }

    /**
     * Leaves error handling to the base class and returns false. No error text is shown on this
     * screen.
     */
    @Override
    public boolean onRequestErr(String requestTag, int idCode, int httpCode, String errReason) {
        super.onRequestErr(requestTag, idCode, httpCode, errReason);
        return false;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.rl_manage_setting_back_layout) {
            finish();
        }

    }

    /**
     * The object is cast straight to CouponActDetailR, so it must be the response type this
     * request produces. An empty content returns early, leaving every field at its layout default.
     */
    private void initUiView(Object data) {
        couponActDetailR = (CouponActDetailR) data;
        if (couponActDetailR.getContent() == null) {
            return;
        }
        CouponActDetailBean detailBean = couponActDetailR.getContent();
        if (!TextUtils.isEmpty(detailBean.getActivity().getType())) {

            // Turns the server's type codes "1" to "5" into the issue-type label. Any other code
            // leaves the label unchanged.
            switch (detailBean.getActivity().getType()) {
                case "1":
                    mIssueForm.setText("一键召回");
                    break;
                case "2":
                    mIssueForm.setText("加油后发放");
                    break;
                case "3":
                    mIssueForm.setText("新用户注册");
                    break;
                case "4":
                    mIssueForm.setText("主动领取");
                    break;
                case "5":
                    mIssueForm.setText("指定会员发放");
                    break;
            }
        }
        if (!TextUtils.isEmpty(detailBean.getActivity().getTime())) {
            mIssueTime.setText(detailBean.getActivity().getTime());
        }
        if (!TextUtils.isEmpty(detailBean.getActivity().getTotal_num())) {
            mIssueTotalCount.setText(detailBean.getActivity().getTotal_num() + "张");
        }

        // Type "2" shows the refuel section. Each field is written only when the server sent a
        // non-empty value, so missing values keep the layout text.
        if (mActType.equals("2")) {  //加油后发放，满足发放条件
            mAddOilLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_full())) {
                // The threshold string is parsed to a double and then formatted by
                // WzPrice.qianweifenge before being put into the "refuel over N yuan" text.
                double price = WzPrice.getDoublePrice(detailBean.getActivity().getSend_full());
                String contion = WzPrice.qianweifenge(price);
                mIssueTerm.setText("加油满" + contion + "元发放");
            }
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_ordertype())) {
                // Only "1" means all orders. Any other non-empty value is shown as the new user's
                // first order.
                if (detailBean.getActivity().getSend_ordertype().equals("1")) {
                    mSupportOrder.setText("全部订单");
                } else {
                    mSupportOrder.setText("新用户首单");
                }
            }
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_oiltype())) {
                mSupportOil.setText(detailBean.getActivity().getSend_oiltype());
            }
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_paytype())) {
                mSupportPayType.setText(detailBean.getActivity().getSend_paytype());
            }
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_time())) {
                mSupportValid.setText(detailBean.getActivity().getSend_time());
            }
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_week())) {
                mRepeatWeek.setText(detailBean.getActivity().getSend_week());
            }
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_per())) {
                mIssuePerCount.setText(detailBean.getActivity().getSend_per() + "张");
            }

        } else if (mActType.equals("3")) {  //新用户注册
            //没有每人可领取数量
            mPerLayout.setVisibility(View.GONE);
        } else if (mActType.equals("4")) {
            // Type "4" reuses the per-user row: its label becomes the recipient heading and its
            // value becomes all users, instead of a count.
            mPerOrObj.setText("领取对象");
            mIssuePerCount.setText("全部用户");
        } else {
            // Any other type, including "1" and "5", shows only the per-person count, followed by
            // the sheet unit.
            if (!TextUtils.isEmpty(detailBean.getActivity().getSend_per())) {
                mIssuePerCount.setText(detailBean.getActivity().getSend_per() + "张");
            }
        }

        // A null or empty coupon list leaves the adapter as it was. Only a non-empty list replaces
        // its contents.
        if (null == detailBean.getCoupon() || detailBean.getCoupon().size() == 0) {
        } else {
            actDetailAdapter.setList(detailBean.getCoupon());
        }
    }
}

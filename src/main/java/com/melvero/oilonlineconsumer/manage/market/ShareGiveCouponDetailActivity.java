/*
 * Shows the detail of one share-to-get-coupons activity. The coupon id arrives as the "couponId"
 * intent extra, and processLogic sends one detail request when the device is online. onFinish
 * routes the reply by request number into initUiView, which fills the issue form, the time and the
 * coupon list. The list starts disabled in initView and is enabled only once a reply with content
 * arrives, so rows cannot be tapped before data exists. Tapping a row opens
 * ShareCouponListActivity with that row's coupons.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.adapter.ShareGiveCouponAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.CouponActDetailBean;
import com.melvero.oilonlineconsumer.manage.market.bean.CouponActDetailCoupons;
import com.melvero.oilonlineconsumer.manage.market.bean.ShareCouponBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActDetailR;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActDetailRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActDetailRequestBean;
import com.valvitec.wzframe.device.NetConnection;

import java.io.Serializable;
import java.util.List;

// 分享送券活动详情
public class ShareGiveCouponDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBackLayout;

    /**
     * Request number passed to CouponActDetailRequest and matched in onFinish; a reply carrying
     * any other number is ignored.
     */
    private final int COUPON_DETAIL_CODE = 1;
    private String mCouponId;
    private TextView mIssueForm, mIssueTime;
    private ListViewNoScroll viewNoScroll;
    private ShareGiveCouponAdapter actDetailAdapter;
    private CouponActDetailR couponActDetailR;

    /**
     * Coupons of the most recently tapped row; set only by the item click listener.
     */
    private List<CouponActDetailCoupons> coupons;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_share_give_coupon_detail, container, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the default bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        TextView titleName = (TextView) getViewById(R.id.tv_manage_setting_titlename);
        RelativeLayout addLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_add_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);
        addLayout.setVisibility(View.INVISIBLE);
        titleName.setText("活动详情");

        // May be null when the extra is absent; it is sent as coupid in the request bean.
        mCouponId = getIntent().getStringExtra("couponId");

        mIssueForm = (TextView) getViewById(R.id.tv_issue_form);
        mIssueTime = (TextView) getViewById(R.id.tv_issue_time);
        viewNoScroll = (ListViewNoScroll) getViewById(R.id.lv_coupon_item);
        // If initView runs again on this instance, the existing adapter is reused, so rows already
        // loaded are kept.
        if (actDetailAdapter == null) {
            actDetailAdapter = new ShareGiveCouponAdapter(this);
            viewNoScroll.setAdapter(actDetailAdapter);
        } else {
            viewNoScroll.setAdapter(actDetailAdapter);
        }
        // Disabled until initUiView gets content, which blocks item clicks on a list that has no
        // data yet.
        viewNoScroll.setFocusable(false);
        viewNoScroll.setEnabled(false);
    }

    @Override
    protected void setOnClickListener() {
        // Uses mBackLayout and viewNoScroll, so initView must have run before this method.
        mBackLayout.setOnClickListener(this);

        viewNoScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShareCouponBean share = (ShareCouponBean) parent.getItemAtPosition(position);
                coupons = share.getCoupon();
                if (coupons != null && coupons.size() != 0) {
                    Intent intent = new Intent(ShareGiveCouponDetailActivity.this, ShareCouponListActivity.class);
                    // The list is cast to Serializable, so its runtime type must implement it or
                    // the cast throws ClassCastException.
                    intent.putExtra("share_coupon", (Serializable) coupons);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // When offline no request is sent, so initUiView never runs and the list stays disabled.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        couponDetailRequest(COUPON_DETAIL_CODE);
    }

    private void couponDetailRequest(int number) {
        CouponActDetailRequestBean bean = new CouponActDetailRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.coupid = mCouponId;
        // If the bean's fillter check clears bFilterFlag, the request is dropped and no callback
        // follows.
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        // The reply comes back through onFinish or onRequestErr with this number, which is how
        // onFinish picks initUiView.
        CouponActDetailRequest request = new CouponActDetailRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "coupon_act_detail", number);
        request.run();
    }

    @Override
    public void onFinish(String strID, int number, Object obj) {
        super.onFinish(strID, number, obj);
        switch (number) {
            case COUPON_DETAIL_CODE:
                initUiView(obj);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String strID, int number, int iRespCode, String strErrorMsg) {
        super.onRequestErr(strID, number, iRespCode, strErrorMsg);
        // After the base handling nothing else happens, so the list stays disabled.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manage_setting_back_layout:
                finish();
                break;
        }
    }

    private void initUiView(Object obj) {
        couponActDetailR = (CouponActDetailR) obj;
        // A reply without content returns here, leaving the list disabled.
        if (couponActDetailR.getContent() == null) return;
        CouponActDetailBean cDetailBean = couponActDetailR.getContent();

        if (!TextUtils.isEmpty(cDetailBean.getActivity().getType())) {
            // Only type "6" has a label; any other type leaves the issue form text as it was.
            switch (cDetailBean.getActivity().getType()) {
                case "6":
                    mIssueForm.setText("分享互得优惠券");
                    break;
            }
        }
        if (!TextUtils.isEmpty(cDetailBean.getActivity().getTime())) {
            mIssueTime.setText(cDetailBean.getActivity().getTime());
        }
        // A null or empty list keeps the adapter's previous rows.
        if (cDetailBean.getList() != null && cDetailBean.getList().size() != 0) {
            actDetailAdapter.setList(cDetailBean.getList());
        }

        // Reached only with content, this undoes the disabling done in initView.
        viewNoScroll.setFocusable(true);
        viewNoScroll.setEnabled(true);
    }
}

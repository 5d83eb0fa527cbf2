/*
 * Shows the details of one recall coupon and lets the user edit or delete it. initView reads the
 * coupon id and a flag from the launching Intent, and processLogic then requests the details.
 * onFinish routes each response by its request id. A detail response fills the views. A delete
 * response returns result code 10 with an extra and closes the screen. The last detail response is
 * kept in couponDetailR so the edit button can forward its content to RecallChangeActivity; until
 * one has been handled, that button does nothing.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.EnsureDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.coupon.bean.CouponDetailBean;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponDeleteRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponDeleteRequestBean;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponDetailR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponDetailRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponDetailRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

public class RecallDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request ids are passed into each request and come back as requestId in onFinish, which
     * switches on them to tell a detail response from a delete response.
     */
    private final int COUPON_DETAIL_CODE = 1;//优惠券详情
    private final int COUPON_DELETE_CODE = 2;//删除优惠券
    private RelativeLayout mBackLayout;
    private String mCouponId;
    private Button mDeleteBtn;
    private Button mChangeBtn;
    /**
     * Holds the last detail response and stays null until initUiView runs; the edit button checks
     * it before forwarding the content.
     */
    private CouponDetailR couponDetailR;
    private TextView mCouponFaceTv;
    private TextView mCouponFullTv;
    private TextView mCouponOilTv;
    private TextView mCouponShareTv;
    private TextView mCouponValidTv;
    private TextView mCouPerCountTv;
    private TextView mCouponSendTv;
    private TextView mCouponBenTv;
    private TextView mCouponPayTypeTv;
    /**
     * A new builder is created on each setCouponPayType call that receives a specific code list.
     */
    private StringBuilder mPayTypeBuilder;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recall_detail, container, false);
    }

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            //设置状态栏的颜色
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        TextView mRightTitle = getViewById(R.id.tv_manage_setting_titlename);
        RelativeLayout mAddLayout = getViewById(R.id.rl_manage_setting_add_layout);
        // INVISIBLE rather than GONE keeps the add layout's space in the layout.
        mAddLayout.setVisibility(View.INVISIBLE);
        mBackLayout = getViewById(R.id.rl_manage_setting_back_layout);

        mRightTitle.setText("召回详情");
        // The id and the flag below are put by RecallListActivity when an item is tapped; the id
        // goes into every detail and delete request.
        mCouponId = getIntent().getStringExtra("couponId");
        mDeleteBtn = (Button) getViewById(R.id.btn_delete_coupon);
        mChangeBtn = (Button) getViewById(R.id.btn_change_coupon);
        TextView mCouponNameTv = (TextView) getViewById(R.id.tv_coupon_name);
        mCouponFaceTv = (TextView) getViewById(R.id.tv_detail_face_val);
        mCouponFullTv = (TextView) getViewById(R.id.tv_detail_full_val);
        mCouponOilTv = (TextView) getViewById(R.id.tv_detail_oil);
        mCouponShareTv = (TextView) getViewById(R.id.tv_detail_is_share);
        mCouponValidTv = (TextView) getViewById(R.id.tv_detail_valid_time);
        mCouPerCountTv = (TextView) getViewById(R.id.tv_recall_person_count);
        mCouponSendTv = (TextView) getViewById(R.id.tv_recall_date);
        mCouponBenTv = (TextView) getViewById(R.id.tv_recall_coupon_ben);
        mCouponPayTypeTv = (TextView) getViewById(R.id.tv_coupon_pay_type);

        // Flag values "1" and "2" make the coupon read-only here: with both buttons invisible,
        // their click branches in onClick cannot be reached.
        String couponFlag = getIntent().getStringExtra("str_coupon_flag");
        if (couponFlag.equals("1") || couponFlag.equals("2")) {
            mDeleteBtn.setVisibility(View.INVISIBLE);
            mChangeBtn.setVisibility(View.INVISIBLE);
        }
        if (couponFlag.equals("2")) {
            mCouponNameTv.setTextColor(getResources().getColor(R.color.login_cue));
        }
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mDeleteBtn.setOnClickListener(this);
        mChangeBtn.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // Without a connection no detail is requested, so the views keep their layout text and
        // couponDetailR stays null, which leaves the edit button inert.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        couponDetailRequest(COUPON_DETAIL_CODE);
    }

    /**
     * Builds the request from the stored station and login ids plus mCouponId; couptype is fixed
     * to "1", the same value the delete request sends.
     */
    private void couponDetailRequest(int requestCode) {
        CouponDetailRequestBean couponDetailRequestBean = new CouponDetailRequestBean();
        couponDetailRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        couponDetailRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        couponDetailRequestBean.coupid = mCouponId;
        couponDetailRequestBean.couptype = "1";
        // If the bean's fillter check fails, nothing is sent and no callback arrives.
        if (!couponDetailRequestBean.fillter().bFilterFlag) {
            return;
        }
        // The response comes back through onFinish or onRequestErr, with requestCode as the
        // requestId.
        CouponDetailRequest couponDetailRequest = new CouponDetailRequest(PublicMgr.getInstance().getNetQueue(), this, couponDetailRequestBean, "manage_login", requestCode);
        couponDetailRequest.run();
    }

    /**
     * Runs only after the user confirms in deleteCoupon; unlike the detail request, it checks the
     * connection itself.
     */
    private void deleteRequest(int requestCode) {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        CouponDeleteRequestBean couponDeleteRequestBean = new CouponDeleteRequestBean();
        couponDeleteRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        couponDeleteRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        couponDeleteRequestBean.coupid = mCouponId;
        couponDeleteRequestBean.couptype = "1";
        if (!couponDeleteRequestBean.fillter().bFilterFlag) {
            return;
        }
        CouponDeleteRequest couponDeleteRequest = new CouponDeleteRequest(PublicMgr.getInstance().getNetQueue(), this, couponDeleteRequestBean, "manage_login", requestCode);
        couponDeleteRequest.run();
    }

    @Override
    public void onFinish(String sign, int requestId, Object resultObj) {
        super.onFinish(sign, requestId, resultObj);
        switch (requestId) {
            case COUPON_DETAIL_CODE:
                initUiView(resultObj);
                break;
            case COUPON_DELETE_CODE:
                ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                intent.putExtra("shu_xin", "shu_xin");
                // Result code 10 is the value RecallListActivity.onActivityResult checks before
                // reloading its list; finish then returns to that screen.
                setResult(10, intent);
                finish();
                break;
        }
    }

    /**
     * Defers to BaseActivity's error handling and returns false; neither request id gets extra
     * handling here.
     */
    @Override
    public boolean onRequestErr(String sign, int requestId, int resultCode, String retMsg) {
        super.onRequestErr(sign, requestId, resultCode, retMsg);
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manage_setting_back_layout:
                finish();
                break;
            case R.id.btn_delete_coupon:
                deleteCoupon();
                break;
            case R.id.btn_change_coupon:
                // Editing needs the loaded details, so a tap before the detail response has been
                // handled does nothing.
                if (couponDetailR == null) {
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle2 = new Bundle();
                // The detail content travels as a Serializable extra alongside the coupon id.
                bundle2.putSerializable("key_coupon", couponDetailR.getContent());
                intent.setClass(this, RecallChangeActivity.class);
                intent.putExtra("str_coupon_id", mCouponId);
                intent.putExtras(bundle2);
                startActivity(intent);
                break;
        }
    }

    /**
     * Casts the detail result and stores it for the edit button. Each view is filled only when its
     * source value is non-empty, so missing values leave the view's layout text. All coupon fields
     * are read from the first entry of coupinfo.
     */
    @SuppressLint("SetTextI18n")
    private void initUiView(Object resultObj) {
        couponDetailR = (CouponDetailR) resultObj;
        if (couponDetailR.getContent() == null) {
            return;
        }
        CouponDetailBean module = couponDetailR.getContent();
        if (!TextUtils.isEmpty(module.getCoupinfo().get(0).getFull()) && !TextUtils.isEmpty(module.getCoupinfo().get(0).getFaceval())) {
            String faceval = module.getCoupinfo().get(0).getFaceval();
            mCouponFaceTv.setText(faceval);
            // For example, full "100" and faceval "10" give 满100减10.
            mCouponFullTv.setText("满" + module.getCoupinfo().get(0).getFull() + "减" + module.getCoupinfo().get(0).getFaceval());
        }
        // recall_mem selects the label placed before the member count; any value other than "0" to
        // "3", or an empty member list, leaves the text unchanged.
        if (module.getMembers().size() != 0 && !TextUtils.isEmpty(module.getRecall_mem())) {
            switch (module.getRecall_mem()) {
                case "0":
                    mCouPerCountTv.setText("流失用户(" + module.getMembers().size() + "人)");
                    break;
                case "1":
                    mCouPerCountTv.setText("汽油流失用户(" + module.getMembers().size() + "人)");
                    break;
                case "2":
                    mCouPerCountTv.setText("柴油流失用户(" + module.getMembers().size() + "人)");
                    break;
                case "3":
                    mCouPerCountTv.setText("汽柴油流失用户(" + module.getMembers().size() + "人)");
                    break;
            }
        }
        if (!TextUtils.isEmpty(module.getCost())) {
            mCouponBenTv.setText(module.getCost() + "元");
        }
        if (!TextUtils.isEmpty(module.getSendate())) {
            // Dates go through DateTimeUtil.getTime with the same format argument as the validity
            // range below.
            mCouponSendTv.setText(DateTimeUtil.getTime(module.getSendate(), 8));
        }
        if (!TextUtils.isEmpty(module.getCoupinfo().get(0).getOiltype())) {
            mCouponOilTv.setText(module.getCoupinfo().get(0).getOiltype());
        }
        if (!TextUtils.isEmpty(module.getCoupinfo().get(0).getIs_share())) {
            // Only "0" gives the not-shared text; any other non-empty value gives the shared text.
            if (module.getCoupinfo().get(0).getIs_share().equals("0")) {
                mCouponShareTv.setText("不与其他加油金额优惠共享");
            } else {
                mCouponShareTv.setText("与其他加油金额优惠共享");
            }
        }
        // A day count takes precedence; the start-to-end range is shown only when days is empty
        // and both dates are present.
        if (!TextUtils.isEmpty(module.getCoupinfo().get(0).getDays())) {
            mCouponValidTv.setText("领取后" + module.getCoupinfo().get(0).getDays() + "天有效");
        } else {
            if (!TextUtils.isEmpty(module.getCoupinfo().get(0).getStartdate()) && !TextUtils.isEmpty(module.getCoupinfo().get(0).getEndate())) {
                String startime = DateTimeUtil.getTime(module.getCoupinfo().get(0).getStartdate(), 8);
                String endtime = DateTimeUtil.getTime(module.getCoupinfo().get(0).getEndate(), 8);
                mCouponValidTv.setText(startime + " - " + endtime);
            }
        }
        setCouponPayType(module.getCoupinfo().get(0).getPaytype());
    }

    /**
     * Asks for confirmation first. Both listeners dismiss the dialog, and only the confirm
     * listener sends the delete.
     */
    private void deleteCoupon() {
        final EnsureDialog mDialog = new EnsureDialog(this, "点击确定删除优惠券", 2);
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                deleteRequest(COUPON_DELETE_CODE);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Turns a comma-separated list of pay-type codes into labels. "all" shows a single label,
     * empty input leaves the view untouched, and unrecognised codes are skipped.
     */
    private void setCouponPayType(String payType) {
        if (!TextUtils.isEmpty(payType)) {
            if (!payType.equals("all")) {
                mPayTypeBuilder = new StringBuilder();
                String[] str = payType.split(",");
                mPayTypeBuilder.setLength(0);
                for (String value : str) {
                    switch (value) {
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
                    }
                }
                // Every label ends with a comma, so the last character is dropped: "400,500"
                // builds "现金,微信," and shows "现金,微信". If no code matched, the builder is empty and
                // Math.max keeps the end index at 0, which yields an empty string rather than an
                // exception.
                String typeStr = mPayTypeBuilder.toString().substring(0, Math.max(0, mPayTypeBuilder.toString().length() - 1));
                mCouponPayTypeTv.setText(typeStr);
            } else {
                mCouponPayTypeTv.setText("全部");
            }
        }
    }
}

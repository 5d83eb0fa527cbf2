/*
 * Edits an existing coupon's settings and hands the edited values back to the screen that opened
 * it. Incoming values arrive as Intent extras and are shown in text fields, two date labels, a
 * share label, an oil-type label and six payment switches. The user changes dates through wheel
 * pickers, the share option through a drop-down popup, and payment methods through the switches.
 * Pressing the next button validates the fields in a fixed order and, if all pass, returns them
 * under the same extra keys with result code 1. The String fields hold the current values, and the
 * pickers and popup listeners update them.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.manage.coupon.adapter.CustomPopWindow;
import com.melvero.oilonlineconsumer.manage.setting.sms.view.SmsDialog;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecallCouponEditActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout mBackLayout;

    private TextView mCouponBeginTv;
    private TextView mCouponEndTv;
    private ImageView explainView;
    private TextView mIsShareTv;
    private TextView mCanOilType;
    private EditText mCouponPrice;
    private EditText mCouponFull;
    private Button mNextBtn;

    /**
     * Current coupon values. They start from the Intent extras and are overwritten by the pickers,
     * the popup, and the checks run by the next button.
     */
    private String couponPriceTxt;
    private String startTime;
    private String endTime;
    private String couponFullTxt;
    private String isShare;
    private String oilType;
    /**
     * A new popup is built on each tap of the share label, and this field keeps the latest one so
     * its item listener can dismiss it.
     */
    private CustomPopWindow isSharePopWindow;
    private View isShareView;
    /**
     * Reused by getCalendar, so a failed parse returns whatever calendar was set last, or null if
     * none was ever set.
     */
    private Calendar calendar;

    private Switch mCashPaySw;
    private Switch mCardPaySw;
    private Switch mWeiPaySw;
    private Switch mAliPaySw;
    private Switch mBankPaySw;
    private Switch mOtherPaySw;

    /**
     * Incoming payment-type string: either "all" or a comma-separated list of numeric codes.
     */
    private String mPayTypeStr;
    /**
     * Rebuilt from the switch states by savePayType each time the next button passes the earlier
     * checks.
     */
    private StringBuilder mPayTypeBuilder;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recall_coupon_edit, container, false);
    }

    @Override
    protected void initView() {
        // The status bar colour API exists only from Lollipop on, so older devices keep the
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        mPayTypeBuilder = new StringBuilder();
        TextView titleTv = getViewById(R.id.tv_manage_setting_titlename);
        RelativeLayout mAddLayout = getViewById(R.id.rl_manage_setting_add_layout);
        mBackLayout = getViewById(R.id.rl_manage_setting_back_layout);

        // The shared title bar has an add button, which is hidden on this edit screen.
        mAddLayout.setVisibility(View.INVISIBLE);

        titleTv.setText("修改优惠券");

        // These extra keys are the same ones written to the result Intent, so the caller reads
        // back the same fields it sent.
        couponPriceTxt = getIntent().getStringExtra("face_str");
        couponFullTxt = getIntent().getStringExtra("full_str");
        startTime = getIntent().getStringExtra("start_str");
        endTime = getIntent().getStringExtra("end_str");
        oilType = getIntent().getStringExtra("oil_str");
        isShare = getIntent().getStringExtra("share_str");
        mPayTypeStr = getIntent().getStringExtra("pay_type_str");

        mCouponPrice = getViewById(R.id.et_coupon_price_edit);
        mCouponFull = getViewById(R.id.ec_coupon_full_money_edit);
        mCouponBeginTv = getViewById(R.id.tv_coupon_begin_time_edit);
        mCouponEndTv = getViewById(R.id.tv_coupon_end_time_edit);
        mNextBtn = getViewById(R.id.btn_create_coupon_next_edit);
        explainView = getViewById(R.id.iv_you_hui_explain_edit);
        mIsShareTv = getViewById(R.id.tv_coupon_is_share_edit);
        mCanOilType = getViewById(R.id.tv_can_oil_type_edit);

        mCashPaySw = getViewById(R.id.sw_cash_pay);
        mCardPaySw = getViewById(R.id.sw_card_pay);
        mWeiPaySw = getViewById(R.id.sw_wei_pay);
        mAliPaySw = getViewById(R.id.sw_ali_pay);
        mBankPaySw = getViewById(R.id.sw_bank_pay);
        mOtherPaySw = getViewById(R.id.sw_other_pay);


        // The popup content is inflated once and reused by every popup instance, and isShareClick
        // reattaches its item listeners on each tap.
        isShareView = LayoutInflater.from(RecallCouponEditActivity.this).inflate(R.layout.coupon_is_share_pop, null);

        initUiView();
    }

    private void initUiView() {
        if (!TextUtils.isEmpty(couponPriceTxt)) {
            mCouponPrice.setText(couponPriceTxt);
        }
        if (!TextUtils.isEmpty(couponFullTxt)) {
            mCouponFull.setText(couponFullTxt);
        }
        // The dates are shown only when both are present, so a lone start or end date leaves both
        // labels with their layout text.
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            mCouponBeginTv.setText(startTime);
            mCouponEndTv.setText(endTime);
        }
        if (!TextUtils.isEmpty(oilType)) {
            // Maps the oil-type code to a display label. "both" and "all" get the same label, and
            // an unknown code leaves the label unchanged.
            switch (oilType) {
                case "gas":
                    mCanOilType.setText("汽油");
                    break;
                case "both":
                    mCanOilType.setText("全部");
                    break;
                case "diesel":
                    mCanOilType.setText("柴油");
                    break;
                case "all":
                    mCanOilType.setText("全部");
                    break;
            }
        }
        // "0" and "1" are the only share codes recognised; any other value leaves the label as
        // laid out.
        if (!TextUtils.isEmpty(isShare)) {
            switch (isShare) {
                case "0":
                    mIsShareTv.setText("不与其他加油金额优惠共享");
                    break;
                case "1":
                    mIsShareTv.setText("与其他加油金额优惠共享");
                    break;
            }
        }
        // mPayTypeStr is dereferenced with no empty check. "all" turns on every switch, and
        // otherwise each comma-separated code turns on its switch, e.g. "400,600" checks cash and
        // Ali. Unknown codes are skipped.
        if (mPayTypeStr.equals("all")) {
            mCashPaySw.setChecked(true);
            mCardPaySw.setChecked(true);
            mWeiPaySw.setChecked(true);
            mAliPaySw.setChecked(true);
            mBankPaySw.setChecked(true);
            mOtherPaySw.setChecked(true);
        } else {
            String[] payTypeArr = mPayTypeStr.split(",");
            for (String str : payTypeArr) {
                switch (str) {
                    case "400":
                        mCashPaySw.setChecked(true);
                        break;
                    case "100":
                        mCardPaySw.setChecked(true);
                        break;
                    case "500":
                        mWeiPaySw.setChecked(true);
                        break;
                    case "600":
                        mAliPaySw.setChecked(true);
                        break;
                    case "200":
                        mBankPaySw.setChecked(true);
                        break;
                    case "900":
                        mOtherPaySw.setChecked(true);
                        break;
                }
            }
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        mIsShareTv.setOnClickListener(this);
        mCouponEndTv.setOnClickListener(this);
        mCouponBeginTv.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mNextBtn.setOnClickListener(this);
        explainView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manage_setting_back_layout:
                finish();
                break;
            case R.id.tv_coupon_is_share_edit:
                // The built popup is stored before isShareClick runs, so the item listener can
                // dismiss this instance.
                isSharePopWindow = new CustomPopWindow.PopupWindowBuilder(this).setView(isShareView).setFocusable(true).setOutsideTouchable(true).setAnimationStyle(R.style.popmenu_animation)
                        .create().showAsDropDown(mIsShareTv, 0, 0);
                isShareClick(isShareView);
                break;
            case R.id.iv_you_hui_explain_edit:
                showExplainPop();
                break;

            case R.id.tv_coupon_begin_time_edit:

                // Hides the soft keyboard from the price field so it does not cover the picker.
                InputMethodUtil.closeInputMethod(this, mCouponPrice);
                TimePickerBuilder timeDialogWindow = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mCouponBeginTv.setText(DateTimeUtil.getFormatDate(date, "yyyy.MM.dd"));
                        // The picked date is stored as the same "yyyy.MM.dd" text shown on the
                        // label, which getCalendar and the submit check later parse.
                        startTime = mCouponBeginTv.getText().toString().trim();
                    }
                });
                // Only year, month and day wheels are enabled. The picker opens on the current
                // start date parsed by getCalendar.
                timeDialogWindow.setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setLineSpacingMultiplier(2f)
                        .setOutSideCancelable(true).isCyclic(true).setDate(getCalendar(startTime))
                        .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false)
                        .build().show();

                break;
            case R.id.tv_coupon_end_time_edit:

                InputMethodUtil.closeInputMethod(this, mCouponPrice);
                TimePickerBuilder timeDialogWindow1 = new TimePickerBuilder(context, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        mCouponEndTv.setText(DateTimeUtil.getFormatDate(date, "yyyy.MM.dd"));
                        endTime = mCouponEndTv.getText().toString().trim();
                    }
                });

                // Same picker setup as the start date, but it opens on the current end date.
                timeDialogWindow1.setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(20).setLineSpacingMultiplier(2f)
                        .setOutSideCancelable(true).isCyclic(true).setDate(getCalendar(endTime))
                        .setLabel("年", "月", "日", "时", "分", "秒").isCenterLabel(false).isDialog(false)
                        .build().show();

                break;
            case R.id.btn_create_coupon_next_edit:
                // Checks run in order and stop at the first failure with a toast: price, start,
                // end, date order, threshold, share option, payment types.
                couponPriceTxt = mCouponPrice.getText().toString().trim();
                if (TextUtils.isEmpty(couponPriceTxt)) {
                    ToastUtils.showToast(RecallCouponEditActivity.this, "请输入优惠券面值", Toast.LENGTH_SHORT);
                    return;
                }
                // The face value is parsed as an int, so a value of zero is rejected here.
                if (Integer.parseInt(couponPriceTxt) == 0) {
                    ToastUtils.showToast(RecallCouponEditActivity.this, "优惠券面值不能为0", Toast.LENGTH_SHORT);
                    return;
                }
                // Dates are reread from the labels, so the values sent back are exactly what the
                // user sees.
                startTime = mCouponBeginTv.getText().toString().trim();
                if (TextUtils.isEmpty(startTime)) {
                    ToastUtils.showToast(RecallCouponEditActivity.this, "请输入开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                endTime = mCouponEndTv.getText().toString().trim();
                if (TextUtils.isEmpty(endTime)) {
                    ToastUtils.showToast(RecallCouponEditActivity.this, "请输入结束时间", Toast.LENGTH_SHORT);
                    return;
                }
                // The dotted dates are rewritten with dashes before conversion. Only a negative
                // difference is rejected, so equal start and end dates pass.
                if (DateTimeUtil.getChangeTime(endTime.replace(".", "-")) - DateTimeUtil.getChangeTime(startTime.replace(".", "-")) < 0) {
                    ToastUtils.showToast(RecallCouponEditActivity.this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                couponFullTxt = mCouponFull.getText().toString().trim();
                if (TextUtils.isEmpty(couponFullTxt)) {
                    ToastUtils.showToast(RecallCouponEditActivity.this, "请输入满减条件", Toast.LENGTH_SHORT);
                    return;
                }
                // A threshold of 0 skips the comparison. Otherwise a threshold below the face
                // value is rejected: price 10 with threshold 5 fails, while 10 with 10 passes.
                if (Integer.parseInt(couponFullTxt) != 0) {
                    if (Integer.parseInt(couponFullTxt) < Integer.parseInt(couponPriceTxt)) {
                        ToastUtils.showToast(RecallCouponEditActivity.this, "满减金额必须大于优惠券面值", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                // isShare comes from the incoming extra or from a popup choice. Without either,
                // submission stops here.
                if (TextUtils.isEmpty(isShare)) {
                    ToastUtils.showToast(RecallCouponEditActivity.this, "请选择是否与其他优惠共享", Toast.LENGTH_SHORT);
                    return;
                }
                // Fills mPayTypeBuilder; an empty result means no switch is on.
                savePayType();
                if (TextUtils.isEmpty(mPayTypeBuilder.toString())) {
                    ToastUtils.showToast(this, "请设置支付方式", Toast.LENGTH_SHORT);
                    return;
                }

                Intent intent = new Intent();
                intent.putExtra("face_str", couponPriceTxt);
                intent.putExtra("start_str", startTime);
                intent.putExtra("end_str", endTime);
                intent.putExtra("full_str", couponFullTxt);
                intent.putExtra("share_str", isShare);
                // "all" is sent as is. A code list loses its trailing comma, e.g. "400,600,"
                // becomes "400,600".
                if (mPayTypeBuilder.toString().equals("all")) {
                    intent.putExtra("pay_type_str", mPayTypeBuilder.toString());
                } else {
                    intent.putExtra("pay_type_str", mPayTypeBuilder.toString().substring(0, mPayTypeBuilder.length() - 1));
                }
                // The caller receives result code 1, not RESULT_OK, and must check for that value.
                setResult(1, intent);
                finish();
                break;
        }
    }

    /**
     * Shows the coupon usage explanation in a dialog whose click listener only closes it.
     */
    private void showExplainPop() {
        SmsDialog smsDialog = new SmsDialog(this, R.layout.coupon_used_explain_layout);
        smsDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                smsDialog.dismiss();
            }
        });
    }

    /**
     * Attaches one shared listener to both popup items. It closes the current popup, then sets
     * isShare and the label: the tv_is_share item gives "0" and tv_is_share_no gives "1".
     */
    private void isShareClick(View view) {
        View.OnClickListener sendClickListener = (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSharePopWindow != null) {
                    isSharePopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_is_share:
                        isShare = "0";
                        mIsShareTv.setText("不与其他加油金额优惠共享");
                        break;
                    case R.id.tv_is_share_no:
                        isShare = "1";
                        mIsShareTv.setText("与其他加油金额优惠共享");
                        break;
                }
            }
        });
        view.findViewById(R.id.tv_is_share).setOnClickListener(sendClickListener);
        view.findViewById(R.id.tv_is_share_no).setOnClickListener(sendClickListener);
    }

    /**
     * Parses a "yyyy.MM.dd" string into the shared calendar field. If parsing fails, the exception
     * is printed and the previous calendar, or null, is returned.
     */
    private Calendar getCalendar(String time) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy.MM.dd");
        Date date = null;
        try {
            date = sf.parse(time);
            calendar = Calendar.getInstance();
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Clears the builder first so repeated submits do not pile up codes. All six switches on gives
     * "all". Otherwise each checked switch appends its code and a comma in the order cash, Wei,
     * Ali, card, bank, other, e.g. cash and bank give "400,200,".
     */
    private void savePayType() {
        mPayTypeBuilder.setLength(0);
        if (mCashPaySw.isChecked() && mWeiPaySw.isChecked() && mAliPaySw.isChecked() && mCardPaySw.isChecked() && mBankPaySw.isChecked() && mOtherPaySw.isChecked()) {
            mPayTypeBuilder.append("all");
        } else {
            if (mCashPaySw.isChecked()) {
                mPayTypeBuilder.append("400,");
            }
            if (mWeiPaySw.isChecked()) {
                mPayTypeBuilder.append("500,");
            }
            if (mAliPaySw.isChecked()) {
                mPayTypeBuilder.append("600,");
            }
            if (mCardPaySw.isChecked()) {
                mPayTypeBuilder.append("100,");
            }
            if (mBankPaySw.isChecked()) {
                mPayTypeBuilder.append("200,");
            }
            if (mOtherPaySw.isChecked()) {
                mPayTypeBuilder.append("900,");
            }
        }
    }

}

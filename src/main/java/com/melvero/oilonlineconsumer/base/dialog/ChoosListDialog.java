/*
 * Builds a full-width payment picker dialog anchored to the bottom of the screen, with three pay
 * options, a cancel button and an extra notice text whose visibility follows isShowOther. initView
 * inflates the layout, sizes the window, binds the views and sends every click through one OnClick
 * handler. Picking an option marks its icon as pressed, resets the other two icons and reports a
 * numeric pay code to IOnClickListener, but the dialog stays open. Cancel notifies the listener
 * and then dismisses. While isShowOther is true, taps on the yue row are ignored and the notice
 * text reports code 400 instead.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

public class ChoosListDialog extends Dialog {
    private RelativeLayout btnAlipay;	//支付宝支付
    private RelativeLayout btnWechatPay;	//微信支付
    /**
     * This row reports pay code 300 and is blocked while isShowOther is true.
     */
    private RelativeLayout btnYue;
    private Button btn_Cancel;
    private View mView;
    private TextView tv_Title;
    private Context context;
    private OnClick click;
    private String title;
    private IOnClickListener listener;
    private ImageView mAlipayImg, mYueImg, mWechatImg;
    /**
     * It is set at construction and by setShowOther. It controls both the notice visibility and
     * whether the yue row can be picked.
     */
    private boolean isShowOther = false;
    private TextView mYueBuzuTxt;
    /**
     * onPay receives 201 for the alipay row, 202 for the wechat row, 300 for the yue row and 400
     * for the notice text. onCancel fires for the cancel button.
     */
    public interface IOnClickListener {
        void onPay(int payType);
        void onCancel();
    }

    public ChoosListDialog(Context context, String title, boolean isShowOther, IOnClickListener listener) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.isShowOther = isShowOther;
        initView();
    }

    /**
     * This can be called while the dialog is showing: it updates the notice visibility at once,
     * and the click handler reads the field again on every tap.
     */
    public void setShowOther(boolean isShow) {
        this.isShowOther = isShow;

        if(isShowOther) {
            mYueBuzuTxt.setVisibility(View.VISIBLE);
        } else {
            mYueBuzuTxt.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mView = LayoutInflater.from(context).inflate(R.layout.orderpaymgr_choosepay_dlg, null);
        setContentView(mView);
        Window lp = getWindow();
        if (lp != null) {
            lp.setWindowAnimations(R.style.mystyle);
        }
        lp.setGravity(Gravity.BOTTOM);  // 此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = lp.getAttributes();
        // MATCH_PARENT width combined with BOTTOM gravity makes the dialog span the screen along
        // its bottom edge, while the height wraps the content.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.setAttributes(params);


        tv_Title = mView.findViewById(R.id.tv_title);
        btn_Cancel = mView.findViewById(R.id.btn_cancel);
        btnAlipay = mView.findViewById(R.id.btn_alipay_pay);
        btnWechatPay = mView.findViewById(R.id.btn_wechat_pay);
        btnYue = mView.findViewById(R.id.btn_yue_pay);
        mAlipayImg = mView.findViewById(R.id.iv_orderpaymgr_alipy_icon);
        mYueImg = mView.findViewById(R.id.iv_orderpaymgr_yue_icon);
        mWechatImg = mView.findViewById(R.id.iv_orderpaymgr_wechat_icon);

        mYueBuzuTxt = mView.findViewById(R.id.tv_orderpaymgr_yue_buzu);

        tv_Title.setText(title);
        btn_Cancel.setText("取消");
        if(isShowOther) {
            mYueBuzuTxt.setVisibility(View.VISIBLE);
        } else {
            mYueBuzuTxt.setVisibility(View.GONE);
        }
        // One handler instance serves all five clickable views and tells them apart by view id.
        click = new OnClick();
        btn_Cancel.setOnClickListener(click);
        btnAlipay.setOnClickListener(click);
        btnWechatPay.setOnClickListener(click);
        mYueBuzuTxt.setOnClickListener(click);
        btnYue.setOnClickListener(click);
    }


    class OnClick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            // The icons change only when a listener is set, so with a null listener a tap changes
            // nothing visible.
            switch (v.getId()) {
                case R.id.btn_alipay_pay:	//支付宝
                    if(listener != null) {
                        mAlipayImg.setImageResource(R.mipmap.point_press);
                        mYueImg.setImageResource(R.mipmap.point_normal);
                        mWechatImg.setImageResource(R.mipmap.point_normal);
                        listener.onPay(201);
                    }
                    break;
                case R.id.btn_yue_pay:	//余额支付
                    // Returning here skips both the icon change and the callback.
                    if(isShowOther) {
                        return;
                    } else {
                        if(listener != null) {
                            mYueImg.setImageResource(R.mipmap.point_press);
                            mAlipayImg.setImageResource(R.mipmap.point_normal);
                            mWechatImg.setImageResource(R.mipmap.point_normal);
                            listener.onPay(300);
                        }
                    }
                    break;
                case R.id.btn_wechat_pay:
                    if(listener != null) {
                        mWechatImg.setImageResource(R.mipmap.point_press);
                        mAlipayImg.setImageResource(R.mipmap.point_normal);
                        mYueImg.setImageResource(R.mipmap.point_normal);
                        listener.onPay(202);
                    }
                    break;
                // The notice text reports 400 but leaves all three icons unchanged.
                case R.id.tv_orderpaymgr_yue_buzu:
                    if(listener != null) {
                        listener.onPay(400);
                    }
                    break;

                case R.id.btn_cancel:
                    if(listener != null) {
                        listener.onCancel();
                    }
                    // This dismisses even when the listener is null. Option taps never dismiss, so
                    // closing the dialog after onPay is left to the caller.
                    dismiss();
                    break;
            }
        }
    }
}

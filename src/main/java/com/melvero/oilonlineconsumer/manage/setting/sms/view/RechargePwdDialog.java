/*
 * Shows a password-entry dialog built from a layout and returns the typed password on request.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;
import com.melvero.oilonlineconsumer.base.view.PayPsdInputView;

public class RechargePwdDialog {
    private Dialog dialog;
    private Context context;
    private PayPsdInputView m_PwdEt;

    public RechargePwdDialog(Context context) {
        this.context = context;
    }
    /**
     * Each call inflates a fresh view and dialog and replaces the stored ones, so dismiss() and
     * getPwdStr() act on the latest dialog only. The two listeners go to the close text and the
     * confirm text.
     */
    public Dialog show(View.OnClickListener listener, View.OnClickListener sureListener) {
        View view = LayoutInflater.from(context).inflate(R.layout.recharge_pwd_layout, null);
        dialog = new WZMyDialog(context, 0, 0, view, R.style.ensure_mydialog);

        m_PwdEt = (PayPsdInputView) view.findViewById(R.id.et_pwd_recharge);

        TextView dismissImg = (TextView)view.findViewById(R.id.tv_dismiss_pop);
        TextView tvSure = (TextView)view.findViewById(R.id.tv_dialog_sure);
        dialog.setCanceledOnTouchOutside(true);//是否外部点击取消
        dialog.show();
        dismissImg.setOnClickListener(listener);
        tvSure.setOnClickListener(sureListener);
        return dialog;
    }

    /**关闭dialog*/
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getPwdStr(){
        // Throws NullPointerException if show() has not run yet, because m_PwdEt is still null.
        String detailedInfoStr = m_PwdEt.getPasswordString();
        // An empty entry returns the fixed prompt text instead, so callers detect missing input by
        // comparing with that text, not by checking for emptiness.
        if (TextUtils.isEmpty(detailedInfoStr))
            detailedInfoStr ="请输入密码";
        return detailedInfoStr;
    }


}

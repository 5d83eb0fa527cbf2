/*
 * Shows a dialog whose layout resource is chosen by the caller and whose only wired control is a
 * close image.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;

public class SmsDialog {
    private Dialog dialog;
    private Context context;
    private int id;

    public SmsDialog(Context context, int id) {
        this.context = context;
        this.id = id;
    }
    public Dialog show(View.OnClickListener listener) {
        // id must name a layout holding an ImageView with id sms_explain_close; otherwise the cast
        // or setOnClickListener below throws.
        View view = LayoutInflater.from(context).inflate(id, null);
        dialog = new WZMyDialog(context, 0, 0, view, R.style.ensure_mydialog);

        ImageView tvSure = (ImageView)view.findViewById(R.id.sms_explain_close);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvSure.setOnClickListener(listener);
        return dialog;
    }

    public void dismiss() {
        // Does nothing before show() or once the dialog is already closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


}

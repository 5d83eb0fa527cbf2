/*
 * Shows the dlg_integeral_recharge layout as a dialog with a title and confirm and cancel buttons,
 * and an integer type changes how it looks. Type 3 colours part of the title red, type 4 hides
 * both buttons, and type 1 relabels the buttons "是"/"否" instead of "确定"/"取消". As in the other size
 * overloads, -1 means the size is not given, and the full show picks the WZMyDialog constructor to
 * match. A touch outside does not close this dialog, so closing it depends on the buttons or a
 * dismiss call.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

public class IntegeralRechargeDialog {
	private Context context;
	private String message, title;
	private Dialog dialog;
	private int type;

	public IntegeralRechargeDialog(Context context, String t, String message, int type) {
		this.context = context;
		this.message = message;
		this.type = type;
		this.title = t;
	}

	public Dialog show(View.OnClickListener listener,
                       View.OnClickListener listenerCancal) {
		return show(-1, listener, listenerCancal);
	}

	public Dialog show(int width, View.OnClickListener ensureListener,
                       View.OnClickListener cancelListener) {
		return show(width, -1, ensureListener, cancelListener);
	}

	public Dialog show(int width, int height,
                       View.OnClickListener ensureListener,
                       View.OnClickListener cancelListener) {

		View mView = LayoutInflater.from(context).inflate(
				R.layout.dlg_integeral_recharge, null);
		TextView mTitle = (TextView) mView.findViewById(R.id.tv_integeral_recharge_title);
		Button mEnsure = (Button) mView.findViewById(R.id.tv_integeral_recharge_ensure);
		Button mCancel = (Button) mView.findViewById(R.id.tv_integeral_recharge_cancel);
		
		mTitle.setText(title);

		if(type == 3) {
			SpannableStringBuilder style = new SpannableStringBuilder(mTitle.getText().toString());
			// Type 3 expects a title longer than 12 characters. The span runs from index 11 up to,
			// but not including, the last character, so a 20-character title gets indices 11 to 18
			// in red. Shorter titles give an empty or reversed range, which setSpan rejects.
			style.setSpan(new ForegroundColorSpan(Color.RED),11,title.length()-1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTitle.setText(style);
		} else if(type == 4) {
			// With both buttons hidden, the dialog shows only the title. Their listeners are still
			// attached below, but the buttons cannot be tapped.
			mEnsure.setVisibility(View.GONE);
			mCancel.setVisibility(View.GONE);
		}

		if (height < 0) {
			if (width < 0) {
				dialog = new WZMyDialog(context, mView,
						R.style.ensure_mydialog);
			}else {
				dialog = new WZMyDialog(context, mView,
						R.style.ensure_mydialog, width);
			}
		}else {
			dialog = new WZMyDialog(context, mView,
					R.style.ensure_mydialog, width, height);
		}
		// Unlike the dialogs above, a touch outside leaves this one open.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();

		if (1 == type) {
			mEnsure.setText("是");
			mCancel.setText("否");
		} else {
			mEnsure.setText("确定");
			mCancel.setText("取消");
		}

		mEnsure.setOnClickListener(ensureListener);
		mCancel.setOnClickListener(cancelListener);
		return dialog;

	}
	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}

/*
 * Inflates the public_cancel_dlg layout and shows it as a dialog with the stored message as its
 * title and two buttons whose click listeners the caller supplies. The shorter show overloads pass
 * -1 for a width or height that is not given. The full overload picks the WZMyDialog constructor
 * according to which sizes are non-negative. The last dialog shown is kept so dismiss can close
 * it, and each show call replaces it.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

public class CancelDialog {
	private Context context;
	private String message;
	private Dialog dialog;
	/**
	 * A value of 1 labels the confirm button "是", and any other value labels it "确定".
	 */
	private int type;

	public CancelDialog(Context context, String message, int type) {
		this.context = context;
		this.message = message;
		this.type = type;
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
				R.layout.public_cancel_dlg, null);
		TextView mMsg = (TextView) mView.findViewById(R.id.tv_public_cancel_title);
		TextView mEnsure = (TextView) mView.findViewById(R.id.tv_public_cancel_ensure);
		TextView mCancel = (TextView) mView.findViewById(R.id.tv_public_cancel_cancel);
		
		mMsg.setText(message);

		// A negative height means default sizing, and if the width is also negative the style's
		// size is used. For example, show(300, l1, l2) arrives here as (300, -1) and uses the
		// width-only constructor. A non-negative height passes both values, even when the width is
		// -1.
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
		// Tapping outside cancels the dialog without calling either listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		// The labels and listeners are set after show(), and they still take effect because these
		// views are already attached to the showing dialog.
		if (1 == type) {
			mEnsure.setText("是");
		} else {
			mEnsure.setText("确定");
		}

		mEnsure.setOnClickListener(ensureListener);
		mCancel.setOnClickListener(cancelListener);
		return dialog;

	}

	/**
	 * This does nothing before the first show or when the dialog is already hidden.
	 */
	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}

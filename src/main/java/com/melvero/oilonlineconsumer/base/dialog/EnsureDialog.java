/*
 * Inflates the public_yesorno_dlg layout and shows it as a dialog holding a message, a confirm
 * button and a cancel button whose click listeners the caller supplies. The shorter overloads fill
 * a width or height that is not given with -1. The full show chooses a WZMyDialog constructor by
 * which sizes are non-negative. The created dialog is remembered so dismiss can close it later,
 * and a second show replaces that reference.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

public class EnsureDialog {
	private Context context;
	private String message;
	private Dialog dialog;
	/**
	 * A value of 1 labels the confirm button "设置", and any other value gives "确定".
	 */
	private int type;

	public EnsureDialog(Context context, String message, int type) {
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
				R.layout.public_yesorno_dlg, null);
		TextView mMsg = (TextView) mView.findViewById(R.id.yh_tv_ensuredialog_msg);
		TextView mEnsure = (TextView) mView.findViewById(R.id.yh_tv_ensuredialog_ensure);
		TextView mCancel = (TextView) mView.findViewById(R.id.yh_tv_ensuredialog_cancel);
		
		mMsg.setText(message);

		// A negative height means default sizing, with the width applied only if it is
		// non-negative. For example, show(-1, l1, l2) arrives here as (-1, -1) and uses the
		// style-only constructor.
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
		// A touch outside the dialog cancels it without calling the cancel listener.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

		if (1 == type) {
			mEnsure.setText("设置");
		} else {
			mEnsure.setText("确定");
		}

		mEnsure.setOnClickListener(ensureListener);
		mCancel.setOnClickListener(cancelListener);
		return dialog;

	}

	/**
	 * This does nothing if show was never called or the dialog is already hidden.
	 */
	public void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

}

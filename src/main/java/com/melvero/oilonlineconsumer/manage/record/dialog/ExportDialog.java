/*
 * Shows a dialog for entering an export email address, prefilled with the email stored in
 * AppSpMgr, and attaches the caller's listeners to its cancel and export buttons. getEmailStr
 * returns the trimmed entry and closes the dialog only when that entry is not empty.
 */
package com.melvero.oilonlineconsumer.manage.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;

public class ExportDialog {

	private Context context;
	
	private Dialog dialog;
	
	private EditText mExportEmail;
	
	public ExportDialog(Context context) {
		this.context = context;
	}
	
	public Dialog show(View.OnClickListener clickOne, View.OnClickListener clickTwo) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(R.layout.export_order_list_dg, null);
		dialog = new WZMyDialog(context, 0, 0, layout, R.style.ensure_mydialog);
		TextView cancelView = (TextView) layout.findViewById(R.id.tv_cancel_view);
		TextView exportView = (TextView) layout.findViewById(R.id.tv_export_view);
		ImageView deleteView = (ImageView) layout.findViewById(R.id.iv_delete);
		mExportEmail = (EditText) layout.findViewById(R.id.et_export_email);
		mExportEmail.setText(AppSpMgr.getInstance().getEmail());
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		cancelView.setOnClickListener(clickOne);
		exportView.setOnClickListener(clickTwo);
		// The delete icon only clears the field. It does not close the dialog or change the stored
		// email.
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mExportEmail.setText("");
			}
		});
		return dialog;
	}
	
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * Must be called after show, because mExportEmail is only assigned there. An empty or
	 * whitespace-only entry returns "" and leaves the dialog open, so the caller can prompt again.
	 */
	public String getEmailStr() {
		String email = mExportEmail.getText().toString().trim();
		if (!TextUtils.isEmpty(email)) {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		}
		return email;
	}
}

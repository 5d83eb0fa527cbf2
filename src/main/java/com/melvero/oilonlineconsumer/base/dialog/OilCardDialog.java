/*
 * Shows a centered, content-sized dialog with three text options from its layout and reports which
 * one was tapped to the listener as 1, 2 or 3. A single OnClick instance serves all three views
 * and tells them apart by view id.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

public class OilCardDialog extends Dialog {

	public OilCardDialog(Context context,IOnClickListener listener) {
		super(context, R.style.AlertDialogStyle);
		this.context = context;
		this.listener = listener;
		initView();
	}

	private Context context;
	private IOnClickListener listener;

	private TextView  mSearchTxt,mUpdateTxt,mDeleteTxt;
	private View mView;
	private OnClick click;
	private void initView() {
		mView = LayoutInflater.from(context).inflate(R.layout.drawablelayoutmgr_oil_card_dlg, null);
		setContentView(mView);
		Window win = this.getWindow();
		if (win != null) {
			win.setGravity(Gravity.CENTER);
		}
		// Shrinks the window to its content in both directions, so the layout's own dimensions
		// decide how large the dialog is.
		WindowManager.LayoutParams lay = win.getAttributes();
		lay.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
		win.setAttributes(lay);

		mSearchTxt = (TextView) mView.findViewById(R.id.tv_oilcard_dlg_search);
		mUpdateTxt = (TextView) mView.findViewById(R.id.tv_oilcard_dlg_update);
		mDeleteTxt = (TextView) mView.findViewById(R.id.tv_oilcard_dlg_delete);
		click = new OnClick();
		mSearchTxt.setOnClickListener(click);
		mUpdateTxt.setOnClickListener(click);
		mDeleteTxt.setOnClickListener(click);

	}

	class OnClick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Search maps to 1, update to 2 and delete to 3. A null listener makes taps do
			// nothing, and the dialog stays open in every case.
			switch (v.getId()) {
				case R.id.tv_oilcard_dlg_search:
					if (listener != null) listener.change(1);
					break;
				case R.id.tv_oilcard_dlg_update:
					if (listener != null) listener.change(2);
					break;
				case R.id.tv_oilcard_dlg_delete:
					if (listener != null) listener.change(3);
					break;
			}
		}
	}
	public interface IOnClickListener{
		void change(int tag);
		void onCancel();
	}
}

/*
 * Builds and shows a dialog from a layout the caller chooses, filling in a title and three amounts
 * taken from a DataSplitBean, and returns the Dialog. show must run before dismiss has anything to
 * close. Besides closing on an outside touch, the only click handling it sets up is the caller's
 * listener on the close icon.
 */
package com.melvero.oilonlineconsumer.manage.record.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;
import com.melvero.oilonlineconsumer.manage.record.bean.DataSplitBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;

public class DataSplitDialog {

	private Context context;

	/**
	 * Layout resource id inflated in show; that layout must contain every view id looked up there.
	 */
	private int id;

	private DataSplitBean splitBean;

	private Dialog dialog;

	private String title;

	public DataSplitDialog(Context context, int id, DataSplitBean splitBean, String title) {
		this.context = context;
		this.id = id;
		this.splitBean = splitBean;
		this.title = title;
	}

	public Dialog show(View.OnClickListener click) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View layout = inflater.inflate(id, null);
		dialog = new WZMyDialog(context, 0, 0, layout, R.style.ensure_mydialog);
		ImageView dismissView = (ImageView) layout.findViewById(R.id.iv_dismiss_pop);
		TextView tongMoneyView = (TextView) layout.findViewById(R.id.tv_tong_card_money);
		TextView gasMoneyView = (TextView) layout.findViewById(R.id.tv_gas_card_money);
		TextView caiMoneyView = (TextView) layout.findViewById(R.id.tv_cai_card_money);
		TextView titleView = (TextView) layout.findViewById(R.id.tv_dialog_title);
		titleView.setText(this.title);
		// With a null bean, or an empty amount string, the matching text views keep whatever text
		// the layout gives them.
		if (splitBean != null) {
			if (!TextUtils.isEmpty(splitBean.getInfo_10())) {
				// The amount string is parsed by WzPrice.getDoublePrice and then formatted by
				// WzPrice.qianweifenge before it is displayed.
				tongMoneyView.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(splitBean.getInfo_10())));
			}
			if (!TextUtils.isEmpty(splitBean.getInfo_20())) {
				gasMoneyView.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(splitBean.getInfo_20())));
			}
			if (!TextUtils.isEmpty(splitBean.getInfo_30())) {
				caiMoneyView.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(splitBean.getInfo_30())));
			}
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dismissView.setOnClickListener(click);
		return dialog;
	}

	/**
	 * Does nothing if show was never called or if the dialog is already closed.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

/*
 * Builds and shows a dialog from a layout the caller chooses, filling in a title and three amounts
 * read from the money of the info_10, info_20 and info_30 entries of a BalanceInfoBean. It follows
 * the same show-then-dismiss flow as DataSplitDialog, with the caller's listener attached to the
 * close icon.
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
import com.melvero.oilonlineconsumer.manage.record.bean.BalanceInfoBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;

public class RechargeDetailSplitDialog {

	private Context context;

	private int id;

	/**
	 * Unlike DataSplitDialog, show does not check this bean for null. The bean and each of its
	 * getInfo_10, getInfo_20 and getInfo_30 results must be non-null, or show throws a
	 * NullPointerException.
	 */
	private BalanceInfoBean splitBean;

	private Dialog dialog;

	private String title;

	public RechargeDetailSplitDialog(Context context, int id, BalanceInfoBean splitBean, String title) {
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
		// An empty money string leaves that text view with its layout text. Otherwise the value is
		// passed through WzPrice.getDoublePrice and then WzPrice.qianweifenge.
		if (!TextUtils.isEmpty(splitBean.getInfo_10().getMoney())) {
			tongMoneyView.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(splitBean.getInfo_10().getMoney())));
		}
		if (!TextUtils.isEmpty(splitBean.getInfo_20().getMoney())) {
			gasMoneyView.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(splitBean.getInfo_20().getMoney())));
		}
		if (!TextUtils.isEmpty(splitBean.getInfo_30().getMoney())) {
			caiMoneyView.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(splitBean.getInfo_30().getMoney())));
		}
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		dismissView.setOnClickListener(click);
		return dialog;
	}

	/**
	 * Has no effect before show is called or once the dialog has closed.
	 */
	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}

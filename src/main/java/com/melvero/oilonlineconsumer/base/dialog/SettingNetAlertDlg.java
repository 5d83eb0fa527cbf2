/*
 * Shows a non-cancelable alert when there is no network, with two choices. The first opens the
 * system wireless settings through startActivityForResult with the caller's request code; the
 * second finishes the activity.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

/**
 * 无网络提示：去设置网络（返回时回到 requestCode），或退出
 */
public class SettingNetAlertDlg {

	public static void showNoNet(final Activity activity, final int requestCode) {
		new AlertDialog.Builder(activity)
				.setTitle("网络不可用")
				.setMessage("当前网络不可用，是否设置网络？")
				.setCancelable(false)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						// The result comes back to the activity's onActivityResult under
						// requestCode, where the network can be checked again.
						activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), requestCode);
					}
				})
				.setNegativeButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						activity.finish();
					}
				})
				.show();
	}
}

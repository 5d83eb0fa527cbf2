/*
 * Shows toasts through a static Toast field. showToast reuses that toast, updating its text and
 * duration, so a new message replaces the visible one instead of queuing. showToast2 builds a new
 * long toast and shows it again every 3000 ms until a cancel timer fires after duration ms.
 */
package com.valvitec.wzframe.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

public class ToastUtils {

		private static Toast mToast;
		
		/**
		 * @desc  使用toast单例模式实现防止toast连续弹出
		 */
		@SuppressLint("ShowToast")
		public static void showToast(Context context, String tv, int duration) {
			if (mToast == null) {
				// The application context keeps the static toast from holding an Activity.
				mToast = Toast.makeText(context.getApplicationContext(), tv, duration);
			} else {
				mToast.setText(tv);
				mToast.setDuration(duration);
			}
			mToast.show();
		}
		
		@SuppressLint("ShowToast")
		public static void showToast2(Context context,String tv,int duration){
			// Replaces the shared toast, so a later showToast reuses this one. The duration
			// argument sets the total display time, not the toast length.
			mToast = Toast.makeText(context.getApplicationContext(), tv, Toast.LENGTH_LONG);
			showMyToast(mToast, duration);
		}
		
		private static void showMyToast(final Toast toast, final int duration){
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run(){
					toast.show();
				}
			}, 0, 3000);
			
			final Timer cancelTimer = new Timer();
			// After duration ms, this stops the toast and both timers. For 10000 ms the toast is
			// shown at 0, 3000, 6000 and 9000 ms.
			cancelTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					toast.cancel();
					timer.cancel();
					cancelTimer.cancel();
				}
			}, duration);

		}
		
}

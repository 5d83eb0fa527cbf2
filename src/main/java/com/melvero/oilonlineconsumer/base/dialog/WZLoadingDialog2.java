/*
 * Builds and immediately shows a spinner dialog, optionally with a message, and returns it so the
 * caller can dismiss it. Back dismisses it and tells the optional HttpCallback the request was
 * cancelled; outside touches do nothing.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.valvitec.wzframe.network.HttpCallback;

/** 
  * <p>FileName:WZLoadingDialog2.java</p> 
  * <p>Description:加载对话框
  *  1、转圈进度条；
  *  2、可设置提示文字</p> 
  */
public class WZLoadingDialog2 {

	public static Dialog show(Context context){
		return show(context, null, null);
	}
	
	public static Dialog show(Context context, 
			final HttpCallback callback, String msg){
		// Returns null for a null context, so callers must check before dismissing.
		if(context == null){
			return null;
		}
		
        Dialog loadingDialog = new Dialog(context,R.style.loading_circle_progress); 
        
        View contentView = LayoutInflater.from(context).inflate(R.layout.yh_public_loading_progress_dlg, null);  
        // An empty or null message leaves the layout's own text in place.
        if(!TextUtils.isEmpty(msg)){
        	TextView msgTxt = (TextView)contentView.findViewById(R.id.yh_tv_loading_msg);
        	msgTxt.setText(msg);
        }
        
        loadingDialog.setContentView(contentView);  
        loadingDialog.setCanceledOnTouchOutside(false);  
        loadingDialog.setCancelable(true);  
        
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode == KeyEvent.KEYCODE_BACK){
					dialog.dismiss();
					if(callback != null){
						callback.onCancelRequest();
					}
				}
				// Returning false leaves the key event unconsumed, so normal dialog key handling
				// still runs afterwards.
				return false;
			}
		});
        
        // The dialog was just created and is not showing yet, so it is always shown here.
        if(!loadingDialog.isShowing() && loadingDialog != null)
        	loadingDialog.show();
        
        return loadingDialog;
        
	}
	
}

/*
 * Shows a caller-chosen layout as a dialog with a member count, a coupon benefit text, a close
 * control and an add button, whose clicks go to listeners supplied by the caller.
 */
package com.melvero.oilonlineconsumer.manage.coupon.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;

public class RecallBenDialog
{  
    private Context context;  
    private int id;  
    private Dialog dialog;
    private String menStr;
    private String couponben;
    public RecallBenDialog(Context context,int id,String s,String cb){  
        this.context=context;  
        this.id=id;  
        menStr = s;
        couponben = cb;
    }
    
    public Dialog show(View.OnClickListener closelListener,View.OnClickListener listener)  
    {  
    	// The layout id comes from the constructor and must contain tv_dismiss_pop,
    	// tv_recall_men_count, tv_recall_coupon_ben and tv_recall_add, because each view is used
    	// without a null check.
    	View v = LayoutInflater.from(context).inflate(id, null);
        dialog = new WZMyDialog(context, 0, 0, v, R.style.ensure_mydialog);
        TextView tvClose = (TextView) v.findViewById(R.id.tv_dismiss_pop);
        TextView tvMenCount = (TextView)  v.findViewById(R.id.tv_recall_men_count);
        TextView tvBen = (TextView)  v.findViewById(R.id.tv_recall_coupon_ben);
        TextView tvAddButton = (TextView)  v.findViewById(R.id.tv_recall_add);
        tvMenCount.setText(menStr);
        tvBen.setText(couponben);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        tvClose.setOnClickListener(closelListener);
        tvAddButton.setOnClickListener(listener);
        return dialog;  
    }
    
    /**
     * Does nothing before show() has run or once the dialog is already hidden.
     */
    public void dismiss(){
    	if(dialog != null && dialog.isShowing()){
    		dialog.dismiss();
    	}
    }
}

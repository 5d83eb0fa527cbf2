/*
 * Shows a popup that explains how lapsed members are counted, filling four texts from the
 * thresholds in a RecallSetBean. show() inflates the layout, writes the texts, shows the dialog
 * and returns it. dismiss() closes whichever dialog show() created last.
 */
package com.melvero.oilonlineconsumer.manage.coupon.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallSetBean;

public class LoseMebExplainDialog
{  
    private Context context;  
    private Dialog dialog;
    private RecallSetBean bean;
    private String setStr;
    public LoseMebExplainDialog(Context context,RecallSetBean b){  
        this.context=context;  
        bean = b;
    }
    
    public Dialog show(View.OnClickListener closelListener)  
    {  
    	View v = LayoutInflater.from(context).inflate(R.layout.recall_lose_memberl_explain, null);
        dialog = new WZMyDialog(context, 0, 0, v, R.style.ensure_mydialog);
        ImageView sms_explain_close = (ImageView) v.findViewById(R.id.sms_explain_close);
        TextView tvAllLose = (TextView)  v.findViewById(R.id.tv_all_lose);
        TextView tvGasLose = (TextView)  v.findViewById(R.id.tv_gas_lose);
        TextView tvDieselLose = (TextView)  v.findViewById(R.id.tv_diesel_lose);
        TextView tvGasAndDieselLose = (TextView)  v.findViewById(R.id.tv_gas_and_diesel_lose);
        // The texts are written only when recent, times and days are all non-empty; otherwise the
        // four views keep whatever the layout gives them. For recent 3, times 5 and days 30, the
        // first text reads 最近3个自然月加油次数超过5笔(含)，且最近30天内没有消费记录的会员。
        if(!TextUtils.isEmpty(bean.getRecent())&&!TextUtils.isEmpty(bean.getTimes())&&!TextUtils.isEmpty(bean.getDays())){
        	setStr = "最近"+bean.getRecent()+"个自然月加油次数超过"+bean.getTimes()+"笔(含)，"+"且最近"+bean.getDays()+"天内没有消费记录的会员。";
        	tvAllLose.setText(setStr);
            // The three later texts add a fuel filter to the same rule: gasoline only, diesel
            // only, then both.
            setStr = "最近"+bean.getRecent()+"个自然月内只消费过汽油的会员中，在最近"+bean.getRecent()+"个自然月加油次数超过"+bean.getTimes()+"笔(含)，"+"且最近"+bean.getDays()+"天内没有消费记录的会员。";
            tvGasLose.setText(setStr);
            setStr = "最近"+bean.getRecent()+"个自然月内只消费过柴油的会员中，在最近"+bean.getRecent()+"个自然月加油次数超过"+bean.getTimes()+"笔(含)，"+"且最近"+bean.getDays()+"天内没有消费记录的会员。";
            tvDieselLose.setText(setStr);
            setStr = "最近"+bean.getRecent()+"个自然月内汽油柴油均消费过的会员中，在最近"+bean.getRecent()+"个自然月加油次数超过"+bean.getTimes()+"笔(含)，"+"且最近"+bean.getDays()+"天内没有消费记录的会员。";
            tvGasAndDieselLose.setText(setStr);
        }
        
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The close icon only runs the caller's listener, so closing is left to that listener or
        // to a touch outside.
        sms_explain_close.setOnClickListener(closelListener);
        return dialog;  
    }
    
    public void dismiss(){
    	if(dialog != null && dialog.isShowing()){
    		dialog.dismiss();
    	}
    }
}

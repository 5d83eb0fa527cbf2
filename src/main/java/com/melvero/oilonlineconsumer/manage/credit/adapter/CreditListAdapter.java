/*
 * Shows a list of CreditRInner records as rows of adapter_paycost_list_item, keeping each row's
 * views in a ViewHolder stored as the row's tag. setList swaps the data and calls
 * notifyDataSetChanged, so the list asks again for getCount and getView. For each row, getView
 * fills the text fields first. It then picks the amount color from scene, then sets colors and the
 * undo icon from cstatus, and last sets a card-type badge from is_credit and card_type.
 */
package com.melvero.oilonlineconsumer.manage.credit.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.credit.bean.CreditRInner;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

/**
 * Holds no data of its own beyond the list given to setList.
 */
public class CreditListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows and to look up colors, so it must stay valid for as long as the adapter
     * is used.
     */
    private Context mContext;
    /**
     * Null until setList is called; the list is held by reference, not copied.
     */
    private List<CreditRInner> list;

    public void setList(List<CreditRInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public CreditListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // With no list the count is zero, so getView and getItem, which read list directly, are
        // not called.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids change when setList replaces the data.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row: inflate it and look up its views once; recycled rows
        // reuse the views through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_paycost_list_item, null);
            holder.mNameTxt = (TextView) convertView.findViewById(R.id.tv_pay_name);
            holder.mMoneyTxt = (TextView) convertView.findViewById(R.id.tv_pay_money);
            holder.mTimeTxt = (TextView) convertView.findViewById(R.id.tv_pay_time);
            holder.mTypeTxt = (TextView) convertView.findViewById(R.id.tv_pay_type);
            holder.mUndoIv = (ImageView) convertView.findViewById(R.id.iv_pay_undo);
            holder.mCardIdTxt = (TextView) convertView.findViewById(R.id.tv_pay_card_id);
            holder.mTelTxt = (TextView) convertView.findViewById(R.id.tv_pay_tel);
            holder.mCardType = (TextView) convertView.findViewById(R.id.tv_member_card_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every field below must be written for this record or it keeps the
        // previous row's value.
        CreditRInner model = list.get(position);
        // An empty name becomes empty text, so a recycled row does not keep the previous record's
        // name; tel, time and card id follow the same pattern.
        if (!TextUtils.isEmpty(model.getName())) {
            holder.mNameTxt.setText(model.getName());
        } else {
            holder.mNameTxt.setText("");
        }
        if (!TextUtils.isEmpty(model.getTel())) {
            holder.mTelTxt.setText(model.getTel());
        } else {
            holder.mTelTxt.setText("");
        }
        if (!TextUtils.isEmpty(model.getCtime())) {
            holder.mTimeTxt.setText(model.getCtime());
        } else {
            holder.mTimeTxt.setText("");
        }
        if (!TextUtils.isEmpty(model.getCardid())) {
            holder.mCardIdTxt.setText(model.getCardid());
        } else {
            holder.mCardIdTxt.setText("");
        }
        //scene类型有：还款、赊销、赠送、返现
        if (!TextUtils.isEmpty(model.getScene())) {
            // Only the type text and the amount are set here, and the amount color depends on
            // scene: 还款, 赠送 and 返现 use reduce, while 赊销 uses manLog_color. The amount is parsed by
            // WzPrice.getDoublePrice and formatted by WzPrice.qianweifenge.
            if (model.getScene().equals("还款")) {
                holder.mTypeTxt.setText(model.getScene());
                if (!TextUtils.isEmpty(model.getMoney())) {
                    holder.mMoneyTxt.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(model.getMoney())));
                    holder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.reduce));
                }
            } else if (model.getScene().equals("赊销")) {
                holder.mTypeTxt.setText(model.getScene());
                if (!TextUtils.isEmpty(model.getMoney())) {
                    holder.mMoneyTxt.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(model.getMoney())));
                    holder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.manLog_color));
                }
            } else if (model.getScene().equals("赠送") || model.getScene().equals("返现")) {
                holder.mTypeTxt.setText(model.getScene());
                if (!TextUtils.isEmpty(model.getMoney())) {
                    holder.mMoneyTxt.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(model.getMoney())));
                    holder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.reduce));
                }
            }
        }
        // This runs after the scene block, so for any status other than 完成 it replaces the scene's
        // amount color with login_cue. For 完成 the scene's amount color stays, and the undo icon
        // becomes INVISIBLE, which still keeps its layout space.
        if (!TextUtils.isEmpty(model.getCstatus())) {
            if (model.getCstatus().equals("完成")) {
                holder.mUndoIv.setVisibility(View.INVISIBLE);
                holder.mNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
                holder.mTimeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mTypeTxt.setTextColor(mContext.getResources().getColor(R.color.coupon_rule));
                holder.mTelTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
            }else{
                holder.mUndoIv.setVisibility(View.VISIBLE);
                holder.mNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mTimeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mTypeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mTelTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
            }
        }
        // The badge is cleared first, so a row with an empty card_type or is_credit, or an unknown
        // card_type, shows no text and no background.
        holder.mCardType.setText("");
        holder.mCardType.setBackgroundResource(0);
        if (!TextUtils.isEmpty(model.getCard_type()) && !TextUtils.isEmpty(model.getIs_credit())) {
            // If is_credit is "0", the badge comes from card_type; any other non-empty value gives
            // the 赊 badge. For example, is_credit "0" with card_type "20" shows 汽 on gas_card, and
            // is_credit "1" shows 赊 whatever card_type is.
            if (model.getIs_credit().equals("0")) {
                // card_type值：10通；20汽；30柴
                switch (model.getCard_type()) {
                    case "10":
                        holder.mCardType.setText("通");
                        holder.mCardType.setBackgroundResource(R.drawable.tong_card);
                        break;
                    case "20":
                        holder.mCardType.setText("汽");
                        holder.mCardType.setBackgroundResource(R.drawable.gas_card);
                        break;
                    case "30":
                        holder.mCardType.setText("柴");
                        holder.mCardType.setBackgroundResource(R.drawable.cai_card);
                        break;
                    default:
                        break;
                }
            } else {
                // 赊销卡
                holder.mCardType.setText("赊");
                holder.mCardType.setBackgroundResource(R.drawable.credit_card);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's views so findViewById runs only when a row is inflated.
     */
    public class ViewHolder {
        TextView mNameTxt;
        TextView mTelTxt;
        TextView mTimeTxt;
        TextView mTypeTxt;
        TextView mMoneyTxt;
        TextView mCardIdTxt;
        ImageView mUndoIv;
        TextView mCardType; // 卡类型
    }
}

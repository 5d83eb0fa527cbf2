/*
 * Renders payment records as list rows with name, phone, time, card id, amount, scene, status and
 * a card-type badge, colouring the text by scene and status. Rows are recycled through a holder
 * kept in the view tag, so getView must reset or overwrite every styled property it may have
 * changed before. Data arrives through setList, which replaces the list reference and redraws; a
 * null list shows no rows.
 */
package com.melvero.oilonlineconsumer.manage.paycost.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.paycost.bean.PayCostInner;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

public class PayCostAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayCostInner> mList;

    public PayCostAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<PayCostInner> list) {
        this.mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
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
            // The default text colours of the time and amount views are captured from the freshly
            // inflated layout, so later binds can restore them on a recycled row that was
            // recoloured for another record.
            holder.mTimeColors = holder.mTimeTxt.getTextColors();
            holder.mMoneyColors = holder.mMoneyTxt.getTextColors();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PayCostInner bean = mList.get(position);

        holder.mNameTxt.setText(bean.getName());
        holder.mTelTxt.setText(bean.getTel());
        holder.mTimeTxt.setText(bean.getCtime());
        holder.mCardIdTxt.setText(bean.getCardid());

        // The amount is converted with WzPrice.getDoublePrice and formatted with
        // WzPrice.qianweifenge; when the amount is empty the text is not set here.
        if (!TextUtils.isEmpty(bean.getMoney())) {
            double money = WzPrice.getDoublePrice(bean.getMoney());
            holder.mMoneyTxt.setText(WzPrice.qianweifenge(money));
        }

        // Resetting to the captured default first means a row shows a scene or status colour only
        // when the current record calls for it.
        holder.mMoneyTxt.setTextColor(holder.mMoneyColors);
        if (!TextUtils.isEmpty(bean.getScene())) {
            holder.mTypeTxt.setText(bean.getScene());
            // Records whose scene matches either of these two literals get the manLog_color amount
            // colour, and only when an amount is present; any other non-empty scene gets the
            // reduce colour. An empty scene leaves the amount in its default colour.
            if (bean.getScene().equals("加油") || bean.getScene().equals("商品")) {
                if (!TextUtils.isEmpty(bean.getMoney()))
                    holder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.manLog_color));
            } else {
                holder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.reduce));
            }
        }

        // A status equal to the literal checked here hides the undo icon and restores normal
        // colours; any other non-empty status shows the icon and applies login_cue to every text
        // field, including the amount, which overrides the scene colour chosen above. An empty
        // status changes nothing.
        if (!TextUtils.isEmpty(bean.getCstatus())) {
            if (bean.getCstatus().equals("完成")) {
                holder.mUndoIv.setVisibility(View.INVISIBLE);
                holder.mTimeTxt.setTextColor(holder.mTimeColors);
                holder.mNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
                holder.mTypeTxt.setTextColor(mContext.getResources().getColor(R.color.coupon_rule));
                holder.mTelTxt.setTextColor(mContext.getResources().getColor(R.color.login_phone));
            } else {
                holder.mUndoIv.setVisibility(View.VISIBLE);
                holder.mNameTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mMoneyTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mTimeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mTypeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                holder.mTelTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
            }
        }

        // The badge is cleared first so recycled rows do not keep a previous record's badge; it
        // stays blank if either card_type or is_credit is empty.
        holder.mCardType.setText("");
        holder.mCardType.setBackgroundResource(0);
        if (!TextUtils.isEmpty(bean.getCard_type()) && !TextUtils.isEmpty(bean.getIs_credit())) {
            // With is_credit "0" the badge comes from card_type: "10", "20" and "30" each select
            // their own label and drawable, and any other code leaves it blank. Any other
            // is_credit value shows the credit badge whatever the card type, e.g. is_credit "1"
            // with card_type "10" gives credit_card.
            if (bean.getIs_credit().equals("0")) {
                switch (bean.getCard_type()) {
                    case "10":
                        holder.mCardType.setText("通");
                        holder.mCardType.setBackgroundResource(R.drawable.tong_card);
                        break;
                    case "30":
                        holder.mCardType.setText("柴");
                        holder.mCardType.setBackgroundResource(R.drawable.cai_card);
                        break;
                    case "20":
                        holder.mCardType.setText("汽");
                        holder.mCardType.setBackgroundResource(R.drawable.gas_card);
                        break;
                }
            } else {
                holder.mCardType.setText("赊");
                holder.mCardType.setBackgroundResource(R.drawable.credit_card);
            }

        }
        return convertView;
    }

    public class ViewHolder {
        TextView mNameTxt;
        TextView mTimeTxt;
        TextView mTypeTxt;
        TextView mMoneyTxt;
        TextView mCardIdTxt;
        TextView mTelTxt;
        TextView mCardType;
        ImageView mUndoIv;
        ColorStateList mTimeColors;
        ColorStateList mMoneyColors;
    }
}

/*
 * Displays oil product entries in a list: callers hand over the list through setList, and getView
 * fills one recycled row per entry with name, formatted price, status and flag. Rows reuse a
 * holder stored as the view tag, so all four texts are rewritten on each bind, and empty values
 * clear the text rather than leave an earlier entry's text showing. The flag is applied last so
 * that an off-shelf entry can override the name and price colours set earlier.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;
import com.valvitec.wzframe.stringandfilter.WzPrice;

import java.util.List;

public class OilTypeListAdapter extends BaseAdapter {
    /**
     * Stored by reference as given. It stays null until setList is called, and getCount reports
     * zero then, so no rows are drawn.
     */
    private List<OilTypeInner> list;
    private Context mContext;
    /**
     * Swaps the backing list and asks the attached list view to redraw; passing null empties the
     * view.
     */
    public void setList(List<OilTypeInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public OilTypeListAdapter(Context mContext) {
        super();
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list == null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current order rather than the entry.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // First bind for this row: inflate once and cache the four text views in a holder set as
        // the tag, so a recycled view skips the lookups on later binds.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_oil_type_list_item, null);
            holder.mOilName = (TextView) convertView.findViewById(R.id.tv_oil_name);
            holder.mOilMoney = (TextView) convertView.findViewById(R.id.tv_oiltype_money);
            holder.mOilFlag = (TextView) convertView.findViewById(R.id.tv_oiltype_flag);
            holder.mOilStaus = (TextView) convertView.findViewById(R.id.tv_oiltype_status);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        OilTypeInner mInner = list.get(position);

        // A non-empty name also gets the login_phone colour, which the flag check below may
        // replace.
        if(!TextUtils.isEmpty(mInner.getName())){
            holder.mOilName.setText(mInner.getName());
            holder.mOilName.setTextColor(mContext.getResources().getColor(R.color.login_phone));
        }else{
            holder.mOilName.setText("");
        }
        if(!TextUtils.isEmpty(mInner.getPrice())){
            // The price string is converted to a double and formatted by WzPrice.qianweifenge
            // before the yuan sign is prefixed; an empty price leaves the field blank.
            holder.mOilMoney.setText("¥"+ WzPrice.qianweifenge(WzPrice.getDoublePrice(mInner.getPrice())));
            holder.mOilMoney.setTextColor(mContext.getResources().getColor(R.color.login_phone));
        }else{
            holder.mOilMoney.setText("");
        }
        if(!TextUtils.isEmpty(mInner.getStatus())){
            // Status "0" shows 待生效 (awaiting effect) in ered; any other non-empty value, such as
            // "1", shows 已生效 (in effect) in oiltype_color.
            if(mInner.getStatus().equals("0")){
//                待生效
                holder.mOilStaus.setText("待生效");
                holder.mOilStaus.setTextColor(mContext.getResources().getColor(R.color.ered));
            }else{
//                已经生效
                holder.mOilStaus.setTextColor(mContext.getResources().getColor(R.color.oiltype_color));
                holder.mOilStaus.setText("已生效");
            }
        }else{
            holder.mOilStaus.setText("");
        }
        if(!TextUtils.isEmpty(mInner.getFlag())){
            // Flag "0" shows 下架 (off shelf) and recolours name, price and flag with down_color;
            // because this runs after the name and price blocks, it wins over their login_phone
            // colour. Any other non-empty flag shows 上架 (on shelf).
            if(mInner.getFlag().equals("0")){
//                下架
                holder.mOilFlag.setText("下架");
                holder.mOilName.setTextColor(mContext.getResources().getColor(R.color.down_color));
                holder.mOilMoney.setTextColor(mContext.getResources().getColor(R.color.down_color));
                holder.mOilFlag.setTextColor(mContext.getResources().getColor(R.color.down_color));
            }else{
//                上架

                holder.mOilFlag.setText("上架");
                holder.mOilFlag.setTextColor(mContext.getResources().getColor(R.color.login_phone));
            }
        }else{
            holder.mOilFlag.setText("");
        }
        return convertView;
    }


    public class ViewHolder{
        public TextView mOilName;
        public TextView mOilMoney;
        public TextView mOilFlag;
        public TextView mOilStaus;
    }
}

/*
 * Turns a list of OilGunInner records into rows of four text fields: gun name, product name, a
 * flag label and a status label. setList swaps in the data and refreshes the list. getView reuses
 * row views through ViewHolder tags and maps the flag codes "0", "1" and "2" and the status code
 * "1" to fixed labels and colours. Flag "2" also recolours the name and product columns, so the
 * flag check has to run after those two fields are filled.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.bean.OilGunInner;

import java.util.List;

public class OilGunListAdapter extends BaseAdapter {

    /**
     * Null until setList runs, and getCount then returns 0.
     */
    private List<OilGunInner> list;

    public void setList(List<OilGunInner> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private Context mContext;
    public OilGunListAdapter(Context context) {
        this.mContext = context;

    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adp_oil_gun_list_item, null);
            // The four lookups happen only for newly inflated views; recycled views get them back
            // from the tag.
            viewHolder.mOilGunNum = (TextView) convertView.findViewById(R.id.tv_oilgun_num);
            viewHolder.mOilGunType = (TextView) convertView.findViewById(R.id.tv_oilgun_type);
            viewHolder.mOilGunFlag = (TextView) convertView.findViewById(R.id.tv_oilgun_flag);
            viewHolder.mOilGunStaus = (TextView) convertView.findViewById(R.id.tv_oilgun_status);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OilGunInner bean = list.get(position);
        // Name and product are coloured login_phone here, before the flag check, so that flag "2"
        // can then override both with down_color.
        if(!TextUtils.isEmpty(bean.getGun_name())){
            viewHolder.mOilGunNum.setText(bean.getGun_name());
            viewHolder.mOilGunNum.setTextColor(mContext.getResources().getColor(R.color.login_phone));
        }else{
            // Cleared rather than left alone, so a recycled row does not show the previous gun's
            // text; the product field below works the same way.
            viewHolder.mOilGunNum.setText("");
        }
        if(!TextUtils.isEmpty(bean.getProduct_name())){
            viewHolder.mOilGunType.setText(bean.getProduct_name());
            viewHolder.mOilGunType.setTextColor(mContext.getResources().getColor(R.color.login_phone));
        }else{
            viewHolder.mOilGunType.setText("");
        }
        // Flags "0" and "1" each get their own label in the normal colour. Flag "2" paints the
        // flag, product and name in down_color, so a row with a name, a product and flag "2" ends
        // with all three in down_color. An empty flag only blanks the label.
        if(!TextUtils.isEmpty(bean.getFlag())){
            if(bean.getFlag().equals("0")){
                viewHolder.mOilGunFlag.setText("删除");
                viewHolder.mOilGunFlag.setTextColor(mContext.getResources().getColor(R.color.login_phone));
            }else if(bean.getFlag().equals("1")){
                viewHolder.mOilGunFlag.setText("上架");
                viewHolder.mOilGunFlag.setTextColor(mContext.getResources().getColor(R.color.login_phone));
            }else if(bean.getFlag().equals("2")){
                viewHolder.mOilGunFlag.setText("下架");
                viewHolder.mOilGunFlag.setTextColor(mContext.getResources().getColor(R.color.down_color));
                viewHolder.mOilGunType.setTextColor(mContext.getResources().getColor(R.color.down_color));
                viewHolder.mOilGunNum.setTextColor(mContext.getResources().getColor(R.color.down_color));
            }
        }else{
            viewHolder.mOilGunFlag.setText("");
        }
        // Only status "1" gets the oiltype_color label. Any other non-empty code, for example "0"
        // or "3", shows the pending label in ered, and an empty status blanks the field.
        if(!TextUtils.isEmpty(bean.getStatus())){
            if(bean.getStatus().equals("1")){
                viewHolder.mOilGunStaus.setText("已生效");
                viewHolder.mOilGunStaus.setTextColor(mContext.getResources().getColor(R.color.oiltype_color));
            }else {
                viewHolder.mOilGunStaus.setTextColor(mContext.getResources().getColor(R.color.ered));
                viewHolder.mOilGunStaus.setText("待生效");
            }
        }else{
            viewHolder.mOilGunStaus.setText("");
        }
        return convertView;

    }

    /**
     * Stored in each row view's tag, caching that row's four TextViews.
     */
    public class ViewHolder {

        public TextView mOilGunNum;
        public TextView mOilGunType;
        public TextView mOilGunFlag;
        public TextView mOilGunStaus;
    }
}

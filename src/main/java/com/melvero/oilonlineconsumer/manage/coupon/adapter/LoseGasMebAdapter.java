/*
 * Fills a ranked ListView of lost gasoline members from LoseMebR.ContentBean.GasBean, using the
 * same row layout and the same steps as the diesel adapter. setList swaps the data and notifies
 * the list. Each bind writes the name, the order count, the oil figure returned by
 * ArithmeticUtils.div and the rank position + 1, then colors the rank.
 */
package com.melvero.oilonlineconsumer.manage.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.LoseMebR;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

/**
 * 流失会员
 */

public class LoseGasMebAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts null, and getCount returns 0 until setList supplies a list.
     */
    private List<LoseMebR.ContentBean.GasBean> list;

    public void setList(List<LoseMebR.ContentBean.GasBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public LoseGasMebAdapter(Context context) {
        mContext = context;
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
        ViewHolder holder = null;
        // The bean for this position is fetched first; the position has to be one the list holds.
        LoseMebR.ContentBean.GasBean bean = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.lose_member_list_item, null);
            holder.mMemPos = (TextView) convertView.findViewById(R.id.tv_member_pos);
            holder.mMemName = (TextView) convertView.findViewById(R.id.tv_member_name);
            holder.mOilLitter = (TextView) convertView.findViewById(R.id.tv_oil_liter);
            holder.mOilCount = (TextView) convertView.findViewById(R.id.tv_oil_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Missing values become empty text rather than being skipped, which matters because row
        // views are reused.
        if (!TextUtils.isEmpty(bean.getName())) {
            holder.mMemName.setText(bean.getName());
        } else {
            holder.mMemName.setText("");
        }
        if (!TextUtils.isEmpty(bean.getOrder_num())) {
            holder.mOilCount.setText(bean.getOrder_num());
        } else {
            holder.mOilCount.setText("");
        }
        if (!TextUtils.isEmpty(bean.getOil_num())) {
            // ArithmeticUtils.div is called with oil_num, "1000" and 2, and the value shown is its
            // result rather than oil_num itself.
            holder.mOilLitter.setText(ArithmeticUtils.div(bean.getOil_num(),"1000",2));
        } else {
            holder.mOilLitter.setText("");
        }
        // For example, the eleventh row (position 10) reads "11".
        holder.mMemPos.setText(String.valueOf(position+1));

        // Only ranks 1 to 3 use title_bg; every later rank is reset to login_phone, so a reused
        // view loses the highlight.
        if (position+1<=3){
            //前3名
            holder.mMemPos.setTextColor(mContext.getResources().getColor(R.color.title_bg));
        }else {
            holder.mMemPos.setTextColor(mContext.getResources().getColor(R.color.login_phone));
        }
        return convertView;
    }

    /**
     * Per-row cache of the rank, name, liter and count views.
     */
    private class ViewHolder {
        TextView mMemPos;
        TextView mMemName;
        TextView mOilLitter;
        TextView mOilCount;
    }


}

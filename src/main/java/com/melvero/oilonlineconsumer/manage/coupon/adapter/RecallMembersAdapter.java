/*
 * Feeds a ListView with ranked member rows built from RecallMebInnerBean items. setList swaps in a
 * new list and asks the view to redraw. getCount reports zero while no list is set, so getView
 * never sees a null list. Each row shows its 1-based rank, the name, the order count and a value
 * computed from the oil amount, and the first three ranks get their own text color.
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
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallMebInnerBean;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

public class RecallMembersAdapter extends BaseAdapter {

    /**
     * Stored by reference through setList, so changes the caller makes to that list appear after
     * the next notifyDataSetChanged.
     */
    private List<RecallMebInnerBean> list;
    private Context mContext;

    public void setList(List<RecallMebInnerBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public RecallMembersAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        RecallMebInnerBean recallMebInnerBean = list.get(pos);

        // A view is inflated and its TextViews cached in a ViewHolder tag only when ListView
        // offers no old view; otherwise the holder cached on the recycled view is reused.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.lose_member_list_item, null);
            viewHolder.mMemPos = (TextView) view.findViewById(R.id.tv_member_pos);
            viewHolder.mMemName = (TextView) view.findViewById(R.id.tv_member_name);
            viewHolder.mOilLitter = (TextView) view.findViewById(R.id.tv_oil_liter);
            viewHolder.mOilCount = (TextView) view.findViewById(R.id.tv_oil_count);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every field is written on each call, and an empty or null value becomes blank, so a
        // recycled row never keeps text from the item it showed before.
        if (!TextUtils.isEmpty(recallMebInnerBean.getName()))
            viewHolder.mMemName.setText(recallMebInnerBean.getName());
        else viewHolder.mMemName.setText("");
        if (!TextUtils.isEmpty(recallMebInnerBean.getOrder_num()))
            viewHolder.mOilCount.setText(recallMebInnerBean.getOrder_num());
        else viewHolder.mOilCount.setText("");
        if (!TextUtils.isEmpty(recallMebInnerBean.getOil_num()))
            viewHolder.mOilLitter.setText(ArithmeticUtils.div(recallMebInnerBean.getOil_num(), "1000", 2));
        else viewHolder.mOilLitter.setText("");

        viewHolder.mMemPos.setText(String.valueOf(pos + 1));

        // pos is 0-based, so pos 0, 1 and 2 (ranks 1 to 3) get title_bg and pos 3 onward get
        // login_phone; both branches set a color, which resets recycled rows.
        if (pos + 1 <= 3) viewHolder.mMemPos.setTextColor(mContext.getResources().getColor(R.color.title_bg));
        else viewHolder.mMemPos.setTextColor(mContext.getResources().getColor(R.color.login_phone));

        return view;
    }

    private class ViewHolder {
        TextView mMemPos;
        TextView mMemName;
        TextView mOilLitter;
        TextView mOilCount;
    }
}

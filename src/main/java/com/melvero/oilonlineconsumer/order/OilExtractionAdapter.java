/*
 * Binds extraction orders to ordermgr_oilextraction_item rows in a list. setM_OrderList hands in
 * the list and redraws it, and getView fills one row per position from an OrderInnerBean. Views
 * are found once per inflated row and cached in the row's tag. Each text field is written only
 * when its bean value is non-empty and is cleared otherwise, so a recycled row shows nothing
 * stale. Update time, price and weight are formatted, while extraction time and state are shown as
 * received.
 */
package com.melvero.oilonlineconsumer.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.order.bean.OrderInnerBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

public class OilExtractionAdapter extends BaseAdapter {

    /**
     * Null until setM_OrderList is called; getCount returns 0 in that state.
     */
    private List<OrderInnerBean> m_OrderList;

    private Context mContext;

    /**
     * Keeps the given list object itself and tells the list to redraw; the owning screen passes
     * its own growing list here after each change.
     */
    public void setM_OrderList(List<OrderInnerBean> mOrderList) {
        this.m_OrderList = mOrderList;
        notifyDataSetChanged();
    }

    public OilExtractionAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return m_OrderList == null ? 0 : m_OrderList.size();
    }

    @Override
    public Object getItem(int position) {
        return m_OrderList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and searched only when no recycled row is passed in; a recycled
        // row already carries its holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ordermgr_oilextraction_item, parent, false);
            holder.mOrderid = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextraction_orderid);
            holder.mOrderDate = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextraction_updatetime);
            holder.mProductName = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextraction_name);
            holder.mOilExtractionAddr = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextraction_oilextraction_addr);
            holder.mOilExtractionDate = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextraction_data_update);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextractin_price);
            holder.mState = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextraction_status);
            holder.mNum = (TextView) convertView.findViewById(R.id.tv_ordermgr_oilextraction_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderInnerBean bean = m_OrderList.get(position);
        // A null entry leaves the row's views as they were last bound.
        if (bean != null) {
            if(!TextUtils.isEmpty(bean.getOrderid())) {
                holder.mOrderid.setText(bean.getOrderid());
            } else {
                holder.mOrderid.setText("");
            }
            if(!TextUtils.isEmpty(bean.getUpdatetime())) {
                // The update time is reformatted by DateTimeUtil.getTime, passing 5, whereas the
                // extraction time below is shown exactly as stored.
                holder.mOrderDate.setText(DateTimeUtil.getTime(bean.getUpdatetime(), 5));
            } else {
                holder.mOrderDate.setText("");
            }

            if(!TextUtils.isEmpty(bean.getProduct_name())) {
                holder.mProductName.setText(bean.getProduct_name());
            } else {
                holder.mProductName.setText("");
            }

            if(!TextUtils.isEmpty(bean.getSource())) {
                // The source value fills the view held as mOilExtractionAddr.
                holder.mOilExtractionAddr.setText(bean.getSource());
            } else {
                holder.mOilExtractionAddr.setText("");
            }

            if(!TextUtils.isEmpty(bean.getAptime())) {
                holder.mOilExtractionDate.setText(bean.getAptime());
            } else {
                holder.mOilExtractionDate.setText("");
            }

            // The price string becomes a number through WzPrice.getDoublePrice and is then
            // formatted by WzPrice.qianweifenge.
            if(!TextUtils.isEmpty(bean.getPrice())) {
                // A shown price is always coloured with R.color.reduce.
                holder.mPrice.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPrice())));
                holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.reduce));
            } else {
                holder.mPrice.setText("");
            }

            if(!TextUtils.isEmpty(bean.getNum())) {
                // The quantity is divided by 1000 and printed as a double with 吨 appended, so
                // "2500" shows "2.5吨" and "1000" shows "1.0吨". The value must parse as a number.
                holder.mNum.setText(Double.parseDouble(bean.getNum()) / 1000 + "吨");
            } else {
                holder.mNum.setText("");
            }

            if(!TextUtils.isEmpty(bean.getState())) {
                // The state is shown as received; unlike CustomerAdapter, this row has no action
                // button to relabel.
                holder.mState.setText(bean.getState());
            } else {
                holder.mState.setText("");
            }

        }


        return convertView;
    }

    /**
     * Kept as the row's tag; its fields are set and read only inside this adapter.
     */
    public class ViewHolder {
        TextView mOrderid;// 订单编号
        TextView mOrderDate;// 下单时间
        TextView mProductName;// 品类
        TextView mOilExtractionAddr;// 目的地
        TextView mOilExtractionDate; //榨油时间
        TextView mPrice; //金额
        TextView mState; //状态
        TextView mNum; //重量
    }
}

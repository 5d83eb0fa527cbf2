/*
 * Shows customer orders in a list. The owner hands in a list through setM_OrderList, which redraws
 * the list, and getView fills a recycled ordermgr_customer_item row from the bean at each
 * position. Row views are looked up once per inflated row and kept in a ViewHolder set as the
 * row's tag, so later binds only rewrite text. Values are formatted on the way in: the update time
 * through DateTimeUtil, amounts through WzPrice, and the state also picks the label of the action
 * button.
 */
package com.melvero.oilonlineconsumer.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.MyDigitalClock;
import com.melvero.oilonlineconsumer.order.bean.OrderInnerBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

/**
 * Binds each OrderInnerBean to one ordermgr_customer_item row. A field is written only when its
 * value is non-empty, and is cleared otherwise.
 */
public class CustomerAdapter extends BaseAdapter {

    /**
     * Null until setM_OrderList is first called; getCount reports 0 in that state, so the list
     * asks for no rows.
     */
    private List<OrderInnerBean> m_OrderList;

    private Context mContext;

    /**
     * Keeps the caller's list object itself, so items the caller adds to it later are shown once
     * this method or notifyDataSetChanged runs again.
     */
    public void setM_OrderList(List<OrderInnerBean> mOrderList) {
        this.m_OrderList = mOrderList;
        notifyDataSetChanged();
    }

    public CustomerAdapter(Context mContext) {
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
        // The row id is just the position, so ids move when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views are found once; otherwise the holder stored as the tag is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ordermgr_customer_item, parent, false);
            holder.mOrderid = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_orderid);
            holder.mOrderDate = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_updatetime);
            holder.mProductName = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_name);
            holder.mOilExtractionAddr = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_addr);
            holder.mSourceAddr = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_source);
            holder.mPrice = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_price);
            holder.mState = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_status);
            holder.mNum = (TextView) convertView.findViewById(R.id.tv_ordermgr_customer_num);
            holder.mPayBtn = (TextView) convertView.findViewById(R.id.btn_ordermgr_customer_pay);
            holder.mBottomLayout = (RelativeLayout) convertView.findViewById(R.id.rl_ordermgr_customer_layout);
            holder.mClock = (MyDigitalClock) convertView.findViewById(R.id.yh_clock_berserk_groupondetail_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null entry leaves every view as it was last bound.
        OrderInnerBean bean = m_OrderList.get(position);
        if (bean != null) {
            if(!TextUtils.isEmpty(bean.getOrderid())) {
                holder.mOrderid.setText(bean.getOrderid());
            } else {
                holder.mOrderid.setText("");
            }
            if(!TextUtils.isEmpty(bean.getUpdatetime())) {
                // The raw update time is reformatted by DateTimeUtil.getTime, passing 5, before
                // display.
                holder.mOrderDate.setText(DateTimeUtil.getTime(bean.getUpdatetime(), 5));
            } else {
                holder.mOrderDate.setText("");
            }

            if(!TextUtils.isEmpty(bean.getProduct_name())) {
                holder.mProductName.setText(bean.getProduct_name());
            } else {
                holder.mProductName.setText("");
            }

            // The source value is shown in the view held as mOilExtractionAddr.
            if(!TextUtils.isEmpty(bean.getSource())) {
                holder.mOilExtractionAddr.setText(bean.getSource());
            } else {
                holder.mOilExtractionAddr.setText("");
            }

            if(!TextUtils.isEmpty(bean.getPrice())) {
                // The price string is turned into a number by WzPrice.getDoublePrice, and that
                // number is formatted by WzPrice.qianweifenge for display.
                holder.mPrice.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(bean.getPrice())));
            } else {
                holder.mPrice.setText("");
            }

            // Both the per-unit price and the quantity must be non-empty. The text is the per-unit
            // price formatted by getTwoDecimalPlacesPrice, then "X", the quantity and 吨, so
            // per_price "3200" and num "5" give the formatted 3200 followed by "X5吨".
            if(!TextUtils.isEmpty(bean.getNum()) && !TextUtils.isEmpty(bean.getPer_price())) {
                holder.mNum.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPer_price()) + "X" + bean.getNum() + "吨");
            } else {
                holder.mNum.setText("");
            }

            if(!TextUtils.isEmpty(bean.getState())) {
                holder.mState.setText(bean.getState());

                // Only the exact state text 已完成 gives the button the
                // order_oilextraction_oilextraction label; any other non-empty state gives it
                // order_oilextraction_tel.
                switch (bean.getState()) {
                    case "已完成":
                        holder.mPayBtn.setText(mContext.getResources().getString(R.string.order_oilextraction_oilextraction));
                        break;
                    default:
                        holder.mPayBtn.setText(mContext.getResources().getString(R.string.order_oilextraction_tel));
                }
            } else {
                // With no state, both the status and the button text are cleared, so a recycled
                // row keeps no old label.
                holder.mState.setText("");
                holder.mPayBtn.setText("");
            }


        }


        return convertView;
    }

    /**
     * Stored as each row view's tag, so getView can reach the row's views without searching the
     * layout again.
     */
    public class ViewHolder {
        public TextView mOrderid;// 订单编号
        public TextView mOrderDate;// 下单时间
        public TextView mProductName;// 品类
        public TextView mOilExtractionAddr;// 目的地
        public TextView mSourceAddr; // 来源地
        public  TextView mPrice; //金额
        public  TextView mState; //状态
        public  TextView mNum; //重量
        public TextView mPayBtn;//支付、打电话
        public MyDigitalClock mClock; //支付剩余时间
        public RelativeLayout mBottomLayout;
    }
}

/*
 * Lists the vehicles of one order, showing quantity, unit price and line total in each row, from
 * the serviceInfo list that OrderDetailActivity passes to the constructor. The list is fixed for
 * the adapter's life, and the activity builds a new adapter to show a new list. Each row clears
 * its four texts first, so a recycled row never keeps another vehicle's values.
 */
package com.melvero.oilonlineconsumer.order;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.order.bean.CarInfo;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.NumUtils;

import java.util.List;

/**
 *订单详情中的汽车列表
 *
 */
public class OrderDetailCarInfoAdapter extends BaseAdapter {

    private List<CarInfo> serviceInfo;
    private Context mContext;


    public OrderDetailCarInfoAdapter(FragmentActivity mContext, List<CarInfo> list) {
        this.mContext=mContext;
        this.serviceInfo=list;
    }

    public int getCount() {
        return serviceInfo == null ? 0 : serviceInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return serviceInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view = convertView;

        if (convertView==null){
            holder = new ViewHolder();
            //根据自定义的Item布局加载布局
            view = LayoutInflater.from(mContext).inflate(R.layout.ordermgr_detailcarinfo_item, parent,false);

            holder.mInnercar = (TextView) view.findViewById(R.id.tv_ordermgr_detail_inner_car);
            holder.mInnerPrice = (TextView) view.findViewById(R.id.tv_ordermgr_detail_inner_price);
            holder.mInnerNum = (TextView) view.findViewById(R.id.tv_ordermgr_detail_inner_num);
            holder.mInnerAllprice = (TextView) view.findViewById(R.id.tv_ordermgr_detail_inner_allprice);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        CarInfo carInfo = serviceInfo.get(position);
        holder.mInnercar.setText("");
        holder.mInnerNum.setText("");
        holder.mInnerPrice.setText("");
        holder.mInnerAllprice.setText("");
        if (!TextUtils.isEmpty(carInfo.getCar())){
            holder.mInnercar.setText(carInfo.getCar());
        }
        if (!TextUtils.isEmpty(carInfo.getNum())){
            // Quantity is divided by 1000: "8000" becomes "8.000" before NumUtils.getNum. A
            // non-numeric value throws NumberFormatException.
            String num=String.format("%.3f",Double.parseDouble(carInfo.getNum())/1000);
            holder.mInnerNum.setText(NumUtils.getNum(num));
        }

        if (!TextUtils.isEmpty(carInfo.getPrice())){
            // The unit price is rounded to a whole number, so 5999.6 shows as 6000.
            holder.mInnerPrice.setText(String.format("%.0f",WzPrice.getDoublePrice(carInfo.getPrice())));

            if (!TextUtils.isEmpty(carInfo.getNum())) {
                // The total uses the unrounded price times the scaled quantity, for example 6000 ×
                // (8000 / 1000) = 48000. It is shown only when both price and num are present.
                double d = WzPrice.getDoublePrice(carInfo.getPrice())*(Double.parseDouble(carInfo.getNum())/1000);
                holder.mInnerAllprice.setText("￥"+WzPrice.qianweifenge(d));
            }
        }

        return view;
    }

    public  class ViewHolder{
        public TextView mInnercar, mInnerPrice,mInnerNum,mInnerAllprice;
    }
}

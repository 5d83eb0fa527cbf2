/*
 * Binds UnusualOilDetailList records to rows of oil_data_unnormal_layout for an AdapterView,
 * turning raw string fields into display text. setList replaces the held list and triggers a
 * redraw; with no list set getCount reports zero rows. For each row getView reuses a recycled view
 * through its ViewHolder tag, blanks all eleven text fields, then writes only the fields whose
 * value is non-empty. Money values go through WzPrice.getDoublePrice and then WzPrice.qianweifenge
 * before a sign or the "元" suffix is added, the point value gets "分", and liters are scaled with
 * ArithmeticUtils.div and get "升".
 */
package com.melvero.oilonlineconsumer.manage.abnormal.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualOilDetailList;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

public class AbnormalOilDataAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference as passed in; stays null until setList is called.
     */
    private List<UnusualOilDetailList> list;

    /**
     * notifyDataSetChanged after the swap makes the view re-read getCount and rebind its rows;
     * null yields zero rows.
     */
    public void setList(List<UnusualOilDetailList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public AbnormalOilDataAdapter(Context context) {
        this.mContext = context;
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
        // The id equals the position, so it follows a record only while the list order stays the
        // same.
        return i;
    }

    @SuppressLint({"InflateParams", "SetTextI18n"})
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflation and the eleven findViewById lookups happen only for a new row; the holder kept
        // in the tag lets recycled rows skip them.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.oil_data_unnormal_layout, null);
            viewHolder.mOilTime = (TextView) view.findViewById(R.id.tv_oil_time);
            viewHolder.mOilShould = (TextView) view.findViewById(R.id.tv_oil_should);
            viewHolder.mOilType = (TextView) view.findViewById(R.id.tv_oil_type);
            viewHolder.mOilHui = (TextView) view.findViewById(R.id.tv_oil_hui);
            viewHolder.mOilFan = (TextView) view.findViewById(R.id.tv_oil_fan);
            viewHolder.mOilPoint = (TextView) view.findViewById(R.id.tv_oil_point);
            viewHolder.mOilShi = (TextView) view.findViewById(R.id.tv_oil_shi);
            viewHolder.mOilLetter = (TextView) view.findViewById(R.id.tv_oil_liter);
            viewHolder.mOilCoupon = (TextView) view.findViewById(R.id.tv_oil_coupon);
            viewHolder.mOilPayType = (TextView) view.findViewById(R.id.tv_oil_pay_type);
            viewHolder.mShowName = (TextView) view.findViewById(R.id.tv_oil_show);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        UnusualOilDetailList detailList = list.get(i);
        // Every field is cleared before any is filled, because a recycled row still carries the
        // previous record's text and the checks below write a field only when its value is
        // non-empty; without this block a record with a missing value would show another record's
        // amount.
        viewHolder.mOilTime.setText("");
        viewHolder.mOilShould.setText("");
        viewHolder.mOilType.setText("");
        viewHolder.mOilHui.setText("");
        viewHolder.mOilFan.setText("");
        viewHolder.mOilPoint.setText("");
        viewHolder.mOilShi.setText("");
        viewHolder.mOilLetter.setText("");
        viewHolder.mOilCoupon.setText("");
        viewHolder.mOilPayType.setText("");
        viewHolder.mShowName.setText("");
        if (!TextUtils.isEmpty(detailList.getTime())) {
            viewHolder.mOilTime.setText(detailList.getTime());
        }
        if (!TextUtils.isEmpty(detailList.getReceive())) {
            // This amount is shown with no sign, while the you_money and coupon values below are
            // prefixed with a minus and fan_money with a plus.
            viewHolder.mOilShould.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(detailList.getReceive())) + "元");
        }
        if (!TextUtils.isEmpty(detailList.getOil())) {
            viewHolder.mOilType.setText(detailList.getOil());
        }
        if (!TextUtils.isEmpty(detailList.getYou_money())) {
            viewHolder.mOilHui.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(detailList.getYou_money())) + "元");
        }
        if (!TextUtils.isEmpty(detailList.getFan_money())) {
            viewHolder.mOilFan.setText("+" + WzPrice.qianweifenge(WzPrice.getDoublePrice(detailList.getFan_money())) + "元");
        }
        if (!TextUtils.isEmpty(detailList.getPoint())) {
            // The point value is shown as received, with no parsing or formatting, and only "分"
            // appended.
            viewHolder.mOilPoint.setText(detailList.getPoint() + "分");
        }
        if (!TextUtils.isEmpty(detailList.getPay())) {
            // This paid amount is formatted like the other money fields but gets neither a sign
            // nor a unit suffix.
            viewHolder.mOilShi.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(detailList.getPay())));
        }
        if (!TextUtils.isEmpty(detailList.getLiters())) {
            // liters arrive in thousandths
            viewHolder.mOilLetter.setText(ArithmeticUtils.div(detailList.getLiters(), "1000", 2) + "升");
        }
        if (!TextUtils.isEmpty(detailList.getCoupon())) {
            viewHolder.mOilCoupon.setText("-" + WzPrice.qianweifenge(WzPrice.getDoublePrice(detailList.getCoupon())) + "元");
        }
        if (!TextUtils.isEmpty(detailList.getPaytype())) {
            viewHolder.mOilPayType.setText(detailList.getPaytype());
        }
        if (!TextUtils.isEmpty(detailList.getRefueler())) {
            viewHolder.mShowName.setText(detailList.getRefueler());
        }
        return view;
    }

    public class ViewHolder {
        TextView mOilTime;
        TextView mOilShould;
        TextView mOilType;
        TextView mOilHui;
        TextView mOilFan;
        TextView mOilPoint;
        TextView mOilShi;
        TextView mOilLetter;
        TextView mOilCoupon;
        TextView mOilPayType;
        TextView mShowName;
    }
}

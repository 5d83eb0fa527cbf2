/*
 * Adapts a list of CategoryInnerBean rows for a ListView, recycling row views through a ViewHolder
 * stored in each view's tag. A row shows the source company, the update time, the product name,
 * the price and a price-change figure with a rise or decline icon. Rows with flag "2" are styled
 * as current only while the current time in seconds lies strictly between start_time and end_time.
 * Otherwise the name gets a 已售罄 suffix and muted colours. setmList replaces the data and triggers
 * a redraw, and getCount treats a null list as empty.
 */
package com.melvero.oilonlineconsumer.category;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.category.bean.CategoryInnerBean;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

public class CategoryInnerAdapter extends BaseAdapter {
    /**
     * Built once from the activity in the constructor and reused to inflate each new row.
     */
    public LayoutInflater inflater;
    /**
     * Set only through setmList; it may be null, which getCount reports as zero rows.
     */
    private List<CategoryInnerBean> mList;
    private Context m_Context;
    /**
     * App inner width read from DeviceMgr at construction.
     */
    int width;

    public CategoryInnerAdapter(FragmentActivity activity) {
        this.m_Context = activity;
        inflater = LayoutInflater.from(this.m_Context);
        width = DeviceMgr.getAppInnerWidth(activity);
    }

    /**
     * Replaces the data and calls notifyDataSetChanged, so the list view re-queries getCount and
     * getView.
     */
    public void setmList(List<CategoryInnerBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    /**
     * Expects a non-null list and an index below getCount.
     */
    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    /**
     * The position doubles as the id, so an id keeps pointing at the same bean only while the list
     * is unchanged.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View pConvertView, ViewGroup parent) {

        ViewHolder holder = null;
        View view = pConvertView;

        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.mainmgr_category_item, parent,
                    false);
            holder.mSourceTxt = (TextView) view.findViewById(R.id.tv_mainmgr_category_from);
            holder.mLevelTxt = (TextView) view.findViewById(R.id.tv_mainmgr_category_level);
            holder.mPriceTxt = (TextView) view.findViewById(R.id.tv_mainmgr_category_price);
            holder.mCouponTxt = (TextView) view.findViewById(R.id.tv_mainmgr_category_coupon_price);
            holder.mDataTxt = (TextView) view.findViewById(R.id.tv_mainmgr_category_date);

            // Storing the holder on the view lets later reuse skip the findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Fields are cleared first, then each is written only when its value is non-empty, so a
        // reused row keeps nothing an earlier item left in that field.
        CategoryInnerBean bean = mList.get(position);
        holder.mSourceTxt.setText("");
        holder.mDataTxt.setText("");
        holder.mLevelTxt.setText("");
        holder.mPriceTxt.setText("");
        holder.mCouponTxt.setText("");
        // Removes any rise or decline icon left from a recycled row.
        holder.mCouponTxt.setCompoundDrawables(null, null, null, null);
        // A null bean leaves the row fully blank after the clearing above.
        if (bean != null) {
            if (!TextUtils.isEmpty(bean.getCompany_name()))
                holder.mSourceTxt.setText(bean.getCompany_name());
            if (!TextUtils.isEmpty(bean.getUpdatetime()))
                holder.mDataTxt.setText(DateTimeUtil.getTime(bean.getUpdatetime(), 7));
            // Name, price and change are filled in only when both product_name and flag are
            // non-empty; otherwise the row shows only the source and time.
            if (!TextUtils.isEmpty(bean.getProduct_name()) && !TextUtils.isEmpty(bean.getFlag())) {
                // Only flag "2" is checked against a sale window; any other flag goes to the
                // default branch.
                switch (bean.getFlag()) {
                    case "2":
                        // If either time is empty, a flag-2 row shows no name, price or change.
                        if (!TextUtils.isEmpty(bean.getStart_time()) && !TextUtils.isEmpty(bean.getEnd_time())) {
                            // The times are parsed as whole numbers and compared with seconds
                            // since the epoch; a non-numeric value throws NumberFormatException.
                            long start_time = Long.parseLong(bean.getStart_time());
                            long end_time = Long.parseLong(bean.getEnd_time());
                            long systemTime = System.currentTimeMillis() / 1000;
                            // The bounds are strict, so at exactly start_time or end_time the row
                            // counts as sold out. Example: with start 100, end 200 and now 150,
                            // the row gets the normal style.
                            if (systemTime < end_time && systemTime > start_time) {
                                holder.mLevelTxt.setText(bean.getProduct_name());
                                if (!TextUtils.isEmpty(bean.getPrice())) {
                                    holder.mPriceTxt.setTextColor(this.m_Context.getResources().getColor(R.color.reduce));
                                    holder.mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
                                }
                                if (!TextUtils.isEmpty(bean.getBefore_price()) && !TextUtils.isEmpty(bean.getPrice())) {
                                    // Shown only when both prices are set; a non-numeric one
                                    // still throws.
                                    double temp = Double.parseDouble(bean.getPrice())
                                            - Double.parseDouble(bean.getBefore_price());
                                    // The difference is in the prices' raw units, and the shown
                                    // figure divides it by 100. Example: price 1250 and
                                    // before_price 1000 give temp 250, which is shown as 2.
                                    if (temp > 0) {
                                        // The cast binds before the division, so fractions are
                                        // dropped twice: temp 199.9 becomes 199, then 1.
                                        int i = (int) temp / 100;
                                        holder.mCouponTxt.setText(String.valueOf(i));
                                        holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                                        setImg(holder.mCouponTxt,R.mipmap.mainmgr_rise_icon);
                                    } else if (temp == 0) {
                                        holder.mCouponTxt.setText("--持平");
                                        holder.mCouponTxt.setCompoundDrawables(null, null, null, null);
                                        holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                                    } else {
                                        int i = (int) temp / 100;
                                        // Negating strips the minus sign: -350 gives -3, shown
                                        // as "3". A drop under 100 gives 0, shown as "0".
                                        holder.mCouponTxt.setText(String.valueOf(-i));
                                        holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                                        setImg(holder.mCouponTxt,R.mipmap.mainmgr_decline_icon);
                                    }
                                }
                            } else {
                                // Outside the window the name gets the sold-out suffix, and the
                                // price and change use the login_cue colour with the shouqing
                                // icons.
                                holder.mLevelTxt.setText(bean.getProduct_name() + "(已售罄)");
                                if (!TextUtils.isEmpty(bean.getPrice())) {
                                    holder.mPriceTxt.setTextColor(this.m_Context.getResources().getColor(R.color.login_cue));
                                    holder.mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
                                }
                                if (!TextUtils.isEmpty(bean.getBefore_price()) && !TextUtils.isEmpty(bean.getPrice())) {
                                    double temp = Double.parseDouble(bean.getPrice())
                                            - Double.parseDouble(bean.getBefore_price());
                                    if (temp > 0) {
                                        int i = (int) temp / 100;
                                        holder.mCouponTxt.setText(String.valueOf(i));
                                        holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                                        setImg(holder.mCouponTxt,R.mipmap.shouqing_up_icon);
                                    } else if (temp == 0) {
                                        holder.mCouponTxt.setText("--持平");
                                        holder.mCouponTxt.setCompoundDrawables(null,null,null,null);
                                        holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                                    } else {
                                        int i = (int) temp / 100;
                                        holder.mCouponTxt.setText(String.valueOf(-i));
                                        holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                                        holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                                        setImg(holder.mCouponTxt,R.mipmap.shouqing_down_icon);
                                    }
                                }

                            }
                        }
                        break;
                    // Any flag other than "2" shows the name with the reduce-coloured price and
                    // skips the time check.
                    default:
                        holder.mLevelTxt.setText(bean.getProduct_name());
                        if (!TextUtils.isEmpty(bean.getPrice())) {
                            holder.mPriceTxt.setTextColor(this.m_Context.getResources().getColor(R.color.reduce));
                            holder.mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
                        }
                        if (!TextUtils.isEmpty(bean.getBefore_price()) && !TextUtils.isEmpty(bean.getPrice())) {
                            double temp = Double.parseDouble(bean.getPrice())
                                    - Double.parseDouble(bean.getBefore_price());
                            if (temp > 0) {
                                int i = (int) temp / 100;
                                holder.mCouponTxt.setText(String.valueOf(i));
                                holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                                setImg(holder.mCouponTxt,R.mipmap.mainmgr_rise_icon);
                            } else if (temp == 0) {
                                holder.mCouponTxt.setText("--持平");
                                holder.mCouponTxt.setCompoundDrawables(null, null, null, null);
                                holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                            } else {
                                int i = (int) temp / 100;
                                holder.mCouponTxt.setText(String.valueOf(-i));
                                holder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                                setImg(holder.mCouponTxt,R.mipmap.mainmgr_decline_icon);
                            }
                        }
                        break;
                }
            }
        }
        return view;
    }

    /**
     * Puts the icon to the left of the text. setCompoundDrawables needs explicit bounds, so the
     * drawable is first sized to its minimum width and height; the padding is 5 pixels.
     */
    private void setImg(TextView textView, int ImgId){
        Drawable drawableUp = m_Context.getResources().getDrawable(ImgId);
        drawableUp.setBounds(0, 0, drawableUp.getMinimumWidth(), drawableUp.getMinimumHeight());
        textView.setCompoundDrawables(drawableUp, null, null, null);
        textView.setCompoundDrawablePadding(5);
    }




    /**
     * Caches a row's five TextViews; it is created once per inflated row and kept in that view's
     * tag.
     */
    public class ViewHolder {
        //信息来源
        public TextView mSourceTxt;
        //级别
        public TextView mLevelTxt;
        //价格
        public TextView mPriceTxt;
        //上涨/平
        public TextView mCouponTxt;
        //时间
        public TextView mDataTxt;
    }

}

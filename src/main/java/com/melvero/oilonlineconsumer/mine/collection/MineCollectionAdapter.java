/*
 * Binds collection rows to list items. Each row shows the product name with a status suffix, its
 * price formatted to two decimals, the price change against the earlier price with an up or down
 * icon, and its source and update date. The flag value chooses the suffix, colors and icons. For
 * flag "2" that choice also depends on whether the current time falls inside the start and end
 * times. Views are recycled through a ViewHolder, so each text is reset before a row is bound; a
 * null list shows no rows.
 */
package com.melvero.oilonlineconsumer.mine.collection;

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
import com.melvero.oilonlineconsumer.mine.collection.bean.CollectionInnerBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

/**
 * @ClassName: MineCollectionAdapter
 * @Description: 我的收藏适配器
 */

public class MineCollectionAdapter extends BaseAdapter {

    private Context m_Context;
    /**
     * Held by reference, not copied; the activity passes its own list, so its edits show after the
     * next notify.
     */
    private List<CollectionInnerBean> mList;
    public LayoutInflater inflater;
    /**
     * Replaces the list and redraws at once; passing null gives zero rows.
     */
    public void setmList(List<CollectionInnerBean> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }

    /**
     * The context supplies both the inflater and the colors and drawables used while binding.
     */
    public MineCollectionAdapter(FragmentActivity context) {
        this.m_Context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be attached before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount this reads mList directly; the activity's getItemAtPosition reaches here
        // only for positions of rows actually shown.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        View view;

        // A new row inflates the item layout once and caches its five TextViews in the tag; a
        // recycled row takes them back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = inflater.inflate(R.layout.minemgr_minecollection_item, parent, false);
            viewHolder.mLevelTxt = (TextView) view.findViewById(R.id.tv_minemgr_minecollection_level);
            viewHolder.mAddrTxt = (TextView) view.findViewById(R.id.tv_minemgr_minecollection_addr);
            viewHolder.mPriceTxt = (TextView) view.findViewById(R.id.tv_minemgr_minecollection_price);
            viewHolder.mCouponTxt = (TextView) view.findViewById(R.id.tv_minemgr_minecollection_coupon_price);
            viewHolder.mDataTxt = (TextView) view.findViewById(R.id.tv_minemgr_minecollection_date);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        CollectionInnerBean bean = mList.get(position);
        // A null entry returns the view as it is, which may still carry a recycled row's text.
        if (bean == null) {
            return view;
        }
        // updatetime is formatted by DateTimeUtil with argument 6; an empty value clears the date.
        if (!TextUtils.isEmpty(bean.getUpdatetime())) {
            viewHolder.mDataTxt.setText(DateTimeUtil.getTime(bean.getUpdatetime(), 6));
        } else {
            viewHolder.mDataTxt.setText("");
        }
        // These resets are needed because recycled rows keep the previous row's texts and icon; a
        // row with no product name keeps them all empty.
        viewHolder.mLevelTxt.setText("");
        viewHolder.mPriceTxt.setText("");
        viewHolder.mCouponTxt.setText("");
        viewHolder.mCouponTxt.setCompoundDrawables(null, null, null, null);
        if (!TextUtils.isEmpty(bean.getProduct_name())) {
            // flag maps to a display case: "0" and "3" become 0 and 1, both shown as off-shelf,
            // "2" becomes 2, which depends on the time window, and anything else becomes -1, shown
            // as a normal item; the initial -2 is always overwritten.
            String str = bean.getFlag();
            int count = -2;

            switch (str){
                case "0":
                    count = 0;
                    break;
                case "3":
                    count = 1;
                    break;
                case "2":
                    count = 2;
                    break;
                default:
                    count = -1;
                    break;
            }

            switch (count){
                case 0:
                case 1:
                    // Off-shelf rows add the suffix and use login_cue for the price and the
                    // change, with the shouqing icons.
                    viewHolder.mLevelTxt.setText(bean.getProduct_name()+"(已下架)");
                    if (!TextUtils.isEmpty(bean.getPrice())) {
                        viewHolder.mPriceTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                        viewHolder.mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
                    }
                    if(!TextUtils.isEmpty(bean.getBefore_price()) && !TextUtils.isEmpty(bean.getPrice())){
                        // shown only when both prices are set; a non-numeric one still
                        // throws.
                        double chaxu = Double.parseDouble(bean.getPrice()) - Double.parseDouble(bean.getBefore_price());
                        // chaxu is the price minus before_price, and the cast happens before the
                        // division: price 12345 and before 12000 give 345.0, then 345 / 100 = 3,
                        // shown as "3" with the up icon.
                        if(chaxu >  0.00) {   //上涨
                            int change = (int)chaxu / 100;
                            viewHolder.mCouponTxt.setText(String.valueOf(change));
                            viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                            setImg(viewHolder.mCouponTxt,R.mipmap.shouqing_up_icon);

                        }else if(chaxu == 0.00){      //持平
                            // Exactly equal prices show the level text in place of a number, with
                            // no icon.
                            viewHolder.mCouponTxt.setText("--持平");
                            viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));

                        } else {                     //下跌
                            // A drop gives a negative int, and substring(1) strips the minus sign,
                            // so a change of -3 is shown as "3" next to the down icon.
                            int change = (int) chaxu / 100;
                            viewHolder.mCouponTxt.setText(String.valueOf(change).substring(1,String.valueOf(change).length()));
                            viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                            viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                            setImg(viewHolder.mCouponTxt,R.mipmap.shouqing_down_icon);

                        }
                    }

                    break;
                case 2:
                    // Without both times, the row keeps the cleared texts and shows only its date
                    // and source.
                    if(TextUtils.isEmpty(bean.getStart_time()) || TextUtils.isEmpty(bean.getEnd_time())){
                        break;
                    }
                    //需要判断时间  在活动时间内还是已经抢光
                    long starttime = Long.parseLong(bean.getStart_time());
                    long endtime = Long.parseLong(bean.getEnd_time());
                    // start_time and end_time are compared in seconds, hence the division by 1000;
                    // both bounds are exclusive, so a time equal to either one counts as sold out.
                    long currentTime = System.currentTimeMillis() / 1000;

                    if(currentTime < endtime && currentTime > starttime){
                        // Inside the window the row looks like a normal item: plain name, reduce
                        // color for the price, and login_phone with the mainmgr icons for the
                        // change.
                        viewHolder.mLevelTxt.setText(bean.getProduct_name());
                        if (!TextUtils.isEmpty(bean.getPrice())) {
                            viewHolder.mPriceTxt.setTextColor(m_Context.getResources().getColor(R.color.reduce));
                            viewHolder.mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
                        }
                        if(!TextUtils.isEmpty(bean.getBefore_price()) && !TextUtils.isEmpty(bean.getPrice())){
                            double chaxu = Double.parseDouble(bean.getPrice()) - Double.parseDouble(bean.getBefore_price());
                            if(chaxu >  0.00) {   //上涨
                                int change = (int)chaxu / 100;
                                viewHolder.mCouponTxt.setText(String.valueOf(change));
                                viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                                setImg(viewHolder.mCouponTxt,R.mipmap.mainmgr_rise_icon);

                            }else if(chaxu == 0.00){      //持平
                                viewHolder.mCouponTxt.setText("--持平");
                                viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));

                            } else {                     //下跌
                                int change = (int) chaxu / 100;
                                viewHolder.mCouponTxt.setText(String.valueOf(change).substring(1,String.valueOf(change).length()));
                                viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                                setImg(viewHolder.mCouponTxt,R.mipmap.mainmgr_decline_icon);
                            }
                        }
                    }else {
                        // Outside the window the row gets the sold-out suffix, with the same
                        // login_cue colors and shouqing icons as off-shelf rows.
                        viewHolder.mLevelTxt.setText(bean.getProduct_name()+"(已售罄)");
                        if (!TextUtils.isEmpty(bean.getPrice())) {
                            viewHolder.mPriceTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                            viewHolder.mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
                        }
                        if(!TextUtils.isEmpty(bean.getBefore_price()) && !TextUtils.isEmpty(bean.getPrice())){
                            double chaxu = Double.parseDouble(bean.getPrice()) - Double.parseDouble(bean.getBefore_price());
                            if(chaxu >  0.00) {   //上涨
                                int change = (int)chaxu / 100;
                                viewHolder.mCouponTxt.setText(String.valueOf(change));
                                viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                                setImg(viewHolder.mCouponTxt,R.mipmap.shouqing_up_icon);

                            }else if(chaxu == 0.00){      //持平
                                viewHolder.mCouponTxt.setText("--持平");
                                viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));

                            } else {                     //下跌
                                int change = (int) chaxu / 100;
                                viewHolder.mCouponTxt.setText(String.valueOf(change).substring(1,String.valueOf(change).length()));
                                viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                                viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_cue));
                                setImg(viewHolder.mCouponTxt,R.mipmap.shouqing_down_icon);

                            }
                        }
                    }

                    break;
                default:
                    // Any other flag renders exactly like an item inside its time window.
                    viewHolder.mLevelTxt.setText(bean.getProduct_name());
                    if (!TextUtils.isEmpty(bean.getPrice())) {
                        viewHolder.mPriceTxt.setTextColor(m_Context.getResources().getColor(R.color.reduce));
                        viewHolder.mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(bean.getPrice()));
                    }
                    if(!TextUtils.isEmpty(bean.getBefore_price()) && !TextUtils.isEmpty(bean.getPrice())){
                        double chaxu = Double.parseDouble(bean.getPrice()) - Double.parseDouble(bean.getBefore_price());
                        if(chaxu >  0.00) {   //上涨
                            int change = (int)chaxu / 100;
                            viewHolder.mCouponTxt.setText(String.valueOf(change));
                            viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                            setImg(viewHolder.mCouponTxt,R.mipmap.mainmgr_rise_icon);

                        }else if(chaxu == 0.00){      //持平
                            viewHolder.mCouponTxt.setText("--持平");
                            viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));

                        } else {                     //下跌
                            int change = (int) chaxu / 100;
                            viewHolder.mCouponTxt.setText(String.valueOf(change).substring(1,String.valueOf(change).length()));
                            viewHolder.mCouponTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
                            setImg(viewHolder.mCouponTxt,R.mipmap.mainmgr_decline_icon);
                        }
                    }
                    break;
            }
        }
        // source fills the address text and is cleared when empty, so a recycled row does not show
        // the old one.
        if(!TextUtils.isEmpty(bean.getSource())){
            viewHolder.mAddrTxt.setText(bean.getSource());
        } else {
            viewHolder.mAddrTxt.setText("");
        }
        return view;
    }

    /**
     *设置图片 */
    private void setImg(TextView textView, int resId) {
        // setCompoundDrawables draws with the drawable's own bounds, which are empty until set, so
        // they are set here from its minimum size; the icon is placed left of the text.
        Drawable drawable= m_Context.getResources().getDrawable(resId);
        /// 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable,null,null,null);
        textView.setCompoundDrawablePadding(5);//防止文本和图标的重合
    }

    /**
     * One holder is stored per inflated row with setTag, so findViewById runs only when a row is
     * created.
     */
    public class ViewHolder {
        public TextView mLevelTxt;   //级别
        public TextView mAddrTxt;    //产地
        public TextView mPriceTxt;   //价格
        public TextView mCouponTxt;  //波动值
        public TextView mDataTxt;   //日期
    }
}

/*
 * Draws an order's status history as a vertical timeline, one row per StateBean, in the order
 * OrderDetailActivity supplies. Rows stay empty until setList installs a list and triggers a
 * redraw. Each row's connector lines, dot image and text colour depend on its position, and its
 * label text is chosen from the state code. Rows are recycled, so getView sets every one of these
 * on each call rather than relying on the layout's defaults.
 */
package com.melvero.oilonlineconsumer.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.order.bean.StateBean;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

/**
 * 订单进度条界面适配器
 *
 */
public class OrderDetailAdapter extends BaseAdapter{
    private Context               mContext;
    private List<StateBean>      list;
    private String                 name,marketname;

    /**
     * Replaces the whole list, keeping the caller's list object rather than a copy, and notifies
     * the list view so it redraws.
     */
    public void setList(List<StateBean>list,String name,String marketname) {
        this.list=list;
        this.name=name;
        this.marketname=marketname;
        this.notifyDataSetChanged();
    }

    public OrderDetailAdapter(Context context){
        super();
        mContext=context;
    }
    public int getCount() {

        // Returns 0 before setList is called, so the list view asks for no rows while list is
        // null.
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
        ViewHolder holder;
        View view = convertView;

        if (view == null) {
            holder = new ViewHolder();
            //根据自定义的Item布局加载布局
            view = LayoutInflater.from(mContext).inflate(R.layout.ordermgr_detail_item, null);

            holder.mLineImg = (TextView) view.findViewById(R.id.tv_ordermgr_detail_line);
            holder.mLongLineImg = (TextView) view.findViewById(R.id.tv_ordermgr_detail_long_line);
            holder.mPointImg = (ImageView) view.findViewById(R.id.iv_ordermgr_detail_point);
            holder.mStateTxt = (TextView) view.findViewById(R.id.tv_ordermgr_detail_state);
            holder.mStateTitle = (TextView) view.findViewById(R.id.tv_ordermgr_detail_state_title);
            holder.mUpdateTime = (TextView) view.findViewById(R.id.tv_ordermgr_detail_updatetime);
            // Storing the holder as the tag lets a recycled row reuse the views already found
            // here.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        StateBean detailBean = list.get(position);

        // A null entry leaves the recycled row exactly as it was last drawn.
        if (detailBean != null) {
            // A one-entry list hides both connector lines and uses the green dot and title colour,
            // because that single row is both first and last.
            if (list.size() == 1) {
                holder.mLineImg.setVisibility(View.GONE);
                holder.mLongLineImg.setVisibility(View.GONE);
                holder.mPointImg.setImageResource(R.mipmap.ordermgr_detail_green_point);
                holder.mStateTxt.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                holder.mStateTitle.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                holder.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
            }else {
                // With two or more entries the long line is shown by default. The first row hides
                // the short line, the last row hides the long line, and middle rows show both, so
                // the lines join the dots. For three rows: row 0 shows only the long line, row 1
                // shows both, and row 2 shows only the short line.
                holder.mLongLineImg.setVisibility(View.VISIBLE);
                if (position == 0) {//第一条item
                    holder.mLineImg.setVisibility(View.GONE);
                    holder.mPointImg.setImageResource(R.mipmap.ordermgr_detail_green_point);
                    holder.mStateTxt.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                    holder.mStateTitle.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                    holder.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                }else if (position == list.size() - 1) {//最后一条Item
                    holder.mLineImg.setVisibility(View.VISIBLE);
                    holder.mLongLineImg.setVisibility(View.GONE);
                    holder.mPointImg.setImageResource(R.mipmap.ordermgr_detail_point);
                    holder.mStateTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holder.mStateTitle.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holder.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                }else {//其他位置
                    holder.mLineImg.setVisibility(View.VISIBLE);
                    holder.mPointImg.setImageResource(R.mipmap.ordermgr_detail_point);
                    holder.mStateTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holder.mStateTitle.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holder.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                }
            }


            // Only these five codes get a label. Any other code leaves both text views empty.
            holder.mStateTxt.setText("");
            holder.mStateTitle.setText("");
            if (!TextUtils.isEmpty(detailBean.getState())){
                String state=detailBean.getState();
                // Codes are compared as exact strings, so "0" matches but "00" does not.
                switch (state){
                    case "0":
                        holder.mStateTxt.setText("【申请中】");
                        holder.mStateTitle.setText("您已下单预约。");
                        break;
                    case "110":
                        holder.mStateTxt.setText("【已确认】");
                        holder.mStateTitle.setText("客服与您沟通后确认下单。");
                        break;
                    case "120":
                        holder.mStateTxt.setText("【待付款】");
                        holder.mStateTitle.setText("您的车辆装填完毕等待付款。");
                        break;
                    case "170":
                        holder.mStateTxt.setText("【已完成】");
                        holder.mStateTitle.setText("您已付款，交易完成。");
                        break;
                    case "180":
                        holder.mStateTxt.setText("【已取消】");
                        holder.mStateTitle.setText("订单已取消。");
                        break;
                }

            }
            // The time is cleared when it is missing, so a recycled row does not show another
            // entry's time.
            if (!TextUtils.isEmpty(detailBean.getUpdatetime())){
                holder.mUpdateTime.setText(DateTimeUtil.getTime(detailBean.getUpdatetime(),5));
            }else {
                holder.mUpdateTime.setText("");
            }

        }

        return view;
    }

    /**
     * Caches one row's views. mLineImg and mLongLineImg are TextViews that getView uses only for
     * their visibility.
     */
    public class ViewHolder{
        public TextView mLineImg, mLongLineImg ,mStateTitle,mStateTxt,mUpdateTime;
        public ImageView mPointImg;

    }
}

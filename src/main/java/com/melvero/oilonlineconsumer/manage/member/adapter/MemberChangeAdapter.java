/*
 * Shows member change records as rows of a vertical timeline in a list widget. setList swaps in a
 * new list and asks for a redraw, and getCount reports 0 until a list is set. getView inflates a
 * row or reuses a recycled one, with its child views cached in a ViewHolder kept as the row's tag.
 * It then styles the row by where it sits in the list: the only row, the first row, the last row,
 * or a middle row. After that it fills in the change type, name, time and content lines from the
 * record.
 */
package com.melvero.oilonlineconsumer.manage.member.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.member.bean.MebChangeList;

import java.util.List;

public class MemberChangeAdapter extends BaseAdapter{

    private Context mContext;
    /**
     * Stays null until setList is called. getCount turns that into 0 rows, so getItem and getView
     * are only asked for positions inside a list that has been set.
     */
    private List<MebChangeList> list;

    /**
     * Keeps the given list object as it is. Changes made to it later are drawn only after another
     * notify call.
     */
    public void setList(List<MebChangeList> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public MemberChangeAdapter(Context mContext) {
        super();
        this.mContext = mContext;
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
        // The row index serves as the id, so ids follow position and not record identity.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holer;
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views are looked up once. Otherwise the holder is read back from the tag that setTag
        // stored.
        if(convertView==null){
            holer=new ViewHolder();
            v= LayoutInflater.from(mContext).inflate(R.layout.adp_member_change_item, null);

            holer.mLineImg=(TextView) v.findViewById(R.id.tv_ordermgr_detail_line);
            holer.mLongLineImg=(TextView)v.findViewById(R.id.tv_ordermgr_detail_long_line);
            holer.mPointImg=(ImageView) v.findViewById(R.id.iv_ordermgr_detail_point);


            holer.mStateTxt=(TextView) v.findViewById(R.id.tv_ordermgr_detail_state);
            holer.mStateTitle=(TextView) v.findViewById(R.id.tv_ordermgr_detail_state_title);
            holer.mUpdateTime=(TextView) v.findViewById(R.id.tv_ordermgr_detail_updatetime);
            holer.mChangeTxt=(TextView) v.findViewById(R.id.tv_member_change);
            holer.tv_member_change_type=(TextView) v.findViewById(R.id.tv_member_change_type);
            holer.tv_ordermgr_detail_update=(TextView) v.findViewById(R.id.tv_ordermgr_detail_update);

            v.setTag(holer);
        }else{
            v=convertView;
            holer=(ViewHolder) v.getTag();
        }
        MebChangeList list1=list.get(position);
        if(list1!=null){
            // With a single record there is nothing to join, so both connector lines are hidden.
            // The row gets the green point and the creation tag 【新建】.
            if (list.size()==1){
                holer.mLineImg.setVisibility(View.GONE);
                holer.mLongLineImg.setVisibility(View.GONE);
                holer.mPointImg.setImageResource(R.mipmap.ordermgr_detail_green_point);
                holer.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.login_phone));
                holer.tv_ordermgr_detail_update.setTextColor(mContext.getResources().getColor(R.color.login_phone));
                holer.mChangeTxt.setText("【新建】");
            }else{
                // The long connector is switched on for every row of a multi-row list, and the
                // last-row branch switches it off again. The result is that each row links down to
                // the next one, except the last row.
                holer.mLongLineImg.setVisibility(View.VISIBLE);
                // Position 0 is treated as the newest entry. It has no upper connector, uses the
                // green point, and its texts use the title colour.
                if (position==0) {//可加状态最新
                    holer.mLineImg.setVisibility(View.GONE);
                    holer.mPointImg.setImageResource(R.mipmap.ordermgr_detail_green_point);

                    holer.mStateTxt.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                    holer.mStateTitle.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                    holer.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.login_phone));
                    holer.tv_ordermgr_detail_update.setTextColor(mContext.getResources().getColor(R.color.login_phone));
                    holer.mChangeTxt.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));
                    holer.tv_member_change_type.setTextColor(mContext.getResources().getColor(R.color.detail_title_textcolor));

                }else if (position==list.size()-1){
                    holer.mLongLineImg.setVisibility(View.GONE);
                    holer.mLineImg.setVisibility(View.VISIBLE);
                    holer.mPointImg.setImageResource(R.mipmap.ordermgr_detail_point);

                    holer.mStateTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mStateTitle.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.tv_ordermgr_detail_update.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mChangeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.tv_member_change_type.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mChangeTxt.setText("【新建】");
                }else {
                    holer.mLineImg.setVisibility(View.VISIBLE);
                    holer.mPointImg.setImageResource(R.mipmap.ordermgr_detail_point);

                    holer.mStateTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mStateTitle.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mUpdateTime.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.tv_ordermgr_detail_update.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mChangeTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.tv_member_change_type.setTextColor(mContext.getResources().getColor(R.color.login_cue));
                    holer.mChangeTxt.setText("【修改】");
                }

            }

            // A non-empty type is wrapped in brackets, so "x" becomes "【x】". An empty or null type
            // clears the text, so a recycled row does not keep its old value.
            if (!TextUtils.isEmpty(list1.getType())){
                holer.tv_member_change_type.setText("【"+list1.getType()+"】");
            } else {
                holer.tv_member_change_type.setText("");
            }


            // An empty or null name hides both the state label and the title instead of showing a
            // blank entry.
            if (!TextUtils.isEmpty(list1.getName())) {
                holer.mStateTxt.setVisibility(View.VISIBLE);
                holer.mStateTitle.setVisibility(View.VISIBLE);
                holer.mStateTitle.setText(list1.getName());
            } else {
                holer.mStateTxt.setVisibility(View.GONE);
                holer.mStateTitle.setVisibility(View.GONE);
            }
            // An empty or null time clears the field for the same recycling reason.
            if (!TextUtils.isEmpty(list1.getTime())){
                holer.mUpdateTime.setText(list1.getTime());
            } else {
                holer.mUpdateTime.setText("");
            }
            // Each content line gets a trailing newline, e.g. ["a", "b"] gives "a\nb\n". An empty
            // list clears the text.
            if (list1.getContent().size()>0){
                // getContent() is used with no null check, so each record is expected to carry a
                // non-null content list.
                String temp ="";
                for (String str:list1.getContent()){
                    temp += str + "\n";
                }
                holer.tv_ordermgr_detail_update.setText(temp);
            } else {
                holer.tv_ordermgr_detail_update.setText("");
            }


        }

        return v;
    }

    /**
     * Holds the child views found when a row is first inflated, so reused rows skip findViewById.
     */
    public class ViewHolder{
        TextView mLineImg,mLongLineImg;
        ImageView mPointImg;

        TextView mStateTxt,mStateTitle,mUpdateTime,mChangeTxt,tv_ordermgr_detail_update,tv_member_change_type;

    }
}

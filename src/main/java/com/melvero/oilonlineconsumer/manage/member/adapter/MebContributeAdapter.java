/*
 * Lists members ranked by contribution, in the order the list already has. The first three rows
 * show a rank image in place of a number, and later rows show their one-based position. Each row's
 * value is formatted according to the flag given at construction, and the values of the first
 * three rows also get their own color. setList keeps the caller's list as it is and refreshes the
 * view.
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
import com.melvero.oilonlineconsumer.manage.member.bean.MebCbBean;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ArithmeticUtils;

import java.util.List;

/**
 * 会员贡献度
 */

public class MebContributeAdapter extends BaseAdapter {

    private Context mContext;
    private List<MebCbBean> list;
    /**
     * A value of "3" formats the number through WzPrice; any other value passes it to
     * ArithmeticUtils.div with "1000" and 2.
     */
    private String mFlag;

    public void setList(List<MebCbBean> list) {
        // The list is kept by reference, not copied, so later changes made by the caller appear on
        // the next refresh.
        this.list = list;
        notifyDataSetChanged();
    }

    public MebContributeAdapter(Context context, String flag) {
        mContext = context;
        mFlag = flag;
    }

    @Override
    public int getCount() {
        // Until setList is called the list is null, and the adapter reports no rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the row's layout params are not resolved against the
            // ListView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_meb_cb_item, null);
            holder.mPointTxt = (TextView) convertView.findViewById(R.id.tv_meb_pos);
            holder.mNameTxt = (TextView) convertView.findViewById(R.id.tv_meb_name);
            holder.mLitterTxt = (TextView) convertView.findViewById(R.id.tv_meb_litter);
            holder.mPosIv = (ImageView) convertView.findViewById(R.id.iv_meb_pos);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MebCbBean mebCbBean = list.get(position);
        // 处理位置
        if (position == 0) {
            // Every branch sets both the number's and the image's visibility, since a recycled row
            // may come from another rank.
            holder.mPointTxt.setVisibility(View.INVISIBLE);
            holder.mPosIv.setVisibility(View.VISIBLE);
            holder.mPosIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_cb_one));
        } else if (position == 1) {
            holder.mPointTxt.setVisibility(View.INVISIBLE);
            holder.mPosIv.setVisibility(View.VISIBLE);
            holder.mPosIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_cb_two));
        } else if (position == 2) {
            holder.mPointTxt.setVisibility(View.INVISIBLE);
            holder.mPosIv.setVisibility(View.VISIBLE);
            holder.mPosIv.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_cb_three));
        } else {
            // Ranks past the third show position + 1, so position 3 reads "4".
            holder.mPointTxt.setText(String.valueOf((position + 1)));
            holder.mPosIv.setVisibility(View.INVISIBLE);
            holder.mPointTxt.setVisibility(View.VISIBLE);
        }
        // 姓名
        if (!TextUtils.isEmpty(mebCbBean.getName())) {
            holder.mNameTxt.setText(mebCbBean.getName());
        } else {
            holder.mNameTxt.setText("");
        }

        //贡献值单位设置
        if (!TextUtils.isEmpty(mebCbBean.getNumber())) {
            // mFlag must not be null here, because equals is called on it.
            if (mFlag.equals("3")) {
                holder.mLitterTxt.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(mebCbBean.getNumber())));
            } else {
                holder.mLitterTxt.setText(ArithmeticUtils.div(mebCbBean.getNumber(), "1000", 2));
            }
            // Values in the top three rows use title_bg; all other rows use login_cue.
            if (position < 3) {
                holder.mLitterTxt.setTextColor(mContext.getResources().getColor(R.color.title_bg));
            } else {
                holder.mLitterTxt.setTextColor(mContext.getResources().getColor(R.color.login_cue));
            }
        } else {
            // An empty number leaves the text blank and keeps whatever color the recycled row
            // already had.
            holder.mLitterTxt.setText("");
        }
        return convertView;
    }

    public class ViewHolder {
        TextView mPointTxt;
        TextView mNameTxt;
        TextView mLitterTxt;
        ImageView mPosIv;
    }
}

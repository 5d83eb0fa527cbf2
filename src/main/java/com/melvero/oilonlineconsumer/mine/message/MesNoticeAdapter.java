/*
 * Shows MesNoticeBean rows in a ListView, one inflated item layout per row holding the notice
 * content and its formatted time. The owner hands over a list with setList, and getCount and
 * getView read that list each time the ListView asks for rows.
 */
package com.melvero.oilonlineconsumer.mine.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.mine.message.bean.MesNoticeBean;
import com.valvitec.wzframe.utils.DateTimeUtil;

import java.util.List;

public class MesNoticeAdapter extends BaseAdapter {
    private Context mContext;

    /**
     * The list is kept by reference, not copied, so rows the caller later adds to the same list
     * show up after the next notifyDataSetChanged.
     */
    public void setList(List<MesNoticeBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    private List<MesNoticeBean> list;

    public MesNoticeAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView draws no rows before setList is first
        // called.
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
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row inflates its layout and looks up its TextViews once, then stores the holder as
        // the view's tag; a recycled row reuses that holder and skips the lookups.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.minemgr_mesnotice_item, viewGroup, false);
            holder.mDataTxt = (TextView) view.findViewById(R.id.tv_minemgr_mesnotice_data);
            holder.mTitle = (TextView) view.findViewById(R.id.tv_minemgr_mesnotice_title);
            holder.mContent = (TextView) view.findViewById(R.id.tv_minemgr_mesnotice_content);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        MesNoticeBean bean = list.get(i);
        if (bean != null) {
            // Empty content or time clears the view, so a recycled row does not keep the text it
            // showed before.
            if (!TextUtils.isEmpty(bean.getContent())) {
                holder.mContent.setText(bean.getContent());
            } else {
                holder.mContent.setText("");
            }
            if (!TextUtils.isEmpty(bean.getTime())) {
                // The raw time string is reformatted by DateTimeUtil.getTime before it is
                // displayed.
                holder.mDataTxt.setText(DateTimeUtil.getTime(bean.getTime(), 7));
            } else {
                holder.mDataTxt.setText("");
            }
        }
        return view;
    }

    public class ViewHolder {
        public TextView mDataTxt, mTitle, mContent;
    }
}

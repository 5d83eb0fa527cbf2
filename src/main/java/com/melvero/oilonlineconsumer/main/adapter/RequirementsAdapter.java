/*
 * Binds a list of NeedBean entries to rows of a list widget. Each new row's layout is inflated
 * once, and its four views are cached in a ViewHolder stored as the row's tag. getView fills in
 * the good, source and scaled num text for the entry at that position, then attaches a click
 * handler to the offer button. That handler passes the row position to the IclickOfferListener
 * given to the constructor, but only when a network connection is reported. The adapter reads the
 * caller's list directly, so the caller must call notifyDataSetChanged after changing that list.
 */
package com.melvero.oilonlineconsumer.main.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.bean.NeedBean;
import com.valvitec.wzframe.device.NetConnection;

import java.util.List;

/**
 * 主页-需求适配器
 */

public class RequirementsAdapter extends BaseAdapter {

    private Context m_Context;
    private IclickOfferListener listener;
    /**
     * This is the caller's list itself, not a copy; a null list gives a count of zero.
     */
    private List<NeedBean> need;
    public LayoutInflater inflater;

    public RequirementsAdapter(FragmentActivity context, List<NeedBean> need, IclickOfferListener listener) {
        this.m_Context = context;
        this.listener = listener;
        this.need = need;
        inflater = LayoutInflater.from(m_Context);
    }

    /**
     * Callback for the offer button; position indexes the list passed to the constructor.
     */
    public interface IclickOfferListener {
        void offerOnclick(int position);
    }

    @Override
    public int getCount() {
        return need == null ? 0 : need.size();
    }

    @Override
    public Object getItem(int position) {
        return need.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with attachToRoot false so the parent list widget adds the row itself.
            convertView = inflater.inflate(R.layout.mainmgr_requirements_item, parent, false);
            holder.m_RequirementsOffer = (ImageButton) convertView.findViewById(R.id.iv_mainmgr_requirements_offer);
            holder.m_RequirementsType = (TextView) convertView.findViewById(R.id.tv_mainmgr_requirements_type);
            holder.m_RequirementsNum = (TextView) convertView.findViewById(R.id.tv_mainmgr_requirements_num);
            holder.m_RequirementsAddr = (TextView) convertView.findViewById(R.id.tv_mainmgr_requirements_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row shows empty fields as blank text; a recycled row keeps the text it showed
        // before only for a null entry.
        NeedBean needBean = need.get(position);
        if (needBean != null) {
            if (!TextUtils.isEmpty(needBean.getGood())) {
                holder.m_RequirementsType.setText(needBean.getGood());
            } else {
                holder.m_RequirementsType.setText("");
            }

            if (!TextUtils.isEmpty(needBean.getSource())) {
                holder.m_RequirementsAddr.setText(needBean.getSource());
            } else {
                holder.m_RequirementsAddr.setText("");
            }

            if (!TextUtils.isEmpty(needBean.getNum())) {
                // num must parse as a double. It is divided by 1000 and printed with no decimals,
                // rounding half up, so "25000" shows as "25" and "1500" shows as "2".
                holder.m_RequirementsNum.setText(String.format("%.0f", Double.parseDouble(needBean.getNum()) / 1000));
            } else {
                holder.m_RequirementsNum.setText("");
            }
            // A new listener is set on each bind so that a recycled button reports this row's
            // position rather than the one it was first built for.
            holder.m_RequirementsOffer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no connection the tap is dropped silently and the listener is never
                    // called.
                    if (!NetConnection.checkConnection(m_Context.getApplicationContext())) {
                        return;
                    }
                    if(listener != null){
                        listener.offerOnclick(position);
                    }
                }
            });
        }
        return convertView;
    }

    public class ViewHolder {
        public ImageButton m_RequirementsOffer;
        public TextView m_RequirementsType;
        public TextView m_RequirementsNum;
        public TextView m_RequirementsAddr;
    }

}

/*
 * Shows a list of type names as selectable rows, marking at most one row as chosen with a
 * highlight colour and a visible sign icon. setTypes copies the given names into the adapter's own
 * list and setClicked records which position is selected; both redraw immediately.
 */
package com.melvero.oilonlineconsumer.manage.paycost.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

import java.util.ArrayList;
import java.util.List;

public class StatisticsAdapter extends BaseAdapter {
    private Context m_Context;
    public LayoutInflater inflater;
    private List<String> types = new ArrayList<>();
    /**
     * Highlight state read by getView: a row is highlighted only when isClicked is true and its
     * position equals id. For example, setClicked(true, 2) marks the third row and resets the
     * rest, while setClicked(false, 2) marks none.
     */
    private boolean isClicked ;
    private int id;

    public StatisticsAdapter(FragmentActivity context) {
        m_Context = context;
        inflater = LayoutInflater.from(m_Context);
    }

    public void setTypes(List<String> types) {
        // Clearing and refilling keeps the same list instance, so later changes to the caller's
        // list do not reach the adapter; the argument must not be null, since addAll rejects it.
        this.types.clear();
        this.types.addAll(types);
        notifyDataSetChanged();
    }

    public void setClicked(boolean b,int id) {
        this.isClicked=b;
        this.id=id;
        notifyDataSetChanged();
    }

    //创建ViewHolder类用来缓存item中的视图
    public class ViewHolder {
        public ImageView m_CategorySignImg;
        public TextView m_CategoryNameTxt;

    }

    @Override
    public int getCount() {
        if (types == null || types.size() <= 0) {
            return 0;
        }
        return types.size();
    }

    @Override
    public Object getItem(int position) {
        return types.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        ViewHolder holder;
        //如果当前的convertView为空，就使用LayoutInflater来填充
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching lets the row take layout parameters
            // from the list, while the list itself adds the row.
            v = inflater.inflate(R.layout.manage_station_switch_pop, parent, false);

            //获得item中的视图
           holder.m_CategorySignImg = (ImageView) v.findViewById(R.id.iv_switch_station_sign);
            holder.m_CategoryNameTxt = (TextView) v.findViewById(R.id.tv_switch_station_name);
            //使用setTag方法进行缓存
            v.setTag(holder);

        } else {
            v = convertView;
            holder = (ViewHolder) v.getTag();
        }

        //设置视图中View中的值
        if (!TextUtils.isEmpty(types.get(position))) {
            holder.m_CategoryNameTxt.setText(types.get(position));
        } else {
            holder.m_CategoryNameTxt.setText("");
        }
        // Both branches set the colour and the icon visibility, so a recycled row never carries
        // over the highlight of the position it last showed.
        if(isClicked && id==position) {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.member_color));
            holder.m_CategorySignImg.setVisibility(View.VISIBLE);
        }else {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
            holder.m_CategorySignImg.setVisibility(View.GONE);
        }


        return v;
    }


}

/*
 * Backs a single-choice list of OilTypeInner rows, each showing the item's name plus a sign image
 * that marks the chosen row. Callers pass rows in through setTypes and the highlighted position
 * through setClicked. Both calls refresh the list, and getView reads the two fields on each
 * redraw, so the mark follows whichever values were set last.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun.adapter;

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
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;

import java.util.List;

public class BindAdapter extends BaseAdapter{
    /**
     * Null until setTypes is first called, and getCount then reports zero rows.
     */
    private List<OilTypeInner> list;
    private boolean isClicked;
    /**
     * A row position, not an item id, because getView compares it with the adapter position.
     */
    private int id;
    private Context m_Context;
    public LayoutInflater inflater;

    public void setTypes(List<OilTypeInner> list)
    {
        this.list = list;
        this.notifyDataSetChanged();
    }

    public void setClicked(boolean isClicked,int id){
        this.isClicked = isClicked;
        this.id = id;
        this.notifyDataSetChanged();
    }

    public BindAdapter(FragmentActivity context)
    {
        m_Context = context;
        // Built once from the activity and reused for every new row view.
        inflater = LayoutInflater.from(m_Context);
    }

    @Override
    public int getCount()
    {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // 一个项目视图
        ViewHolder viewHolder;
        if (convertView == null)
        {
            viewHolder = new ViewHolder();
            // Inflating against parent with attachToRoot false gives the row the parent's layout
            // params and leaves attaching it to the list.
            convertView = inflater.inflate(R.layout.member_list_levelpop_item,
                    parent, false);
            viewHolder.m_CategorySignImg = (ImageView) convertView.findViewById(R.id.iv_ordermgr_sale_pop_sign);
            viewHolder.m_CategoryNameTxt = (TextView) convertView.findViewById(R.id.tv_ordermgr_sale_pop_name);
            // Keeping the holder in the tag lets a recycled view skip the findViewById lookups.
            convertView.setTag(viewHolder);

        } else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OilTypeInner bean = list.get(position);
        // An empty name clears the text, so a recycled row does not keep the previous item's name.
        if(!TextUtils.isEmpty(bean.getName()))
            viewHolder.m_CategoryNameTxt.setText(bean.getName());
        else
            viewHolder.m_CategoryNameTxt.setText("");
        // Both branches set the colour and the image visibility, so a recycled view never keeps a
        // stale highlight. For example, setClicked(true, 2) on five rows marks only row 2, and
        // setClicked(false, 2) marks none.
        if(isClicked && id==position){
            viewHolder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.member_color));
            viewHolder.m_CategorySignImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
            viewHolder.m_CategorySignImg.setVisibility(View.GONE);
        }

        return convertView;
    }

    public class ViewHolder
    {
        public TextView m_CategoryNameTxt;
        public ImageView m_CategorySignImg;

    }

}

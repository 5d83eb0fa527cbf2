/*
 * Drives a two-level ExpandableListView of oil types. parentList gives the group titles in order,
 * and each title is the key into dataSet for that group's DieselInner children. getChildrenCount
 * and getChildView both reach the children through dataSet.get(parentList[i]), so every title
 * needs a non-null list in the map. Group and child rows are inflated against the parent without
 * being attached, and each is cached in its own holder stored as the view's tag.
 */
package com.melvero.oilonlineconsumer.manage.coupon.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.coupon.bean.DieselInner;

import java.util.List;
import java.util.Map;

public class OilTypePopAdapter extends BaseExpandableListAdapter {

    private Context mContext;
    private String[] parentList;
    /**
     * Keyed by group title. Both collections are held as passed to the constructor, and no copy is
     * made.
     */
    private Map<String,List<DieselInner>> dataSet;

    public OilTypePopAdapter(Context context, Map<String,List<DieselInner>> dataSet, String[] parentList) {
        mContext = context;
        this.dataSet=dataSet;
        this.parentList=parentList;
    }

    @Override
    public int getGroupCount() {
        return parentList.length;
    }

    @Override
    public int getChildrenCount(int i) {
        // For example, if group 1's title maps to a list of three entries, group 1 reports three
        // children.
        return dataSet.get(parentList[i]).size();
    }

    @Override
    public Object getGroup(int i) {
        // No group or child object is exposed; the view methods read titles and names from
        // parentList and dataSet themselves.
        return null;
    }

    @Override
    public Object getChild(int i, int i1) {
        return null;
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, and with hasStableIds false the list does not rely on them
        // across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }


    static class GroupViewHolder {
        TextView tvTitle;

    }

    static class ChildViewHolder {
        TextView tvTitle;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        GroupViewHolder groupViewHolder;

        if (view == null) {
            // The parent is passed with attachToRoot false, so the layout params in the row's XML
            // are honoured while the list itself adds the view.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_expand_group_oil,viewGroup
            ,false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = view.findViewById(R.id.label_expand_group);
            view.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) view.getTag();
        }
        // The title shown is the same string that serves as the map key.
        groupViewHolder.tvTitle.setText(parentList[i]);

        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder childViewHolder;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_expand_child_oil,
                    viewGroup,false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tvTitle = view.findViewById(R.id.label_expand_child);
            view.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        // i selects the group's list through its title and i1 selects the child within it. The
        // name is written only when it is non-empty.
        if (!TextUtils.isEmpty(dataSet.get(parentList[i]).get(i1).getName())){
            childViewHolder.tvTitle.setText(dataSet.get(parentList[i]).get(i1).getName());
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Every child reports itself selectable, which lets the list deliver child clicks.
        return true;
    }


}

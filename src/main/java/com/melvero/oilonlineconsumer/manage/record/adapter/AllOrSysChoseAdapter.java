/*
 * Feeds a list of plain strings into rows of the member_list_levelpop_item layout and lets the
 * caller mark one row as selected. setTypes replaces the contents and setClicked stores a flag and
 * a row index. Both call notifyDataSetChanged so the list redraws. getView then colours the
 * matching row with member_color and every other row with login_phone. The two setters are
 * independent, so changing the strings does not reset the stored index.
 */
package com.melvero.oilonlineconsumer.manage.record.adapter;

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

/*******
 * 菜单对应名称
 *
 ****/
public class AllOrSysChoseAdapter extends BaseAdapter {
	private Context m_Context;
	public LayoutInflater inflater;
	/**
	 * Owned copy: setTypes fills it from the caller's list, so later edits to that list do not
	 * reach the adapter. It starts empty, so getCount returns 0 before any setTypes call.
	 */
	private List<String> types=new ArrayList<String>();
	/**
	 * Selection state read only in getView: a row is highlighted only while isClicked is true and
	 * id equals its position.
	 */
	private boolean isClicked;
	private int id;

	public AllOrSysChoseAdapter(FragmentActivity mContext) {
		m_Context=mContext;
		inflater = LayoutInflater.from(m_Context);
	}
	/**
	 * Passing null makes addAll throw, after the old items have already been cleared.
	 */
	public void setTypes(List<String> ts){
		types.clear();
		types.addAll(ts);
		notifyDataSetChanged();
	}

	/**
	 * An id outside 0..getCount()-1 highlights no row.
	 */
	public void setClicked(boolean flag, int id) {
		this.isClicked=flag;
		this.id=id;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return types==null?0:types.size();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View view = convertView;
		// A view is inflated only when no recycled one is offered, and its two child views are
		// cached in the tag. The else branch relies on every view it receives having been tagged
		// here.
		if (convertView == null) {
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.member_list_levelpop_item, parent, false);
			holder.m_CategorySignImg=(ImageView) view
					.findViewById(R.id.iv_ordermgr_sale_pop_sign);
			holder.m_CategoryNameTxt = (TextView) view
					.findViewById(R.id.tv_ordermgr_sale_pop_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows keep their old text, so the empty case writes "" explicitly.
		if (!TextUtils.isEmpty(types.get(position))) {
			holder.m_CategoryNameTxt.setText(types.get(position));
		} else {
			holder.m_CategoryNameTxt.setText("");
		}
		// The sign image is set to GONE in both branches; only the text colour differs.
		if (isClicked&&id==position) {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.member_color));
            holder.m_CategorySignImg.setVisibility(View.GONE);
        } else {
            holder.m_CategoryNameTxt.setTextColor(m_Context.getResources().getColor(R.color.login_phone));
            holder.m_CategorySignImg.setVisibility(View.GONE);
        }
		return view;
	}
	
	public class ViewHolder {
		public ImageView m_CategorySignImg;
		public TextView m_CategoryNameTxt;
	}
}

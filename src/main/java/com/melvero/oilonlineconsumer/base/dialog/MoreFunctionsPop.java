/*
 * Shows a popup menu that lists ActionItem entries, each with a title and an icon, in a ListView,
 * and reports the tapped entry to an OnItemOnClickListener. Adding, removing or clearing items
 * only marks the list dirty; show rebuilds the adapter lazily, so changes appear at the next show
 * call. show places the popup at the anchor's bottom-right corner in screen coordinates. Tapping
 * an item or the content area dismisses the popup before any listener runs.
 */
package com.melvero.oilonlineconsumer.base.dialog;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;

import java.util.ArrayList;

public class MoreFunctionsPop extends PopupWindow {

	private Context m_Context;

	private ArrayList<ActionItem> m_ActionItems = new ArrayList<ActionItem>();
	/**
	 * This is true when m_ActionItems has changed since the adapter was last built. It starts
	 * false, so a popup shown before any item is added has no adapter.
	 */
	private boolean m_IsDirty;

	private OnItemOnClickListener m_ItemOnClickListener;

	private Rect m_Rect = new Rect();
	private final int[] m_Location = new int[2];
	/**
	 * A value of 0 is Gravity.NO_GRAVITY, which PopupWindow treats as top-start, so the x and y
	 * passed in show count from the top-left of the screen.
	 */
	private int m_PopupGravity = 0;

	private int m_ScreenWidth;
	public int m_ScreenHeight;
	private ListView m_PopList;
	private int mCartCount = 0;

	public MoreFunctionsPop(Context context, int width, int height) {
		m_Context = context;

		setFocusable(true);
		setTouchable(true);
		// Focusable together with outside-touchable lets a tap outside or the back key close the
		// popup.
		setOutsideTouchable(true);

		m_ScreenWidth = m_Context.getResources().getDisplayMetrics().widthPixels;
		m_ScreenHeight = m_Context.getResources().getDisplayMetrics().heightPixels;

		setWidth(width);
		setHeight(height);

		// A fully transparent ColorDrawable gives the window a background that draws nothing.
		setBackgroundDrawable(new ColorDrawable(0));
		View view = LayoutInflater.from(m_Context).inflate(
				R.layout.orderpaymgr_sucess_add_pop, null);
		setContentView(view);

		initUI();
	}

	private void initUI() {
		m_PopList = (ListView) getContentView().findViewById(
				R.id.lv_orderpaymgr_sucess_pop_list);

		m_PopList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The popup is closed first, so the listener runs with it already dismissed.
				dismiss();
				if (m_ItemOnClickListener != null) {
					// The position indexes m_ActionItems directly, because the adapter's rows
					// mirror that list one to one.
					m_ItemOnClickListener.onItemClick(m_ActionItems.get(position), position);
				}
			}
		});
		getContentView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Null items are ignored, and duplicates are kept, so the same item shows twice.
	 */
	public void addAction(ActionItem menuItem) {        //添加弹窗菜单项
		if (menuItem != null) {
			m_ActionItems.add(menuItem);
			m_IsDirty = true;
		}
	}

	public void removeAction(ActionItem menuItem) {        //去除弹窗菜单项
		if (menuItem != null) {
			// This removes only the first equal entry, and the dirty flag is set even when nothing
			// matched.
			m_ActionItems.remove(menuItem);
			m_IsDirty = true;
		}
	}

	public void cleanAction() {            //清空弹窗菜单项
		// An empty list is not marked dirty, which avoids an unneeded adapter rebuild.
		if (!m_ActionItems.isEmpty()) {
			m_ActionItems.clear();
			m_IsDirty = true;
		}
	}

	public ActionItem getAction(int position) {                //获取菜单项
		// An out-of-range position returns null instead of throwing.
		if (position < 0 || position >= m_ActionItems.size())
			return null;
		return m_ActionItems.get(position);
	}

	public void setItemOnClickListener(OnItemOnClickListener listener) {
		m_ItemOnClickListener = listener;
	}

	private void populateActions() {            //创建弹窗列表
		m_IsDirty = false;
		// A new adapter is built on each rebuild, and it reads m_ActionItems directly rather than
		// a copy.
		m_PopList.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Every row is inflated anew, and convertView is not reused.
				View view = View.inflate(m_Context, R.layout.public_morefunctionspop_item, null);

				TextView menu = (TextView) view.findViewById(R.id.tv_orderpaymgr_oilpay_sucess_more);
				ImageView icon = (ImageView) view.findViewById(R.id.iv_orderpaymgr_oilpay_sucess_more_icon);
				ActionItem item = m_ActionItems.get(position);

				menu.setText(item.mTitle);
				icon.setImageDrawable(item.mDrawable);

				return view;
			}

			@Override
			public Object getItem(int position) {
				return m_ActionItems.get(position);
			}

			@Override
			public int getCount() {
				return m_ActionItems.size();
			}

			@Override
			public long getItemId(int position) {
				return position;
			}
		});
	}

	public void show(View anchor) {            //弹出弹窗
		// The location is read on every call, so the popup follows the anchor's current position.
		// For example, an anchor at (40, 100) that is 80 by 50 places the popup at (120, 150).
		anchor.getLocationOnScreen(m_Location);
		if (m_IsDirty) {
			populateActions();
		}

		showAtLocation(anchor, m_PopupGravity, m_Location[0] + anchor.getWidth(), m_Location[1] + anchor.getHeight());
	}

	public interface OnItemOnClickListener {
		void onItemClick(ActionItem item, int position);
	}
}

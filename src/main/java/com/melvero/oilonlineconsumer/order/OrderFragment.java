/*
 * A two-tab order screen where two radio buttons switch between an oil-extraction order list and a
 * customer order list, held as child fragments of this one. initView builds the button list and
 * fragment list in the same index order (0 and 1) and shows tab m_PageType. A click sets
 * currIndex, and then lineAnimation slides the orange line from lastIndex to currIndex, recolors
 * the buttons and swaps the visible fragment. Clicks and requestData rely on the fields that
 * initView sets.
 */
package com.melvero.oilonlineconsumer.order;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.base.utils.AnimationTools;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.DeviceMgr;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseTabFragment implements OnClickListener {

	/**
	 * Index of the tab shown first. It stays 0 here, so the screen opens on the oil-extraction tab
	 * with the line at x 0.
	 */
	private int m_PageType = 0;
	/** 动画图片偏移量  */
	private int offset = 0;
	/** 当前页选项卡索引值  */
	private int currIndex = 0;
	/** 游标当前所在位置索引值  */
	private int lastIndex = 0;
	/** 标题  */
	private TextView mTitleTxt;
	/** tab切换按钮集  */
	private List<RadioButton> m_BtnList;
	/** 管理碎片容器  */
	private FragmentManager m_FragmentManager;
	/** 碎片集合  */
	private List<Fragment> m_FragList;

	/** 橙色游标  */
	private ImageView m_OrangeLine;

	/**
	 * Each button sits at the same list index as its fragment, and onClick hard-codes those
	 * indexes (0 here, 1 for the customer pair).
	 */
	private RadioButton mOilextractionBtn;
	private OilExtractionOrderFragment mOilextractionFragment;

	private RadioButton mCustomerBtn;
	private CustomerOrderFragment mCustomerFragment;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
								  Bundle savedInstanceState) {

		return inflater.inflate(R.layout.ordermgr_order_ft, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name must match the one in onPageEnd so the analytics library pairs start and
		// end.
		MobclickAgent.onPageStart("订单");
		MobclickAgent.onResume(getActivity());
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("订单");
		MobclickAgent.onPause(getActivity());
	}

	/**
	 * 初使化布局
	 */
	@Override
	protected void initView() {
		mTitleTxt = (TextView) getViewById(R.id.tv_public_title_titlename);
		mTitleTxt.setText(getActivity().getResources().getString(R.string.order_title));

		mOilextractionBtn = (RadioButton) getViewById(R.id.btn_ordermgr_order_oilextraction);
		mCustomerBtn = (RadioButton) getViewById(R.id.btn_ordermgr_order_customer);

		m_OrangeLine = (ImageView) getViewById(R.id.iv_ordermgr_order_orange_line);

		int screenW = DeviceMgr.getAppInnerWidth(getActivity());
		// The line for tab i sits at offset * i. For example, a screen 1080 px wide gives 0 for
		// the first tab and 540 for the second.
		offset = screenW / 2;

		// A child manager ties the tab fragments to this fragment's lifecycle rather than the
		// activity's.
		m_FragmentManager = getChildFragmentManager();

		//将tab切换按钮添加到集合中
		m_BtnList = new ArrayList<RadioButton>();
		m_BtnList.add(mOilextractionBtn);
		m_BtnList.add(mCustomerBtn);

		//实例化碎片实例
		fragmentList();

		AnimationTools.getInstance(getActivity()).ChangeButtonColor(m_BtnList.get(m_PageType), m_BtnList);
		// With m_PageType 0 this animates from 0 to 0, which only places the line without visible
		// movement.
		AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(offset * 0, offset * m_PageType, m_OrangeLine);
		showFragment(m_PageType);
	}

	@Override
	protected void setOnClickListener() {
		mOilextractionBtn.setOnClickListener(this);
		mCustomerBtn.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	private void lineAnimation(View v) {
		// The old index is captured before lastIndex is overwritten, so the animation runs from
		// the previous tab to the new one. Views not in m_BtnList are ignored.
		int oldIndex = lastIndex;
		if (m_BtnList.contains(v)) {
			//切换底部橙色游标位置动画
			AnimationTools.getInstance(getActivity()).ChangeArrowAnimation(offset * oldIndex, offset * currIndex, m_OrangeLine);
			lastIndex = currIndex;
			//切换底部橙色游标文字颜色
			AnimationTools.getInstance(getActivity()).ChangeButtonColor((RadioButton) v, m_BtnList);
			//切换碎片
			showFragment(currIndex);
		}
	}


	/**
	 * 显示碎片
	 * @param index
	 */
	private void showFragment(int index) {
		// Uses one transaction for all tabs. The chosen fragment is added on first use and only
		// shown afterwards. Others are hidden rather than removed, so their views and state
		// survive switching. An index outside 0..1 hides every fragment.
		FragmentTransaction fragTrans = m_FragmentManager.beginTransaction();
		for (int i = 0; i < m_FragList.size(); i++) {
			Fragment frag = m_FragList.get(i);
			if (i == index) {
				if (frag.isAdded()) {
					fragTrans.show(frag);
				} else {
					fragTrans.add(R.id.fl_ordermgr_order_content, frag);
				}
			} else {
				if (frag.isAdded()) {
					fragTrans.hide(frag);
				}
			}
		}
		// Allowing state loss lets this run even after the fragment's state was saved, such as
		// from requestData. The change may then be dropped if state is later restored.
		fragTrans.commitAllowingStateLoss();
	}

	/**
	 * 实例化碎片对象，并添加到碎片集合中
	 */
	private void fragmentList() {
		m_FragList = new ArrayList<Fragment>();

		mOilextractionFragment = new OilExtractionOrderFragment();
		// Each type value equals the fragment's position in m_FragList.
		mOilextractionFragment.setType(0);
		m_FragList.add(mOilextractionFragment);

		mCustomerFragment = new CustomerOrderFragment();
		mCustomerFragment.setType(1);
		m_FragList.add(mCustomerFragment);
	}

	/**
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// Clicking the current tab again re-runs the animation from the same position to the same
		// position and re-shows the same fragment.
		switch (v.getId()) {
			case R.id.btn_ordermgr_order_oilextraction:
				currIndex = 0;
				lineAnimation(v);
				break;
			case R.id.btn_ordermgr_order_customer:
				currIndex = 1;
				lineAnimation(v);
				break;

			default:
				break;
		}
	}

	//刷新订单状态动作
	public void requestData() {
		// Only reissues showFragment for the current tab. It does not call the tab fragments
		// directly.
		showFragment(currIndex);
	}

}

/*
 * Shows a paged list of articles fetched from the server, with pull-to-refresh and load-more, and
 * opens a detail screen when an item is tapped. processLogic resets to page 1 and sends the first
 * request, and the load-more listener sends the next page under a second request code. Both
 * replies arrive in onFinish and go to refreshUI, which appends to the shared list. refreshUI
 * advances the page counter through onIsLoad only when more pages remain, so the next load-more
 * asks for the following page. Errors come through onRequestErr, which shows the empty or offline
 * view when nothing has been loaded.
 */
package com.melvero.oilonlineconsumer.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.adapter.ArticleAdapter;
import com.melvero.oilonlineconsumer.main.bean.ConsultingInnerBean;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingR;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequest;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRcode;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ArticleMesActivity extends BaseActivity{

	/**
	 * The two request codes let onFinish tell a first-page load from a load-more, though both end
	 * in the same refreshUI call.
	 */
	private final int REQUEST_CODE_CONSULTING = 222;
	private final int REQUEST_CODE_CONSULTING_LOADER = 333;

	public ListView m_ListView;
	private ArticleAdapter mAdapter;
	/**
	 * Holds the items of every page loaded so far. Only processLogic clears it, and it is handed
	 * to the adapter after each non-empty page.
	 */
	private List<ConsultingInnerBean> list;
	/**
	 * Page number sent with the next request. It starts at 1, and refreshUI advances it only when
	 * onIsLoad reports that more pages remain.
	 */
	private int page = 1;
	private SmartRefreshLayout refreshLayout;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.mainmgr_consultingheaderlines_act, rootView, false);
	}

	@Override
	protected void initView() {

		list = new ArrayList<>();

		m_TitleBackLayout.setVisibility(View.VISIBLE);
		m_TitleTxt.setText("油站宝典");

		m_ListView = getViewById(R.id.lv_article_list);
		refreshLayout = (SmartRefreshLayout) getViewById(R.id.material_style_ptr_frame);
		// The adapter is created only once, so a repeated initView keeps the existing adapter
		// bound to the list.
		if (mAdapter == null) {
			mAdapter = new ArticleAdapter(this);
			m_ListView.setAdapter(mAdapter);
		}
	}

	@Override
	protected void setOnClickListener() {
		m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps are ignored while offline or on a position that has no item.
				if(!NetConnection.checkConnection(ArticleMesActivity.this))
					return;
				ConsultingInnerBean bean = (ConsultingInnerBean) parent.getItemAtPosition(position);
				if(bean == null)
					return;
				Intent intent = new Intent(ArticleMesActivity.this, ArticleMesDetailActivity.class);
				intent.putExtra("title", "详情");
				// The detail screen reads this "url" extra as the article id for its detail
				// request.
				intent.putExtra("url",bean.getId());
				intent.putExtra("share_title",bean.getTitle());
				startActivity(intent);
			}
		});
		m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The retry button on the offline view reruns the full first-page load.
				ArticleMesActivity.this.processLogic();
			}
		});

		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// A refresh restarts from page 1, and the indicator is closed at once.
				// setNoMoreData(false) clears a no-more-data state left over from reaching the
				// last page earlier.
				processLogic();
				refreshlayout.finishRefresh();
				refreshlayout.setNoMoreData(false);
			}
		});
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				if (!NetConnection.checkConnection(ArticleMesActivity.this)) {
					refreshlayout.finishLoadMore();
					return;
				}
				// Load-more asks for the current value of page, which refreshUI has already moved
				// past the last loaded page.
				requestConsulting(REQUEST_CODE_CONSULTING_LOADER);
				closeRequestDialog();
			}
		});
	}

	private void requestConsulting(int request) {
		ConsultingRequestBean bean = new ConsultingRequestBean();
		// A null or empty market id is sent as an empty string, so the request field is never
		// null.
		if(TextUtils.isEmpty((MainUiMgr.getInstance().getMarketId()))){
			bean.marketid = "";
		}else{
			bean.marketid = MainUiMgr.getInstance().getMarketId();
		}
		bean.page = page;
		bean.type = "1";

		// If the bean's filter check fails, no request object is built and nothing is sent.
		if(bean.fillter().bFilterFlag == false)
			return;
		ConsultingRequest consultingRequest = new ConsultingRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "findcar", request);
		consultingRequest.run();
	}

	@Override
	protected void processLogic() {
		if(!NetConnection.checkConnection(this)){
			return;
		}
		// Page, list and adapter are reset before the request, so the reply rebuilds the list from
		// page 1.
		page = 1;
		list.clear();
		mAdapter.notifyDataSetChanged();
		requestConsulting(REQUEST_CODE_CONSULTING);
	}

	@Override
	public void onFinish(String tag, int requestCode, Object result) {
		super.onFinish(tag, requestCode, result);
		switch (requestCode) {
			case REQUEST_CODE_CONSULTING:
				refreshUI(result);
				break;

			case REQUEST_CODE_CONSULTING_LOADER:
				refreshUI(result);
				break;

		}
	}

	private void refreshUI(Object result) {
		ConsultingR consultingR = (ConsultingR) result;
		// Only a non-empty page is appended. An empty reply leaves the list as it is, and the
		// empty view appears below only when nothing has been loaded at all.
		if (consultingR.getContent().getList() != null && consultingR.getContent().getList().size() != 0) {
			list.addAll(consultingR.getContent().getList());
			showNoDataView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			mAdapter.setList(list);
		}
		if (list == null || list.size() == 0) {
			showNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}
		// The content's count is parsed as the total page count. For example, with count "3" after
		// page 1 loads, onIsLoad sees 1 < 3, keeps load-more enabled, and page becomes 2.
		int totalPage = Integer.parseInt(consultingR.getContent().getCount());
		if (onIsLoad(page, totalPage)) {
			page = page + 1;
		}
	}

	/**
	 * 1、当前页等于转换过来的总页数的时候，加载提示不再加载并且表明为最后一页
	 2、当当前的页数不超过总页数的 时候刷新完成提示加载
	 3、当前页为1并且总页数为1 的时候就去掉加载
	 * @param nowPage
	 * @param totalPage
	 * @return
	 */
	private boolean onIsLoad(int nowPage, int totalPage) {
		// Worked cases: page 2 of 3 returns true and lets the caller advance. Page 3 of 3 marks no
		// more data and keeps page at 3. Page 1 of 1 turns load-more off instead. A count of 0
		// also falls to the else branch and shows the no-more-data state.
		if (nowPage < totalPage) {
			refreshLayout.setEnableLoadMore(true);
			refreshLayout.finishLoadMore();
			return true;
		} else {
			if (totalPage == 1) {
				refreshLayout.setEnableLoadMore(false);
			} else {
				refreshLayout.finishLoadMoreWithNoMoreData();
			}
			return false;
		}

	}

	@Override
	public boolean onRequestErr(String tag, int requestCode, int errorCode, String msg) {
		super.onRequestErr(tag, requestCode, errorCode, msg);
		ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
		// The load-more footer is closed on any error so it stops waiting for a reply.
		refreshLayout.finishLoadMore();

		// A service error sends the user to the login screen instead of showing the empty view.
		if (errorCode == HttpRcode.HTTP_RCODE_SERVICEERR) {
			MainUiMgr.getInstance().toLoginActivity(this, 0);
		} else {
			if (list == null || list.size() == 0) {
				showNoDataView(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		}
		return false;
	}

	/**
	 * 无数据显示
	 * @param type 0 为显示无数据的空白页面
	 */
	private void showNoDataView(int type){
		setNoDataViewVisible(type);
		// The empty view also serves as the offline view. When offline it shows the network image,
		// message and retry button; when online it shows the no-articles message without the
		// button.
		if(!NetConnection.checkConnection(this)){
			m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
			m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
			m_NonetRequetBtn.setVisibility(View.VISIBLE);
		}else{
			m_NonetRequetBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.mipmap.public_nomes);
			m_NoDataTxt.setText(getResources().getString(R.string.artice_nodate));
		}
	}

}

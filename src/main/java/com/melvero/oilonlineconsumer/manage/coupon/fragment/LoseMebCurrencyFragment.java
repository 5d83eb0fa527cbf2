/*
 * Shows a paged member list in a pull-to-refresh ListView and requests the first page from
 * processLogic. requestLoseMeb sends one LoseMebRequest per page. Its response comes back through
 * onFinish to refreshUI, which merges rows into the shared list, passes the list to
 * LoseMebListAdapter and uses onIsLoad to decide whether page advances. Refresh resets page to 1,
 * and load-more requests whatever page currently holds.
 */
package com.melvero.oilonlineconsumer.manage.coupon.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.coupon.adapter.LoseMebListAdapter;
import com.melvero.oilonlineconsumer.manage.coupon.bean.LoseMebFragmentBean;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.LoseMebFragmentR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.LoseMebRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.LoseMebRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LoseMebCurrencyFragment extends BaseTabFragment {

    /**
     * Request id sent with each request and checked in onFinish and onRequestErr to pick out this
     * fragment's responses.
     */
    private final int LOSE_MEB = 1;

    private Context mContext;
    private LoseMebListAdapter marketListAdapter;

    private ListView m_ListView;

    private List<LoseMebFragmentBean.ContentBean> list;

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Number of the next page to fetch. It starts at 1 and is reset to 1 before a full reload, and
     * only refreshUI increments it.
     */
    private int page = 1;

    public static LoseMebCurrencyFragment newInstance() {
        return new LoseMebCurrencyFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_lose_meb, container, false);
    }

    @Override
    protected void initView() {
        mContext = getActivity();

        // The list is created anew here, but an existing adapter is kept and reattached, so the
        // adapter holds the old list until the next setList.
        list = new ArrayList<>();
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.market_list_layout);

        m_ListView = (ListView) getViewById(R.id.lv_market_list);
        if (marketListAdapter == null) {
            marketListAdapter = new LoseMebListAdapter(getActivity());
            m_ListView.setAdapter(marketListAdapter);
        } else {
            m_ListView.setAdapter(marketListAdapter);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void processLogic() {
        page = 1;
        requestLoseMeb(LOSE_MEB, page);
    }

    @Override
    protected void setOnClickListener() {
        if (getActivity() == null)
            return;

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRequestDialog();
                // 网络未连接时，不响应
                if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
                    smartRefreshLayout.finishRefresh();
                    return;
                }

                // finishRefresh runs right after the request is sent, not from onFinish.
                // setNoMoreData(false) clears a no-more-data mark left by an earlier last page.
                page = 1;
                requestLoseMeb(LOSE_MEB, page);

                smartRefreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });

        //加载更多
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 网络未连接时，不响应
                if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
                    smartRefreshLayout.finishLoadMore();
                    return;
                }

                closeRequestDialog();
                // page is not changed here because refreshUI already advanced it after the
                // previous response. Example: once page 1 of 3 has loaded, page is 2, so load-more
                // asks for page 2.
                requestLoseMeb(LOSE_MEB, page);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish(String protrolName, int requestID, Object response) {
        super.onFinish(protrolName, requestID, response);
        if (requestID == LOSE_MEB) {
            refreshUI(response);
        }
    }

    @Override
    public boolean onRequestErr(String protrolName, int requestID, int errCode,
                                String errStr) {
        super.onRequestErr(protrolName, requestID, errCode, errStr);
        if (requestID == LOSE_MEB) {
            ToastUtils.showToast(mContext, errStr, Toast.LENGTH_SHORT);
            // Only the load-more spinner is closed; rows and page stay unchanged, so a retried
            // load-more asks for the same page.
            smartRefreshLayout.finishLoadMore();
        }
        return false;
    }

    protected void requestLoseMeb(int requestID, int page) {

        LoseMebRequestBean bean = new LoseMebRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.num = page;
        // accountType "10" is the only field that differs from the request built in
        // LoseMebDieseloilFragment.
        bean.accountType = "10";
        LoseMebRequest request = new LoseMebRequest(
                PublicMgr.getInstance().getNetQueue(), this, bean,
                "requestLoseMeb", requestID);
        request.run();
    }

    //刷新UI
    private void refreshUI(Object response) {
        // A page-1 response replaces the rows and later pages are appended; this depends on page
        // still being 1 when the page-1 response arrives.
        if (page == 1) {
            list.clear();
        }
        LoseMebFragmentR loseMebFragmentR = (LoseMebFragmentR) response;

        // An empty page adds nothing, and the empty state is then judged on the whole accumulated
        // list, so rows from earlier pages stay visible.
        if (loseMebFragmentR.getContent().getList() == null || loseMebFragmentR.getContent().getList().size() == 0) {

        } else {
            list.addAll(loseMebFragmentR.content.getList());
            marketListAdapter.setList(list);
            showNoDateView(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.VISIBLE);
        }

        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }

        // Integer.parseInt throws NumberFormatException when the count is null or not numeric.
        // Example with count 3: the responses for pages 1 and 2 move page to 2 and then 3, and the
        // page-3 response leaves it at 3.
        int total = Integer.parseInt(loseMebFragmentR.getContent().getPage().getCount());

        if (onIsLoad(page, total))
            page++;
    }

    //是否加载更多的监听
    private boolean onIsLoad(int page, int total) {

        // Example: page 1 with total 1 turns load-more off entirely, while page 3 with total 3, or
        // page 1 with total 0, ends loading with the no-more-data mark.
        if (page < total) {
            smartRefreshLayout.setEnableLoadMore(true);//启用加载更多
            smartRefreshLayout.finishLoadMore();//完成加载并成功
            return true;
        } else {
            if (total == 1)
                smartRefreshLayout.setEnableLoadMore(false);//禁止加载更多
            else
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
            return false;
        }
    }

    private void showNoDateView(int visibility) {
        // The content is chosen by connectivity even when the view is being hidden. Offline shows
        // the network icon, the set_nonet text and the retry button; online shows the no-data icon
        // and text and hides the button.
        setNoDataViewVisible(visibility);
        if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("暂无流失会员");
        }
    }
}

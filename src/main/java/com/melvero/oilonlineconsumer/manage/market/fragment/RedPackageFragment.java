/*
 * Shows a paged list of market entries of type "10" for the stored station and login, with
 * pull-to-refresh and pull-up loading. Becoming visible or pulling down resets page to 1 and calls
 * requestMarketList, while pulling up requests the current page. Replies arrive in onFinish, which
 * passes those tagged MANAGE_ACCOUNT_CODE to refreshUI. refreshUI replaces or extends the shared
 * list, shows the no-data view when the list is empty, and asks onIsLoad whether page should
 * advance. The page field is shared by all three triggers and holds the next page to fetch.
 */
package com.melvero.oilonlineconsumer.manage.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.adapter.MarketListAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.MarketListInner;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketListR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketListRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketListRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

import java.util.ArrayList;
import java.util.List;

public class RedPackageFragment extends BaseTabFragment {
    private ListView m_ListView;
    /**
     * Thread flag sent with every list request and matched in onFinish to route the reply to
     * refreshUI.
     */
    private final int MANAGE_ACCOUNT_CODE = 3;
    private MarketListAdapter marketListAdapter;
    /**
     * Next page to request; 1 means the next reply replaces the list instead of appending to it.
     */
    private int page = 1;
    /**
     * Rows gathered across pages; the adapter is handed this same list on each update.
     */
    private List<MarketListInner> list;
    private SmartRefreshLayout smartRefreshLayout;
    private Context mContext;

    public static RedPackageFragment newInstance() {
        return new RedPackageFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_market_list,container,false);
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        list = new ArrayList<MarketListInner>();
        smartRefreshLayout = getViewById(R.id.market_list_layout);
        m_ListView = getViewById(R.id.lv_market_list);
        // An adapter that already exists is reused, so its rows survive when the view is rebuilt
        // while this fragment instance lives on.
        if (marketListAdapter == null) {
            marketListAdapter = new MarketListAdapter(getActivity());
            m_ListView.setAdapter(marketListAdapter);
        } else {
            m_ListView.setAdapter(marketListAdapter);
        }
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        // The listeners use the layout found in initView and need a live activity; without an
        // activity nothing is wired.
        if (getActivity() == null) {
            return;
        }
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRequestDialog();
                //如果网络未链接，直接返回
                if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
                    // Ending the refresh animation here keeps the spinner from hanging when no
                    // request is sent.
                    refreshLayout.finishRefresh();
                    return;
                }
                // Resetting to page 1 makes refreshUI clear the list before adding the first page
                // of the new result.
                page = 1;
                requestMarketList(MANAGE_ACCOUNT_CODE, page);
                // The animation is stopped right after the request is queued, not when the reply
                // arrives.
                smartRefreshLayout.finishRefresh();
                // Clears the no-more-data state that onIsLoad sets through
                // finishLoadMoreWithNoMoreData, so pull-up works again after a refresh.
                refreshLayout.setNoMoreData(false);
            }
        });
        // 设置上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //如果网络未链接，直接返回
                if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                closeRequestDialog();
                // No reset here: page already holds the next page, which refreshUI advanced after
                // the previous reply.
                requestMarketList(MANAGE_ACCOUNT_CODE, page);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 可见时从第一页重新加载
        if (isVisibleToUser) {
            page=1;
            requestMarketList(MANAGE_ACCOUNT_CODE,page);
        }
    }

    /**
     * Builds the bean from the stored station and login ids, a page size of 20 and type "10", then
     * sends it; p is the page number and threadFlag comes back in onFinish or onRequestErr. If the
     * bean's filter flag is false, nothing is sent and no callback follows.
     */
    private void requestMarketList(int threadFlag, int p) {
        MarketListRequestBean tBean = new MarketListRequestBean();
        tBean.stationid = AppSpMgr.getInstance().getStationId();
        tBean.loginid = AppSpMgr.getInstance().getLoginId();
        tBean.page = p;
        tBean.num = 20;
        tBean.type = "10";
        HttpRequestBaseFilter tFilter = tBean.fillter();
        if (!tFilter.bFilterFlag) {
            return;
        }
        MarketListRequest tHttpRequest = new MarketListRequest(PublicMgr.getInstance().getNetQueue(), this, tBean, "manage_login", threadFlag);
        tHttpRequest.run();
    }

    @Override
    public boolean onRequestErr(String wzThreadName, int threadFlag, int errCode, String errMsg) {
        super.onRequestErr(wzThreadName, threadFlag, errCode, errMsg);
        // Stops the load-more animation so a failed pull-up can be tried again; page is left as it
        // was, so the retry asks for the same page.
        smartRefreshLayout.finishLoadMore();
        return false;
    }

    @Override
    public void onFinish(String wzThreadName, int threadFlag, Object responseBean) {
        super.onFinish(wzThreadName, threadFlag, responseBean);
        switch (threadFlag) {
            case MANAGE_ACCOUNT_CODE:
                refreshUI(responseBean);
                break;

            default:
                break;
        }
    }

    private void refreshUI(Object e) {
        // Page 1 means a fresh load, so old rows are dropped before the new page is added.
        if (page == 1) {
            list.clear();
        }
        MarketListR r = (MarketListR) e;
        // A null or empty page leaves the list unchanged; the check below then shows the no-data
        // view only if no earlier rows remain.
        if (r.getContent().getList() != null && r.getContent().getList().size() != 0) {
            list.addAll(r.getContent().getList());
            marketListAdapter.setList(list);
            showNoDateView(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
        // count arrives as text, and a value that is not an integer makes parseInt throw. Example:
        // page 1 with count 3 makes onIsLoad return true, so the next pull-up asks for page 2.
        int count = Integer.parseInt(r.getContent().getCount());
        boolean isPage = onIsLoad(page, count);
        //判断该页是否有数据，如果有才增加页数
        if (isPage) {
            page++;
        }
    }

    /**
     * Compares the page just shown with count and sets the load-more state. Example: page 2 with
     * count 3 enables load-more and returns true; page 3 with count 3 reaches the last branch and
     * marks no more data; page 1 with count 1 turns load-more off. Count 0 with page 1 also
     * reaches the last branch.
     */
    private boolean onIsLoad(int page, int count) {
        if (page < count) {
            //获取总页数大于当前页开启上拉加载
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else if (count == 1) { // 获取总页数等于1，关闭上拉加载
            smartRefreshLayout.setEnableLoadMore(false);
            return false;
        } else {
            //关闭上拉加载
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return false;
        }
    }

    /**
     * 没有数据页面
     *
     * @param visibility
     */
    private void showNoDateView(int visibility) {
        // The icon and text below are set even when the view is being hidden, choosing between the
        // offline message with a retry button and the empty-list message.
        this.setNoDataViewVisible(visibility);
        //判断网络
        if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
            //未连网
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("快去添加活动吧");
        }
    }
}

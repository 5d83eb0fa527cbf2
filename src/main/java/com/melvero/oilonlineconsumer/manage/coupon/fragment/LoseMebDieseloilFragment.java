/*
 * Shows the same paged member list as LoseMebCurrencyFragment but sends accountType "30", and it
 * loads only when the tab first becomes visible rather than from processLogic. setUserVisibleHint
 * requests page 1 once, guarded by isFirstVisible, which initView sets. Later pages and reloads
 * come from the refresh and load-more listeners. Responses pass through onFinish into refreshUI,
 * which merges rows into the shared list and uses onIsLoad to decide whether page advances.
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

public class LoseMebDieseloilFragment extends BaseTabFragment {

    /**
     * Request id sent with every request and checked in both callbacks, so that other responses
     * are ignored.
     */
    private final int LOSE_MEB = 1;

    private Context mContext;
    private LoseMebListAdapter marketListAdapter;

    private ListView m_ListView;

    private List<LoseMebFragmentBean.ContentBean> list;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * Next page to request. It is reset to 1 for the first load and for each refresh, and only
     * refreshUI increments it.
     */
    private int page = 1;
    /**
     * Defaults to false and is set true only in initView, so a visible hint that arrives before
     * the views exist sends no request.
     */
    private boolean isFirstVisible;

    public static LoseMebDieseloilFragment newInstance() {
        return new LoseMebDieseloilFragment();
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

    /**
     * Left empty because the first load waits for setUserVisibleHint.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Example: initView sets the flag, the tab is shown, page 1 is requested and the flag
        // drops to false, so returning to the tab does not reload until initView runs again.
        if (isVisibleToUser && isFirstVisible) {
            page = 1;
            requestLoseMeb(LOSE_MEB, page);
            isFirstVisible = false;
        }
    }

    @Override
    protected void initView() {
        mContext = getActivity();

        // A fresh list is made on each initView, while an adapter that already exists is reused
        // and reattached, keeping its old list until setList.
        list = new ArrayList<>();
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.market_list_layout);

        m_ListView = (ListView) getViewById(R.id.lv_market_list);
        if (marketListAdapter == null) {
            marketListAdapter = new LoseMebListAdapter(getActivity());
            m_ListView.setAdapter(marketListAdapter);
        } else {
            m_ListView.setAdapter(marketListAdapter);
        }
        isFirstVisible = true;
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
                    // When offline, the spinner closes and nothing is requested, so page and the
                    // rows stay as they were.
                    refreshLayout.finishRefresh();
                    return;
                }

                page = 1;
                requestLoseMeb(LOSE_MEB, page);

                // The spinner is closed as soon as the request is sent rather than on its
                // response, and setNoMoreData(false) clears a no-more-data mark from an earlier
                // last page.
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
                    refreshLayout.finishLoadMore();
                    return;
                }

                closeRequestDialog();
                // Sends the current page unchanged, since refreshUI advanced it after the previous
                // response; for a total of 4, the pages requested run 1, 2, 3, 4.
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
            // On error only the load-more spinner is closed, and page is untouched, so the next
            // load-more retries the same page.
            smartRefreshLayout.finishLoadMore();
        }
        return false;
    }

    protected void requestLoseMeb(int requestID, int page) {

        LoseMebRequestBean bean = new LoseMebRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.num = page;
        bean.accountType = "30";

        LoseMebRequest request = new LoseMebRequest(
                PublicMgr.getInstance().getNetQueue(), this, bean,
                "requestLoseMeb", requestID);
        request.run();
    }

    //刷新UI
    private void refreshUI(Object response) {
        // Rows are cleared only for a page-1 response, so refresh replaces the list and load-more
        // appends to it.
        if (page == 1) {
            list.clear();
        }
        LoseMebFragmentR loseMebFragmentR = (LoseMebFragmentR) response;

        // A response with no rows leaves the list as it is; the empty view then appears only if
        // nothing was loaded before either.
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

        // parseInt throws NumberFormatException on a null or non-numeric count. The count is
        // compared with page as the number of pages.
        int total = Integer.parseInt(loseMebFragmentR.getContent().getPage().getCount());

        if (onIsLoad(page, total))
            page++;
    }

    //是否加载更多的监听
    private boolean onIsLoad(int page, int total) {

        // Example: total 2 at page 1 returns true and page becomes 2; at page 2 the no-more-data
        // mark is set. With total 1, load-more is switched off instead.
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
        // Sets the base no-data view's visibility, then chooses its icon, text and retry button by
        // connectivity, even when the view is being hidden.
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

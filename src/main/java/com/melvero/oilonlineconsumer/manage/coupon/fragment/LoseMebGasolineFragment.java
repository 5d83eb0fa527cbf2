/*
 * Shows a paged list of lost members for the current station in a ListView inside a
 * pull-to-refresh layout. Page 1 is requested on the first visibility after initView and again on
 * pull-to-refresh, and pull-up requests the next page. Each request carries flag LOSE_MEB and this
 * fragment as the callback, so replies return through onFinish or onRequestErr. refreshUI merges
 * each page into the shared list and, through onIsLoad, moves the page counter forward while the
 * server reports more pages.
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

/**
 * @describe: 流失会员
 */
public class LoseMebGasolineFragment extends BaseTabFragment {
    // 流失会员
    private final int LOSE_MEB = 1;
    private ListView m_ListView;
    private SmartRefreshLayout smartRefreshLayout;
    private LoseMebListAdapter marketListAdapter;
    /**
     * Page number sent with the next request. It is reset to 1 on first show and on refresh, and
     * refreshUI advances it only while more pages remain.
     */
    private int page = 1;

    /**
     * Rows from every page loaded since the last page-1 reply; they are handed to the adapter
     * after each non-empty page.
     */
    private List<LoseMebFragmentBean.ContentBean> list;
    private Context mContext;
    private boolean isFirstVisible;

    public static LoseMebGasolineFragment newInstance() {
        return new LoseMebGasolineFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_lose_meb, container, false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // isFirstVisible is only set in initView, so a hint that arrives before the views exist
        // does nothing, and hints after the first load are ignored.
        if (isVisibleToUser && isFirstVisible) {
            page=1;
            requestLoseMeb(LOSE_MEB, page);
            isFirstVisible = false;
        }
    }

    @Override
    protected void initView() {
        mContext = getActivity();
        list = new ArrayList<>();
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.market_list_layout);
        m_ListView = (ListView) getViewById(R.id.lv_market_list);
        // The adapter can outlive a recreated view, so an existing adapter is attached to the new
        // ListView rather than rebuilt.
        if (marketListAdapter == null) {
            marketListAdapter = new LoseMebListAdapter(getActivity());
            m_ListView.setAdapter(marketListAdapter);
        } else {
            m_ListView.setAdapter(marketListAdapter);
        }
        isFirstVisible = true;

    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        if (getActivity() == null) {
            return;
        }
        //刷新加载
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRequestDialog();
                // When there is no connection, the spinner is stopped and no request is sent, so
                // page stays unchanged.
                if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
                    refreshLayout.finishRefresh();
                    return;
                }
                // A refresh starts again from page 1, and refreshUI clears the list when that
                // reply arrives.
                page = 1;
                //请求接口
                requestLoseMeb(LOSE_MEB, page);
                smartRefreshLayout.finishRefresh();
                // Clears the no-more-data state left by an earlier last-page load, so pull-up
                // works again.
                refreshLayout.setNoMoreData(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (!NetConnection.checkConnection(mContext.getApplicationContext())) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                // refreshUI has already advanced page past the last loaded page, so the request
                // below fetches the next one.
                closeRequestDialog();
                //请求接口
                requestLoseMeb(LOSE_MEB, page);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onFinish(String aThreadName, int threadFlag, Object asynObj) {
        super.onFinish(aThreadName, threadFlag, asynObj);
        {
            // Only replies tagged LOSE_MEB update the list.
            if (threadFlag == LOSE_MEB) {//流失会员
                refreshUI(asynObj);
            }
        }
    }

    @Override
    public boolean onRequestErr(String aThreadName, int threadFlag, int status, String errInfo) {
        super.onRequestErr(aThreadName, threadFlag, status, errInfo);
        {
            if (threadFlag == LOSE_MEB) {//流失会员
                // Stops the load-more spinner without advancing page, so the next pull-up asks for
                // the same page again.
                ToastUtils.showToast(mContext, errInfo, Toast.LENGTH_SHORT);
                smartRefreshLayout.finishLoadMore();
            }
            return false;
        }
    }

    /**
     * 拉取流失会员的数据
     */
    protected void requestLoseMeb(int threadFlag, int page) {
        // Built fresh on each call from the stored station and login ids; num carries the page and
        // accountType is fixed at "20".
        LoseMebRequestBean requestBean = new LoseMebRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.num = page;
        requestBean.accountType = "20";
        LoseMebRequest request = new LoseMebRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "requestLoseMeb", threadFlag);
        request.run();
    }

    private void refreshUI(Object value) {
        // A page-1 reply replaces the list and later pages are appended. An empty page adds
        // nothing, so earlier rows stay visible.
        if (page == 1) {
            list.clear();
        }
        LoseMebFragmentR r = (LoseMebFragmentR) value;
        if (r.getContent().getList() != null && r.getContent().getList().size() != 0) {
            list.addAll(r.getContent().getList());
            marketListAdapter.setList(list);
            showNoDateView(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        // The empty view appears only when nothing has been loaded at all, for example a page-1
        // reply with no rows.
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
        //上拉加载
        int count = Integer.parseInt(r.getContent().getPage().getCount());
        // The count is the server's total page count, parsed from a string. With count 3, page
        // goes 1→2→3 over the first two replies; after page 3 the no-more-data footer shows and
        // page stays 3.
        if (onIsLoad(page, count)) {
            page++;
        }
    }

    /**
     * Returns whether pages remain after page and sets the footer to match. While page < count,
     * load-more is enabled and finished. For a count of 1 it is disabled outright. Otherwise,
     * including a count of 0, the no-more-data footer is shown.
     */
    private boolean onIsLoad(int page, int count) {
        if (page < count) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        }
        if (count == 1) {
            smartRefreshLayout.setEnableLoadMore(false);
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        }
        return false;
    }

    /**
     * Whether the view is shown or hidden, its content is chosen by the current connection: an
     * offline picture, text and retry button when there is no network, or the no-data picture and
     * message otherwise.
     */
    private void showNoDateView(int value) {
        setNoDataViewVisible(value);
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

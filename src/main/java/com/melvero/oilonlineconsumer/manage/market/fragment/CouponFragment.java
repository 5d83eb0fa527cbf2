/*
 * Tab fragment that lists coupon activities, 20 per page, in a ListView inside a
 * SmartRefreshLayout. Becoming visible or pull-to-refresh resets page to 1 and sends a request,
 * while load-more sends a request for the current page. onFinish routes the response to refreshUI.
 * refreshUI clears the rows when page is 1, appends the new rows, toggles the no-data view and
 * advances page while more pages remain. initView creates the list and looks up the views that the
 * listeners and refreshUI use later.
 */
package com.melvero.oilonlineconsumer.manage.market.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.adapter.CouponActAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.CouponActBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActR;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.CouponActRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseTabFragment {
    /**
     * Request code attached to every list request here; onFinish passes only responses carrying it
     * to refreshUI.
     */
    private final int MANAGE_ACCOUNT_CODE = 302;
    private ListView m_ListView;
    private CouponActAdapter couponActAdapter;
    private Context mContext;
    private SmartRefreshLayout smartRefreshLayout;
    private List<CouponActBean> list;
    /**
     * Next page to request. While it is 1, the next response replaces the rows instead of
     * appending to them.
     */
    private int page = 1;

    public static CouponFragment newInstance() {
        return new CouponFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_market_list, container, false);
    }

    @Override
    protected void initView() {
        // The hosting activity serves as the context for connectivity checks and for the adapter.
        mContext = getActivity();
        // A new list is made on each initView; refreshUI later hands this same list object to the
        // adapter.
        list = new ArrayList<>();
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.market_list_layout);
        m_ListView = (ListView) getViewById(R.id.lv_market_list);

        // The adapter outlives a rebuilt view, so it is reattached to the new ListView rather than
        // created again.
        if (couponActAdapter == null) {
            couponActAdapter = new CouponActAdapter(getActivity());
            m_ListView.setAdapter(couponActAdapter);
        } else {
            m_ListView.setAdapter(couponActAdapter);
        }

    }

    @Override
    protected void setOnClickListener() {
        // 刷新时调用的函数
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is stopped first, so it closes even when offline and no
                // request is sent.
                smartRefreshLayout.finishRefresh();
                closeRequestDialog();
                if (!NetConnection.checkConnection(mContext)) {
                    return;
                }
                page = 1;
                requestMarketList(MANAGE_ACCOUNT_CODE, page);
                // Clears a no-more-data state left by an earlier last page so load-more works
                // again.
                refreshlayout.setNoMoreData(false);
            }
        });
        // 加载时调用的函数
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Offline, no response will arrive to end the spinner, so it is finished here.
                if (!NetConnection.checkConnection(mContext)) {
                    refreshlayout.finishLoadMore();
                    return;
                }
                closeRequestDialog();
                // page already points past the last loaded page, because refreshUI advanced it
                // after the previous response.
                requestMarketList(MANAGE_ACCOUNT_CODE, page);
            }
        });
    }


    @Override
    protected void processLogic() {
        // Only writes a log line; loading is driven by setUserVisibleHint and the listeners.
        Log.e("TAFFFFFFFFFF", "CCCCCCCCCCCCCCCCCCCCCCCCCCCCCCC");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Requests page 1 on every show, so the rows are replaced rather than appended.
            page = 1;
            requestMarketList(MANAGE_ACCOUNT_CODE, page);
        }
    }

    // 请求列表
    private void requestMarketList(int requestCode, int page) {
        // Builds the request from the station and login ids kept in app preferences and asks for
        // 20 rows per page.
        CouponActRequestBean requestBean = new CouponActRequestBean();
        requestBean.stationid = AppSpMgr.getInstance().getStationId();
        requestBean.loginid = AppSpMgr.getInstance().getLoginId();
        requestBean.page = page;
        requestBean.num = 20;
        // When the bean's fillter check reports failure, no request is sent.
        boolean verifyGood = requestBean.fillter().bFilterFlag;
        if (!verifyGood)
            return;
        // Runs on the shared network queue with this fragment as the callback target, tagged
        // coupon_act and requestCode.
        new CouponActRequest(PublicMgr.getInstance().getNetQueue(), this, requestBean, "coupon_act", requestCode).run();
    }


    @Override
    public void onFinish(String sTag, int nRequestCode, Object data) {
        // The base class sees the response first; only this fragment's request code reaches
        // refreshUI.
        super.onFinish(sTag, nRequestCode, data);
        switch (nRequestCode) {
            case MANAGE_ACCOUNT_CODE:
                refreshUI(data);
                break;
            default:
                break;
        }

    }

    // 清空数据刷新UI
    private void refreshUI(Object data) {
        // page still holds the number of the page just answered, so 1 means a fresh first load and
        // the old rows are dropped.
        if (page == 1) {
            list.clear();
        }
        CouponActR res = (CouponActR) data;
        // New rows are appended to the shared list, and that same list object goes back to the
        // adapter, which redraws.
        if (res.getContent().getList() != null && res.getContent().getList().size() != 0) {
            list.addAll(res.getContent().getList());
            couponActAdapter.setList(list);
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
        // If the list is still empty after this response, the no-data view is shown and the
        // refresh layout hidden.
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
        // count is compared with page as a page total; a null or non-numeric count makes parseInt
        // throw NumberFormatException.
        int totalCount = Integer.parseInt(res.getContent().getCount());
        // Example: with count 3, the response for page 1 moves page to 2, so the next load-more
        // asks for page 2; the response for page 3 leaves page at 3 and marks no more data.
        if (onIsLoad(this.page, totalCount)) {
            this.page++;
        }
    }

    // 加载控件设置是否可加载
    private boolean onIsLoad(int page, int totalCount) {
        // Example: page 1 with count 1 only disables load-more, while page 3 with count 3, or any
        // page with count 0, ends loading in the no-more-data state.
        if (page < totalCount) {// 如果当前页小于总页数
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else if (totalCount == 1) {// 只有一页
            smartRefreshLayout.setEnableLoadMore(false);
            return false;
        } else {// 最后一页
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return false;
        }
    }

    /**
     * Sets up the base class's no-data view. Offline it shows the no-network picture, text and
     * retry button; online it shows the empty-data picture and prompt. The picture and text are
     * set even when visible is GONE.
     */
    private void showNoDateView(int visible) {
        setNoDataViewVisible(visible);
        if (!NetConnection.checkConnection(mContext)) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("快去添加活动吧");
        }
    }

    /**
     * Stops the load-more spinner after a failed request; page is unchanged, so the next load-more
     * asks for the same page again.
     */
    @Override
    public boolean onRequestErr(String sTag, int nRequestCode, int errcode, String msg) {
        super.onRequestErr(sTag, nRequestCode, errcode, msg);
        smartRefreshLayout.finishLoadMore();
        return false;
    }
}

/*
 * Lists orders in a tab, one page at a time. requestData sends the market id from OrderMgr, the
 * current page and the type set through setType, and each reply comes back through onFinish into
 * refreshUI, which fills m_OrderList and hands it to CustomerAdapter. Pull-down and the no-network
 * retry button go through processLogic, which resets page to 1 so the reply replaces the list;
 * pull-up sends the current page so the reply is appended. page and m_OrderList are the state
 * these paths share, and the empty view takes the list's place when offline or when nothing has
 * loaded.
 */
package com.melvero.oilonlineconsumer.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.order.bean.OrderInnerBean;
import com.melvero.oilonlineconsumer.order.protocol.OrderR;
import com.melvero.oilonlineconsumer.order.protocol.OrderRequest;
import com.melvero.oilonlineconsumer.order.protocol.OrderRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 客户供油
 */
public class CustomerOrderFragment extends BaseTabFragment {
    //控件
    private PtrClassicFrameLayout m_PullToRefreshLayout;
    private ListView m_ListView;

    private CustomerAdapter m_Adapter;
    private List<OrderInnerBean> m_OrderList;

    /**
     * Both codes come back as the flag in onFinish and are handled the same way; only the value of
     * page decides whether rows are replaced or appended.
     */
    private final int REQUEST_CODE_ORDERLIST = 10;
    private final int REQUEST_CODE_ORDERLIST_LOAD = 11;
    private TextView mTitleTxt;

    /**
     * requestData sends type as a string, so set it before the first request; left unset it goes
     * out as "0".
     */
    public void setType(int type) {
        this.type = type;
    }

    private int type;
    /**
     * The next page to request: processLogic resets it to 1, and refreshUI raises it by one only
     * after a non-empty reply below the total page count.
     */
    private int page=1;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ordermgr_order_customer_ft, container, false);
    }

    @Override
    protected void initView() {
        mTitleTxt = getViewById(R.id.tv_public_title_titlename);
        mTitleTxt.setText(getActivity().getResources().getString(R.string.order_oil_extraction));
        m_ListView = getViewById(R.id.lv_ordermgr_order_customer);
        m_PullToRefreshLayout = getViewById(R.id.ordermgr_order_customer_layout);
        // If initView runs again on the same instance, the list and adapter are reused, so loaded
        // rows survive and the new ListView gets the same adapter.
        if (m_OrderList == null) {
            m_OrderList = new ArrayList<OrderInnerBean>();
        }
        if (m_Adapter == null) {
            m_Adapter = new CustomerAdapter(getActivity());
        }
        m_ListView.setAdapter(m_Adapter);
    }

    @Override
    protected void setOnClickListener() {
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLogic();
            }
        });
        m_PullToRefreshLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Offline pull-up only stops the footer animation; page is unchanged, so the next
                // attempt asks for the same page.
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PullToRefreshLayout.refreshComplete();
                    return;
                }

                closeRequestDialog();
                requestData(REQUEST_CODE_ORDERLIST_LOAD);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // processLogic does its own connectivity check, so an offline pull-down swaps the
                // list for the no-network view.
                closeRequestDialog();
                processLogic();
            }
        });
    }

    /////////////////////////////////网络请求/////////////////////////////////////////
    //请求接口
    private void requestData(int request_code_orderlist) {
        OrderRequestBean order = new OrderRequestBean();
        order.marketid = OrderMgr.getInstance().getMarketId();
        order.page = page;
        order.type = String.valueOf(type);

        // Nothing is sent unless the request bean's filter sets bFilterFlag.
        HttpRequestBaseFilter tRbf = order.fillter();
        if (tRbf.bFilterFlag) {
            // The request code passed here is the flag that onFinish switches on.
            OrderRequest orderRequest = new OrderRequest(PublicMgr.getInstance().getNetQueue(), this, order, "order", request_code_orderlist);
            orderRequest.run();
        }
    }


    @Override
    protected void processLogic() {
        if (!NetConnection.checkConnection(getActivity())) {
            showNodateView(View.VISIBLE);
            m_PullToRefreshLayout.setVisibility(View.GONE);
            return;
        }
        showNodateView(View.GONE);
        m_PullToRefreshLayout.setVisibility(View.VISIBLE);
        // Resetting page before the request makes refreshUI clear the old rows when the first page
        // arrives.
        page=1;
        requestData(REQUEST_CODE_ORDERLIST);
    }

    //停止刷新
    private void gridRefreshComplete() {
        m_PullToRefreshLayout.refreshComplete();
    }

    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        super.onFinish(threadName, flag, respond);
        gridRefreshComplete();
        switch (flag) {
            case REQUEST_CODE_ORDERLIST://下拉刷新
                refreshUI(respond);
                break;
            case REQUEST_CODE_ORDERLIST_LOAD://上拉加载
                refreshUI(respond);
                break;
        }

    }

    private void refreshUI(Object respond) {
        // The reply is cast to OrderR without a check, so the request must produce that type.
        OrderR orderR = (OrderR) respond;
        if (orderR.getContent().getList() != null && orderR.getContent().getList().size() != 0) {//有数据
            showNodateView(View.GONE);
            m_PullToRefreshLayout.setVisibility(View.VISIBLE);
            if (page == 1) {
                m_OrderList.clear();
            }
            m_OrderList.addAll(orderR.getContent().getList());
            m_Adapter.setM_OrderList(m_OrderList);
            // count is parsed as the total number of pages, and a non-numeric value throws
            // NumberFormatException. Example: page 1 with count "3" keeps load-more on and page
            // becomes 2. At page 3, onIsLoad returns false, page stays 3 and load-more is turned
            // off.
            int totalpage = Integer.parseInt(orderR.getContent().getCount());
            if (onIsLoad(page, totalpage)) {
                page++;
            }
            return;
        }//空数据
        // An empty response to a later page keeps the rows already held; otherwise the empty view
        // replaces the list.
        if (page > 1 && m_OrderList.size() != 0) {
            return;
        }
        showNodateView(View.VISIBLE);
        m_PullToRefreshLayout.setVisibility(View.GONE);

    }

    /**
     * The icon, text and retry button follow the current connection state, not the visibility
     * argument, so they are set even while the view is being hidden.
     */
    private void showNodateView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetConnection.checkConnection(getActivity())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText(getResources().getString(R.string.order_nodate));
        }
    }

    //判断可否加载
    private boolean onIsLoad(int page, int totalpage) {
        //判断可否加载
        if (page < totalpage) {//可加载
            // Both branches set the refresh-date flag; only load-more availability differs.
            m_PullToRefreshLayout.setLoaderMore(true);
            m_PullToRefreshLayout.setRefreshDate(true);
            return true;
        } else {//不可加载
            m_PullToRefreshLayout.setLoaderMore(false);
            m_PullToRefreshLayout.setRefreshDate(true);
            return false;
        }

    }
    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        // A failed request keeps rows already shown and only toasts the message; the empty view
        // appears only when nothing has been loaded.
        gridRefreshComplete();
        ToastUtils.showToast(getActivity(), strMsg, Toast.LENGTH_SHORT);
        if (m_OrderList == null || m_OrderList.size() == 0) {//空数据，异常
            showNodateView(View.VISIBLE);
            m_PullToRefreshLayout.setVisibility(View.GONE);
        }
        return false;
    }
}

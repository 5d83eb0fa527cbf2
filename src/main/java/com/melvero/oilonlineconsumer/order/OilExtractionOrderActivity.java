/*
 * Lists extraction orders page by page in a screen backed by OilExtractionAdapter. processLogic
 * starts over from page 1 with an emptied list, while load-more asks for the current page.
 * onFinish routes both responses into refreshUI, which appends the new rows and, through onIsLoad,
 * moves the page forward only while more pages remain. The activity's m_OrderList is the same
 * object the adapter shows, and each append is pushed through setM_OrderList. Connection checks
 * gate each request, and an empty list or a failed request swaps the list for a no-data or
 * no-network view.
 */
package com.melvero.oilonlineconsumer.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.order.bean.OrderInnerBean;
import com.melvero.oilonlineconsumer.order.protocol.OrderR;
import com.melvero.oilonlineconsumer.order.protocol.OrderRequest;
import com.melvero.oilonlineconsumer.order.protocol.OrderRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 榨油订单
 *
 */
public class OilExtractionOrderActivity extends BaseActivity {


    /**
     * Sent as the request's type, as text; it stays 0 unless setType is called before a request.
     */
    private int type;
    private ListView m_ListView;

    /**
     * 网络请求码
     */
    private final int REQUEST_CODE_ORDER_LIST = 10;

    /**
     * 加载网络请求码
     */
    private final int REQUEST_CODE_ORDER_LIST_LOAD = 11;

    /**
     * Next page to request; processLogic resets it to 1, and only refreshUI advances it.
     */
    private int page = 1;

    private SmartRefreshLayout refreshLayout;

    /**
     * 订单列表
     */
    private List<OrderInnerBean> m_OrderList;

    private OilExtractionAdapter m_Adapter;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_oil_extraction_order, container, false);
    }

    @Override
    protected void initView() {
        ((TextView) getViewById(R.id.tv_public_title_titlename)).setText(getResources().getString(R.string.order_oil_extraction));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_ListView = (ListView) getViewById(R.id.lv_order_oil_extraction);
        refreshLayout = (SmartRefreshLayout) getViewById(R.id.oil_extraction_layout);
        // Created here, before any request, because processLogic and refreshUI call clear and
        // addAll on it.
        m_OrderList = new ArrayList<OrderInnerBean>();

        // The adapter is created once and attached with no list, so it shows zero rows until data
        // arrives.
        if (m_Adapter == null) {
            m_Adapter = new OilExtractionAdapter(this);
            m_ListView.setAdapter(m_Adapter);
        }

    }

    @Override
    protected void setOnClickListener() {
        // 无网络重新请求点击事件
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying from the no-network view reruns the full first-page load.
                processLogic();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no connection, load-more is ended and no request is sent.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                closeRequestDialog();
                //加载更多
                requestData(REQUEST_CODE_ORDER_LIST_LOAD);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //刷新更多
                closeRequestDialog();
                // processLogic only sends the request, and finishRefresh follows right away, so
                // the pull indicator closes before the response arrives. setNoMoreData(false)
                // clears the end-of-data state that onIsLoad sets with
                // finishLoadMoreWithNoMoreData.
                processLogic();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);

            }
        });

        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap does nothing without a connection or when the row's item is null.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    return;
                }
                OrderInnerBean bean = (OrderInnerBean) parent.getItemAtPosition(position);
                if (bean == null) {
                    return;
                }
                Intent intent = new Intent(OilExtractionOrderActivity.this, OrderDetailActivity.class);
                intent.putExtra("orderid", bean.getOrderid());
                // The detail screen receives the order id and the fixed type 2.
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        // Order matters here: the page is reset and the shared list is emptied and shown empty
        // before the request, so the response lands in refreshUI as page 1 of a fresh list.
        page = 1;
        m_OrderList.clear();
        m_Adapter.setM_OrderList(m_OrderList);
        requestData(REQUEST_CODE_ORDER_LIST);
    }

    private void requestData(int requestCode) {
        OrderRequestBean bean = new OrderRequestBean();
        bean.marketid = OrderMgr.getInstance().getMarketId();
        bean.page = page;
        bean.type = String.valueOf(type);
        // When the bean's fillter() result has bFilterFlag false, no request is made.
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        // The request code given here is the value onFinish switches on to tell a first load from
        // a load-more.
        new OrderRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "order", requestCode).run();
    }

    @Override
    public void onFinish(String flag, int requestcode, Object result) {
        super.onFinish(flag, requestcode, result);
        // Both codes take the same path. A fresh load had its list emptied in processLogic
        // beforehand, so appending to it gives the same result as replacing it.
        switch (requestcode) {
            case REQUEST_CODE_ORDER_LIST:
                refreshUI(result);
                break;

            case REQUEST_CODE_ORDER_LIST_LOAD:
                refreshUI(result);
                break;

        }
    }

    // 刷新界面
    private void refreshUI(Object result) {
        OrderR resultBean = (OrderR) result;
        // Rows are appended only when the response holds a non-empty list; an empty page leaves
        // the current rows in place.
        if (resultBean.getContent().getList() != null && resultBean.getContent().getList().size() != 0) {
            m_OrderList.addAll(resultBean.getContent().getList());
            m_Adapter.setM_OrderList(m_OrderList);
            showNoDateView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }

        // Checked after the append, so the no-data view appears only when nothing at all has been
        // loaded.
        if (m_OrderList == null || m_OrderList.size() == 0) {
            showNoDateView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);

        }

        // The count is compared with the page number as a page total and must parse as an integer.
        int pagecount = Integer.parseInt(resultBean.getContent().getCount());
        if (onIsLoad(page, pagecount)) {
            page = page + 1;

        }

    }

    /**
     * Compares the page just received with the page total. Page 1 of 3 enables load-more and
     * returns true, so page becomes 2. Page 3 of 3 ends load-more with no more data. A total of 1
     * turns load-more off instead. A total of 0 also falls through to the no-more-data branch.
     */
    private boolean onIsLoad(int Postpage, int pageall) {
        boolean b = false;
        if (Postpage < pageall) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore();
            b = true;
        } else if (pageall == 1) {
            refreshLayout.setEnableLoadMore(false);
            b = false;
        } else {
            b = false;
            refreshLayout.finishLoadMoreWithNoMoreData();
        }
        return b;
    }

    @Override
    public boolean onRequestErr(String flag, int requestcode, int errCode, String desc) {
        super.onRequestErr(flag, requestcode, errCode, desc);
        // Any pending load-more is ended and the error text is shown; the no-data view is used
        // only if nothing was loaded before.
        refreshLayout.finishLoadMore();

        ToastUtils.showToast(this, desc, Toast.LENGTH_SHORT);
        if (m_OrderList == null || m_OrderList.size() == 0) {
            showNoDateView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * 是否有数据
     *
     * @param visible
     */
    private void showNoDateView(int visible) {
        // The icon, text and retry button depend on the connection at the time of the call. With
        // no connection, the network icon, the set_nonet text and the retry button are shown.
        // Otherwise the no-data icon and the order_nodate text appear, without the retry button.
        setNoDataViewVisible(visible);
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText(getResources().getString(R.string.order_nodate));
        }

    }
}

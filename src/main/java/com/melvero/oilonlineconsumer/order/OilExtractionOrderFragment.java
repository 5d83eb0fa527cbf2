/*
 * Lists orders one page at a time and lets the user start a phone call from any row. requestData
 * sends the OrderMgr market id, the current page and the type from setType. Replies reach onFinish
 * and refreshUI, which replace m_OrderList on page 1, append on later pages, advance page while
 * more remain and pass the list to OilExtractionAdapter. Pull-down, the retry button and the
 * public getDate reset page to 1 and reload, while pull-up requests the current page. Tapping a
 * row opens a confirm dialog whose confirm button leads to a call, gated on a usable SIM and the
 * CALL_PHONE permission.
 */
package com.melvero.oilonlineconsumer.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.order.bean.OrderInnerBean;
import com.melvero.oilonlineconsumer.order.protocol.OrderR;
import com.melvero.oilonlineconsumer.order.protocol.OrderRequest;
import com.melvero.oilonlineconsumer.order.protocol.OrderRequestBean;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要提油
 */
public class OilExtractionOrderFragment extends BaseTabFragment {
    //控件
    private PtrClassicFrameLayout m_PullToRefreshLayout;
    private ListView m_ListView;
    private OilExtractionAdapter m_Adapter;
    private List<OrderInnerBean> m_OrderList;
    private TextView mTitleTxt;
    /**
     * Both codes come back as the flag in onFinish and take the same path through refreshUI; page
     * alone decides replace versus append.
     */
    private final int REQUEST_CODE_ORDERLIST = 10;
    private final int REQUEST_CODE_ORDERLIST_LOAD = 11;
    /**
     * The next page to request: reset to 1 on refresh or getDate, and raised only after a
     * non-empty reply that is below the total.
     */
    private int page = 1;
    private int type;

    /**
     * requestData sends type as a string, so set it before loading; left unset it goes out as "0".
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ordermgr_order_oilextraction_ft, container, false);
    }

    @Override
    protected void initView() {
        mTitleTxt = getViewById(R.id.tv_public_title_titlename);
        mTitleTxt.setText(getActivity().getResources().getString(R.string.order_oil_extraction));
        m_ListView = getViewById(R.id.lv_ordermgr_order_oilextraction);
        m_PullToRefreshLayout = getViewById(R.id.ordermgr_oilextraction_layout);
        // If initView runs again on the same instance, the list and adapter are reused, so loaded
        // rows are kept and the new ListView gets the same adapter.
        if (m_OrderList == null) {
            m_OrderList = new ArrayList<OrderInnerBean>();
        }

        if (m_Adapter == null) {
            m_Adapter = new OilExtractionAdapter(getActivity());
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
                // Offline pull-up only stops the footer animation and leaves page unchanged, so
                // the next attempt asks for the same page.
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PullToRefreshLayout.refreshComplete();
                    return;
                }

                closeRequestDialog();
                requestData(REQUEST_CODE_ORDERLIST_LOAD);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // processLogic performs its own connectivity check, so an offline pull-down shows
                // the no-network view instead of the list.
                closeRequestDialog();
                processLogic();

            }
        });
        // The tapped position is not used; every row opens the same dialog.
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDialog();
            }
        });
    }
    /**
     * Passed to PermissionsMgr.startPermissionsActivity as the request code when CALL_PHONE still
     * has to be requested.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 12;
    private void gotoCallPhoneDialog() {
        // Without a usable SIM only a toast is shown, and no permission request or call is made.
        if(!FileTools.isCanUseSim(getActivity())){
            ToastUtils.showToast(getActivity().getApplicationContext(),"请检查该设备是否有sim卡",Toast.LENGTH_SHORT);
        }else{
            //检测是否有拨打电话权限
            String[] permission = {Manifest.permission.CALL_PHONE};
            // A true result means the permission is still needed; that path opens the permission
            // screen and returns without placing a call.
            boolean needRequest = PermissionsMgr.checkCallPermissions(getActivity(), permission);
            if (needRequest) {
                //请求权限
                PermissionsMgr.startPermissionsActivity(getActivity(), PERMISSIONS_REQUEST_CODE, 0, permission);
            } else {
                //直接拨打电话
                Intent intent_CALL = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                // Starting ACTION_CALL without CALL_PHONE throws SecurityException, so the grant
                // is checked again and the method returns silently if it is missing.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                getActivity().startActivity(intent_CALL);
            }
        }

    }

    private void showDialog() {
        // The first listener dismisses the dialog and then starts the SIM and permission checks
        // before calling; the second only dismisses.
        final CancelDialog mDialog = new CancelDialog(getActivity(), getResources().getString(R.string.order_list_dialog), 1);
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
               gotoCallPhoneDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Same steps as processLogic (offline handling, page reset and first-page request), exposed
     * publicly so code outside the fragment can trigger a reload.
     */
    public void getDate() {
        if (!NetConnection.checkConnection(getActivity())) {
            showNodateView(View.VISIBLE);
            m_PullToRefreshLayout.setVisibility(View.GONE);
            return;
        }
        showNodateView(View.GONE);
        m_PullToRefreshLayout.setVisibility(View.VISIBLE);
        page = 1;
        requestData(REQUEST_CODE_ORDERLIST);
    }

    /**
     * Icon, text and retry button follow the current connection state rather than the visibility
     * argument, so they are set even when the view is being hidden.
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

    @Override
    protected void processLogic() {
        if (!NetConnection.checkConnection(getActivity())) {
            showNodateView(View.VISIBLE);
            m_PullToRefreshLayout.setVisibility(View.GONE);
            return;
        }
        showNodateView(View.GONE);
        m_PullToRefreshLayout.setVisibility(View.VISIBLE);
        // Resetting page first makes refreshUI clear the old rows when the first page arrives.
        page = 1;
        requestData(REQUEST_CODE_ORDERLIST);
    }

    /////////////////////////////////网络请求/////////////////////////////////////////
    //请求接口
    private void requestData(int request_code_orderlist) {
        OrderRequestBean order = new OrderRequestBean();
        order.marketid = OrderMgr.getInstance().getMarketId();
        order.page = page;
        order.type = String.valueOf(type);

        // No request is created unless the request bean's filter sets bFilterFlag.
        HttpRequestBaseFilter tRbf = order.fillter();
        if (tRbf.bFilterFlag) {
            OrderRequest orderRequest = new OrderRequest(PublicMgr.getInstance().getNetQueue(), this, order, "order", request_code_orderlist);
            orderRequest.run();
        }
    }

    //停止刷新
    private void gridRefreshComplete() {
        m_PullToRefreshLayout.refreshComplete();
    }

    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        super.onFinish(threadName, flag, respond);
        // The refresh indicator is stopped for every reply, including flags outside the two
        // handled codes.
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
        // Example: a non-empty page 1 replaces the list. An empty page 2 while 5 rows are held
        // keeps those rows, and an empty page 1, or any empty page while the list is empty, shows
        // the empty view.
        if (orderR.getContent().getList() != null && orderR.getContent().getList().size() != 0) {//有数据
            showNodateView(View.GONE);
            m_PullToRefreshLayout.setVisibility(View.VISIBLE);
            if (page == 1) {
                m_OrderList.clear();
            }
            m_OrderList.addAll(orderR.getContent().getList());
            m_Adapter.setM_OrderList(m_OrderList);
            // count is parsed as the total number of pages, and a non-numeric value throws
            // NumberFormatException. Example: page 1 with count "2" keeps load-more on and page
            // becomes 2; at page 2 onIsLoad returns false, so page stays 2 and load-more is turned
            // off.
            int totalpage = Integer.parseInt(orderR.getContent().getCount());
            if (onIsLoad(page, totalpage)) {
                page++;
            }

        } else if (page == 1 || m_OrderList.size() == 0) {//空数据
            // An empty response to a later page keeps the rows already held; otherwise the empty
            // view replaces the list.
            showNodateView(View.VISIBLE);
            m_PullToRefreshLayout.setVisibility(View.GONE);

        }


    }

    //判断可否加载
    private boolean onIsLoad(int page, int totalpage) {
        //判断可否加载
        if (page < totalpage) {//可加载
            // Both branches set the refresh-date flag; only whether pull-up loading is allowed
            // differs.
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
        // A failed request keeps any rows already shown and only toasts the message; the empty
        // view appears only when nothing has been loaded.
        gridRefreshComplete();
        ToastUtils.showToast(getActivity(), strMsg, Toast.LENGTH_SHORT);
        if (m_OrderList == null || m_OrderList.size() == 0) {//空数据，异常
            showNodateView(View.VISIBLE);
            m_PullToRefreshLayout.setVisibility(View.GONE);
        }
        return false;
    }
}

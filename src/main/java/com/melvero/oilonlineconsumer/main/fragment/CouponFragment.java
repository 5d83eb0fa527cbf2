/*
 * Shows a paged, pull-to-refresh list of activities of one type for the current market, and opens
 * a tapped item's decoded URL in the detail screen. processLogic resets to page one and calls
 * requestConsulting, and a pull-up requests the page that onIsLoad last advanced to. onFinish
 * routes both answer codes to refreshUI, which merges rows into the list it hands to the adapter.
 * Errors show the server message, and show the empty view when no rows are held.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.ArticleMesDetailActivity;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.main.adapter.CouponAdapter;
import com.melvero.oilonlineconsumer.main.bean.ConsultingInnerBean;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingR;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequest;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.Base64;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseTabFragment {
    //list
    public ListView m_ListView;
    private CouponAdapter mAdapter;
    private PtrClassicFrameLayout m_PtrFrameLayout;
    private int type;
    //    #1.资讯列表请求
    private final int REQUEST_CODE_CONSULTING = 222;
    /**
     * Page to ask for next: set back to 1 by processLogic, and moved forward by refreshUI only
     * while more pages remain.
     */
    private int page = 1;
    private final int REQUEST_CODE_CONSULTING_LOADER = 333;

    /**
     * Rows now shown; refreshUI clears or appends to it and then hands it to the adapter.
     */
    private List<ConsultingInnerBean> list;

    /**
     * Read each time a request is built, so a new value takes effect on the next refresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_coupon_ft, container, false);
    }

    @Override
    protected void initView() {
        list = new ArrayList<ConsultingInnerBean>();
        m_ListView = (ListView) getViewById(R.id.lv_maingmgr_coupon_list);
        m_PtrFrameLayout = (PtrClassicFrameLayout) getViewById(R.id.material_style_ptr_frame);

        // The adapter is built only once; a later initView call keeps the existing one.
        if (mAdapter == null) {
            mAdapter = new CouponAdapter(getActivity());
            m_ListView.setAdapter(mAdapter);
        }

    }


    @Override
    protected void setOnClickListener() {
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetConnection.checkConnection(getActivity())) {
                    ConsultingInnerBean itemO = (ConsultingInnerBean) parent.getItemAtPosition(position);
                    if (itemO != null) {
                        // Content holds a Base64-encoded URL, decoded with the platform default
                        // charset and opened under the activity-detail title. Taps while offline
                        // do nothing.
                        String url = new String(Base64.decode(itemO.getContent()));
                        Intent intent = new Intent(getActivity(),
                                ArticleMesDetailActivity.class);
                        intent.putExtra("title",
                                "活动详情");
                        intent.putExtra("url",
                                url);
                        startActivity(intent);
                    }
                }
            }
        });
        m_PtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Offline, the footer spinner stops at once; online, the page already advanced by
                // onIsLoad is requested.
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PtrFrameLayout.refreshComplete();
                } else {
                    requestConsulting(REQUEST_CODE_CONSULTING_LOADER);
                    closeRequestDialog();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // processLogic reloads only when online, so when offline the header spinner is
                // ended here instead.
                processLogic();
                closeRequestDialog();
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PtrFrameLayout.refreshComplete();
                }
            }
        });
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLogic();
            }
        });
    }

    @Override
    protected void processLogic() {
        // A full reload always starts from page one, so refreshUI will clear the old rows.
        if (NetConnection.checkConnection(getActivity())) {
            page = 1;
            requestConsulting(REQUEST_CODE_CONSULTING);
        }
    }

    /**
     * Sends the list request for market id, current page and type only when the bean's filter
     * passes; the code passed in returns as flag in onFinish or onRequestErr.
     */
    private void requestConsulting(int request_code_consulting) {
        ConsultingRequestBean conBean = new ConsultingRequestBean();
        conBean.marketid = MainUiMgr.getInstance().getMarketId();
        conBean.page = page;
        conBean.type = String.valueOf(type);

        HttpRequestBaseFilter tRbf = conBean.fillter();
        if (tRbf.bFilterFlag) {
            ConsultingRequest networkRequest = new ConsultingRequest(
                    PublicMgr.getInstance().getNetQueue(),
                    this, conBean,
                    "findcar",
                    request_code_consulting);
            networkRequest.run();
        }
    }

    private void gridRefreshComplete() {
        m_PtrFrameLayout.refreshComplete();
    }

    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        super.onFinish(threadName, flag, respond);
        // The spinner is stopped for every answer before it is dispatched by code.
        gridRefreshComplete();
        switch (flag) {
            case REQUEST_CODE_CONSULTING:
                refreshUI(respond);
                break;
            case REQUEST_CODE_CONSULTING_LOADER:
                refreshUI(respond);
                break;
        }

    }

    private void refreshUI(Object respond) {
        ConsultingR consultingR = (ConsultingR) respond;
        // A null or empty result to a later page keeps the rows already held; otherwise it hides
        // the list and shows the empty view. page does not move.
        if (consultingR.getContent().getList() == null || consultingR.getContent().getList().size() == 0) {
            if (page > 1 && list.size() != 0) {
                return;
            }
            m_PtrFrameLayout.setVisibility(View.GONE);
            showNodateView(View.VISIBLE);
            return;
        }
        m_PtrFrameLayout.setVisibility(View.VISIBLE);
        showNodateView(View.GONE);
        // Page 1 is a fresh load, so old rows are dropped first; later pages append.
        if (page == 1) {
            list.clear();
        }
        list.addAll(consultingR.getContent().getList());
        mAdapter.setList(list);
        // count acts as the page total: page 2 with count 4 keeps load-more on and moves page to
        // 3, while page 4 with count 4 turns it off and leaves page at 4.
        int totalpage = Integer.parseInt(consultingR.getContent().getCount());
        if (onIsLoad(page, totalpage))
            page += 1;
    }

    /**
     * Offline it shows the network image, text and retry button; online it shows the no-activities
     * image and text and hides the button.
     */
    private void showNodateView(int flag) {
        setNoDataViewVisible(flag);
        if (!NetConnection.checkConnection(getActivity())) {

            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nomes);
            m_NoDataTxt.setText(getResources().getString(R.string.coupon_nodate));
        }
    }

    /**
     * Pull-up stays enabled only while pageNum is below totalpage, and pull-down refresh is
     * enabled either way; the result tells refreshUI whether to advance page.
     */
    private boolean onIsLoad(int pageNum, int totalpage) {
        boolean bool;
        if (pageNum < totalpage) {
            m_PtrFrameLayout.setLoaderMore(true);
            m_PtrFrameLayout.setRefreshDate(true);
            bool = true;
        } else {
            m_PtrFrameLayout.setLoaderMore(false);
            m_PtrFrameLayout.setRefreshDate(true);
            bool = false;
        }
        return bool;
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        gridRefreshComplete();
        ToastUtils.showToast(getActivity(), strMsg, Toast.LENGTH_SHORT);
        // Rows already shown stay on an error; only an empty list falls back to the empty view.
        if (list == null || list.size() == 0) {
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        }
        return false;
    }
}

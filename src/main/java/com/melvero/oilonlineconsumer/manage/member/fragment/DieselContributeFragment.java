/*
 * Shows the diesel contribution list inside a pull-to-refresh list. Becoming the visible tab or a
 * pull-down calls requestMebCbList with request type "2". onFinish then passes a non-empty result
 * to the adapter. The adapter is built in initView from the Context stored in onAttach, and that
 * Context is released in onDestroyView.
 */
package com.melvero.oilonlineconsumer.manage.member.fragment;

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
import com.melvero.oilonlineconsumer.manage.member.adapter.MebContributeAdapter;
import com.melvero.oilonlineconsumer.manage.member.protocol.MebCbR;
import com.melvero.oilonlineconsumer.manage.member.protocol.MebCbRequest;
import com.melvero.oilonlineconsumer.manage.member.protocol.MebCbRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 柴油贡献度
 */
public class DieselContributeFragment extends BaseTabFragment {

    private ListView m_ListView;                    //listView
    private SmartRefreshLayout smartRefreshLayout;  //刷新
    private MebContributeAdapter mCbAdapter;        //适配器
    private Context mContext;                       //Context
    /**
     * Identifies this fragment's request in onFinish; responses with any other code are handled
     * only by the base class.
     */
    private final int MEMBER_CB_CODE = 1;           //请求码
    private int page = 1;

    public static DieselContributeFragment newInstance() {
        return new DieselContributeFragment();
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ft_gas_cb, container, false);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void initView() {
        smartRefreshLayout = ((SmartRefreshLayout) getViewById(R.id.member_cb_layout));
        m_ListView = ((ListView) getViewById(R.id.lv_cb_list));
        // The adapter is created once with "1" and then re-attached to each new ListView, so its
        // rows survive a rebuilt view.
        if (mCbAdapter == null) {
            mCbAdapter = new MebContributeAdapter(mContext, "1");
            m_ListView.setAdapter(mCbAdapter);
        } else {
            m_ListView.setAdapter(mCbAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Always resets to page 1, and it stops the spinner as soon as the request is
                // started rather than on the response. It also clears any earlier no-more-data
                // flag.
                page = 1;
                requestMebCbList(MEMBER_CB_CODE, page);
                smartRefreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when the tab becomes visible, and does so on every such switch.
        if (isVisibleToUser) {
            requestMebCbList(MEMBER_CB_CODE, page);
        }
    }

    /**
     * 获取
     */
    private void requestMebCbList(int code, int page) {
        // The request carries the station and login ids from AppSpMgr, type "2" and the page;
        // MebCbRequest reports back through onFinish with code as what_onfig.
        MebCbRequestBean bean = new MebCbRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.type = "2";
        bean.page = page;
        new MebCbRequest(PublicMgr.getInstance().getNetQueue(), this,
                bean, "requestMebCbList", code).run();
    }

    @Override
    public void onFinish(String protocolName, int what_onfig, Object obj) {
        super.onFinish(protocolName, what_onfig, obj);
        if (what_onfig == MEMBER_CB_CODE) {
            MebCbR cbResult = (MebCbR) obj;
            // A response with no content keeps the rows already shown instead of emptying the
            // list.
            if (cbResult.getContent().size() != 0) {
                mCbAdapter.setList(cbResult.getContent());
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the hosting activity as the Context; onAttach comes before view creation, so
        // initView can build the adapter with it.
        mContext = getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext = null;
    }
}

/*
 * Shows stored-value records for the filters passed in by the search screen, fetched one page at a
 * time into a pull-to-refresh list. processLogic starts a fresh run: it resets page to 1, clears
 * the list and captures a current-time string as limitTime for every page of that run.
 * payCostRequest sends the filters through the network queue, and onFinish hands the response to
 * refreshUI. refreshUI appends rows, toggles the empty view and, through onIsLoad, advances page
 * only while more pages remain. Load-more repeats the request with the current page, and
 * pull-to-refresh calls processLogic again.
 */
package com.melvero.oilonlineconsumer.manage.paycost;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.paycost.adapter.PayCostAdapter;
import com.melvero.oilonlineconsumer.manage.paycost.bean.PayCostInner;
import com.melvero.oilonlineconsumer.manage.paycost.protrol.PayCostR;
import com.melvero.oilonlineconsumer.manage.paycost.protrol.PayCostRequest;
import com.melvero.oilonlineconsumer.manage.paycost.protrol.PayCostRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值查询列表
 */

public class PaySearchResultActivity extends BaseActivity implements View.OnClickListener{

    private SmartRefreshLayout smartRefreshLayout;
    private ListView m_ListView;
    private RelativeLayout mSearchLayout,mBackLayout;
    private TextView mTitleNameTxt;
    /**
     * Accumulates rows across pages and is cleared only by processLogic.
     */
    private List<PayCostInner> list;
    private PayCostAdapter mAdapter;

    private String memberId; //会员id
    private String payCostType; //储值方式
    private String payCostStatus; //储值状态
    private String beginTime;//开始时间
    private String endTime; //结束时间


    /**
     * Request id that onFinish checks to route responses to refreshUI.
     */
    private final int PAY_COST_CODE = 222;	//储值查询
    /**
     * Next page to request, raised only after a page arrives and onIsLoad reports that more
     * remain.
     */
    private int page = 1;
    /**
     * Set once per run in processLogic, so later pages send the same cutoff as the first page.
     */
    private String mLimitTimeStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay_search_result, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        // The extra keys must match the ones PayCostSearchActivity puts; missing extras leave
        // these fields null.
        memberId = getIntent().getStringExtra("str_memberId"); //会员id
        payCostType = getIntent().getStringExtra("str_mlevel"); //储值方式
        payCostStatus = getIntent().getStringExtra("str_mSort"); //储值状态
        beginTime = getIntent().getStringExtra("str_beginTime");
        endTime = getIntent().getStringExtra("str_endTime");

        list = new ArrayList<>();
        mTitleNameTxt = (TextView)getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);

        mTitleNameTxt.setText("交易记录");
        // The search option is hidden, and onClick handles only the back layout.
        mSearchLayout.setVisibility(View.INVISIBLE);

        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.pay_list_layout);
        m_ListView = (ListView)getViewById(R.id.lv_pay_list);
        if (mAdapter == null){
            mAdapter = new PayCostAdapter(this);
            m_ListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        mSearchLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline, the load-more spinner ends as failed and page stays unchanged.
                if (NetConnection.checkConnection(getApplicationContext())) {
                    closeRequestDialog();
                    payCostRequest(PAY_COST_CODE, page);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRequestDialog();
                // processLogic resets the list and page and sends page 1. The refresh header is
                // finished at once, not when the response arrives, and the no-more-data state is
                // cleared for the new run.
                processLogic();
                smartRefreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void processLogic() {
        // Offline, the existing list is kept and no request is sent.
        if (!NetConnection.checkConnection(getApplicationContext())){
            return;
        }
        page = 1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        mLimitTimeStr = DateTimeUtil.getCurrDateStr();
        payCostRequest(PAY_COST_CODE,page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_member_list_back_layout:
                finish();
                break;
        }
    }

    private void payCostRequest(int code,int mPage) {
        PayCostRequestBean mData = new PayCostRequestBean();
        // Station and login ids come from shared app settings. The filter fields are sent as
        // received, and is_credit is always "0".
        mData.stationid = AppSpMgr.getInstance().getStationId();
        mData.loginid = AppSpMgr.getInstance().getLoginId();
        mData.page = mPage;
        mData.memberid = memberId;
        mData.scene = payCostType;
        mData.cstatus = payCostStatus;
        mData.start = beginTime;
        mData.end = endTime;
        mData.is_credit = "0";
        mData.limitTime = mLimitTimeStr;
        PayCostRequest request = new PayCostRequest(PublicMgr.getInstance().getNetQueue(), this, mData, "manage_login", code);
        request.run();
    }

    @Override
    public void onFinish(String module, int requestId, Object response) {
        super.onFinish(module, requestId, response);
        if (requestId == PAY_COST_CODE){
            refreshUI(response);
        }
    }

    @Override
    public boolean onRequestErr(String module, int requestId, int errType, String errMsg) {
        // Failure shows the message and ends load-more as failed. page is not advanced, so the
        // next load-more asks for the same page.
        super.onRequestErr(module, requestId, errType, errMsg);
        ToastUtils.showToast(this, errMsg, Toast.LENGTH_SHORT);
        smartRefreshLayout.finishLoadMore(false);
        return false;
    }

    /**
     * 刷新界面
     */
    private void refreshUI(Object response) {
        PayCostR payCostR = (PayCostR) response;
        // New rows are appended rather than replacing earlier pages; an empty page adds nothing.
        if (payCostR.getContent().getList() != null && payCostR.getContent().getList().size() != 0){
            list.addAll(payCostR.getContent().getList());
            mAdapter.setList(list);
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // The count field is parsed as the total number of pages.
        int totalPage = Integer.parseInt(payCostR.getContent().getCount());
        if (onIsLoad(page, totalPage)) {
            page++;
        }
    }

    /**
     * 刷新参数判断
     *
     * @param page
     *            当前加载到的页数
     * @param totalPage
     *            总共页数
     */
    private boolean onIsLoad(int page, int totalPage) {
        // For page 1 of 3, load-more stays on and this returns true, so page becomes 2. At page 3
        // of 3 the footer shows no more data. A single page disables load-more, and a count of 0
        // lands in the no-more-data branch.
        if (page < totalPage) {
            // 加载完一页
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else {
            if (totalPage == 1) {
                smartRefreshLayout.setEnableLoadMore(false);
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return false;
        }
    }

    private void showNoDateView(int vis) {
        setNoDataViewVisible(vis);
        // The same empty view serves two cases: no connection, which shows a retry button, and an
        // empty result.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);

        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("未搜索到记录");
        }
    }
}

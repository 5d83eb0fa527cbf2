/*
 * Shows one member's change records in a paged list with pull-to-refresh and load-more.
 * processLogic clears the list, sets page to 1 and requests it. Each success appends the items,
 * and onIsLoad compares page with the server's count to advance page and turn load-more on or off.
 * Load-more requests the current page, which after a success already points at the next unloaded
 * page. Errors and offline states end a load-more as failed.
 */
package com.melvero.oilonlineconsumer.manage.member;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.adapter.MemberChangeAdapter;
import com.melvero.oilonlineconsumer.manage.member.bean.MebChangeList;
import com.melvero.oilonlineconsumer.manage.member.protocol.MebChangeR;
import com.melvero.oilonlineconsumer.manage.member.protocol.MebChangeRequest;
import com.melvero.oilonlineconsumer.manage.member.protocol.MebChangeRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

import java.util.ArrayList;
import java.util.List;

public class MemberChangeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Thread flag for this screen's requests. onFinish acts only on responses that carry it.
     */
    private final int MEMBER_CHANGE_CODE = 2;
    private TextView mTitleNameTxt;
    private RelativeLayout mSearchLayout, mBackLayout;
    private MemberChangeAdapter mAdapter;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView m_ListView;
    private String memberId;
    /**
     * Next page to request. processLogic sets it to 1, and refreshUI raises it only while more
     * pages remain.
     */
    private int page;
    /**
     * Holds every page loaded since the last refresh. The adapter is handed this same list.
     */
    private List<MebChangeList> list;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_member_change, container, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        list = new ArrayList<>();
        // Sent as memberid with every page request.
        memberId = getIntent().getStringExtra("str_member_id");
        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("操作记录");
        mSearchLayout.setVisibility(View.INVISIBLE);

        m_ListView = (ListView) getViewById(R.id.lv_member_change);
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.member_change_list_layout);
        if (mAdapter == null) {
            mAdapter = new MemberChangeAdapter(this);
            m_ListView.setAdapter(mAdapter);
        } else
            m_ListView.setAdapter(mAdapter);
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRequestDialog();
                processLogic();
                // Turns load-more back on after finishLoadMoreWithNoMoreData ended it on the last
                // page.
                refreshLayout.setNoMoreData(false);//可以加载更多
                // Ends the refresh animation after 1000 ms, whether or not the request has
                // returned.
                smartRefreshLayout.finishRefresh(1000);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (NetConnection.checkConnection(MemberChangeActivity.this)) {
                    closeRequestDialog();
                    // page already holds the next unloaded page, because refreshUI advanced it
                    // after the previous success.
                    MebChangeRequest(MEMBER_CHANGE_CODE, page);
                } else {
                    // When offline, the footer is finished as failed and no request is sent.
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // When offline, the list and page are left as they are.
        if (!NetConnection.checkConnection(this)){
            return;
        }
        // Clearing first means the reply to page 1 replaces the old rows instead of being added to
        // them.
        list.clear();
        mAdapter.notifyDataSetChanged();
        page = 1;
        MebChangeRequest(MEMBER_CHANGE_CODE, page);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout:
                finish();
                break;
        }
    }

    private void MebChangeRequest(int threadFlag, int pages) {
        MebChangeRequestBean tReqB = new MebChangeRequestBean();
        tReqB.stationid = AppSpMgr.getInstance().getStationId();
        tReqB.loginid = AppSpMgr.getInstance().getLoginId();
        tReqB.memberid = memberId;
        tReqB.page = pages;
        HttpRequestBaseFilter tBaseF = tReqB.fillter();

        // A false filter flag stops here silently, with no callback.
        if (!tBaseF.bFilterFlag)
            return;

        MebChangeRequest tReq = new MebChangeRequest(PublicMgr.getInstance().getNetQueue(),
                this, tReqB, "manage_login", threadFlag);
        tReq.run();
    }

    @Override
    public void onFinish(String threadName, int threadFlag, Object obj) {
        super.onFinish(threadName, threadFlag, obj);
        if (threadFlag == MEMBER_CHANGE_CODE) {
            refreshUI(obj);
        }
    }

    private void refreshUI(Object obj) {
        MebChangeR tres = (MebChangeR) obj;
        // An empty or missing page leaves the list unchanged, so an empty last page keeps the rows
        // already shown.
        if (tres.getContent().getList() != null && tres.getContent().getList().size() != 0) {
            list.addAll(tres.getContent().getList());
            mAdapter.setList(list);
            showNoDataView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        // The no-data view shows only when nothing has loaded since the last refresh.
        if (list == null || list.size() == 0) {
            showNoDataView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // count is treated as the total number of pages and compared with page.
        int countPage = Integer.parseInt(tres.getContent().getCount());
        if (onIsLoad(page, countPage)) {
            page = page + 1;
        }
    }

    /**
     * Example with count 3: after page 1, 1 < 3, so page becomes 2 and load-more stays on. After
     * page 3, 3 < 3 fails, and since the total is not 1, load-more ends with no more data and page
     * stays 3. With count 1, load-more is just disabled.
     */
    private boolean onIsLoad(int currentPage, int totalnumpage) {
        if (currentPage < totalnumpage) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else {
            if (totalnumpage == 1) {
                smartRefreshLayout.setEnableLoadMore(false);
                return false;
            } else
                smartRefreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            return false;
        }
    }

    private void showNoDataView(int state) {
        setNoDataViewVisible(state);
        // Uses the no-network image, text and retry button when offline. Otherwise it uses the
        // plain no-data image and text.
        if (!NetConnection.checkConnection(this)) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("无数据");
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int threadFlag, int errorCode, String errorMsg) {
        super.onRequestErr(threadName, threadFlag, errorCode, errorMsg);
        // Marks a pending load-more as failed so the footer stops waiting.
        smartRefreshLayout.finishLoadMore(false);
        return false;
    }
}

/*
 * Shows a paged list of point transactions with pull-to-refresh and load-more. processLogic resets
 * to page 1, clears the list and fixes a date cutoff. pointCostRequest then sends station, login,
 * page and that cutoff. Responses return through onFinish, where refreshUI appends rows and uses
 * the returned page count to advance page and set the load-more state. Errors show a toast and end
 * load-more as failed.
 */
package com.melvero.oilonlineconsumer.manage.points;

import android.content.Intent;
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
import com.melvero.oilonlineconsumer.manage.points.adapter.PointListAdapter;
import com.melvero.oilonlineconsumer.manage.points.bean.PointInner;
import com.melvero.oilonlineconsumer.manage.points.protrol.PointR;
import com.melvero.oilonlineconsumer.manage.points.protrol.PointRequest;
import com.melvero.oilonlineconsumer.manage.points.protrol.PointRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class PointListActivity extends BaseActivity {
    private RelativeLayout mSearchLayout, mBackLayout;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView m_ListView;
    /**
     * Next page number to request: set to 1 by processLogic and advanced only when onIsLoad
     * reports more pages.
     */
    private int page;
    private List<PointInner> list;
    private PointListAdapter mAdapter;
    /**
     * Message code passed with each request and checked in onFinish and onRequestErr to pick out
     * these responses.
     */
    private final int POINT_COST_CODE = 222;
    /**
     * Set once per refresh to the current date, so every page of one refresh sends the same
     * limitTime.
     */
    private String mLimitTimeStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_point_list, container, false);
    }

    @Override
    protected void initView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        list = new ArrayList<>();
        TextView titleName;
        titleName = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout)  getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        titleName.setText("交易记录");
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.point_list_layout);
        m_ListView = (ListView) getViewById(R.id.lv_point_list);
        if (mAdapter == null) {
            mAdapter = new PointListAdapter(this);
            m_ListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(PointListActivity.this, PointSearchActivity.class);
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh reloads from page 1 and clears a previous no-more-data state;
                // finishRefresh(1000) ends the animation after 1000 ms, whether or not the
                // response has arrived.
                closeRequestDialog();
                processLogic();
                refreshLayout.setNoMoreData(false);
                smartRefreshLayout.finishRefresh(1000);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline, load-more is ended as failed and page is left unchanged, so the next
                // attempt requests the same page.
                if (NetConnection.checkConnection(PointListActivity.this)){
                    closeRequestDialog();
                    pointCostRequest(POINT_COST_CODE, page);
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Offline, the method returns before clearing, so the rows already shown stay on screen.
        if (!NetConnection.checkConnection(this)){
            return;
        }
        page = 1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        mLimitTimeStr = DateTimeUtil.getCurrDateStr();
        pointCostRequest(POINT_COST_CODE, page);
    }

    private void pointCostRequest(int msgCode,int i){
        PointRequestBean userBean = new PointRequestBean();
        userBean.stationid = AppSpMgr.getInstance().getStationId();
        userBean.loginid = AppSpMgr.getInstance().getLoginId();
        userBean.page = i;
        userBean.limitTime = mLimitTimeStr;
        // The request carries this activity and msgCode, and its result comes back through
        // onFinish or onRequestErr.
        PointRequest pointRequest = new PointRequest(PublicMgr.getInstance().getNetQueue(), this, userBean, "manage_login", msgCode);
        pointRequest.run();
    }

    @Override
    public void onFinish(String tag, int msgCode, Object result) {
        super.onFinish(tag, msgCode, result);
        if (msgCode == POINT_COST_CODE){
            refreshUI(result);
        }
    }

    @Override
    public boolean onRequestErr(String tag, int msgCode, int errCode, String errDesc) {
        super.onRequestErr(tag, msgCode, errCode, errDesc);
        ToastUtils.showToast(this,errDesc,Toast.LENGTH_SHORT);
        if (msgCode == POINT_COST_CODE) {
            // The load-more footer is ended as failed for any error with this code, including a
            // failed first page.
            smartRefreshLayout.finishLoadMore(false);
        }
        return false;
    }

    private void refreshUI(Object result){
        PointR pointR = (PointR) result;
        // Rows are appended only when the page is non-empty; an empty page after earlier pages
        // leaves the list as it is.
        if (null != pointR.getContent().getList() && 0 != pointR.getContent().getList().size()) {
            list.addAll(pointR.getContent().getList());
            mAdapter.setList(list);
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        // The no-data view is shown only when nothing has been accumulated across all pages.
        if (null == list || 0 == list.size()) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // count is the total number of pages; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int mPage = Integer.parseInt(pointR.getContent().getCount());
        if (onIsLoad(page, mPage)) {
            page++;
        }
    }

    /**
     * For count 3, page 1 returns true and page becomes 2, then 3; at page 3 it returns false and
     * shows no more data. For count 1, load-more is disabled. For count 0 it also returns false
     * with no more data.
     */
    private boolean onIsLoad(int page, int count) {
        if (page < count) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else if (count == 1) {
            smartRefreshLayout.setEnableLoadMore(false);
            return false;
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return false;
        }
    }

    /**
     * The same view serves offline and empty states: offline shows the network icon, no-network
     * text and retry button; online shows the no-data image and text with the button hidden.
     */
    private void showNoDateView(int visible) {
        setNoDataViewVisible(visible);
        if (!NetConnection.checkConnection(PointListActivity.this)) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("无记录");
        }
    }
}

/*
 * Shows paged point records for the filters that PointSearchActivity passes as intent extras.
 * processLogic starts a fresh load: it resets page to 1, clears the list, records mLimitTimeStr
 * and sends the first request. Replies come back through onFinish into refreshUI, which appends
 * rows and advances page, while onRequestErr reports failures. Pull-to-refresh runs processLogic
 * again, and load-more requests whatever page refreshUI last left in page.
 */
package com.melvero.oilonlineconsumer.manage.points;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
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

/*
*
*
* 积分查询结果界面
*
* */
public class PointSearchResultActivity extends BaseActivity {

    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Accumulates the rows of every page loaded since the last fresh load; the adapter is given
     * this same list.
     */
    private List<PointInner> list;
    private PointListAdapter mAdapter;
    private ListView m_ListView;

    private String payCostType;
    private String payCostStatus;
    private String beginTime;
    private String endTime;
    private String memberId;
    /**
     * Next page to request; refreshUI increments it only when onIsLoad reports more data.
     */
    private int page;
    /**
     * Tags this screen's request so onFinish handles only its own replies.
     */
    private final int POINT_COST_CODE = 222;
    /**
     * Set once per fresh load and sent with every page request, so later pages use the same value
     * as page 1.
     */
    private String mLimitTimeStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_point_search_result, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//大于等于系统版本21，才有状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        list = new ArrayList<>();
        memberId = getIntent().getStringExtra("str_memberId");
        // The type and status filters arrive as str_mlevel and str_mSort and are sent as scene and
        // cstatus.
        payCostType = getIntent().getStringExtra("str_mlevel");
        payCostStatus = getIntent().getStringExtra("str_mSort");
        beginTime = getIntent().getStringExtra("str_beginTime");
        endTime = getIntent().getStringExtra("str_endTime");

        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.login_blue));
        m_TitleTxt.setText("交易记录");
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.point_result_list_layout);
        m_ListView = (ListView) getViewById(R.id.lv_point_result_list);

        if (mAdapter == null) {
            mAdapter = new PointListAdapter(this);
            m_ListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            // finishRefresh runs right after the request is sent, without waiting for the reply,
            // and setNoMoreData(false) lets load-more run again after a previous end of data.
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                closeRequestDialog();

                processLogic();
                smartRefreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        //上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

                // When offline, the load is finished as failed and page stays unchanged.
                if (NetConnection.checkConnection(getApplicationContext())) {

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
        // When offline this returns before clearing anything, so old rows stay visible and no
        // empty view is shown.
        if (!NetConnection.checkConnection(this)) {
            return;
        }

        page = 1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        mLimitTimeStr = DateTimeUtil.getCurrDateStr();
        pointCostRequest(POINT_COST_CODE, page);
    }

    private void pointCostRequest(int requestCode, int page) {
        PointRequestBean bean = new PointRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.page = page;
        bean.memberid = memberId;
        bean.scene = payCostType;
        bean.cstatus = payCostStatus;
        bean.start = beginTime;
        bean.end = endTime;
        bean.limitTime = mLimitTimeStr;
        // The activity is passed as the callback target, so replies arrive in onFinish or
        // onRequestErr.
        PointRequest request = new PointRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "manage_login", requestCode);
        request.run();
    }

    @Override
    public void onFinish(String uri, int requestCode, Object result) {
        super.onFinish(uri, requestCode, result);

        if (requestCode == POINT_COST_CODE) {
            refreshUI(result);
        }
    }

    /**
     * An empty page adds nothing, and the empty view is shown only when no rows have been loaded
     * in total.
     */
    private void refreshUI(Object result) {
        PointR response = (PointR) result;
        if (response.getContent().getList() != null && response.getContent().getList().size() != 0) {
            list.addAll(response.getContent().getList());
            mAdapter.setList(list);
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
        }

        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }

        // count must parse as an integer or parseInt throws; it is compared directly with the
        // current page number.
        int total = Integer.parseInt(response.getContent().getCount());
        if (onIsLoad(page, total)) {
            page++;
        }
    }

    /**
     * Example: page 1 with count 3 enables load-more and returns true, so page becomes 2. Page 3
     * with count 3 ends with no more data. Count 1 disables load-more entirely. Count 0 takes the
     * no-more-data branch.
     */
    private boolean onIsLoad(int index, int respNum) {
        if (index < respNum) {
            //当前页小于总数，说明还有数据，可以加载
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else {
            //总数为1时，关闭上拉加载
            if (respNum == 1) {
                smartRefreshLayout.setEnableLoadMore(false);
                return false;
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
            return false;
        }
    }

    /**
     * The load-more state is marked failed before the base class handles the error.
     */
    @Override
    public boolean onRequestErr(String uri, int requestCode, int errCode, String resultMsg) {
        ToastUtils.showToast(this, resultMsg, Toast.LENGTH_SHORT);
        smartRefreshLayout.finishLoadMore(false);
        return super.onRequestErr(uri, requestCode, errCode, resultMsg);
    }
    /**
     * Connectivity is checked at display time, so an offline state shows the network icon and
     * retry button instead of 未搜索到记录.
     */
    private void showNoDateView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetConnection.checkConnection(this)) {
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

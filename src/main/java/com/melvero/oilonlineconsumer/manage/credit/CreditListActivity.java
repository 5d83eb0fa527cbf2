/*
 * Shows the station's credit transaction records as a paged list with pull-to-refresh and
 * load-more. processLogic resets the page counter, clears the rows, fixes a time limit to the
 * current date, and requests page 1. Each response arrives in onFinish and goes to refreshUI,
 * which appends its rows, toggles the empty view, and moves the page counter forward only while
 * more pages remain. Load-more asks for the current counter value with the same time limit, so all
 * pages of one session share one cutoff.
 */
package com.melvero.oilonlineconsumer.manage.credit;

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
import com.melvero.oilonlineconsumer.manage.credit.adapter.CreditListAdapter;
import com.melvero.oilonlineconsumer.manage.credit.bean.CreditRInner;
import com.melvero.oilonlineconsumer.manage.credit.protrol.CreditR;
import com.melvero.oilonlineconsumer.manage.credit.protrol.CreditRequest;
import com.melvero.oilonlineconsumer.manage.credit.protrol.CreditRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CreditListActivity extends BaseActivity {
    private RelativeLayout mBackLayout;
    private RelativeLayout mSearchLayout;
    private ListView m_ListView;
    private SmartRefreshLayout smartRefreshLayout;//刷新控件
    private CreditListAdapter mAdapter;
    private TextView mTitleNameTxt;

    /**
     * The next page to request: 1 after processLogic, then raised only by refreshUI when the
     * answered page is below the total.
     */
    private int page;
    private List<CreditRInner> list;
    /**
     * Set only in processLogic, so a refresh moves the cutoff forward while load-more keeps it.
     */
    private String mLimitTimeStr;
    /**
     * Sent as the task code with every request and matched in onFinish to pick out this screen's
     * response.
     */
    private final int POINT_COST_CODE = 2;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_credit_list, container, false);
    }

    @Override
    protected void initView() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {//5.0以上版本设置状态栏颜色
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        list = new ArrayList<CreditRInner>();
        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("交易记录");
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.point_list_layout);
        m_ListView = (ListView) getViewById(R.id.lv_credit_list);
        if (mAdapter == null) {
            mAdapter = new CreditListAdapter(this);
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
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(CreditListActivity.this, CreditSearchActivity.class);
                startActivity(i);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Offline, the load-more spinner stops at once and page stays the same, so the
                // next attempt asks for the same page.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    refreshLayout.finishLoadMore();
                    return;
                } else {
                    closeRequestDialog();
                    creditRequest(POINT_COST_CODE, page);
                }
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRequestDialog();
                // processLogic returns early when offline, which keeps the current rows; the
                // refresh finishes either way, and setNoMoreData(false) lets load-more work again
                // after an earlier last page.
                processLogic();
                smartRefreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void processLogic() {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        // The rows are cleared and the adapter told before the request, so old rows are gone while
        // the first page loads.
        page = 1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        mLimitTimeStr = DateTimeUtil.getCurrDateStr();
        creditRequest(POINT_COST_CODE, page);
    }

    /***
     * description:赊销交易记录
     */

    private void creditRequest(int taskCode, int page) {
        CreditRequestBean bean = new CreditRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.page = page;
        // The literal "1" and the "manage_login" string below are passed as given; the task code
        // comes back as requestCode in onFinish and onRequestErr.
        bean.is_credit = "1";
        bean.limitTime = mLimitTimeStr;
        CreditRequest request = new CreditRequest(PublicMgr.getInstance().getNetQueue(), this, bean,
                "manage_login", taskCode);
        request.run();

    }

    /**
     * Only POINT_COST_CODE responses reach refreshUI; any other code is left to the base class.
     */
    public void onFinish(String stringUrl, int requestCode, Object result) {
        super.onFinish(stringUrl, requestCode, result);
        switch (requestCode) {
            case POINT_COST_CODE:
                refreshUI(result);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String stringUrl, int requestCode, int errCode, String msg) {
        super.onRequestErr(stringUrl, requestCode, errCode, msg);
        // Stopping load-more here keeps the spinner from hanging after a failed request; page is
        // unchanged, so the next load-more retries the same page.
        smartRefreshLayout.finishLoadMore();
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
        return false;
    }

    private void refreshUI(Object result) {
        CreditR response = (CreditR) result;
        // An empty or null page leaves the accumulated rows and the adapter untouched.
        if (null == response.getContent().getList() || 0 == response.getContent().getList().size()) {
        } else {
            list.addAll(response.getContent().getList());
            mAdapter.setList(list);
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        // The empty view depends on all rows so far, so an empty later page does not hide rows
        // already shown.
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // The count is compared with the page number, so it acts as a page total. With page 1 and
        // a count of 3, onIsLoad returns true and page becomes 2; at page 3 it returns false.
        int total = Integer.parseInt(response.getContent().getCount());
        if (onIsLoad(page, total)) {
            page++;
        }
    }

    private boolean onIsLoad(int currpage, int total) {
        if (currpage < total) {//根据页码做处理
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else {
            // A single page disables load-more with no footer. A count of 0 fails both the first
            // test and this one, so it takes the no-more-data path.
            if (total == 1) {
                smartRefreshLayout.setEnableLoadMore(false);
                // 不显示没有更多数据
                return false;
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return false;
            }
        }
    }

    /**
     * The no-data widgets used here are inherited members; their image and text are set even when
     * hiding, and while offline they show the network message with the retry button visible.
     */
    private void showNoDateView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("暂无赊销");
        }
    }
}

/*
 * Shows the credit-sale records that match the filters passed as extras from CreditSearchActivity,
 * loading them page by page. processLogic resets to page 1, clears the list and sends the first
 * request, while load-more sends the current page. Each response arrives in onFinish, which
 * appends its rows through refreshUI. refreshUI then compares the page with the count in the
 * response to decide whether load-more stays open and whether page advances. mLimitTimeStr is set
 * at each reset and sent with every page after it.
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

public class CreditSearchResultActivity extends BaseActivity {

    private RelativeLayout mBackLayout, mSearchLayout;
    private TextView mTitleNameTxt;

    private ListView m_ListView;
    private CreditListAdapter mAdapter;
    private String memberId;
    private String payCostStatus;
    private String payCostType;
    private String beginTime;
    private String endTime;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * The what code tagged on each list request; onFinish routes only responses with this code to
     * refreshUI.
     */
    private final int POINT_COST_CODE = 222;

    /**
     * The next page to request; starts at 1 in processLogic and rises by one after each response
     * that is not the last page.
     */
    private int page;
    /**
     * Rows from all pages loaded since the last reset, given whole to the adapter after each
     * append.
     */
    private List<CreditRInner> list;
    private String mLimitTimeStr;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent,
                                  Bundle bundle) {
        return inflater.inflate(R.layout.activity_credit_search_result, parent, false);
    }

    @Override
    protected void initView() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        // An absent extra leaves its field null; str_mlevel feeds the request's scene field and
        // str_mSort its cstatus field.
        memberId = getIntent().getStringExtra("str_memberId");
        payCostType = getIntent().getStringExtra("str_mlevel");
        payCostStatus = getIntent().getStringExtra("str_mSort");
        beginTime=getIntent().getStringExtra("str_beginTime");
        endTime=getIntent().getStringExtra("str_endTime");

        list = new ArrayList<CreditRInner>();

        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);


        mTitleNameTxt.setText("交易记录");
        mSearchLayout.setVisibility(View.INVISIBLE);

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
            public void onClick(View arg0) {
                finish();
            }
        });
        mSearchLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(CreditSearchResultActivity.this, CreditSearchActivity.class);
                startActivity(intent);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // processLogic only starts the request, so the refresh indicator closes at once,
                // not when the response arrives; setNoMoreData(false) lets load-more run again
                // after an earlier last page.
                closeRequestDialog();
                processLogic();
                smartRefreshLayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout RefreshLayout) {
                // Offline, a load-more only closes the indicator and no request is sent.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    smartRefreshLayout.finishLoadMore(false);
                    return;
                }
                closeRequestDialog();
                // Requests the current page value, which refreshUI already advanced after the
                // previous response.
                creditRequest(POINT_COST_CODE, page);
            }
        });
    }

    @Override
    protected void processLogic() {
        // Offline, nothing is reset or sent, so the rows already shown stay.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        page = 1;
        list.clear();
        mAdapter.notifyDataSetChanged();

        // Taken once per reset and reused for each following page, so all pages of one listing
        // share the same limit time.
        mLimitTimeStr = DateTimeUtil.getCurrDateStr();
        creditRequest(POINT_COST_CODE, page);
    }

    // 请求列表
    private void creditRequest(int what, int page) {
        CreditRequestBean bean = new CreditRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.page = page;
        bean.memberid = memberId;
        bean.scene = payCostType;
        bean.cstatus = payCostStatus;
        bean.start=beginTime;
        bean.end=endTime;
        // is_credit is always "1"; the other filters are the strings received as extras, null ones
        // included.
        bean.is_credit="1";
        bean.limitTime = mLimitTimeStr;
        CreditRequest request = new CreditRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "manage_login", what);
        request.run();
    }

    @Override
    public void onFinish(String tag, int what, Object obj) {
        super.onFinish(tag, what, obj);

        switch (what) {
            case POINT_COST_CODE: // 列表
                refreshUI(obj);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String action, int what, int httpResultCode, String obj) {
        super.onRequestErr(action, what, httpResultCode, obj);
        ToastUtils.showToast(this, obj, Toast.LENGTH_SHORT);
        // Closes the load-more indicator as failed; page is not advanced, so the next load-more
        // asks for the same page again.
        smartRefreshLayout.finishLoadMore(false);
        return false;
    }

    // 刷新UI
    private void refreshUI(Object obj) {
        CreditR r = (CreditR) obj;
        // A null or empty list in the response adds nothing; the empty view then shows only if no
        // earlier page had rows.
        if (r.getContent().getList() != null && r.getContent().getList().size() != 0) {
            list.addAll(r.getContent().getList());
            mAdapter.setList(list);
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // count must be a decimal integer string, or parseInt throws NumberFormatException.
        int count = Integer.parseInt(r.getContent().getCount());
        boolean isLoad = this.onIsLoad(page, count);
        if (isLoad) {
            page++;
        }

    }

    /**
     * true 需要分页 false 不需要分页
     *
     * @param page
     * @param count
     * @return
     */
    private boolean onIsLoad(int page, int count) {

        //判断当前页数是否小于总页数,是则进入
        if (page < count) {
            //上拉加载
            smartRefreshLayout.setEnableLoadMore(true);
            // Keeps load-more open and closes its indicator as successful. With count 3, pages 1
            // and 2 return true so page reaches 3, and page 3 then takes the last branch.
            smartRefreshLayout.finishLoadMore();
            return true;
        }
        //判断总页数为1则表示只有一页,不需要进行分页
        else if (count == 1) {
            // Only a count of exactly 1 disables load-more; a count of 0 falls through to the last
            // branch.
            smartRefreshLayout.setEnableLoadMore(false);
            return false;
        }
        //最后一页数据了,提示数据已全部加载完毕
        else {
            //没有更多数据
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return false;
        }
    }

    private void showNoDateView(int show) {
        setNoDataViewVisible(show);
        // The connection check sets the message whatever show is: offline, the no-network picture,
        // text and retry button appear; online, the retry button is hidden and the no-records text
        // shown.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
            return;
        }
        m_NonetRequetBtn.setVisibility(View.GONE);
        m_NoDataPic.setImageResource(R.mipmap.public_nodata);
        m_NoDataTxt.setText("未搜索到记录");
    }
}

/*
 * Shows the paged transaction record list with pull-to-refresh and load-more. processLogic, which
 * the refresh listener also calls, goes back to page 1, clears list, fixes mLimitTimeStr to the
 * current date and requests the first page. Load-more requests whatever page currently holds. Each
 * reply is handled in refreshUI, which appends non-empty rows and shows the no-data view while
 * nothing has been collected. onIsLoad compares page with the returned count to decide whether to
 * advance page and keep load-more available. The title option opens PayCostSearchActivity.
 */
package com.melvero.oilonlineconsumer.manage.paycost;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/*
 *交易记录列表分页版本
 */
public class PayCostListActivity extends BaseActivity implements View.OnClickListener {
    /**交易记录列表请求状态*/
    private final int PAY_COST_CODE = 222;
    /**
     * Next page to request. It starts at 1 and is advanced only when a reply shows more pages
     * remain.
     */
    private int page = 1;
    /**
     * Rows accumulated across pages; a refresh empties it.
     */
    private List<PayCostInner> list;
    /**标题TextView*/
    private TextView mTitleNameTxt;
    /**搜索按钮*/
    private RelativeLayout mSearchLayout;
    /**返回按钮*/
    private RelativeLayout mBackLayout;
    /**交易记录列表*/
    private ListView m_ListView;
    /**交易记录列表适配对象*/
    private PayCostAdapter mAdapter;
    /**请求时的当前日期*/
    private String mLimitTimeStr;

    private SmartRefreshLayout  smartRefreshLayout;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay_cost_list, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));//5.0及以上版本修改状态栏颜色
        }
        list = new ArrayList<PayCostInner>();
        /**标题*/
        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("交易记录");
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.pay_list_layout);
        m_ListView = (ListView) getViewById(R.id.lv_pay_list);
        if(null == mAdapter){
            mAdapter = new PayCostAdapter(PayCostListActivity.this);
            m_ListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        mSearchLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if(!NetConnection.checkConnection(getApplicationContext())){
                    refreshlayout.finishLoadMore();
                    return;
                }
                closeRequestDialog();
                // page has already been advanced past the last loaded page. For example, after
                // page 1 with count 3, this requests page 2.
                payCostRequest(PAY_COST_CODE,page);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                closeRequestDialog();
                processLogic();
                // Clears any no-more-data state left by finishLoadMoreWithNoMoreData so a new
                // paging run can load more.
                refreshlayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void processLogic() {
        // An offline refresh only ends the refresh animation and keeps the current rows.
        if(!NetConnection.checkConnection(getApplicationContext())){
            smartRefreshLayout.finishRefresh();
            return;
        }
        page = 1;
        // Old rows are cleared from the screen before the first page is requested.
        list.clear();
        mAdapter.notifyDataSetChanged();
        mLimitTimeStr = DateTimeUtil.getCurrDateStr();
        payCostRequest(PAY_COST_CODE,page);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_member_list_back_layout://返回按钮
                finish();
                break;
            case R.id.rl_member_list_option_layout://搜索
                intent.setClass(PayCostListActivity.this, PayCostSearchActivity.class);
                startActivity(intent);
                break;
        }
    }


    private void payCostRequest(int requestCode,int page) {
        /**交易记录列表*/
        PayCostRequestBean payCostRequestBean = new PayCostRequestBean();
        payCostRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        payCostRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        payCostRequestBean.page = page;
        payCostRequestBean.is_credit = "0";
        // All pages of one run share this date.
        payCostRequestBean.limitTime = mLimitTimeStr;
        PayCostRequest payCostRequest = new PayCostRequest(PublicMgr.getInstance().getNetQueue(), this, payCostRequestBean, "manage_login", requestCode);
        payCostRequest.run();
    }

    @Override
    public void onFinish(String tag, int requestCode, Object object) {
        // The refresh animation ends on any reply, before the code is dispatched.
        smartRefreshLayout.finishRefresh();
        super.onFinish(tag, requestCode, object);
        switch (requestCode) {
            case PAY_COST_CODE:
                refreshUI(object);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int errCode, String msg) {
        super.onRequestErr(tag, requestCode, errCode, msg);
        // On any error both animations end and the message is toasted. page is unchanged, so the
        // next load-more asks for the same page.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        switch (requestCode){
            default:
                ToastUtils.showToast(PayCostListActivity.this,msg,Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    private void refreshUI(Object object) {
        PayCostR payCostR = (PayCostR) object;
        // An empty or missing page leaves the collected rows untouched.
        if (payCostR.getContent().getList()!=null&&payCostR.getContent().getList().size() != 0) {
            list.addAll(payCostR.getContent().getList());
            mAdapter.setList(list);
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
        }
        // The no-data view depends on everything collected so far, not only on this reply.
        if (list==null||list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);

        }
        // The count arrives as a string and is parsed as an int; a null or non-numeric value makes
        // parseInt throw.
        int countNum = Integer.parseInt(payCostR.getContent().getCount());
        if (onIsLoad(page, countNum)) {
            page++;
        }
    }
    /**
     * 分页加载数据
     *
     * @param p        当前页数
     * @param countNum 有的总页数
     * @return false不让再加载
     */
    private boolean onIsLoad(int p, int countNum) {

        // With count 3, replies for pages 1 and 2 advance page to 2 and then 3. The reply for page
        // 3 fails this test and marks no more data.
        if (p < countNum) {//还能加载

            smartRefreshLayout.setEnableLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
            smartRefreshLayout.finishLoadMore();/*关闭加载*/
            return true;
        } else {
            // A count of exactly 1 disables load-more outright instead of showing the no-more-data
            // state. It is enabled again only when a later reply has p below the count.
            if(countNum == 1){
                smartRefreshLayout.setEnableLoadMore(false);//是否启用列表惯性滑动到底部时自动加载更多
                return false;
            }
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
            return false;
        }
    }

    private void showNoDateView(int visibility) {
        // Even when hiding the view, the icon and text are reset, depending on connectivity, to
        // the network-failure style with retry or to the empty-list message.
        setNoDataViewVisible(visibility);
        if(!NetConnection.checkConnection(getApplicationContext())){
            /*加载网络失败样式*/
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
            return;
        }
        m_NonetRequetBtn.setVisibility(View.GONE);
        m_NoDataPic.setImageResource(R.mipmap.public_nodata);
        m_NoDataTxt.setText("充值列表无数据");
    }
}

/*
 * Lists recall activities page by page and opens the detail screen for a tapped item. processLogic
 * and pull-to-refresh reset page to 1 and request it, while load-more requests the current page.
 * Every list response lands in refreshUI, which clears the accumulated list only for page 1,
 * appends the new items and advances page when onIsLoad allows more. Returning from the detail
 * screen with result code 10 reloads from page 1.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.coupon.adapter.CouponListAdapter;
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallListInner;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponListR;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponListRequest;
import com.melvero.oilonlineconsumer.manage.coupon.protrol.CouponListRequestBean;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;

import java.util.ArrayList;
import java.util.List;

public class RecallListActivity extends BaseActivity {
    private final int COUPON_LIST_CODE = 1;
    private SmartRefreshLayout smartRefreshLayout;
    private ListView m_ListView;
    /**
     * Accumulates items across pages and is handed to the adapter after each non-empty response.
     */
    private List<RecallListInner> list;
    private CouponListAdapter couponListAdapter;
    /**
     * The next page to request; it starts at 1 and is advanced in refreshUI when a response
     * arrives, not when a request is sent.
     */
    private int page = 1;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recall_list, container, false);
    }

    @Override
    protected void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.manLog_color), 0);
        TextView mRightTitle = getViewById(R.id.tv_manage_setting_titlename);
        mRightTitle.setText("召回活动列表");
        smartRefreshLayout = getViewById(R.id.recall_list_layout);
        m_ListView = getViewById(R.id.lv_recall_list);
        list = new ArrayList<>();
        if (couponListAdapter == null) {
            couponListAdapter = new CouponListAdapter(this);
            m_ListView.setAdapter(couponListAdapter);
        } else {
            m_ListView.setAdapter(couponListAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Restarting at page 1 makes refreshUI clear the list before appending;
                // setNoMoreData(false) lifts any no-more-data state that onIsLoad set.
                page = 1;
                couponListRequest(COUPON_LIST_CODE, page);
                // The indicators are closed right after the request is sent, not when its response
                // arrives.
                closeRequestDialog();
                smartRefreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more reuses page, which refreshUI already advanced after the previous
                // response.
                couponListRequest(COUPON_LIST_CODE, page);
                closeRequestDialog();
                smartRefreshLayout.finishLoadMore();
            }
        });
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecallListInner couponDetailItem = (RecallListInner) parent.getItemAtPosition(position);
                if (couponDetailItem != null) {
                    Intent intent = new Intent();
                    intent.setClass(RecallListActivity.this, RecallDetailActivity.class);
                    intent.putExtra("couponId", couponDetailItem.getCoupid());
                    intent.putExtra("str_coupon_flag", couponDetailItem.getFlag());
                    // Request code 11 is not checked on return; onActivityResult reacts only to
                    // result code 10.
                    startActivityForResult(intent,11);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        page = 1;
        couponListRequest(COUPON_LIST_CODE, page);
    }

    /**
     * 优惠券列表
     */
    private void couponListRequest(int requestCode, int page) {
        CouponListRequestBean couponListRequestBean = new CouponListRequestBean();
        couponListRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        couponListRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        couponListRequestBean.page =String.valueOf(page);
        // Asks for 20 items per page; the page number is sent as a string.
        couponListRequestBean.num = "20";
        // A failed fillter check sends nothing, so no response reaches refreshUI.
        if (!couponListRequestBean.fillter().bFilterFlag) {
            return;
        }
        CouponListRequest couponListRequest = new CouponListRequest(PublicMgr.getInstance().getNetQueue(), this, couponListRequestBean, "manage_login", requestCode);
        couponListRequest.run();

    }

    @Override
    public void onFinish(String sign, int requestId, Object resultObj) {
        super.onFinish(sign, requestId, resultObj);
        if (requestId == COUPON_LIST_CODE) {
            refreshUI(resultObj);
        }

    }

    @Override
    public boolean onRequestErr(String sign, int requestId, int resultCode, String retMsg) {
        super.onRequestErr(sign, requestId, resultCode, retMsg);
        return false;
    }

    /**
     * 优惠券列表
     */
    private void refreshUI(Object resultObj) {
        CouponListR couponListR = (CouponListR) resultObj;
        // Page 1 replaces the accumulated list; later pages append to it.
        if (page == 1) {
            list.clear();
        }
        if (couponListR.getContent().getList() != null && couponListR.getContent().getList().size() != 0) {
            list.addAll(couponListR.getContent().getList());
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
            couponListAdapter.setList(list);
        }
        // The empty view appears only when nothing has accumulated, so an empty later page keeps
        // the items already listed.
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // count must be a decimal integer string, or parseInt throws NumberFormatException.
        int totalCount = Integer.parseInt(couponListR.getContent().getCount());
        if (onIsLoad(page, totalCount)) {
            page++;
        }
    }

    /**
     * 判断是否继续加载
     *
     * @param currentNum 当前页
     * @param totalCount 总数
     * @return 是否允许加载下一页
     */
    private boolean onIsLoad(int currentNum, int totalCount) {
        // For example, page 1 with count 3 enables load-more and returns true, so page becomes 2.
        // A count of 1 disables load-more. Any other case where page reaches count marks the
        // layout as having no more data.
        if (currentNum < totalCount) {
            //允许加载
            smartRefreshLayout.setEnableLoadMore(true);
            return true;
        } else if (totalCount == 1) {
            smartRefreshLayout.setEnableLoadMore(false);
            // 不允许加载
            return false;
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return false;
        }
    }

    /**
     * Shows or hides the empty view and picks its content by connectivity: offline it shows the
     * no-network picture, text and retry button, otherwise the no-activities picture and text with
     * the button hidden.
     */
    private void showNoDateView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.coupon_no_data);
            m_NoDataTxt.setText("暂无活动");
            m_NoDataTxt.setTextColor(getResources().getColor(R.color.login_cue));
        }
    }

    @OnClick({R.id.rl_manage_setting_back_layout})
    public void OnMoreClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manage_setting_back_layout: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RecallDetailActivity sets result code 10 after a delete; processLogic then reloads from
        // page 1.
        if (resultCode==10){//返回数据刷新
            processLogic();
        }
    }

}

/*
 * Lists the market's notices page by page: pull to refresh reloads from page 1, and load more
 * appends the next page. Each request carries the current page and the market id through
 * MesNoticeRequest. Responses return to onFinish, where the request code decides whether list is
 * cleared first. refreshUi then appends the rows, switches between the list and the no-data view,
 * and advances page. page, list and refreshLayout are shared by all these steps, and list and
 * refreshLayout are created in initView, before which no response can be handled.
 */
package com.melvero.oilonlineconsumer.mine.message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.mine.MineMgr;
import com.melvero.oilonlineconsumer.mine.message.bean.MesNoticeBean;
import com.melvero.oilonlineconsumer.mine.message.protocol.MesNoticeR;
import com.melvero.oilonlineconsumer.mine.message.protocol.MesNoticeRequest;
import com.melvero.oilonlineconsumer.mine.message.protocol.MesNoticeRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息通知
 */
public class MessageNoticeActivity extends BaseActivity {
    private ListView mListView;
    private MesNoticeAdapter mesNoticeAdapter;
    private final int REQUEST_CODE_MES = 189;

    @Override
    protected View setContentView(LayoutInflater layout, ViewGroup viewGroup, Bundle bundle) {
        return layout.inflate(R.layout.minemgr_messagenotice_act, viewGroup, false);
    }

    @Override
    protected void initView() {
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleTxt.setText(getResources().getString(R.string.message_title));
        list = new ArrayList<>();
        refreshLayout = (SmartRefreshLayout) getViewById(R.id.fl_mainmgr_layout);
        mListView = (ListView) getViewById(R.id.lv_message_list);
        // The null check stops a second initView call from replacing an adapter already attached
        // to the list view.
        if (mesNoticeAdapter == null) {
            mesNoticeAdapter = new MesNoticeAdapter(this);
            mListView.setAdapter(mesNoticeAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        // The retry button on the no-network view reruns the page 1 load.
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processLogic();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh runs as soon as the request is sent, not when the response
                // arrives. setNoMoreData(false) lifts a no-more-data state left by an earlier last
                // page, so load more can fire again.
                processLogic();
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without a connection the footer is stopped at once and nothing is sent; page is
                // unchanged, so the next try asks for the same page.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                closeRequestDialog();
                // page was already advanced by the last refreshUi, so this asks for the next page,
                // and onFinish appends the response to list.
                requestMes(REQUEST_CODE_MES_LOADER);
            }
        });

    }

    @Override
    protected void processLogic() {
        // With no connection nothing is cleared or sent, so the rows on screen stay. Otherwise
        // page is reset, and list is cleared when the page 1 response arrives, so page 1 replaces
        // the rows instead of being appended to them.
        if (!NetConnection.checkConnection(getApplicationContext())) return;
        page = 1;
        requestMes(REQUEST_CODE_MES);
    }

    private int page = 1;
    /**
     * The two codes only route responses in onFinish: REQUEST_CODE_MES comes from processLogic,
     * and REQUEST_CODE_MES_LOADER comes from load more.
     */
    private final int REQUEST_CODE_MES_LOADER = 345;

    private void requestMes(int code) {
        MesNoticeRequestBean bean = new MesNoticeRequestBean();
        bean.marketid = MineMgr.getInstance().getMarketId();
        // The int is copied into the bean here, so a later change to page does not alter a request
        // already built.
        bean.page = page;

        HttpRequestBaseFilter filter = bean.fillter();
        if (!filter.bFilterFlag) {
            return;
        }
        // The activity is passed as the callback, so onFinish receives the result with code as its
        // what value.
        MesNoticeRequest mesNoticeRequest = new MesNoticeRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "mes", code);
        mesNoticeRequest.run();
    }

    @Override
    public void onFinish(String threadName, int what, Object obj) {
        super.onFinish(threadName, what, obj);
        switch (what) {
            // Both codes go the same way. The only difference is that a code 189 response
            // clears list first.
            case REQUEST_CODE_MES:
                list.clear();
                mesNoticeAdapter.setList(list);
                refreshUi(obj);
                break;
            case REQUEST_CODE_MES_LOADER:
                refreshUi(obj);
                break;
        }
    }

    private void refreshUi(Object obj) {
        MesNoticeR r = ((MesNoticeR) obj);
        // Rows are added only when the response has a non-empty list; an empty page leaves list as
        // it is.
        if (r.getContent().getList() != null && r.getContent().getList().size() != 0) {
            list.addAll(r.getContent().getList());
            showNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            mesNoticeAdapter.setList(list);
        }

        // After an empty page 1 response this check is reached with list already cleared by
        // onFinish, so the no-data view appears.
        if (list == null || list.size() == 0) {
            showNoDataView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        // count is parsed as a whole number. For example, page 1 with count "3" enables load more
        // and moves page to 2, page 2 moves it to 3, and the page 3 response ends loading with no
        // more data.
        int count = Integer.parseInt(r.getContent().getCount());//总页数
        //处理刷新事件
        boolean isLoad = onIsLoad(page, count);
        if (isLoad)  //当前小于总页数
            page = page + 1;// 获取下一页
    }

    private boolean onIsLoad(int page, int count) {
        boolean result;
        // There are three cases. If pages remain, load more stays enabled and the footer stops. A
        // count of 1 turns load more off. Otherwise the last page has been reached, or count is 0,
        // and the footer shows no more data.
        if (page < count) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.finishLoadMore();
            result = true;
        } else if (count == 1) {
            refreshLayout.setEnableLoadMore(false);
            result = false;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData();
            result = false;
        }
        return result;
    }

    private List<MesNoticeBean> list;
    private SmartRefreshLayout refreshLayout;

    @Override
    public boolean onRequestErr(String threadName, int what, int status, String msg) {
        super.onRequestErr(threadName, what, status, msg);
        // This stops a load-more footer that is still waiting on the failed request.
        refreshLayout.finishLoadMore();
        ToastUtils.showToast(this, msg, Toast.LENGTH_SHORT);
        // A failed load leaves rows already shown in place; the no-data or no-network view appears
        // only when list is empty.
        if (list == null || list.size() == 0) {
            showNoDataView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        return false;
    }

    private void showNoDataView(int type) {
        setNoDataViewVisible(type);
        // With no connection the empty view shows the network icon, its message and the retry
        // button. Otherwise it shows the plain no-data picture and notice text with the button
        // hidden. These are set even when type hides the view.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
            return;
        }
        m_NonetRequetBtn.setVisibility(View.GONE);
        m_NoDataPic.setImageResource(R.mipmap.public_nodata);
        m_NoDataTxt.setText(getResources().getString(R.string.noticemessage_nodata));

    }
}

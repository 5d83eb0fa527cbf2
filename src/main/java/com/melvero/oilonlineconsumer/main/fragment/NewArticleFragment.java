/*
 * Shows a paged, pull-to-refresh list of articles fetched from the network, filtered by the market
 * id held in MainUiMgr and by the type set through setType. A full reload (processLogic, pull-down
 * or the retry button) resets page to 1 and sends REQUEST_CODE_CONSULTING, while pull-up sends
 * REQUEST_CODE_CONSULTING_LOADER for the current page. Results return through onFinish or
 * onRequestErr, which both end the pull animation before refreshUI replaces or appends rows. After
 * a successful page, page is advanced only while more pages remain, so it names the next page to
 * ask for. Tapping a row Base64-decodes its content into a URL and opens the detail screen with
 * it.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.ArticleMesDetailActivity;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.main.adapter.ArticleAdapter;
import com.melvero.oilonlineconsumer.main.bean.ConsultingInnerBean;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingR;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequest;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.Base64;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class NewArticleFragment extends BaseTabFragment {

    /**
     * Response flags that onFinish matches on; both lead to refreshUI, and the difference between
     * reload and load-more lies only in the page value at request time.
     */
    private final int REQUEST_CODE_CONSULTING = 222;
    private final int REQUEST_CODE_CONSULTING_LOADER = 333;
    public ListView m_ListView;

    /**
     * Sent as a string in every request; it stays 0 unless setType is called before the first
     * request.
     */
    private int type;

    /**
     * One-based page to request next; reset to 1 by processLogic and raised by refreshUI.
     */
    private int page = 1;
    private PtrClassicFrameLayout m_PtrFrameLayout;
    private ArticleAdapter mAdapter;
    private List<ConsultingInnerBean> list;


    public void setType(int type){
        this.type = type;
    }
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_article_ft,
                container, false);
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        m_ListView = (ListView) getViewById(R.id.lv_maingmgr_article_list);
        m_PtrFrameLayout = (PtrClassicFrameLayout) getViewById(R.id.material_style_ptr_frame);
        // The adapter is built and bound only once, so a repeated initView keeps the adapter
        // already set on the list.
        if (mAdapter == null) {
            mAdapter = new ArticleAdapter(getActivity());
            m_ListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing while offline, so no detail screen opens without a connection.
                if (!NetConnection.checkConnection(getActivity()))return;
                ConsultingInnerBean bean = (ConsultingInnerBean) parent.getItemAtPosition(position);
                if (null != bean) {
                    String url = new String(Base64.decode(bean.getContent()));
                    Intent intent = new Intent(getActivity(), ArticleMesDetailActivity.class);
                    intent.putExtra("title", "资讯详情");
                    intent.putExtra("url",url);
                    startActivity(intent);
                }
            }
        });

        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLogic();
            }
        });

        m_PtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Offline, the pull is ended at once so the header does not stay spinning with no
                // request sent.
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PtrFrameLayout.refreshComplete();
                    return;
                }
                requestConsulting(REQUEST_CODE_CONSULTING_LOADER);
                closeRequestDialog();

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PtrFrameLayout.refreshComplete();
                    return;
                }
                processLogic();
                closeRequestDialog();
            }
        });

    }

    @Override
    protected void processLogic() {
        // Offline, nothing is sent and page keeps its old value.
        if (!NetConnection.checkConnection(getActivity()))return;
        page = 1;
        requestConsulting(REQUEST_CODE_CONSULTING);

    }

    private void requestConsulting(int request_code_consulting) {
        // 封装请求数据 + 调用交接协议方法
        ConsultingRequestBean conBean = new ConsultingRequestBean();
        // A null or empty market id is sent as an empty string, so the request bean never carries
        // null here.
        if (TextUtils.isEmpty(MainUiMgr.getInstance().getMarketId())) {
            conBean.marketid = "";
        } else {
            conBean.marketid = MainUiMgr.getInstance().getMarketId();
        }
        conBean.page = page;
        conBean.type = String.valueOf(type);

        HttpRequestBaseFilter tRbf = conBean.fillter();
        // The request is sent only when the bean's own filter accepts it.
        if (tRbf.bFilterFlag)
        {
            ConsultingRequest consultingRequest = new ConsultingRequest(PublicMgr.getInstance().getNetQueue(),this, conBean, "findcar",request_code_consulting);
            consultingRequest.run();
        }
    }

    private void gridRefreshComplete() {
        m_PtrFrameLayout.refreshComplete();
    }

    @Override
    public void onFinish(String threadName, int flag,Object respond) {
        super.onFinish(threadName,flag,respond);
        // Ends the pull animation first, so it stops for any flag, including ones the switch
        // ignores.
        gridRefreshComplete();
        switch (flag){
            case REQUEST_CODE_CONSULTING:{
                refreshUI(respond);
            }break;
            case REQUEST_CODE_CONSULTING_LOADER:{
                refreshUI(respond);
            }break;
        }
    }

    private void refreshUI(Object respond) {
        ConsultingR consultingR = (ConsultingR) respond;
        // A null or empty list to a later page keeps the rows already held; otherwise it hides the
        // whole list and shows the no-data view. The list and page stay as they were.
        if (consultingR.getContent().getList() == null || consultingR.getContent().getList().size() == 0) {
            if (page > 1 && list.size() != 0) {
                return;
            }
            m_PtrFrameLayout.setVisibility(View.GONE);
            showNodateView(View.VISIBLE);
        } else {
            m_PtrFrameLayout.setVisibility(View.VISIBLE);
            showNodateView(View.GONE);
            if (page == 1) {
                list.clear();
            }
            list.addAll(consultingR.getContent().getList());
            mAdapter.setList(list);
            // count must be a numeric string; with count "3", loading page 1 moves page to 2, page
            // 2 to 3, and page 3 leaves it at 3 with load-more switched off.
            int totalpage = Integer.parseInt(consultingR.getContent().getCount());
            boolean isLoad = onIsLoad(page, totalpage);
            if (isLoad) {
                page++;
            }
        }
    }

    private void showNodateView(int visible) {
        setNoDataViewVisible(visible);
        // The empty view's content is picked from connectivity at display time: offline shows the
        // network icon, message and retry button (wired to processLogic), otherwise the
        // no-articles icon and text without the button.
        if (!NetConnection.checkConnection(getActivity())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nomes);
            m_NoDataTxt.setText(getResources().getString(R.string.artice_nodate));
        }
    }

    /**
     * 判断是否上拉加载更多
     *
     * @param page
     * @param totalpage
     */
    private boolean onIsLoad(int page, int totalpage) {
        // Returns true only when page is below totalpage and turns pull-up loading on or off to
        // match; for example page 2 of 2 gives false and disables loading more.
        boolean isLoad = true;
        if (page < totalpage) {
            m_PtrFrameLayout.setLoaderMore(true);
            m_PtrFrameLayout.setRefreshDate(true);
        } else {
            m_PtrFrameLayout.setLoaderMore(false);
            m_PtrFrameLayout.setRefreshDate(true);
            isLoad = false;
        }
        return isLoad;

    }

    @Override
    public boolean onRequestErr(String threadName,int flag,int nRCode, String strMsg) {
        super.onRequestErr(threadName,flag,nRCode,strMsg);
        gridRefreshComplete();
        ToastUtils.showToast(getActivity(),strMsg,Toast.LENGTH_SHORT);
        // Rows already shown stay after an error; the empty view replaces the list only when
        // nothing has been loaded.
        if (list == null || list.size() == 0) {
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        }
        return false;
    }


}

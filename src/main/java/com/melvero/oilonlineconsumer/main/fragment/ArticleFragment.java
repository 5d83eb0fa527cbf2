/*
 * Shows a paged, pull-to-refresh list of articles of one type for the current market, and lets the
 * user delete a row by swiping it. processLogic resets to page one and calls requestConsulting,
 * and a pull-up calls it with the loader code and the page that onIsLoad last advanced to. Answers
 * are handled in onFinish or onRequestErr, keyed by the request code sent, and refreshUI merges
 * the rows into the list shared with the adapter. Deletes are queued in m_PendingDeleteIds when
 * sent, and the oldest is taken off when an answer arrives, so a row leaves the list only after
 * the server reports success.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenu;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenuCreator;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenuItem;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenuListView;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.ArticleMesDetailActivity;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.main.adapter.ArticleAdapter;
import com.melvero.oilonlineconsumer.main.bean.ConsultingInnerBean;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingR;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequest;
import com.melvero.oilonlineconsumer.main.protocol.ConsultingRequestBean;
import com.melvero.oilonlineconsumer.main.protocol.DeleteRequest;
import com.melvero.oilonlineconsumer.main.protocol.DeleteRequestBean;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.Base64;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ArticleFragment extends BaseTabFragment {

    //list
    public SwipeMenuListView m_ListView;
    private ArticleAdapter mAdapter;
    private PtrClassicFrameLayout m_PtrFrameLayout;
    /**
     * Rows now shown. refreshUI hands this same object to the adapter, and the delete handler
     * edits it in place, so a position from the list view indexes straight into it.
     */
    private List<ConsultingInnerBean> list;

    //删除按钮
    private SwipeMenuItem deleteItem;
    /**
     * Row position of the last delete tapped.
     */
    private int m_Pos;
    //已发送、待响应的删除id，按发送顺序
    private final List<String> m_PendingDeleteIds = new ArrayList<String>();
    //fragment区分
    private int type;

    //    #1.资讯列表请求
    private final int REQUEST_CODE_CONSULTING = 222;
    /**
     * Page to ask for next. processLogic sets it back to 1, and refreshUI moves it forward only
     * while onIsLoad finds more pages, so a pull-up asks for the page after the last one loaded.
     */
    private int page = 1;
    /**
     * Load-more answers go through the same refreshUI as the refresh code; whether the rows are
     * cleared depends on page, not on which code came back.
     */
    private final int REQUEST_CODE_CONSULTING_LOADER = 333;

    //    #2.删除资讯
    private final int REQUEST_CODE_FOLLOW_DELETE = 444;

    /**
     * Read each time a request is built, so a new value takes effect on the next refresh.
     */
    public void setType(int type) {
        this.type = type;
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_article_ft, container, false);
    }

    @Override
    protected void initView() {
        list = new ArrayList<ConsultingInnerBean>();

        m_ListView = (SwipeMenuListView) getViewById(R.id.lv_maingmgr_article_list);
        m_PtrFrameLayout = (PtrClassicFrameLayout) getViewById(R.id.material_style_ptr_frame);

        initSwipeMenuCreator();

        // The adapter is built only once; a later initView call keeps the existing one.
        if (mAdapter == null) {
            mAdapter = new ArticleAdapter(getActivity());
            m_ListView.setAdapter(mAdapter);
        }

    }

    private void initSwipeMenuCreator() {
        // Each row gets one delete item with a red background, 90 dp wide, with an icon;
        // deleteItem is left holding the last one built.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(DeviceMgr.dp2px(90, getActivity()));
                // set a icon
                deleteItem.setIcon(R.mipmap.yh_my_attention_delete);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        m_ListView.setMenuCreator(creator);

        // Decides on every move whether pull-to-refresh may react, based on the direction of the
        // drag since the finger went down.
        m_ListView.setOnTouchListener(new View.OnTouchListener() {
            private float mDownX;
            private float mDownY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mDownX = event.getX();
                        mDownY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Vertical drift beyond horizontal enables refresh, otherwise it is
                        // disabled so a sideways swipe can open the menu; e.g. down at (100,200)
                        // and moved to (160,215) gives dx 60, dy 15, so false is passed.
                        if (Math.abs(event.getY() - mDownY) > Math.abs(event.getX() - mDownX)) {
                            m_PtrFrameLayout.setRefreshDate(true);
                        } else {
                            m_PtrFrameLayout.setRefreshDate(false);
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Returning false leaves the event unconsumed, so the list still scrolls, swipes
                // and takes clicks.
                return false;
            }
        });
        m_ListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // m_Pos only records the tapped row; the row later removed is found by id from the
                // pending queue.
                m_Pos = position;
                deleteMes(list.get(position).getId());
            }
        });
        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NetConnection.checkConnection(getActivity())) {

                    ConsultingInnerBean itemO = (ConsultingInnerBean) parent.getItemAtPosition(position);
                    if (itemO != null) {
                        // The item's content holds a Base64-encoded URL; it is decoded with the
                        // platform default charset and opened in the detail screen. Taps while
                        // offline do nothing.
                        String url = new String(Base64.decode(itemO.getContent()));
                        Intent intent = new Intent(getActivity(),
                                ArticleMesDetailActivity.class);
                        intent.putExtra("title",
                                "资讯详情");
                        intent.putExtra("url",
                                url);
                        startActivity(intent);
                    }
                }
            }
        });
        m_PtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Offline, the footer spinner stops at once; online, the current page, already
                // advanced by onIsLoad, is requested.
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PtrFrameLayout.refreshComplete();
                } else {
                    requestConsulting(REQUEST_CODE_CONSULTING_LOADER);
                    closeRequestDialog();
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // processLogic reloads only when online, so when offline the header spinner is
                // ended here instead.
                processLogic();
                closeRequestDialog();
                if (!NetConnection.checkConnection(getActivity())) {
                    m_PtrFrameLayout.refreshComplete();
                }
            }
        });
        // The retry button under the no-network view reloads page one.
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processLogic();
            }
        });
    }

    /**
     * Sends one delete for the given article id. Offline, or when the bean's filter rejects it,
     * nothing is sent and no id is queued.
     */
    private void deleteMes(String id) {
        if (NetConnection.checkConnection(getActivity())) {
            DeleteRequestBean bean = new DeleteRequestBean();
            bean.marketid = MainUiMgr.getInstance().getMarketId();
            bean.userid = MainUiMgr.getInstance().getUserid();
            bean.articleid = id;

            HttpRequestBaseFilter tRbf = bean.fillter();
            if (tRbf.bFilterFlag) {
                DeleteRequest networkRequest = new DeleteRequest(getActivity(),
                        PublicMgr.getInstance().getNetQueue(),
                        this, bean,
                        "delete",
                        REQUEST_CODE_FOLLOW_DELETE);
                // The id is queued before run(), so it is waiting when the answer to this request
                // is handled; answers are matched to ids in the order they were sent.
                m_PendingDeleteIds.add(id);
                networkRequest.run();
            }
        }
    }

    @Override
    protected void setOnClickListener() {
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                processLogic();
            }
        });
    }

    @Override
    protected void processLogic() {
        // A full reload always starts from page one, so refreshUI will clear the old rows.
        if (NetConnection.checkConnection(getActivity())) {
            page = 1;
            requestConsulting(REQUEST_CODE_CONSULTING);
        }
    }

    /**
     * Builds the list request from market id, current page and type, and sends it only when the
     * bean's filter passes; the code passed in comes back as flag in onFinish or onRequestErr.
     */
    private void requestConsulting(int request_code_consulting) {
        ConsultingRequestBean conBean = new ConsultingRequestBean();
        conBean.marketid = MainUiMgr.getInstance().getMarketId();
        conBean.page = page;
        conBean.type = String.valueOf(type);

        HttpRequestBaseFilter tRbf = conBean.fillter();
        if (tRbf.bFilterFlag) {
            ConsultingRequest networkRequest = new ConsultingRequest(
                    PublicMgr.getInstance().getNetQueue(),
                    this, conBean,
                    "findcar",
                    request_code_consulting);
            networkRequest.run();
        }
    }

    private void gridRefreshComplete() {
        m_PtrFrameLayout.refreshComplete();
    }

    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        super.onFinish(threadName, flag, respond);
        // The header or footer spinner is stopped for every answer, delete answers included.
        gridRefreshComplete();
        switch (flag) {
            case REQUEST_CODE_CONSULTING:
                refreshUI(respond);
                break;
            case REQUEST_CODE_CONSULTING_LOADER:
                refreshUI(respond);
                break;
//           #2.删除资讯
            case REQUEST_CODE_FOLLOW_DELETE:
                // Removes the row with the oldest pending id only after the server has answered.
                if (!m_PendingDeleteIds.isEmpty()) {
                    String deletedId = m_PendingDeleteIds.remove(0);
                    // Only the first row with that id is removed; if none matches, the list stays
                    // unchanged but the success toast is still shown.
                    for (int i = 0; i < list.size(); i++) {
                        if (deletedId != null && deletedId.equals(list.get(i).getId())) {
                            list.remove(i);
                            break;
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
                ToastUtils.showToast(getActivity(), "删除成功！", Toast.LENGTH_SHORT);
                // Deleting the last row swaps the list for the empty view.
                if (list.size() == 0) {
                    showNodateView(View.VISIBLE);
                    m_PtrFrameLayout.setVisibility(View.GONE);
                } else {
                    showNodateView(View.GONE);
                    m_PtrFrameLayout.setVisibility(View.VISIBLE);
                }

                break;
        }

    }

    private void refreshUI(Object respond) {
        ConsultingR consultingR = (ConsultingR) respond;
        // An empty or null list to a later page keeps the rows already held; otherwise it hides
        // the list and shows the empty view. page is left unchanged.
        if (consultingR.getContent().getList() == null || consultingR
                .getContent().getList().size() == 0) {
            if (page > 1 && list.size() != 0) {
                return;
            }
            m_PtrFrameLayout.setVisibility(View.GONE);
            showNodateView(View.VISIBLE);
            return;
        }
        m_PtrFrameLayout.setVisibility(View.VISIBLE);
        showNodateView(View.GONE);
        // Page 1 means a fresh load, so the old rows are dropped before the new ones are appended;
        // later pages only append.
        if (page == 1) {
            list.clear();
        }
        list.addAll(consultingR.getContent().getList());
        mAdapter.setList(list);
        // count is compared with page as a page total: page 1 with count 3 turns load-more on and
        // moves page to 2, while page 3 with count 3 turns it off and leaves page at 3.
        int totalpage = Integer.parseInt(consultingR.getContent().getCount());
        if (onIsLoad(page, totalpage))
            page += 1;
    }

    /**
     * Shows or hides the empty view. Offline it shows the network image, text and retry button;
     * online it shows the no-articles image and text and hides the button.
     */
    private void showNodateView(int flag) {
        setNoDataViewVisible(flag);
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
     * Pull-up loading stays enabled only while pageNum is below totalpage, and pull-down refresh
     * is enabled either way; the result tells refreshUI whether to advance page.
     */
    private boolean onIsLoad(int pageNum, int totalpage) {
        boolean bool;
        if (pageNum < totalpage) {
            m_PtrFrameLayout.setLoaderMore(true);
            m_PtrFrameLayout.setRefreshDate(true);
            bool = true;
        } else {
            m_PtrFrameLayout.setLoaderMore(false);
            m_PtrFrameLayout.setRefreshDate(true);
            bool = false;
        }
        return bool;
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        gridRefreshComplete();
        // A failed delete drops the oldest queued id so that later answers stay matched to their
        // own ids; the row stays in the list.
        if (flag == REQUEST_CODE_FOLLOW_DELETE && !m_PendingDeleteIds.isEmpty()) {
            m_PendingDeleteIds.remove(0);
        }
        ToastUtils.showToast(getActivity(), strMsg, Toast.LENGTH_SHORT);
        // On any error, an empty list falls back to the empty view, while rows already shown are
        // kept.
        if (list == null || list.size() == 0) {
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        }
        return false;
    }
}

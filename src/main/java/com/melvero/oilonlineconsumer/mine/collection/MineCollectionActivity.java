/*
 * Lists the user's collected products page by page in a pull-to-refresh list, where a row can be
 * deleted by swiping or opened by tapping. processLogic resets to page 1 and clears the shared
 * list. refreshUI appends each collection reply, and onIsLoad decides whether page advances and
 * whether load-more stays enabled. A tap first asks the server whether the product is still listed
 * before opening its detail screen, and a screen returning RESULT_OK reloads everything. Only one
 * delete runs at a time; deletingBean tracks it until its reply or error arrives.
 */
package com.melvero.oilonlineconsumer.mine.collection;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenu;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenuCreator;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenuItem;
import com.melvero.oilonlineconsumer.base.view.swipemenulistview.SwipeMenuListView;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.protocol.LikeRequest;
import com.melvero.oilonlineconsumer.main.protocol.LikeRequestBean;
import com.melvero.oilonlineconsumer.mine.MineMgr;
import com.melvero.oilonlineconsumer.mine.collection.bean.CollectionInnerBean;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductR;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequest;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequestBean;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CollectionR;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CollectionRequest;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CollectionRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MineCollectionActivity
 * @Description: 我的收藏
 */
public class MineCollectionActivity extends BaseActivity{
    private SmartRefreshLayout smartRefreshLayout;            //收藏整个布局
    private SwipeMenuListView mListView;                      //收藏列表
    private MineCollectionAdapter mineCollectionAdapter;
    private SwipeMenuItem deleteItem;                         //删除按钮
    /**
     * Once setmList is called the adapter holds this same list, so clearing or removing from it
     * changes the rows shown after the adapter is notified.
     */
    private List<CollectionInnerBean> list;
    /**
     * Holds the last tapped row; it is set on each tap and read again by requestCheck and by the
     * check reply in onFinish.
     */
    private CollectionInnerBean bean;                         //点击收藏的对象
    /**
     * Each request carries one of these codes, and they come back in onFinish and onRequestErr to
     * pick the branch, so they must stay distinct.
     */
    private final int REQUEST_CODE_COLLECTION = 123;          //下拉刷新请求网络返回标志
    private final int REQUEST_CODE_COLLECTION_LOADER = 456;   //上啦加载请求网络返回标志
    private final int REQUEST_CODE_DETAIL = 222;              //请求详情的标志
    private final int REQUEST_CODE_CHECK = 543;               //判断是否下架的标志
    private final int REQUEST_CODE_DELETE = 333;              //删除收藏的标识
    /**
     * Set just before cancelShop, which reads it again to save the row in deletingBean.
     */
    private int pos;                 //点击删除的位置
    /**
     * Non-null while a delete request is in flight; the swipe handler ignores new deletes until
     * onFinish or onRequestErr sets it back to null.
     */
    private CollectionInnerBean deletingBean;                 //正在删除的对象
    /**
     * Next page to request; processLogic resets it to 1 and refreshUI advances it only when
     * onIsLoad reports more pages.
     */
    private int page = 1;            //页数
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.minemgr_minecollection_act, viewGroup, false);
    }

    @Override
    protected void initView() {
        list = new ArrayList<>();
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleTxt.setText(getResources().getString(R.string.collection_title));
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.fl_mine_collection_layout);
        mListView = (SwipeMenuListView) getViewById(R.id.lv_mine_collection_list);
        /**侧滑删除按钮**/
        initSwipeMenuCreator();
        // The adapter starts with no list, so it reports zero rows until the first reply calls
        // setmList.
        if (mineCollectionAdapter == null) {
            mineCollectionAdapter = new MineCollectionAdapter(this);
            mListView.setAdapter(mineCollectionAdapter);
        }
    }

    /**
     * 侧滑*
     */
    private void initSwipeMenuCreator() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            // Called for each swipe menu the list builds; every call makes a new red delete item
            // 90 dp wide, and the deleteItem field ends up holding the last one made.
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                deleteItem = new SwipeMenuItem(MineCollectionActivity.this);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,0x3f, 0x25)));
                // set item width
                deleteItem.setWidth(DeviceMgr.dp2px(90, MineCollectionActivity.this));
                // set a icon
                deleteItem.setIcon(R.mipmap.yh_my_attention_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        mListView.setMenuCreator(creator);
    }


    @Override
    protected void setOnClickListener() {
        //无网络点击
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry from the no-network view reruns the full first-page load.
                processLogic();
            }
        });

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                closeRequestDialog();//刷新时，关闭等待框
                processLogic();
                // finishRefresh runs right after the request is sent, so the header closes without
                // waiting for the reply, which still arrives later through onFinish.
                smartRefreshLayout.finishRefresh();
                refreshlayout.setNoMoreData(false);//解除脚布局数据加载完毕状态
            }
        });

        //上啦加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reuses REQUEST_CODE_COLLECTION with the current page, which refreshUI
                // has already advanced; without a connection the footer is closed as failed.
                if (NetConnection.checkConnection(getApplicationContext())) {
                    closeRequestDialog();
                    requestCollection(REQUEST_CODE_COLLECTION);//继续请求下一页的数据
                } else {
                    refreshlayout.finishLoadMore(false);
                }
            }
        });


        /**侧滑删除相关**/
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                //删除这儿
                if (deletingBean != null) {
                    // A second swipe delete is ignored while one is pending, so at most one delete
                    // reply is outstanding.
                    return;
                }
                // pos must be set before cancelShop runs, because cancelShop reads it again.
                pos = position;
                // The row at pos is kept in deletingBean when the request is sent, and onFinish
                // removes that row when the delete reply arrives.
                cancelShop(list.get(position).getCompanyid(), list.get(position).getProductid());
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps do nothing offline or when the row lacks a company or product id, so no
                // check is sent with empty ids.
                if(!NetConnection.checkConnection(getApplicationContext())){
                    return;
                }
                //判断是否有这个对象
                bean = (CollectionInnerBean) parent.getItemAtPosition(position);
                if (bean == null) {
                    return;
                }
                if (TextUtils.isEmpty(bean.getCompanyid())
                        || TextUtils.isEmpty(bean.getProductid())) {
                    return;
                }
                // The tapped row stays in the bean field, which requestCheck and the check reply
                // both read.
                requestCheck();
            }
        });
    }


    /**
     * 取消关注
     */
    private void cancelShop(String companyid, String productid) {
        // This local bean shadows the field of the same name and only carries the delete
        // parameters.
        LikeRequestBean bean = new LikeRequestBean();
        bean.marketid = MineMgr.getInstance().getMarketId();
        bean.userid = MineMgr.getInstance().getUserid();
        bean.companyid = companyid;
        bean.productid = productid;

        // fillter validates the parameters; on failure its message is toasted and deletingBean is
        // left untouched, so later deletes are not blocked.
        HttpRequestBaseFilter filter = bean.fillter();
        if (!filter.bFilterFlag) {
            ToastUtils.showToast(MineCollectionActivity.this, filter.errMsg, Toast.LENGTH_SHORT);
            return;
        }
        bean.action = "1";
        // The row is saved only after validation passes, so an invalid request never leaves
        // deletingBean set.
        deletingBean = list.get(pos);
        LikeRequest request = new LikeRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "nolike", REQUEST_CODE_DELETE);
        request.run();
    }

    /**
     * 判断是否下架
     */
    private void requestCheck() {
        // The local bean is the request, and this.bean is the tapped row; a failed filter returns
        // silently with no toast.
        CheckProductRequestBean bean = new CheckProductRequestBean();
        bean.companyid = this.bean.getCompanyid();
        bean.productid = this.bean.getProductid();
        HttpRequestBaseFilter filter = bean.fillter();
        if (!filter.bFilterFlag) {
            return;
        }
        CheckProductRequest request = new CheckProductRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "collection", REQUEST_CODE_CHECK);
        request.run();
    }

    /**
     * 收藏数据请求的网络参数
     */
    private void requestCollection(int requestCode) {
        CollectionRequestBean bean = new CollectionRequestBean();
        bean.marketid = MineMgr.getInstance().getMarketId();
        bean.page = page;

        // If the filter fails, the method returns without sending anything, so no onFinish or
        // onRequestErr follows.
        HttpRequestBaseFilter filter = bean.fillter();

        if (!filter.bFilterFlag) {
            return;
        }
        CollectionRequest request = new CollectionRequest(PublicMgr.getInstance().getNetQueue(),
                this, bean, "collection", requestCode);
        request.run();
    }

    @Override
    protected void processLogic() {
        // Without a connection nothing is cleared, so the rows already shown stay in place.
        if (!NetConnection.checkConnection(this.getApplicationContext())) {
            return;
        }
        // page, list and the adapter are reset before sending, so the reply is appended to an
        // empty list as page 1.
        page = 1;   //页码重新计算
        list.clear();
        mineCollectionAdapter.notifyDataSetChanged();
        requestCollection(REQUEST_CODE_COLLECTION);
    }

    /**
     * 没有数据的显示
     */
    private void showNoDataView(int visible) {
        // One empty-state area serves two cases: with no connection it shows the network picture
        // and retry button, otherwise the empty-collection text with the retry button hidden.
        setNoDataViewVisible(visible);

        if (!NetConnection.checkConnection(this.getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText(getResources().getString(R.string.collection_nodata));

        }
    }


    @Override
    public void onFinish(String tag, int requestCode, Object response) {
        super.onFinish(tag, requestCode, response);
        // The request code picks the branch; both collection codes go through refreshUI.
        switch (requestCode) {
            case REQUEST_CODE_COLLECTION:
                refreshUI(response);
                break;
            case REQUEST_CODE_COLLECTION_LOADER:
                refreshUI(response);
                break;
            case REQUEST_CODE_DELETE:
                //删除成功后，删除列表里面的数据
                ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
                // This removes the row saved when the delete was sent. setmList then redraws from
                // the same list.
                list.remove(deletingBean);
                // Clearing deletingBean here lets the next swipe delete start.
                deletingBean = null;
                mineCollectionAdapter.setmList(list);
                break;
            case REQUEST_CODE_CHECK:
                // A reply without content is ignored. Sign "0" only shows the off-shelf toast, and
                // any other sign opens the detail screen with REQUEST_CODE_DETAIL so that
                // onActivityResult can reload.
                CheckProductR result = (CheckProductR) response;
                if (result.getContent() == null) {
                    return;
                }
                if (result.getContent().getSign().equals("0")) {
                    ToastUtils.showToast(MineCollectionActivity.this, "该商品已下架", Toast.LENGTH_LONG);
                } else {
                    //调转到商品的详情
                    MineMgr.getInstance().toProductsDetail(this, bean.getCompanyid(), bean.getProductid(), 1, REQUEST_CODE_DETAIL);
                }
                break;
        }

    }

    /**
     * 刷新UI
     */
    private void refreshUI(Object response) {
        // Appends rather than replaces, which relies on processLogic having cleared list before
        // page 1; it expects getContent to be present.
        CollectionR result = (CollectionR) response;

        if (result.getContent().getList() != null && result.getContent().getList().size() != 0) {
            list.addAll(result.getContent().getList());
            mineCollectionAdapter.setmList(list);
            showNoDataView(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Checked after appending, so the empty view shows only while no page has produced rows.
        if (list == null || list.size() == 0) {
            showNoDataView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
        String str = result.getContent().getCount();
        // count is the total number of pages as a string; Integer.parseInt throws
        // NumberFormatException on anything non-numeric.
        int count = Integer.parseInt(str);
        // With count 3, the page-1 reply moves page to 2 and the page-2 reply to 3; the page-3
        // reply leaves page at 3 and marks no more data.
        if (onIsLoad(page, count)) {
            page++;
        }
    }

    /**
     * 判断是否还能加载更多
     */
    private boolean onIsLoad(int page, int count) {
        // While page is below count, load-more stays on and the footer closes; the caller then
        // increments page.
        if (page < count) {        //页码比总页数小   可上啦加载
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else {                   //页码不小于总页数  不能加载更多
            // A single page disables load-more entirely, while two or more pages, or a count of 0,
            // show the no-more-data footer instead.
            if (count == 1) {
                smartRefreshLayout.setEnableLoadMore(false);
                return false;
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return false;
            }
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int errorcode, String error) {
        // Every failed request arrives here; only a failed delete frees deletingBean, so that row
        // stays and can be swiped again.
        super.onRequestErr(tag, requestCode, errorcode, error);
        if (requestCode == REQUEST_CODE_DELETE) {
            deletingBean = null;
        }
        ToastUtils.showToast(MineCollectionActivity.this, error, Toast.LENGTH_SHORT);
        // Whichever request failed, the load-more footer is closed as failed.
        smartRefreshLayout.finishLoadMore(false);
        // An error on an empty list shows the empty view, whose picture and text depend on the
        // current connection.
        if (list == null || list.size() == 0) {
            showNoDataView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);

        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored; with RESULT_OK, any request code reloads
        // from page 1, including REQUEST_CODE_DETAIL.
        if (resultCode != RESULT_OK) {
            return;
        }
        processLogic();
    }
}

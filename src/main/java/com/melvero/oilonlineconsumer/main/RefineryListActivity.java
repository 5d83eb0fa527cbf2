/*
 * Shows the product rows for one company, whose title and companyid arrive as Intent extras, in a
 * list that supports pull-to-refresh and load-more. Every fetch goes through requestCategory,
 * which sends the shared page counter. Replies come back through onFinish or onRequestErr with the
 * request code passed in. refreshUI replaces or appends rows, and it advances page only while more
 * pages remain, so the next load-more asks for the page after the last one shown. Tapping a row
 * opens ProductsDetailActivity with that row's companyid and productid.
 */
package com.melvero.oilonlineconsumer.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
import com.melvero.oilonlineconsumer.category.CategoryInnerAdapter;
import com.melvero.oilonlineconsumer.category.bean.CategoryInnerBean;
import com.melvero.oilonlineconsumer.category.protocol.CategoryR;
import com.melvero.oilonlineconsumer.category.protocol.CategoryRequest;
import com.melvero.oilonlineconsumer.category.protocol.CategoryRequestBean;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 炼厂分类列表
 */
public class RefineryListActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 下拉刷新
     */
    private final int REQUEST_CODE_CATEGORY = 123;

    /**
     * 滑动加载
     */
    private final int REQUEST_CODE_CATEGORY_LOADER = 456;

    /**
     * 商品列表
     */
    public ListView m_ShopsList;

    /**
     * 滑动刷新控件
     */
    private PtrClassicFrameLayout m_PtrFrameLayout;

    /**
     * 公司id
     */
    private String companyid = "";

    /**
     * 标题
     */
    private String title = "";

    /**
     * 标题
     */
    private TextView mTitleTxt;

    /**
     * 二级分类适配器
     */
    private CategoryInnerAdapter mInnerAdapter;

    /**
     * 二级分类集合
     */
    private List<CategoryInnerBean> categoryInnerList;

    /**
     * 当前加载页
     */
    private int page = 1;

    /**
     * 检查动态权限请求码
     */
    public final static int PERMISSIONS_REQUEST_CODE = 12;
    
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout root is returned to the base class, not
        // attached to container.
        return inflater.inflate(R.layout.mainmgr_refinerylist_act, container, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name here must match the one in onPause so the analytics library can pair the
        // page start with its end.
        MobclickAgent.onPageStart("炼厂分类");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("炼厂分类");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void initView() {
        // getStringExtra returns null when an extra is missing, which replaces the empty-string
        // defaults; companyid then goes into every request as it is.
        title = getIntent().getStringExtra("title");
        companyid = getIntent().getStringExtra("companyid");
        categoryInnerList = new ArrayList<CategoryInnerBean>();
        mTitleTxt = (TextView) getViewById(R.id.tv_public_title_titlename);
        mTitleTxt.setText(title);
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_ShopsList = (ListView) getViewById(R.id.lv_mainmgr_category_list);
        m_PtrFrameLayout = (PtrClassicFrameLayout) getViewById(R.id.fl_mainmgr_category_layout);
        // The adapter is created and attached only once, so calling initView again keeps the
        // existing adapter.
        if (null == mInnerAdapter) {
            mInnerAdapter = new CategoryInnerAdapter(this);
            m_ShopsList.setAdapter(mInnerAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        m_NonetRequetBtn.setOnClickListener(this);
        // Load-more does not touch page: it requests whatever page refreshUI last advanced to.
        // Refresh resets page to 1 so the next reply replaces the rows.
        m_PtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // No request is sent while offline, so no callback will stop the footer indicator;
                // it is stopped here at once.
                if (!NetConnection.checkConnection(RefineryListActivity.this)) {
                    m_PtrFrameLayout.refreshComplete();
                } else {
                    requestCategory(REQUEST_CODE_CATEGORY_LOADER);
                    closeRequestDialog();
                }
            }
            
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh does not check connectivity first; a failure comes back through
                // onRequestErr, which keeps any rows already shown.
                page = 1;
                requestCategory(REQUEST_CODE_CATEGORY);
                closeRequestDialog();
            }
        });
        m_ShopsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while offline. The bean comes from the adapter at that
                // position, and a null item opens nothing.
                if (NetConnection.checkConnection(RefineryListActivity.this)) {
                    CategoryInnerBean bean = (CategoryInnerBean) parent.getItemAtPosition(position);
                    if(bean != null){
                        Intent intent = new Intent();
                        intent.setClass(RefineryListActivity.this,
                                ProductsDetailActivity.class);
                        intent.putExtra("companyid", bean.getCompanyid());
                        intent.putExtra("productid", bean.getProductid());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // The first load goes through the same path as the retry button, so it gets the same
        // offline handling.
        requestData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Retry button on the no-network view.
        case R.id.btn_nonet_request:
            requestData();
            break;
        
        default:
            break;
        }
    }
    
    /**
     * Offline, this shows the no-network view in place of the list. Online, it shows the list
     * again and reloads from page 1, so old rows are cleared when the reply arrives.
     */
    public void requestData() {
        if (!NetConnection.checkConnection(this)) {
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        } else {
            showNodateView(View.GONE);
            m_PtrFrameLayout.setVisibility(View.VISIBLE);
            page = 1;
            requestCategory(REQUEST_CODE_CATEGORY);
        }
    }
    
    /**
     * 二级列表请求
     */
    private void requestCategory(int record){
        // The bean carries the shared page counter and the company id. If the filter flag is
        // false, nothing is sent and neither onFinish nor onRequestErr runs for this call. record
        // is handed to the request as the flag that onFinish switches on.
        CategoryRequestBean categoryRequestBean = new CategoryRequestBean();
        categoryRequestBean.page = page;
        categoryRequestBean.num = 2;
        categoryRequestBean.companyid = companyid;
        HttpRequestBaseFilter tRbf = categoryRequestBean.fillter();
        if (tRbf.bFilterFlag) {
            CategoryRequest categoryRequest = new CategoryRequest(
                    PublicMgr.getInstance()
                            .getNetQueue(), this,
                    categoryRequestBean, "category"
                    , record);
            categoryRequest.run();
        }
    }
    
    private void showNodateView(int v) {
        // The picture, text and retry button are chosen by the current connection state, not by v,
        // and they are set even when v hides the view.
        setNoDataViewVisible(v);
        if (!NetConnection.checkConnection(this)) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText(getResources().getString(
                    R.string.mainmgr_category_nodate));
        }
    }
    
    /**
     * 关闭刷新
     */
    private void gridRefreshComplete(){
        // Called on every reply and every error, so both the refresh header and the load-more
        // footer stop whichever started the request.
        m_PtrFrameLayout.refreshComplete();
    }
    
    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        super.onFinish(threadName, flag, respond);
        gridRefreshComplete();
        // Both request codes take the same path, because refreshUI decides between replace and
        // append from page alone.
        switch (flag) {
        case REQUEST_CODE_CATEGORY:
            refreshUI(respond);
            break;
        
        case REQUEST_CODE_CATEGORY_LOADER:
            refreshUI(respond);
            break;

        default:
            break;
        }
    }
    
    private void refreshUI(Object respond) {
        // The cast and getContent() are used unchecked, so the reply must be a CategoryR with
        // content present.
        CategoryR categoryR = (CategoryR) respond;
        // A null or empty list to a later page keeps the rows already held; otherwise it hides the
        // whole list and shows the no-data view.
        if (categoryR.getContent().getList() == null || categoryR.getContent().getList().size() == 0) {
            if (page > 1 && categoryInnerList.size() != 0) {
                return;
            }
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        } else {
            showNodateView(View.GONE);
            m_PtrFrameLayout.setVisibility(View.VISIBLE);
            // page is 1 only after a refresh or first load, so the old rows are dropped before the
            // new ones are added.
            if (page == 1) {
                categoryInnerList.clear();
            }
            categoryInnerList.addAll(categoryR.getContent().getList());
            // The adapter is given the same list object each time, now holding every page loaded
            // so far.
            mInnerAdapter.setmList(categoryInnerList);
            // If count is not a decimal integer, Integer.parseInt throws NumberFormatException.
            // Example with count "3": the page-1 reply enables load-more and sets page to 2; page
            // 2 moves it to 3; on page 3, 3 < 3 fails, so load-more is disabled and page stays 3.
            int totalpage = Integer.parseInt(categoryR.getContent().getCount());
            if (onIsLoad(page, totalpage)) {
                page ++;
            }
        }
    }
    
    /**
     * 是否需要加载更多
     * 
     * @param page
     * @param totalpage
     */
    private boolean onIsLoad(int page, int totalpage) {
        // The parameter shadows the page field. Only setLoaderMore differs between the branches;
        // setRefreshDate(true) is applied either way.
        if (page < totalpage) {
            m_PtrFrameLayout.setLoaderMore(true);
            m_PtrFrameLayout.setRefreshDate(true);
            return true;
        } else {
            m_PtrFrameLayout.setLoaderMore(false);
            m_PtrFrameLayout.setRefreshDate(true);
            return false;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode,
            String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        // The server message is always shown, then the indicators are stopped.
        ToastUtils.showToast(this, strMsg, Toast.LENGTH_SHORT);
        gridRefreshComplete();
        // The no-data view replaces the list only when no rows are held, so a failed refresh or
        // load-more keeps the rows already displayed.
        if (categoryInnerList == null || categoryInnerList.size() == 0) {
            showNodateView(View.VISIBLE);
            // 显示无数据界面
            m_PtrFrameLayout.setVisibility(View.GONE);
        }
        return false;
    }

}

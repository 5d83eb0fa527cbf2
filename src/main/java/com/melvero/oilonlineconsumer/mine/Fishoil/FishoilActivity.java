/*
 * Shows a paged, pull-to-refresh list of fishoil entries for the current market. processLogic
 * checks the connection and restarts from page 1, and pulling up asks for the next page. Both go
 * through requestFishoil, which passes the activity itself as the callback, so replies return in
 * onFinish or onRequestErr tagged with one of two request codes. refreshUI clears the shared
 * fishList on page 1, appends results, hands the list to the adapter and raises page while more
 * pages remain. Whenever the placeholder view is shown, the list container is hidden.
 */
package com.melvero.oilonlineconsumer.mine.Fishoil;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.MainUiMgr;
import com.melvero.oilonlineconsumer.mine.Fishoil.bean.FishoilInnerBean;
import com.melvero.oilonlineconsumer.mine.Fishoil.protocol.FishoilR;
import com.melvero.oilonlineconsumer.mine.Fishoil.protocol.FishoilRequest;
import com.melvero.oilonlineconsumer.mine.Fishoil.protocol.FishoilRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FishoilActivity extends BaseActivity {

    /**
     * These come back as nThreadFlag and tell a fresh load from a load-more reply, though onFinish
     * handles both the same way.
     */
    private final int REQUEST_CODE_FISHOIL = 123;
    private final int REQUEST_CODE_FISHOIL_LOADER = 456;

    private PtrClassicFrameLayout frameLayout;
    private ListView mListView;
    private FishOIlAdapter mAdapter;
    private List<FishoilInnerBean> fishList;
    /**
     * Next page to request: processLogic sets it to 1, and refreshUI raises it after appending a
     * page while pages remain.
     */
    private int page = 1;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.minemgr_mine_fishoil_act,container,false);
    }

    @Override
    protected void initView() {
        fishList=new ArrayList<>();
        m_TitleTxt.setText(getResources().getString(R.string.minemgr_customer_deposit));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        mListView = (ListView) getViewById(R.id.lv_minemgr_fishoil_list);
        frameLayout = (PtrClassicFrameLayout) getViewById(R.id.fl_mainmgr_layout);
        // The adapter is created once, and it shows nothing until refreshUI hands it fishList.
        if (mAdapter == null) {
            mAdapter = new FishOIlAdapter(this);
            mListView.setAdapter(mAdapter);
        }
    }


    @Override
    protected void setOnClickListener() {

        // The retry button on the no-network view reruns the whole first-page load.
        m_NonetRequetBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                processLogic();
            }
        });


        frameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Offline, the pull-up is ended at once and nothing is sent. Otherwise it requests
                // the current value of page, which refreshUI raised after the last page it
                // appended.
                if (!NetConnection.checkConnection(FishoilActivity.this)) {
                    frameLayout.refreshComplete();
                } else {
                    closeRequestDialog();
                    requestFishoil(REQUEST_CODE_FISHOIL_LOADER);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                closeRequestDialog();
                processLogic();
            }
        });
    }

    /**
     * type goes straight to setNoDataViewVisible, so View.VISIBLE shows the placeholder and
     * View.GONE hides it. The picture and text depend on the connection at call time, not on the
     * request result.
     */
    private void showNetandNodataView(int type) {
        setNoDataViewVisible(type);
        if (!NetConnection.checkConnection(FishoilActivity.this)) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText(getResources().getString(R.string.fishoil_nodate));
        }
    }

    @Override
    protected void processLogic() {
        // Offline, the list is hidden and the no-network placeholder with its retry button is
        // shown, and no request is sent.
        if (!NetConnection.checkConnection(FishoilActivity.this)) {
            frameLayout.setVisibility(View.GONE);
            showNetandNodataView(View.VISIBLE);
        } else {
            frameLayout.setVisibility(View.VISIBLE);
            showNetandNodataView(View.GONE);
            page=1;
            requestFishoil(REQUEST_CODE_FISHOIL);
        }
    }

    /**
     * recode returns unchanged as nThreadFlag in the callbacks. The request is built only when the
     * bean's filter flag allows it.
     */
    private void requestFishoil(int recode){
        FishoilRequestBean bean=new FishoilRequestBean();
        bean.marketid=MainUiMgr.getInstance().getMarketId();
        bean.page=page;
        HttpRequestBaseFilter tRbf = bean.fillter();
        if (tRbf.bFilterFlag) {
            FishoilRequest fishoilRequest = new FishoilRequest(this, PublicMgr.getInstance().getNetQueue(), this, bean , "fishoil",
                    recode);
            fishoilRequest.run();
        }
    }

    private void gridRefreshComplete() {
        frameLayout.refreshComplete();
    }

    @Override
    public void onFinish(String strThreadName, int nThreadFlag, Object  t) {
        super.onFinish(strThreadName, nThreadFlag, t);

        // Ends the pull animation before anything else, so the frame is released whether or not
        // the reply holds rows.
        gridRefreshComplete();
        switch (nThreadFlag) {
            case REQUEST_CODE_FISHOIL:{
                refreshUI(t);
                break;
            }
            case REQUEST_CODE_FISHOIL_LOADER:{
                refreshUI(t);
                break;
            }
        }
    }

    private void refreshUI(Object object){
        FishoilR fishoilR=(FishoilR)object;
        // An empty page leaves the rows untouched. The placeholder replaces the list only on page
        // 1 or when nothing has been shown, so an empty load-more keeps the earlier rows.
        if (fishoilR.getContent().getList()==null||fishoilR.getContent().getList().size()==0){
            if (page==1||fishList.size()==0){
                showNetandNodataView(View.VISIBLE);
                frameLayout.setVisibility(View.GONE);
            }
        }else{
            showNetandNodataView(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
            // Page 1 replaces the rows, and later pages append to them.
            if (page==1){
                fishList.clear();
            }
            fishList.addAll(fishoilR.getContent().getList());
            mAdapter.setFishList(fishList);
            // count is read as the total page count. For example, count "3" on page 1 keeps
            // load-more on and page becomes 2, while on page 3 load-more turns off and page stays
            // 3.
            int totalpage=Integer.parseInt(fishoilR.getContent().getCount());
            boolean isload = onIsLoad(page,totalpage);
            if (isload){
                page++;
            }
        }
    }

    /**
     * Reports whether pages remain after page and turns the frame's load-more on or off to match;
     * refresh stays enabled either way.
     */
    private boolean onIsLoad(int page,int totalpage){
        boolean isload = true;
        if (page < totalpage) {
            frameLayout.setLoaderMore(true);
            frameLayout.setRefreshDate(true);
        } else {
            //  已经加载完了
            isload = false;
            frameLayout.setLoaderMore(false);
            frameLayout.setRefreshDate(true);
        }
        return isload;
    }

    @Override
    public boolean onRequestErr(String threadName, int flag,int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        gridRefreshComplete();
        ToastUtils.showToast(this, strMsg, Toast.LENGTH_SHORT);
        if (fishList==null||fishList.size()==0){
            showNetandNodataView(View.VISIBLE);
            frameLayout.setVisibility(View.GONE);
        }
        return false;
    }
}

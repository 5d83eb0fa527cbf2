/*
 * Builds the home screen from three child fragments (a carousel, a crude-oil index panel and a
 * hot-oil list) and feeds each from its own network request. initView adds the children through
 * the child fragment manager. When the device is online, processLogic sends the three requests and
 * starts a background thread. Every 60 seconds that thread posts a message, and its handler
 * reloads only the oil index. onFinish sorts replies by request code, fills the matching child and
 * shows or hides its container. Every reply or error also ends the pull-to-refresh animation, and
 * a pull re-sends all three requests.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.bean.ArticleBean;
import com.melvero.oilonlineconsumer.main.bean.CarouselBean;
import com.melvero.oilonlineconsumer.main.protocol.DataR;
import com.melvero.oilonlineconsumer.main.protocol.DataRequest;
import com.melvero.oilonlineconsumer.main.protocol.DataRequestBean;
import com.melvero.oilonlineconsumer.main.protocol.IndexR;
import com.melvero.oilonlineconsumer.main.protocol.IndexRequest;
import com.melvero.oilonlineconsumer.main.protocol.IndexRequestBean;
import com.melvero.oilonlineconsumer.main.protocol.OilCountR;
import com.melvero.oilonlineconsumer.main.protocol.OilCountRequest;
import com.melvero.oilonlineconsumer.main.protocol.OilCountRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseTabFragment implements View.OnClickListener, Runnable {

    public SmartRefreshLayout m_RefreshLayout;//下拉刷新
    private FragmentManager m_FragmentManager;
    private FragmentTransaction m_Trans;
    public ScrollView m_ScrollView;
    private PromotionFragment promotionFragment;  //轮播
    private OilCountFragment oilcountFragment;//原油指数
    private HotOilFragment hotOiLlFragment;//热门油品
    private List<CarouselBean> adverListBeanList;/******轮播广告列表******/
    private List<ArticleBean> articleBeanList;//文章列表
    private FrameLayout m_OilCountLayout,m_HotOilLayout;

    /**
     * Created in the constructor, so it is bound to the Looper of the thread that constructs the
     * fragment; handleMessage calls requestCount there, so the timer thread never sends requests
     * itself.
     */
    public Handler handler;

    /*首页内容接口*/
    private final int REQUEST_CODE_INDEX = 3;

    /*原油指数数据接口*/
    private final int REQUEST_CODE_OIL_COUNT = 2;

    /*首页附加列表接口*/
    private final int REQUEST_CODE_INDEX_ADD = 1;


    public MainFragment() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                requestCount();
                return false;
            }
        });
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.content_main, container, false);
    }

    @Override
    protected void initView() {
        m_RefreshLayout = (SmartRefreshLayout) getViewById(R.id.fl_mainmgr_layout);
        m_OilCountLayout = (FrameLayout) getViewById(R.id.fl_mainmgr_yuanyouzhishu_two);
        // The oil index container starts hidden and becomes visible only once a reply with a
        // non-empty list arrives.
        m_OilCountLayout.setVisibility(View.GONE);
        m_HotOilLayout = (FrameLayout)getViewById(R.id.fl_mainmgr_hot_three);
        m_ScrollView = (ScrollView) getViewById(R.id.scl_mainmgr_layout);
        m_RefreshLayout.setFocusable(true);
        m_RefreshLayout.setFocusableInTouchMode(true);
        m_RefreshLayout.requestFocus();
        m_FragmentManager = getChildFragmentManager();
        adverListBeanList = new ArrayList<>();
        articleBeanList = new ArrayList<>();
        // The ids 1, 2 and 5 pick the carousel, oil-index and hot-oil children in showFragment;
        // each call commits its own transaction.
        showFragment(1);
        showFragment(2);
        showFragment(5);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page and session begun in onResume, and drops timer messages already
        // queued so they do not trigger an oil-index reload.
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(getActivity());
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // The carousel child is paused explicitly here as well.
        if (promotionFragment != null) {
            promotionFragment.onPause();
        }
    }

    /**
     * Any id other than 1, 2 or 5 commits an empty transaction. commitAllowingStateLoss lets the
     * commit proceed even after state has been saved, and the change is lost if the activity is
     * restored.
     */
    private void showFragment(int id) {
        m_Trans = m_FragmentManager.beginTransaction();
        switch (id) {
            case 1:
                promotionFragment = new PromotionFragment();//轮播
                m_Trans.replace(R.id.fl_mainmgr_viewpager_one, promotionFragment);
                break;
            case 2:
                oilcountFragment = new OilCountFragment();//原油指数
                m_Trans.replace(R.id.fl_mainmgr_yuanyouzhishu_two, oilcountFragment);
                break;
            case 5:
                hotOiLlFragment = new HotOilFragment();//热门油品
                m_Trans.replace(R.id.fl_mainmgr_hot_three, hotOiLlFragment);
                break;
        }
        m_Trans.commitAllowingStateLoss();
    }

    @Override
    protected void setOnClickListener() {
        m_RefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // When offline the pull ends at once with no request; otherwise all three requests
                // go out and the refresh stops later in onFinish or onRequestErr.
                if (!NetConnection.checkConnection(getActivity().getApplicationContext())) {
                    refreshLayout.finishRefresh();
                    return;
                }
                requestData();
                closeRequestDialog();
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onStartRequest(String s, int reqCode) {
        super.onStartRequest(s, reqCode);
        // For the oil-index request, the request dialog is closed right after the superclass's
        // start handling.
        if (reqCode == REQUEST_CODE_OIL_COUNT) {
            closeRequestDialog();
        }
    }

    @Override
    protected void processLogic() {
            /*检查网络*/
        if (!NetConnection.checkConnection(getActivity().getApplicationContext())) {
            return;
        }
        requestData();
        // Started only after the first load has been sent; the thread loops without end, sleeping
        // 60 seconds between messages.
        new Thread(this).start();
    }


    /**
     * Public entry that re-checks the network and sends all three home requests; the replies come
     * back through onFinish.
     */
    public void requestData() {

            /*检查网络*/
        if (!NetConnection.checkConnection(getActivity().getApplicationContext())) {
            return;
        }
        requestOne();//轮播
        requestCount();//原油指数
        requestTwo();//热门油品
    }


    //首页内容接口（轮播）
    private void requestOne() {
        IndexRequestBean bean = new IndexRequestBean();
        // The request is sent only when fillter() sets bFilterFlag; otherwise nothing is sent and
        // no callback follows.
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        new IndexRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "index", REQUEST_CODE_INDEX).run();
    }

    //首页列表接口(热门商品）
    private void requestTwo() {
        DataRequestBean bean = new DataRequestBean();
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        new DataRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "addIndex", REQUEST_CODE_INDEX_ADD).run();
    }

    /*网络请求*/
    private void requestCount() {
        OilCountRequestBean bean = new OilCountRequestBean();
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        new OilCountRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "oilCount", REQUEST_CODE_OIL_COUNT).run();
    }

    private void gridRefreshComplete() {

        m_RefreshLayout.finishRefresh();

    }

    @Override
    public void onFinish(String uri, int reqCode, Object resp) {
        super.onFinish(uri, reqCode, resp);
        // The refresh animation is ended for every reply, whichever request it belongs to.
        gridRefreshComplete();
        switch (reqCode) {
            case REQUEST_CODE_INDEX:
                IndexR r = (IndexR) resp;
                // Both lists are cleared before refilling. A null carousel returns before the
                // articles are read, and an empty carousel leaves the carousel child untouched.
                adverListBeanList.clear();
                articleBeanList.clear();
                if (r.getContent().getCarousel() == null) {
                    return;
                }
                if (r.getContent().getCarousel().size() > 0) {
                    adverListBeanList.addAll(r.getContent().getCarousel());
                    promotionFragment.setAdvImgs(adverListBeanList);
                }
                if (r.getContent().getArticle() == null) {
                    return;
                }
                if (r.getContent().getArticle().size() > 0) {
                    articleBeanList.addAll(r.getContent().getArticle());
                    promotionFragment.setMessage(getActivity(), articleBeanList);
                }
                break;
            case REQUEST_CODE_OIL_COUNT:

                OilCountR countr = (OilCountR) resp;
                // Example: a list with two entries shows the container and passes both entries to
                // OilCountFragment.setData; a null or empty list hides the container.
                if (countr.getContent().getList() != null && countr.getContent().getList().size() != 0) {
                    m_OilCountLayout.setVisibility(View.VISIBLE);
                    oilcountFragment.setData(countr.getContent().getList());
                } else {
                    m_OilCountLayout.setVisibility(View.GONE);
                }

                break;
            case REQUEST_CODE_INDEX_ADD:

                DataR datar = (DataR) resp;
                // Same rule for hot oil: a non-empty product list shows the container and fills
                // HotOilFragment, while a null or empty one hides it.
                if (datar.getContent().getProduct() != null && datar.getContent().getProduct().size() != 0) {
                    m_HotOilLayout.setVisibility(View.VISIBLE);
                    hotOiLlFragment.setData(datar.getContent().getProduct());
                } else {
                    m_HotOilLayout.setVisibility(View.GONE);
                }

                break;
        }
    }

    @Override
    public boolean onRequestErr(String uri, int reqCode, int errCode, String msg) {
        super.onRequestErr(uri, reqCode, errCode, msg);
        // An error only ends the refresh animation here; returns false.
        gridRefreshComplete();
        return false;
    }

    @Override
    public void run() {
        // Each pass sleeps 60000 ms and then posts an empty message, which the handler turns into
        // an oil-index request on its own looper. An interrupt is printed and the loop carries on.
        while (true) {
            try {
                Thread.sleep(60000L);
                handler.sendMessage(handler.obtainMessage());
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页"); //统计页面
        MobclickAgent.onResume(getActivity());          //统计时长
        // Starts the analytics page and session that onPause ends, and resumes the carousel child,
        // which initView creates.
        promotionFragment.onResume();
    }
}

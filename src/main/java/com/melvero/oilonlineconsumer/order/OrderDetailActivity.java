/*
 * Shows one order's details: it reads an order id and a display type from the launching intent,
 * requests the detail from the server, and fills one of two header layouts plus a status timeline
 * from the reply. initView must run before processLogic, because the request uses the orderid it
 * stores, and the reply handler writes into the views and the adapter that initView creates.
 * processLogic sends an OrderDetailRequest tagged with REQUEST_CODE_DETAIL. onFinish then passes
 * the reply's info part to setDate and hands the state list, reversed, to OrderDetailAdapter. A
 * type of 1 selects the first header; any other value, including the default 0, selects the second
 * header with its per-vehicle list.
 */
package com.melvero.oilonlineconsumer.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.order.bean.OrderDetailInnerBean;
import com.melvero.oilonlineconsumer.order.bean.StateBean;
import com.melvero.oilonlineconsumer.order.protocol.OrderDetailR;
import com.melvero.oilonlineconsumer.order.protocol.OrderDetailRequest;
import com.melvero.oilonlineconsumer.order.protocol.OrderDetailRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.NumUtils;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 *订单详情界面
 *
 */
public class OrderDetailActivity extends BaseActivity {

    /**
     * Status entries for the timeline. They are created empty in initView, filled when a reply
     * arrives, and then given to detailAdapter as the same list object.
     */
    private List<StateBean> list;
    private OrderDetailAdapter detailAdapter;
    private String orderid;
    /**
     * Display mode from the intent: 1 picks mHeaderView, and any other value picks mTwoHeaderView.
     */
    private int type;
    private OrderDetailCarInfoAdapter infoAdapter;
    //加载视图
    private ListViewNoScroll mBottomListView;
    private LinearLayout mHeaderView;
    //订单号,更新时间，来源，名称，地址，单价
    private TextView      mOrderid, mUpdateTime, mSource, mName, mAddress, mPrice ;
    private LinearLayout mTwoHeaderView;
    private TextView      mOtherOrderid, mOtherUpdateTime, mLevel, mTime;
    public  TextView      mAllNum,mAllPrice;
    public  ListViewNoScroll mListView;

    /**
     * Tags the detail request so that onFinish can tell its reply apart from the reply to any
     * other request that arrives through the same callback.
     */
    private final int REQUEST_CODE_DETAIL=124;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup rootView, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ordermgr_detail_act, rootView, false);
    }

    @Override
    protected void initView() {
        orderid=getIntent().getStringExtra("orderid");
        // Falls back to 0 when the launcher sets no type extra, which sends setDate to the second
        // header.
        type = getIntent().getIntExtra("type",0);

        m_TitleTxt.setText(getResources().getString(R.string.orderdetail_title));
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        mBottomListView = getViewById(R.id.lv_ordermgr_detail_list);

        //type=1时显示此头部，其他情况显示下方的头部
        mHeaderView = getViewById(R.id.ll_ordermgr_detail_header);
        mOrderid    = getViewById(R.id.tv_ordermgr_detail_orderid);
        mUpdateTime = getViewById(R.id.tv_ordermgr_detail_updatetime);
        mSource     = getViewById(R.id.tv_ordermgr_detail_source);
        mName       = getViewById(R.id.tv_ordermgr_detail_name);
        mPrice      = getViewById(R.id.tv_ordermgr_detail_price);

        mTwoHeaderView = getViewById(R.id.ll_ordermgr_otherdetail_header);
        mOtherOrderid  = getViewById(R.id.tv_ordermgr_otherdetail_orderid);
        mOtherUpdateTime=getViewById(R.id.tv_ordermgr_otherdetail_updatetime);
        mLevel=getViewById(R.id.tv_ordermgr_orderdetail_level);
        mTime=getViewById(R.id.tv_ordermgr_otherdetail_time);
        // These three views belong to the second header. They hold the quantity and price totals
        // and the per-vehicle list that OrderDetailCarInfoAdapter fills.
        mAllNum=getViewById(R.id.tv_ordermgr_tobeloaded_inner_footerview_num);
        mAllPrice=getViewById(R.id.tv_ordermgr_tobeloaded_inner_footerview_price);
        mListView=getViewById(R.id.lv_ordermgr_otherdetail_inner);



        // The adapter starts with no list, so getCount returns 0 and the timeline stays empty
        // until onFinish calls setList.
        list = new ArrayList<>();
        //设置适配器
        if (detailAdapter==null) {
            detailAdapter = new OrderDetailAdapter(this);
            mBottomListView.setAdapter(detailAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {



    }

    @Override
    protected void processLogic() {
        // Without a connection the method returns silently: no request is sent and the screen
        // keeps its empty views.
        if (!NetConnection.checkConnection(this)) {
            // 判断网络;
            return;
        }
        requestDetail();

    }

    //查询订单详情
    private void requestDetail(){
        OrderDetailRequestBean detailRequestBean = new OrderDetailRequestBean();
        detailRequestBean.orderid = orderid;
        // When fillter() reports bFilterFlag as false, the request is dropped and the user gets no
        // message.
        if (!detailRequestBean.fillter().bFilterFlag){
            return;
        }
        // The activity is passed as the callback target together with REQUEST_CODE_DETAIL, and
        // onFinish checks for that code.
        OrderDetailRequest detailRequest = new OrderDetailRequest(PublicMgr.getInstance().getNetQueue(), this, detailRequestBean, "detail",REQUEST_CODE_DETAIL);
        detailRequest.run();
    }

    @Override
    public void onFinish(String result, int requestCode, Object obj) {
        super.onFinish(result, requestCode, obj);

        if (requestCode==REQUEST_CODE_DETAIL){
            // The cast relies on this request code always delivering an OrderDetailR.
            OrderDetailR orderDetailR = (OrderDetailR)obj;
            // Without an info object nothing is drawn, not even the timeline, because setList also
            // takes the seller and market names from info.
            if (orderDetailR.getContent().getInfo()==null){
                return;
            }
            setDate(orderDetailR.getContent().getInfo());

            if (orderDetailR.getContent().getList()==null||orderDetailR.getContent().getList().size()==0){
                mBottomListView.setVisibility(View.GONE);
            }else {
                mBottomListView.setVisibility(View.VISIBLE);
                // The entries are appended to the shared list and its order is then flipped, so
                // the server's last entry becomes position 0, which the adapter highlights. For
                // example, states 0, 110, 120 display as 120, 110, 0.
                list.addAll(orderDetailR.getContent().getList());
                Collections.reverse(list);
                detailAdapter.setList(list,orderDetailR.getContent().getInfo().getSeller_name(),orderDetailR.getContent().getInfo().getMarket_name());
            }
        }
    }

    /**
     * Fills the header that type selects and writes only non-empty fields, so a missing field
     * leaves that view's layout text in place. The type-1 branch formats the update time and unit
     * price. The other branch also fills the footer totals and the vehicle list.
     */
    private void setDate(OrderDetailInnerBean info) {

        if (type == 1) {
            mHeaderView.setVisibility(View.VISIBLE);
            mTwoHeaderView.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(info.getOrderid())) {
                mOrderid.setText(info.getOrderid());
            }

            if (!TextUtils.isEmpty(info.getNewtime())) {
                mUpdateTime.setText(DateTimeUtil.getTime(info.getNewtime(), 5));
            }

            if (!TextUtils.isEmpty(info.getCompany_name())) {
                mSource.setText(info.getCompany_name());
            }
            if (!TextUtils.isEmpty(info.getProduct_name())) {
                mName.setText(info.getProduct_name());
            }

            if (!TextUtils.isEmpty(info.getPerprice())) {
                mPrice.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPerprice())));
            }
            // mAddress is never bound to a view
            if (mAddress != null && !TextUtils.isEmpty(info.getMarket_name())) {
                mAddress.setText(info.getMarket_name());
            }
        } else {
            mHeaderView.setVisibility(View.GONE);
            mTwoHeaderView.setVisibility(View.VISIBLE);

            if (!TextUtils.isEmpty(info.getOrderid())) {
                mOtherOrderid.setText(info.getOrderid());
            }

            if (!TextUtils.isEmpty(info.getNewtime())) {
                mOtherUpdateTime.setText(DateTimeUtil.getTime(info.getNewtime(), 5));
            }

            if (!TextUtils.isEmpty(info.getAptime())) {
                mTime.setText(info.getAptime());
            }
            if (!TextUtils.isEmpty(info.getProduct_name())) {
                mLevel.setText(info.getProduct_name());
            }

            if (!TextUtils.isEmpty(info.getPrice())) {
                mPrice.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPrice())));
            }

            //设置Item底部信息
            if (!TextUtils.isEmpty(info.getNum())) {
                // num is divided by 1000 and formatted to three decimals before NumUtils.getNum:
                // "12500" gives 12.5, which becomes "12.500". A non-numeric value throws
                // NumberFormatException from parseDouble.
                String num = String.format("%.3f", Double.parseDouble(info.getNum()) / 1000);
                mAllNum.setText(NumUtils.getNum(num));
            }
            if (!TextUtils.isEmpty(info.getPrice())) {
                mAllPrice.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(info.getPrice())));
            }

            // The vehicle list gets an adapter only when serviceInfo has entries; otherwise
            // mListView keeps its current adapter, which on the first fill is none.
            if (info.getServiceInfo()!=null&&info.getServiceInfo().size()>0) {
                infoAdapter = new OrderDetailCarInfoAdapter(this, info.getServiceInfo());
                mListView.setAdapter(infoAdapter);
            }
        }
    }

    @Override
    public boolean onRequestErr(String result, int requestCode, int errorID, String errorMsg) {
        // The error message from the callback is shown as a long toast, and the screen stays as it
        // was.
        super.onRequestErr(result, requestCode, errorID, errorMsg);
        ToastUtils.showToast(this,errorMsg,Toast.LENGTH_LONG);
        return false;
    }
}

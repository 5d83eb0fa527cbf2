/*
 * Shows one member's abnormal records, either point exchanges or refuels, for one day or a whole
 * month, in a pageable list. Intent extras give the kind ("point" means exchange, anything else
 * refuel), the period ("day" or month), start date, member id and total count. initView picks the
 * matching adapter and date range, processLogic restarts at page one, and load-more asks for the
 * next page. onFinish passes each response to refreshUI, which appends rows, fills the member
 * header and rule text, and asks onIsLoad whether paging continues; the page field is advanced
 * only there.
 */
package com.melvero.oilonlineconsumer.manage.abnormal;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.manage.abnormal.adapter.AbnormalDataAdapter;
import com.melvero.oilonlineconsumer.manage.abnormal.adapter.AbnormalOilDataAdapter;
import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualOilDetailList;
import com.melvero.oilonlineconsumer.manage.abnormal.bean.UnusualPointDetailList;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualDetailRequestBean;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualOilDetailR;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualOilDetailRequest;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualPointDetailR;
import com.melvero.oilonlineconsumer.manage.abnormal.protrol.UnusualPointDetailRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AbnormalDataDetailActivity extends BaseActivity {

    private final int POINT_COST_CODE = 2;                  //获取积分兑换异常详情
    private final int OIL_COST_CODE = 1;                    //获取加油异常详情

    /**
     * Next page to request, starting at 1; processLogic resets it and refreshUI increments it only
     * when onIsLoad reports more pages.
     */
    private int page = 1;

    private SmartRefreshLayout smartRefreshLayout;          //上啦加载，下拉刷新控件
    private ListView m_ListView;                            //记录列表控件
    private AbnormalDataAdapter mAdapter;                   //积分兑换异常
    private AbnormalOilDataAdapter mOilAdapter;             //加油异常
    private TextView mMemberName;                           //会员的名字
    private TextView mMemberTel;                            //会员的电话
    private TextView mMemberCardId;                         //会员卡号
    private TextView addOilCount;                           //异常个数
    private TextView mDataTime;                             //时间
    private TextView mExRulTv;                              //异常规则
    private List<UnusualPointDetailList> list;             //获取积分兑换异常详情返回列表
    private List<UnusualOilDetailList> listOil;                 //获取加油异常详情返回列表
    /**
     * Read from the intent as text, sent unchanged as the request's count and shown in the header
     * instead of the response's count.
     */
    private String mTotalCount;
    private String mPointOrOil;                             //区别加油异常和积分兑换异常标识
    /**
     * Suffix added to the date header, chosen in initView from mPointOrOil.
     */
    private String mOilOrPoint;
    private String mDayOrMonth;                             //区别日和月
    private String mMemberId;
    /**
     * Start date from the intent; endTimeStr equals it in day mode and is the last day of its
     * month otherwise.
     */
    private String startTimeStr;
    private String endTimeStr;


    @Override
    protected View setContentView(LayoutInflater flater, ViewGroup container, Bundle savedInstanceState) {
        return flater.inflate(R.layout.activity_abnormal_data_detail, container, false);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        // mPointOrOil and mDayOrMonth must be present, since equals is called on them here and in
        // every later branch.
        mTotalCount = getIntent().getStringExtra("mTotalCount");
        mPointOrOil = getIntent().getStringExtra("mPointOrOil");
        mDayOrMonth = getIntent().getStringExtra("mDayOrMonth");
        mMemberId = getIntent().getStringExtra("mMemberId");

        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("详细信息");
        m_TitleBackLayout.setVisibility(View.VISIBLE);


        mMemberName = (TextView) getViewById(R.id.tv_meb_name);
        mMemberTel = (TextView) getViewById(R.id.tv_meb_tel);
        mMemberCardId = (TextView) getViewById(R.id.tv_meb_card);
        addOilCount = (TextView) getViewById(R.id.tv_data_total);
        mDataTime = (TextView) getViewById(R.id.tv_data_time);
        mExRulTv = (TextView) getViewById(R.id.tv_ex_rule);
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.data_list_layout);
        m_ListView = (ListView) getViewById(R.id.lv_point_nod);


        // Only the chosen kind's adapter and backing list are created; the other list stays null,
        // so every later access sits behind the same mPointOrOil test.
        if (mPointOrOil.equals("point")) {
            if (mAdapter == null){
                list = new ArrayList<>();
                mAdapter = new AbnormalDataAdapter(this);
                m_ListView.setAdapter(mAdapter);
            }
            mOilOrPoint = "兑换记录";
        } else {
            if (mOilAdapter == null){
                listOil = new ArrayList<>();
                mOilAdapter = new AbnormalOilDataAdapter(this);
                m_ListView.setAdapter(mOilAdapter);
            }
            mOilOrPoint = "加油记录";
        }

        // Day mode queries one date by using it as both start and end.
        if (mDayOrMonth.equals("day")) {
            startTimeStr = getIntent().getStringExtra("startTime");
            endTimeStr = startTimeStr;
            mDataTime.setText(startTimeStr + mOilOrPoint);
        } else {
            DateTimeUtil.getCurrDateStr();
            // In month mode startTime needs at least two '-'-separated numeric parts, read as the
            // two integers passed to getLastDayOfMonth, or split or parseInt throws.
            startTimeStr = getIntent().getStringExtra("startTime");

            // 按月查询时，结束时间为该月最后一天
            endTimeStr = DateTimeUtil.getLastDayOfMonth(Integer.parseInt(startTimeStr.split("-")[0]),Integer.parseInt(startTimeStr.split("-")[1]));
            mDataTime.setText(startTimeStr + mOilOrPoint);
        }
    }

    @Override
    protected void setOnClickListener() {

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!NetConnection.checkConnection(getApplicationContext())){
                    smartRefreshLayout.finishLoadMore();
                    return;
                }


                closeRequestDialog();

                unusualDetailRequest(page);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                closeRequestDialog();
                processLogic();
                smartRefreshLayout.finishRefresh();
                refreshlayout.setNoMoreData(false);
            }
        });
    }

    @Override
    protected void processLogic() {
        // Offline, nothing is cleared or requested, so rows already on screen stay.
        if (!NetConnection.checkConnection(getApplicationContext())){
            return;
        }



        page = 1;

        // Clearing before the page-one request matters because refreshUI appends; without it a
        // refresh would repeat rows.
        if (mPointOrOil.equals("point")) {
            list.clear();
        } else {
            listOil.clear();
        }

        unusualDetailRequest(page);
    }

    /**
     * Builds the request bean from AppSpMgr's station and login ids, the member, the date range
     * and 20 rows per page, then runs the point or refuel request with the code that onFinish
     * later matches against its id.
     */
    private void unusualDetailRequest(int page) {
        UnusualDetailRequestBean params = new UnusualDetailRequestBean();
        params.stationid = AppSpMgr.getInstance().getStationId();
        params.loginid = AppSpMgr.getInstance().getLoginId();
        params.userid = mMemberId;
        params.starttime = startTimeStr;
        params.endtime = endTimeStr;
        params.page = page;
        params.num = "20";
        params.count = mTotalCount;

        if (mPointOrOil.equals("point")) {
            new UnusualPointDetailRequest(AbnormalDataDetailActivity.this, params, "manage_login", POINT_COST_CODE).run();
        } else {
            new UnusualOilDetailRequest(AbnormalDataDetailActivity.this, params, "manage_login", OIL_COST_CODE).run();
        }
    }

    @Override
    public void onFinish(String url, int id, Object result) {
        super.onFinish(url, id, result);
        switch (id) {

            case OIL_COST_CODE:                                 //获取加油异常返回
                refreshUI(result);
                break;
            case POINT_COST_CODE:                               //获取积分兑换异常返回
                refreshUI(result);
                break;

        }
    }

    @Override
    public boolean onRequestErr(String url, int what, int responseCode, String errtip) {
        super.onRequestErr(url, what, responseCode, errtip);
        ToastUtils.showToast(AbnormalDataDetailActivity.this, errtip, Toast.LENGTH_SHORT);
        smartRefreshLayout.finishLoadMore();
        return false;
    }

    @SuppressLint("SetTextI18n")
    private void refreshUI(Object result) {
        if (mPointOrOil.equals("point")) {
            UnusualPointDetailR pointDetailR = (UnusualPointDetailR) result;
            if (pointDetailR.getContent().getList() != null && pointDetailR.getContent().getList().size() != 0) {
                list.addAll(pointDetailR.getContent().getList());
                mAdapter.setList(list);
                showNoDateView(View.GONE);
                m_ListView.setVisibility(View.VISIBLE);
            }
            if (list == null || list.size() == 0) {
                showNoDateView(View.VISIBLE);
                m_ListView.setVisibility(View.GONE);
            }

            // The response count must parse as an integer and works as a page total in onIsLoad:
            // page 1 with count 3 keeps load more on and moves page to 2, while page 3 with count
            // 3 shows no more data.
            int count = Integer.parseInt(pointDetailR.getContent().getCount());
            addOilCount.setText(mTotalCount);

            if (onIsLoad(page, count)) {
                page++;
            }

            if (!TextUtils.isEmpty(pointDetailR.getContent().getName())) {
                mMemberName.setText(pointDetailR.getContent().getName());
            }

            if (!TextUtils.isEmpty(pointDetailR.getContent().getTel())) {
                mMemberTel.setText(pointDetailR.getContent().getTel());
            }

            if (!TextUtils.isEmpty(pointDetailR.getContent().getCardid())) {
                mMemberCardId.setText("卡号  " + pointDetailR.getContent().getCardid());
            }

            // Inside this branch mPointOrOil is "point", so the day or month exchange rule built
            // from point_num is the text that shows.
            if (mDayOrMonth.equals("day")) {
                if (mPointOrOil.equals("point")) {
                    mExRulTv.setText("一日兑换>" + pointDetailR.getContent().getPoint_num() + "次");
                } else {
                    mExRulTv.setText("一日加油>" + pointDetailR.getContent().getPrice_num() + "次");
                }
            } else {
                if (mPointOrOil.equals("point")) {
                    mExRulTv.setText("一月兑换>" + pointDetailR.getContent().getPoint_num() + "次");
                } else {
                    mExRulTv.setText("一月加油>" + pointDetailR.getContent().getPrice_num() + "次");
                }
            }
        } else {
            UnusualOilDetailR oilDetailR = (UnusualOilDetailR) result;
            if (oilDetailR.getContent().getList() != null && oilDetailR.getContent().getList().size() != 0) {
                listOil.addAll(oilDetailR.getContent().getList());
                mOilAdapter.setList(listOil);
                showNoDateView(View.GONE);
                m_ListView.setVisibility(View.VISIBLE);
            }
            if (listOil == null || listOil.size() == 0) {
                showNoDateView(View.VISIBLE);
                m_ListView.setVisibility(View.GONE);
            }

            int count = Integer.parseInt(oilDetailR.getContent().getCount());
            addOilCount.setText(mTotalCount);

            if (onIsLoad(page, count)) {
                page++;
            }

            if (!TextUtils.isEmpty(oilDetailR.getContent().getName())) {
                mMemberName.setText(oilDetailR.getContent().getName());
            }

            if (!TextUtils.isEmpty(oilDetailR.getContent().getTel())) {
                mMemberTel.setText(oilDetailR.getContent().getTel());
            }

            if (!TextUtils.isEmpty(oilDetailR.getContent().getCardid())) {
                mMemberCardId.setText("卡号  " + oilDetailR.getContent().getCardid());
            }

            // Here mPointOrOil is not "point", so the refuel rule built from price_num is the text
            // that shows.
            if (mDayOrMonth.equals("day")) {
                if (mPointOrOil.equals("point")) {
                    mExRulTv.setText("一日兑换>" + oilDetailR.getContent().getPoint_num() + "次");
                } else {
                    mExRulTv.setText("一日加油>" + oilDetailR.getContent().getPrice_num() + "次");
                }
            } else {
                if (mPointOrOil.equals("point")) {
                    mExRulTv.setText("一月兑换>" + oilDetailR.getContent().getPoint_num() + "次");
                } else {
                    mExRulTv.setText("一月加油>" + oilDetailR.getContent().getPrice_num() + "次");
                }
            }

        }
    }

    /**
     * Returns true while p is below count, keeping load more on and closing the footer. Count 1
     * with p not below it turns load more off with no footer. Any other end state shows the
     * no-more-data footer, e.g. p 2 with count 2, or p 1 with count 0.
     */
    private boolean onIsLoad(int p, int count) {
        if (p < count) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else if (count == 1) {
            smartRefreshLayout.setEnableLoadMore(false);
            return false;
        } else {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            return false;
        }
    }

    /**
     * Sets the empty view's visibility through BaseActivity and fills its content from the
     * connection state at call time: offline shows the network icon, text and retry button, online
     * hides the button and shows the no-abnormal text, even when the view is being hidden.
     */
    private void showNoDateView(int visibility) {
        setNoDataViewVisible(visibility);
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("暂无异常");

        }
    }
}

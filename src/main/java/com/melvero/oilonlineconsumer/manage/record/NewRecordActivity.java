/*
 * Shows the station's shift-record list, fetched page by page from the server and filtered by
 * record type and by either a month or a date range. processLogic resets to page 1, clears the
 * rows and calls recordListRequest. The reply reaches onFinish, and refreshUI appends the rows and
 * uses onIsLoad to decide whether mPage advances. Load-more calls recordListRequest again with the
 * current mPage. Every request reads the shared filter fields mRecordType, monthTime, startTime
 * and endTime, which the type popup and the date chooser's result set before they trigger a
 * reload. A scroll listener keeps a sticky month header in step with the rows.
 */
package com.melvero.oilonlineconsumer.manage.record;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.record.adapter.AllOrSysChoseAdapter;
import com.melvero.oilonlineconsumer.manage.record.adapter.RecordRecycleAdp;
import com.melvero.oilonlineconsumer.manage.record.bean.RecordListInner;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordListR;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordListRequest;
import com.melvero.oilonlineconsumer.manage.record.protocol.RecordListRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主要负责 ：查询班结记录
 */
public class NewRecordActivity extends BaseActivity implements View.OnClickListener {



    /**
     * Header overlay that the scroll listener moves vertically; its measured width and height also
     * set the points where the list is probed for rows.
     */
    private RelativeLayout StickyHeaderView;

    /**
     * Looked up with the same id as mChoseMonth, so both fields refer to one view, and both the
     * scroll listener and date selection write its text.
     */
    private TextView mMonthTxt;
    private RecyclerView mRecordListView;
    private TextView mChoseMonth;
    /**
     * Labels for the type popup; their order matters because the popup's item click turns the
     * position into a type code.
     */
    private List<String> stringList;
    private TextView mRecordIsAllTv;
    private RelativeLayout isAllRecordRl;
    private ImageView isAllView;
    /**
     * True while the type popup counts as open; level() toggles it and the popup's dismiss
     * listener resets it.
     */
    private boolean isClickedLevel;
    private PopupWindow mIsAllPop;
    private View mIsAllView;
    private ListView mLevelView;
    private AllOrSysChoseAdapter allOrSysChoseAdapter;
    /**
     * Type code sent with every request; it stays null until a popup entry is picked, then holds
     * "0", "2" or "1".
     */
    private String mRecordType;
    private final int ACCOUNT_LIST_CODE = 1;
    /**
     * Set only in onActivityResult: a month choice blanks startTime and endTime, and a range
     * choice blanks monthTime.
     */
    private String monthTime;
    private String endTime;
    private String startTime;
    private RecordRecycleAdp mAdapter;
    /**
     * Rows loaded so far across all pages; processLogic clears it, refreshUI appends to it, and
     * item clicks index into it by adapter position.
     */
    private List<RecordListInner> list;
    /**
     * Page number for the next request: 1 after a reset, advanced in refreshUI only while more
     * pages remain.
     */
    private int mPage;
    private String mRecordId;
    private SmartRefreshLayout smartRefreshLayout;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_new_record, container, false);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void initView() {
        // Colouring the status bar needs API 21 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("班结列表");
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleOptionBtn.setText("班结月报");
        list = new ArrayList<>();
        mMonthTxt = (TextView) getViewById(R.id.tv_record_chose_time);
        mRecordListView = (RecyclerView) getViewById(R.id.rv_account_list);
        smartRefreshLayout = (SmartRefreshLayout)getViewById(R.id.account_layout);
        mChoseMonth = (TextView) getViewById(R.id.tv_record_chose_time);
        stringList = new ArrayList<>();
        stringList.add("全部班结");
        stringList.add("全站班结");
        stringList.add("油站宝班结");
        mIsAllView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        mLevelView = (ListView) mIsAllView.findViewById(R.id.lv_paycost_type_pop);
        // The first entry starts marked as selected, which matches the list's initial unfiltered
        // state.
        if (allOrSysChoseAdapter == null) {
            allOrSysChoseAdapter = new AllOrSysChoseAdapter(this);
            mLevelView.setAdapter(allOrSysChoseAdapter);
            allOrSysChoseAdapter.setClicked(true, 0);
        } else {
            mLevelView.setAdapter(allOrSysChoseAdapter);
        }
        mRecordIsAllTv = (TextView) getViewById(R.id.tv_total_record_change);
        isAllRecordRl = (RelativeLayout) getViewById(R.id.rl_record_is_all);
        isAllView = (ImageView) getViewById(R.id.iv_total_record_change);
        StickyHeaderView = (RelativeLayout) this.findViewById(R.id.rl_title);


        // The RecyclerView gets its layout manager and adapter only once, because the adapter's
        // click listener is attached later in setOnClickListener.
        if (mAdapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            mRecordListView.setLayoutManager(layoutManager);
            mAdapter = new RecordRecycleAdp(this);
            mRecordListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        isAllRecordRl.setOnClickListener(this);
        mChoseMonth.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        mMonthTxt.setOnClickListener(this);
        // Pull-to-refresh reloads from page 1; setNoMoreData(false) clears the no-more-data mark
        // that onIsLoad may have set, so load-more works again.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                processLogic();
                refreshLayout.setNoMoreData(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page that mPage already points to; offline, it only stops the
                // load-more spinner.
                if (NetConnection.checkConnection(NewRecordActivity.this)) {
                    recordListRequest(ACCOUNT_LIST_CODE, monthTime, mPage);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        mLevelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                allOrSysChoseAdapter.setClicked(true, i);
                closeLevelPop();
                mRecordIsAllTv.setText(stringList.get(i));
                // The position maps to a type code that is not the position itself: position 1
                // sends "2" and position 2 sends "1".
                if (i == 0){
                    mRecordType = "0";
                }else if (i == 1){
                    mRecordType = "2";
                }else {
                    mRecordType = "1";
                }
                processLogic();
            }
        });
        mAdapter.setOnItemClickListener(new RecordRecycleAdp.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Offline taps do nothing. Only rows with a non-empty record id can open a detail
                // view.
                if (NetConnection.checkConnection(NewRecordActivity.this)) {
                    RecordListInner recordListInner = list.get(position);
                    mRecordId = recordListInner.getRecordid();
                    String is_all = recordListInner.getIs_all();
                    // When oil payment, oil quantity and recharge payment are all empty, a toast
                    // is shown instead of the detail screen.
                    if (!TextUtils.isEmpty(recordListInner.getRecordid())) {
                        //增加的判断已提交未接班记录查看条件
                        if (TextUtils.isEmpty(recordListInner.getOil_money_pay()) && TextUtils.isEmpty(recordListInner.getOil_num()) && TextUtils.isEmpty(recordListInner.getRecharge_money_pay())) {
                            ToastUtils.showToast(NewRecordActivity.this, "未提交全站数据，无可查看详情", Toast.LENGTH_SHORT);
                        } else {
                            // Passes the record id and the row's is_all value to the detail
                            // screen.
                            Intent intent = new Intent(NewRecordActivity.this, RecordDetailActivity.class);
                            intent.putExtra("record_id", mRecordId);
                            intent.putExtra("str_is_all", is_all);
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Installed here because the scroll listener needs the list and header views that initView
        // resolved.
        initRecycleScroll();
    }

    @Override
    protected void processLogic() {
        // Offline, it just stops the refresh indicator and leaves the current rows and page
        // untouched.
        if (!NetConnection.checkConnection(this)) {
            gridRefreshComplete();
            return;
        }
        // The rows are cleared and the adapter is notified before the request, so old rows
        // disappear even if the request fails.
        mPage = 1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        recordListRequest(ACCOUNT_LIST_CODE, monthTime, mPage);
    }


    /**
     * 请求班结列表
     */
    private void recordListRequest(int requestCode, String monthtime, int mPage) {
        // The station and login ids come from AppSpMgr on each call. The type and time filters
        // come from the activity's fields.
        RecordListRequestBean bean = new RecordListRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.type = mRecordType;
        bean.monthtime = monthtime;
        bean.starttime = startTime;
        bean.endtime = endTime;
        bean.page = mPage;
        // If the bean's filter check fails, the method returns without sending anything.
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        // The reply comes back through onFinish or onRequestErr with the same requestCode.
        new RecordListRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "account_list", requestCode).run();
    }

    @Override
    public void onFinish(String resultSign, int requestCode, Object response) {
        super.onFinish(resultSign, requestCode, response);

        // Only the list request code is handled; any other code is left to the base class.
        switch (requestCode) {
            case ACCOUNT_LIST_CODE:
                refreshUI(response);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String msg, int requestCode, int errType, final String tag) {
        super.onRequestErr(msg, requestCode, errType, tag);
        // With nothing loaded, the no-data view replaces the list. Otherwise the rows stay, and
        // both refresh and load-more indicators are stopped.
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        } else {
            smartRefreshLayout.setVisibility(View.VISIBLE);
            gridRefreshComplete();
            smartRefreshLayout.finishLoadMore();
        }
        return false;
    }

    private void refreshUI(Object response) {
        RecordListR listR = (RecordListR) response;
        // A page with no rows leaves the list as it was; the empty check below then decides
        // whether the no-data view shows.
        if (listR.getContent().getList() != null && listR.getContent().getList().size() != 0) {
            list.addAll(listR.getContent().getList());
            showNoDateView(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            mAdapter.setList(list);
        }
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
        // The count is compared with the page number, so it is used as the total number of pages.
        // Example: count 3 and mPage 1 allow more loading, and mPage becomes 2.
        int count = Integer.parseInt(listR.getContent().getCount());
        if (onIsLoad(mPage, count)) {
            mPage++;
        }

        gridRefreshComplete();
    }


    /**
     * 只加载一次，加载完了不在加载，刷新可用
     */
    private boolean onIsLoad(int cpage, int count) {
        // Returns true only while cpage is below count, and then keeps load-more enabled. Example:
        // cpage 3 and count 3 reach the else branch and mark that there is no more data.
        if (cpage < count) {
            //如果总方数大于请求方数
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();//完成加载
            return true;
        } else {
            // With a single page, load-more is switched off entirely instead of being marked
            // finished.
            if (count == 1) {
                smartRefreshLayout.setEnableLoadMore(false);
                return false;
            }
            smartRefreshLayout.finishLoadMoreWithNoMoreData();//完成加载并标记没有更多数据
            return false;
        }

    }

    private void gridRefreshComplete() {
        smartRefreshLayout.finishRefresh();
    }

    //根据网络情况来判断，是否显示没有数据界面
    private void showNoDateView(int visibility) {
        setNoDataViewVisible(visibility);
        // The picture, text and retry button depend on connectivity at the moment of the call, so
        // an offline failure shows the no-network variant.
        if (!NetConnection.checkConnection(this)) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("暂无班结");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_statistic_title_back_layout:
                finish();
                break;
            // Opens the date chooser with request code 1; its result is read in onActivityResult.
            case R.id.tv_record_chose_time:
                Intent intent1 = new Intent(this, RecordChoseActivity.class);
                intent1.putExtra("from_flag", "record");
                startActivityForResult(intent1, 1);
                break;
            case R.id.rl_public_title_option_layout:
                // getChangeCard() equal to "0" opens one monthly report screen; any other value
                // opens the other.
                if (AppSpMgr.getInstance().getChangeCard().equals("0")) {
                    startActivity(new Intent(this, RecordMonReportActivity.class));
                } else {
                    startActivity(new Intent(this, NewRecordMonReportActivity.class));
                }
                break;
            case R.id.rl_record_is_all:                                            //选择全部记录或者系统流水
                // The type labels are handed to the adapter before the popup toggles, so the popup
                // always lists the current labels.
                if (stringList == null || stringList.size() == 0) {
                    isAllRecordRl.setEnabled(false);
                } else {
                    isAllRecordRl.setEnabled(true);
                    allOrSysChoseAdapter.setTypes(stringList);
                }
                level();
                break;
        }
    }

    private void level() {
        // Each call flips between showing and closing the popup.
        if (!isClickedLevel) {
            isClickedLevel = true;
            showLevelPop();
        } else {
            isClickedLevel = false;
            closeLevelPop();
        }
    }

    /**
     * 关闭班结类型的选择框
     */

    private void closeLevelPop() {
        // The popup is created only on its first show, so it can be null here.
        if (mIsAllPop == null) {
            return;
        }

        if (mIsAllPop.isShowing()) {
            mIsAllPop.dismiss();
        }
    }

    /**
     * 显示班结类型的选择框
     */
    private void showLevelPop() {
        rotate(isAllView, R.anim.rotate_0_to_180);
        // The popup is rebuilt on every show, with the anchor row's current width.
        int width = isAllRecordRl.getWidth();
        mIsAllPop = new PopupWindow(mIsAllView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that outside touches can dismiss the popup.
        mIsAllPop.setBackgroundDrawable(new BitmapDrawable());
        mIsAllPop.setFocusable(true);
        mIsAllPop.setOutsideTouchable(true);
        mIsAllPop.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 the popup is placed by hand just below the anchor, at its window coordinates
        // plus its height; other versions use showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            isAllRecordRl.getLocationInWindow(location); //获取在当前窗口内的绝对坐标
            mIsAllPop.showAtLocation(isAllRecordRl, Gravity.NO_GRAVITY, location[0], location[1] + isAllRecordRl.getHeight());
        } else {
            mIsAllPop.showAsDropDown(isAllRecordRl);
        }
        mIsAllPop.update();
        // Any dismissal, including an outside tap or an item pick, resets the flag and turns the
        // arrow back.
        mIsAllPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedLevel = false;
                rotate(isAllView, R.anim.rotate_180_to_0);
            }
        });
    }


    /**
     * 图标的旋转
     *
     * @param targetView
     * @param resId
     */

    public void rotate(ImageView targetView, int resId) {
        Animation rotateAnim;
        // Showing plays the 0-to-180 rotation and dismissing plays 180-to-0, so the angle that
        // fillAfter holds matches whether the popup is open.
        rotateAnim = AnimationUtils.loadAnimation(context, resId);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnim.setFillAfter(true); //设置动画终止时保留最后一帧的效果
        rotateAnim.setInterpolator(lin);
        targetView.startAnimation(rotateAnim);
    }


    /**
     * 实现吸顶头
     */
    private void initRecycleScroll() {
        mRecordListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The first probe looks 5 px below the list top, at the header's horizontal
                // centre. The row found there carries its month label as content description, and
                // that label is copied into the header.
                super.onScrolled(recyclerView, dx, dy);
                //吸顶Header更新和切换
                View stickyInfoView = recyclerView.findChildViewUnder(
                        StickyHeaderView.getMeasuredWidth() / 2, 5);
                if (stickyInfoView != null && stickyInfoView.getContentDescription() != null) {
                    mMonthTxt.setText(String.valueOf(stickyInfoView.getContentDescription()));
                }
                // The second probe looks one pixel below the header's bottom edge, to find the row
                // that is about to meet the header.
                View transInfoView = recyclerView.findChildViewUnder(
                        StickyHeaderView.getMeasuredWidth() / 2, StickyHeaderView.getMeasuredHeight() + 1);
                if (transInfoView != null && transInfoView.getTag() != null) {
                    // A row's tag, when present, must be an Integer status from the adapter.
                    int transViewStatus = (int) transInfoView.getTag();
                    // Example: header height 40 and row top 30 give -10, so a HAS_STICKY_VIEW row
                    // pushes the header 10 px up as it arrives.
                    int dealtY = transInfoView.getTop() - StickyHeaderView.getMeasuredHeight();
                    if (transViewStatus == RecordRecycleAdp.HAS_STICKY_VIEW) {
                        // The header is shifted only while a sticky row's top is still inside the
                        // list. Every other case resets the shift to 0.
                        if (transInfoView.getTop() > 0) {
                            StickyHeaderView.setTranslationY(dealtY);
                        } else {
                            StickyHeaderView.setTranslationY(0);
                        }
                    } else {
                        StickyHeaderView.setTranslationY(0);
                    }
                }

            }
        });


    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any result carrying chose_date applies. A result
        // with no data is ignored.
        if (data == null) {
            return;
        }
        ArrayList<String> chose_date = data.getStringArrayListExtra("chose_date");
        if (chose_date != null && chose_date.size() > 0) {
            if (chose_date.size() == 1) {// 如果有一个选中的时间，那么是按月来查询
                monthTime = chose_date.get(0);
                startTime = "";
                endTime = "";
                // A single value in yyyy-MM form becomes yyyy年MM月.
                mMonthTxt.setText(monthTime.replace("-", "年") + "月");

            } else { //选中两个时间，那么就是按照时间段查询
                startTime = chose_date.get(0);
                endTime = chose_date.get(1);
                monthTime = "";
                // A range shows only the start's year and month: after the replacement,
                // substring(0, 7) keeps "yyyy年MM", and 月 is appended.
                mMonthTxt.setText(startTime.replace("-", "年").substring(0, 7) + "月");
            }
            // Any new date choice reloads from page 1.
            processLogic();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page tracking is started here under the same page name that onPause ends it with.
        MobclickAgent.onPageStart("班结列表");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("班结列表");
        MobclickAgent.onPause(this);

    }

}

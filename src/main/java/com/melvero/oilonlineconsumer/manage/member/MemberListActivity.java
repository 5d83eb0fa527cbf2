/*
 * Shows a paged member list for the current station, narrowed by three drop-down popups for level,
 * sort order and card type. Picking a popup item stores a filter string, closes the popup and
 * calls processLogic, which clears the rows and asks for page 1; load-more asks for the current
 * page with the same filters. Responses arrive in onFinish, where refreshUI appends rows, switches
 * between the list and the empty view, and uses onIsLoad to decide whether page moves forward. The
 * three isClicked flags and the buttons' checked state track which popup is open, and the shared
 * dismiss listener resets them together. Tapping a row opens MemberDetailActivity with that row's
 * member id.
 */
package com.melvero.oilonlineconsumer.manage.member;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebCardPopAdapter;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebLevelPopAdapter;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebSortPopAdapter;
import com.melvero.oilonlineconsumer.manage.member.adapter.MemberListAdapter;
import com.melvero.oilonlineconsumer.manage.member.bean.MemberListBean;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberR;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberRequest;
import com.melvero.oilonlineconsumer.manage.member.protocol.MemberRequestBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MemberListActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout mBackLayout;
    private RelativeLayout mSearchLayout;

    private RadioButton m_LevelBtn;
    private RadioButton m_SortBtn;
    private RadioButton m_CardBtn;

    private PopupWindow m_levelPopupWindow;
    private PopupWindow m_sortPopupWindow;
    private PopupWindow m_cardPopupWindow;

    private ListView m_levelView;
    private ListView m_sortView;
    private ListView m_cardView;
    private ListView m_ListView;

    private MebLevelPopAdapter mebLevelPopAdapter;
    private MebSortPopAdapter mebSortPopAdapter;
    private MebCardPopAdapter m_cardAdapter;
    private MemberListAdapter mAdapter;

    private View mLevelTransView;
    private View mSortTransView;
    private View mCardTransView;

    private SmartRefreshLayout smartRefreshLayout;

    /**
     * One toggle flag per popup, set when its button opens it, so a second tap on the same button
     * closes the popup instead of showing it again; the dismiss listener clears all three.
     */
    private boolean isClickedLevel;
    private boolean isClickedCompany;
    private boolean isClickedCard;

    /**
     * Request code passed to MemberRequest and checked in onFinish and onRequestErr, so only
     * member-list responses reach refreshUI.
     */
    private final int MANAGE_MEMBER_CODE = 2;
    /**
     * Next page to request, starting at 1; processLogic resets it to 1 and refreshUI increments it
     * only when onIsLoad reports more to load.
     */
    private int page = 1;

    /**
     * Rows gathered across all loaded pages; refreshUI hands this same list to mAdapter and
     * processLogic empties it.
     */
    private List<MemberListBean> list;
    /**
     * Level filter sent as mlevel: empty for the first popup row, otherwise the position minus
     * one, so position 3 sends "2".
     */
    private String mLevel = "";
    /**
     * Set to 1 here and never changed in this class, so the check in the dismiss listener always
     * passes.
     */
    private int m_CurSearchType = 1;
    /**
     * Level popup labels, indexed by the same position that produces mLevel.
     */
    private List<String> stringList;
    /**
     * Sort filter sent as sort: empty for position 0, otherwise the position itself with no
     * offset, so position 4 sends "4".
     */
    private String mSort = "";
    private List<String> sortList;
    /**
     * Card popup labels; mCard goes out as is_credit, empty for position 0 and otherwise position
     * minus one, so position 2 sends "1".
     */
    private List<String> cardList;
    private String mCard = "";
    private String memberId;

    /**
     * Shared by all three popups, so closing any one of them, by an item pick, a tap on its dimmed
     * area, an outside touch or back, clears every toggle flag and unchecks all three buttons.
     */
    PopupWindow.OnDismissListener listener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            isClickedLevel = false;
            isClickedCompany = false;
            isClickedCard = false;
            if (m_CurSearchType == 1){
                m_CurSearchType = 1;
                m_LevelBtn.setChecked(false);
                m_SortBtn.setChecked(false);
                m_CardBtn.setChecked(false);
            }
        }
    };

    /**
     * The layout is inflated with attachToRoot false, so it is returned without being added to
     * mContainer.
     */
    @Override
    protected View setContentView(LayoutInflater mInflater, ViewGroup mContainer, Bundle savedInstanceState) {
        return mInflater.inflate(R.layout.activity_member_list, mContainer, false);
    }

    /**
     * Builds the filter label lists, finds the views, and inflates the three popups, each with an
     * adapter that starts with row 0 highlighted. The list adapter is created last. The null
     * checks mean each adapter is created and attached only while its field is still null.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(
                    R.color.manLog_color));
        }

        list = new ArrayList<>();

        stringList = new ArrayList<>();
        stringList.add("全部等级");
        stringList.add("普卡会员");
        stringList.add("银卡会员");
        stringList.add("金卡会员");
        stringList.add("钻石会员");

        sortList = new ArrayList<>();
        sortList.add("默认排序");
        sortList.add("余额从高到低");
        sortList.add("余额从低到高");
        sortList.add("积分从高到低");
        sortList.add("积分从低到高");

        cardList = new ArrayList<>();
        cardList.add("全部");
        cardList.add("储值卡");
        cardList.add("赊销卡");

        smartRefreshLayout = getViewById(R.id.member_list_layout);
        m_ListView = getViewById(R.id.lv_member_list);

        TextView mTitleTxt = getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = getViewById(R.id.rl_member_list_back_layout);

        mTitleTxt.setText("会员列表");
        //按钮
        m_LevelBtn = getViewById(R.id.rb_member_search_level);
        m_SortBtn = getViewById(R.id.rb_member_search_sort);
        m_CardBtn = getViewById(R.id.rb_member_card_type);

        //级别
        View levelView = LayoutInflater.from(this).inflate(
                R.layout.member_list_levelpop, null);
        // Besides the popup's list, this finds the dimmed view around it, which setOnClickListener
        // wires to close the popup.
        m_levelView = levelView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        mLevelTransView = levelView.findViewById(R.id.view_member_list_levelpop);
        if (mebLevelPopAdapter == null) {
            mebLevelPopAdapter = new MebLevelPopAdapter(this);
            m_levelView.setAdapter(mebLevelPopAdapter);

            // Highlighting row 0 matches the starting empty mLevel, which means every level.
            mebLevelPopAdapter.setClicked(true, 0);
        }
        // Full-width, content-height window; it is only built here and is shown later by
        // showLevelPop.
        m_levelPopupWindow = new PopupWindow(levelView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        //排序
        View sortView = LayoutInflater.from(this).inflate(
                R.layout.member_list_sort_pop, null);
        m_sortView = sortView.findViewById(R.id.lv_ordermgr_ordersearch_company_pop);
        mSortTransView = sortView.findViewById(R.id.view_ordermgr_ordersearch_company);
        if (mebSortPopAdapter == null) {
            mebSortPopAdapter = new MebSortPopAdapter(this);
            m_sortView.setAdapter(mebSortPopAdapter);

            mebSortPopAdapter.setClicked(true, 0);
        }
        m_sortPopupWindow = new PopupWindow(sortView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);

        View cardView = LayoutInflater.from(this).inflate(
                R.layout.member_list_card_pop, null);
        m_cardView = cardView.findViewById(R.id.lv_member_card_pop);
        mCardTransView = cardView.findViewById(R.id.view_member_list_card_pop);
        if (m_cardAdapter == null) {
            m_cardAdapter = new MebCardPopAdapter(this);
            m_cardView.setAdapter(m_cardAdapter);

            m_cardAdapter.setClicked(true, 0);
        }
        m_cardPopupWindow = new PopupWindow(cardView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        if (mAdapter == null){
            mAdapter = new MemberListAdapter(this);
            m_ListView.setAdapter(mAdapter);
        }
    }

    /**
     * Every view used here is created in initView, so that must run before this method.
     */
    @Override
    protected void setOnClickListener() {
        //点击搜索
        mSearchLayout.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        m_LevelBtn.setOnClickListener(this);
        m_SortBtn.setOnClickListener(this);
        m_CardBtn.setOnClickListener(this);
        mCardTransView.setOnClickListener(this);
        mLevelTransView.setOnClickListener(this);
        mSortTransView.setOnClickListener(this);
        //监听
        m_levelPopupWindow.setOnDismissListener(listener);
        m_sortPopupWindow.setOnDismissListener(listener);
        m_cardPopupWindow.setOnDismissListener(listener);

        // Pull-to-refresh restarts at page 1 through processLogic. finishRefresh is called at once
        // rather than when the response arrives. setNoMoreData(false) turns load-more back on
        // after finishLoadMoreWithNoMoreData has turned it off.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                processLogic();
                smartRefreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // When offline, finishLoadMore(false) stops the footer spinner as a failed load,
                // and no request goes out.
                if (!(NetConnection.checkConnection(MemberListActivity.this))) {
                    refreshLayout.finishLoadMore(false);
                    return;
                }
                closeRequestDialog();
                // Asks for the current page with the filters already in force.
                MemberRequest(MANAGE_MEMBER_CODE, page);
            }
        });

        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!(NetConnection.checkConnection(MemberListActivity.this))) {
                    return;
                }
                // memberId is stored before the empty check, so it changes even when navigation is
                // skipped.
                MemberListBean bean = (MemberListBean) parent.getItemAtPosition(position);
                memberId = bean.getMemberid();
                if (TextUtils.isEmpty(bean.getMemberid()))
                    return;
                Intent intent = new Intent(MemberListActivity.this,MemberDetailActivity.class);
                // MemberDetailActivity receives the id under the extra key str_member_id.
                intent.putExtra("str_member_id",memberId);
                startActivity(intent);
            }
        });

        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                // The highlight moves before the popup closes, so the chosen row shows selected
                // the next time it opens.
                mebLevelPopAdapter.setClicked(true, position);
                closeLevelPop();
                m_LevelBtn.setText(stringList.get(position));
                if (position == 0){
                    mLevel = "";
                    processLogic();
                }else {
                    // Row 0 means all levels, so the rest shift down by one: position 1 sends "0"
                    // and position 4 sends "3".
                    mLevel = String.valueOf(position - 1);
                    processLogic();
                }
            }
        });

        m_sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                mebSortPopAdapter.setClicked(true, position);
                closeSortPop();
                m_SortBtn.setText(sortList.get(position));
                if (position == 0){
                    mSort = "";
                    processLogic();
                }else {
                    // Sort rows map to their own position: position 1 sends "1" and position 4
                    // sends "4".
                    mSort = String.valueOf(position);
                    processLogic();
                }
            }
        });

        m_cardView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
                m_cardAdapter.setClicked(true, position);
                closeCardPop();
                m_CardBtn.setText(cardList.get(position));
                if (position == 0){
                    mCard = "";
                    processLogic();
                }else {
                    // Same minus-one shift as the level filter: position 1 sends "0" and position
                    // 2 sends "1".
                    mCard = String.valueOf(position - 1);
                    processLogic();
                }

            }
        });
    }

    @Override
    protected void processLogic() {
        // When offline it returns before clearing, so the rows already shown stay on screen.
        if (!(NetConnection.checkConnection(MemberListActivity.this))) {
            return;
        }
        // Resetting page and clearing the rows first makes results for new filters replace the old
        // ones rather than add to them; notifyDataSetChanged blanks the list while the request is
        // in flight.
        page =1;
        list.clear();
        mAdapter.notifyDataSetChanged();
        MemberRequest(MANAGE_MEMBER_CODE, page);
    }

    /**
     * Builds the request from station and login ids held in AppSpMgr, the three current filter
     * fields and 20 rows per page. The page parameter hides the field of the same name.
     */
    private void MemberRequest(int requestCode, int page) {
        MemberRequestBean bean = new MemberRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.mlevel = mLevel;
        bean.sort = mSort;
        bean.is_credit = mCard;
        bean.page = page;
        bean.num = 20;

        // When fillter() reports a false flag, no request is made and nothing calls back.
        if (!bean.fillter().bFilterFlag)
            return;

        // The requestCode given here comes back in onFinish or onRequestErr, where it selects the
        // handling.
        MemberRequest request = new MemberRequest(PublicMgr.getInstance()
                .getNetQueue(), this, bean, "manage_login", requestCode);
        request.run();
    }

    @Override
    public void onFinish(String tag, int requestCode, Object response) {
        super.onFinish(tag, requestCode, response);
        // Other request codes fall through to the base class handling only.
        if (requestCode == MANAGE_MEMBER_CODE){
            refreshUI(response);
        }

    }

    /**
     * Appends a non-empty page and shows the list. If the gathered rows are still empty, the empty
     * view replaces the list. An empty page after earlier pages leaves those rows on screen.
     */
    private void refreshUI(Object response) {
        MemberR result = (MemberR) response;

        if (result.getContent().getMemberListBeen() != null && result.getContent().getMemberListBeen().size() != 0) {
            list.addAll(result.getContent().getMemberListBeen());
            showNoDateView(View.GONE);
            m_ListView.setVisibility(View.VISIBLE);
            mAdapter.setList(list);
        }
        if (list == null || list.size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
        }
        // Integer.parseInt throws NumberFormatException when count is not a plain integer. The
        // parsed count goes to onIsLoad with the current page: page 1 with count 3 returns true
        // and page becomes 2.
        int count = Integer.parseInt(result.getContent().getCount());
        boolean acan = onIsLoad(page, count);
        if (acan) {
            page++;
        }

    }

    /**
     * Compares the page just loaded with the count from the response and sets the footer to one of
     * three states; only the first returns true, which lets refreshUI advance page.
     */
    private boolean onIsLoad(int orderPage, int totalCount) {
        boolean isLoad;
        // For example page 2 with count 5 keeps load-more on, ends the footer spinner and returns
        // true.
        if (orderPage < totalCount) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            isLoad = true;
        } else if (totalCount == 1) {
            smartRefreshLayout.setEnableLoadMore(false);
            isLoad = false;
        } else {
            //将不会再次触发加载更多事件
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            isLoad = false;
        }
        return isLoad;
    }

    /**
     * For the member request the load-more footer ends as failed. Every error is shown as a toast.
     * The method returns false whatever the request code.
     */
    @Override
    public boolean onRequestErr(String tag, int requestCode, int errorCode, String error) {
        super.onRequestErr(tag, requestCode, errorCode, error);
        if (requestCode == MANAGE_MEMBER_CODE) {
            smartRefreshLayout.finishLoadMore(false);
        }
        ToastUtils.showToast(this, error, Toast.LENGTH_SHORT);
        return false;
    }

    /**
     * Sets the visibility of the base class's empty view and then fills its picture and text by
     * connectivity; the content is updated even when the view is being hidden.
     */
    private void showNoDateView(int visibility) {
        // 空数据
        setNoDataViewVisible(visibility);
        // With no connection the picture, text and retry button show the no-network state instead
        // of an empty result.
        if (!(NetConnection.checkConnection(this))) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);

        } else {// 有网络, 本页面无数据
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("暂无会员");
        }

    }

    /**
     * Focusable plus outside-touchable means touches outside the popup and the back key both
     * dismiss it, which then runs the shared dismiss listener.
     */
    private void showLevelPop() {
        m_levelPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击后退键
        m_levelPopupWindow.setFocusable(true);
        m_levelPopupWindow.setOutsideTouchable(true);
        m_levelPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 only, the popup is placed at x 0 and at a y of the button's top in the window
        // plus its height, directly below the button; other versions anchor it with
        // showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            m_LevelBtn.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，含虚拟键坐标
            m_levelPopupWindow.showAtLocation(m_LevelBtn, Gravity.NO_GRAVITY, 0, location[1] + m_LevelBtn.getHeight());
        } else {
            m_levelPopupWindow.showAsDropDown(m_LevelBtn);
        }
        // update pushes the settings made above to the window that is now showing.
        m_levelPopupWindow.update();
    }

    /**
     * Same steps as showLevelPop, with the sort popup anchored to m_SortBtn.
     */
    private void showSortPop() {
        m_sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击后退键
        m_sortPopupWindow.setFocusable(true);
        m_sortPopupWindow.setOutsideTouchable(true);
        m_sortPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            m_SortBtn.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，含虚拟键坐标
            m_sortPopupWindow.showAtLocation(m_SortBtn, Gravity.NO_GRAVITY, 0, location[1] + m_SortBtn.getHeight());
        } else {
            m_sortPopupWindow.showAsDropDown(m_SortBtn);
        }
        m_sortPopupWindow.update();
    }

    /**
     * Same steps as showLevelPop, with the card popup anchored to m_CardBtn.
     */
    private void showCardPop() {
        m_cardPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 响应点击后退键
        m_cardPopupWindow.setFocusable(true);
        m_cardPopupWindow.setOutsideTouchable(true);
        m_cardPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            m_CardBtn.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，含虚拟键坐标
            m_cardPopupWindow.showAtLocation(m_CardBtn, Gravity.NO_GRAVITY, 0, location[1] + m_CardBtn.getHeight());
        } else {
            m_cardPopupWindow.showAsDropDown(m_CardBtn);
        }
        m_cardPopupWindow.update();
    }

    /**
     * First tap sets the flag, checks the level button, unchecks sort and shows the popup; a tap
     * while the flag is set closes it. The flag itself is cleared by the dismiss listener, not
     * here.
     */
    private void level() {
        if (!isClickedLevel) {
            isClickedLevel = true;
            m_LevelBtn.setChecked(true);
            m_SortBtn.setChecked(false);
            showLevelPop();
        } else {
            closeLevelPop();
        }
    }

    /**
     * Same toggle as level(), using the isClickedCompany flag and the sort popup.
     */
    private void sort() {
        if (!isClickedCompany) {
            isClickedCompany = true;
            m_LevelBtn.setChecked(false);
            m_SortBtn.setChecked(true);
            showSortPop();
        } else {
            closeSortPop();
        }
    }

    /**
     * Same toggle as level() but leaves the level and sort buttons' checked state as it is.
     */
    private void card() {

        if (!isClickedCard) {
            isClickedCard = true;
            m_CardBtn.setChecked(true);
            showCardPop();
        } else {
            closeCardPop();
        }
    }

    /**
     * The null guard covers calls before initView; dismiss happens only while the popup is
     * showing, and that dismiss also fires the shared listener.
     */
    private void closeLevelPop() {
        if (m_levelPopupWindow == null) {
            return;
        }
        if (m_levelPopupWindow.isShowing()) {
            m_levelPopupWindow.dismiss();
            m_LevelBtn.setChecked(false);
            m_SortBtn.setChecked(false);
        }
    }

    private void closeSortPop() {
        if (m_sortPopupWindow == null) {
            return;
        }
        if (m_sortPopupWindow.isShowing()) {
            m_sortPopupWindow.dismiss();
            m_LevelBtn.setChecked(false);
            m_SortBtn.setChecked(false);
        }
    }

    /**
     * Only the card button is unchecked here; the dismiss listener unchecks all of them anyway.
     */
    private void closeCardPop() {
        if (m_cardPopupWindow == null) {
            return;
        }
        if (m_cardPopupWindow.isShowing()) {
            m_cardPopupWindow.dismiss();
            m_CardBtn.setChecked(false);
        }
    }

    /**
     * Routes taps from the back and search areas, the three filter buttons and each popup's dimmed
     * area.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            case R.id.rl_member_list_option_layout:
                intent.setClass(MemberListActivity.this,MemberSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.rb_member_card_type:
                // An empty label list disables the button, but card() still runs and toggles the
                // popup.
                if (cardList == null || cardList.size() == 0){
                    m_CardBtn.setEnabled(false);
                }else {
                    m_CardBtn.setEnabled(true);
                    m_cardAdapter.setTypes(cardList);
                }
                card();
                break;
            case R.id.rb_member_search_level:
                if (stringList == null || stringList.size() == 0){
                    m_LevelBtn.setEnabled(false);
                }else {
                    m_LevelBtn.setEnabled(true);
                    mebLevelPopAdapter.setTypes(stringList);
                }
                level();
                break;
            case R.id.rb_member_search_sort:
                if (sortList == null || sortList.size() == 0){
                    m_LevelBtn.setEnabled(false);
                }else {
                    m_SortBtn.setEnabled(true);
                    mebSortPopAdapter.setTypes(sortList);
                }
                sort();
                break;
            // The dimmed area around each popup's list closes that popup.
            case R.id.view_member_list_card_pop:
                closeCardPop();
                break;
            case R.id.view_member_list_levelpop:
                closeLevelPop();
                break;

            case R.id.view_ordermgr_ordersearch_company:
                closeSortPop();
                break;
        }
    }
}

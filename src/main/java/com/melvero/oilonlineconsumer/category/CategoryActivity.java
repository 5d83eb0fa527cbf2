/*
 * Lists products page by page from the network and lets the user narrow the list with four
 * drop-down popups: sort order, grade, level and source. Each popup choice is stored in a string
 * field, relabels its radio button and calls processLogic, which resets page to 1 and sends a
 * request with those fields. onFinish hands list answers to refreshUI, which refills the popup
 * adapters, replaces or appends the list rows and advances page for load-more. Tapping a row saves
 * it in bean and sends a check request; the answer either opens the detail screen for bean or
 * shows a toast. m_CurSearchType and the four isClicked flags are shared by the show, close and
 * dismiss code, so exactly one filter button stays checked.
 */
package com.melvero.oilonlineconsumer.category;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.category.bean.CategoryInnerBean;
import com.melvero.oilonlineconsumer.category.protocol.CategoryR;
import com.melvero.oilonlineconsumer.category.protocol.CategoryRequest;
import com.melvero.oilonlineconsumer.category.protocol.CategoryRequestBean;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.ProductsDetailActivity;
import com.melvero.oilonlineconsumer.main.adapter.GradePopAdapter;
import com.melvero.oilonlineconsumer.main.adapter.LevelPopAdapter;
import com.melvero.oilonlineconsumer.main.adapter.SourcePopAdapter;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductR;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequest;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequestBean;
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
 * Network answers come back through the base class callbacks onFinish and onRequestErr and are
 * told apart by the request codes below. Clicks on the filter buttons, the popup backgrounds and
 * the retry button all go to onClick.
 */
public class CategoryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The extra view in each popup layout; tapping it closes that popup through onClick.
     */
    private View mCategoryTransView, mGradeTransView, mLevelTransView, mSourceTransView;

    private ListView m_CategoryView, m_GradePopListView, m_LevelPopListView, m_SourcePopListView;
    private PopupWindow  m_typePopupWindow,m_GradePopupWindow, m_LevelPopupWindow, m_SourcePopupWindow;
    private RadioButton m_TypeBtn, m_GradeBtn, m_LevelBtn, m_SourceBtn;
    public ListView m_ShopsList;
    private SmartRefreshLayout smartRefreshLayout;
    private TextView mTitleTxt;
    private CategoryPopAdapter mAdapter;
    private GradePopAdapter mGradeAdapter;
    private LevelPopAdapter mLevelAdapter;
    private SourcePopAdapter mSourceAdapter;
    private CategoryInnerAdapter mInnerAdapter;

    /**
     * Each flag is true while its popup is open, so a second tap on the same button closes the
     * popup instead of opening it again; every dismiss listener sets all four back to false.
     */
    private boolean isClickedType;
    private boolean isClickedGrade;
    private boolean isClickedLevel;
    private boolean isClickedSource;

    /**
     * Code for a fresh first-page query; onFinish and onRequestErr use it to tell this answer from
     * a load-more answer.
     */
    private final int REQUEST_CODE_CATEGORY = 123;
    /**
     * Code for a load-more request; only errors with this code finish the load-more footer in
     * onRequestErr.
     */
    private final int REQUEST_CODE_CATEGORY_LOADER = 456;
    // 执行校验请求
    private final int REQUEST_CODE_CHECK = 543;
    /**
     * Which filter button should stay checked: 1 sort, 2 grade, 3 level, 4 source. It starts at 1
     * to match the sort button checked in initView, and it changes only when a popup is opened.
     */
    private int m_CurSearchType = 1;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the base class decides where the returned
        // view goes.
        return inflater.inflate(R.layout.mainmgr_category_ft, container, false);
    }

    @Override
    protected void initView() {
        // The three sort options; onClick hands them to the sort popup adapter each time the sort
        // button is tapped, and a tapped row's position becomes s_order.
        stringList = new ArrayList<>();
        stringList.add("最近更新");
        stringList.add("价格最低");
        stringList.add("降价最多");
        categoryInnerList = new ArrayList<>();
        mTitleTxt = (TextView) getViewById(R.id.tv_public_title_titlename);
        mTitleTxt.setText("油品采购");
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_ShopsList = (ListView) getViewById(R.id.lv_mainmgr_category_list);
        smartRefreshLayout = (SmartRefreshLayout) getViewById(R.id.fl_mainmgr_category_layout);
        m_TypeBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_type);
        m_GradeBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_grade);
        m_LevelBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_level);
        m_SourceBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_source);
        // 默认分类选中
        m_TypeBtn.setChecked(true);
        // Each popup view is inflated with a null parent because a PopupWindow hosts it, not the
        // activity layout.
        View categoryView = LayoutInflater.from(this).inflate(R.layout.mainmgr_category_pop, null);
        m_CategoryView = (ListView) categoryView.findViewById(R.id.lv_mainmgr_category_pop);
        mCategoryTransView = categoryView.findViewById(R.id.view_category);
        // Adapters are created only while null, so a repeated initView keeps their state;
        // setClicked(true, 0) marks row 0 as the selected row from the start.
        if (mAdapter == null) {
            mAdapter = new CategoryPopAdapter(this);
            // 默认排序单击
            mAdapter.setClicked(true, 0);
            m_CategoryView.setAdapter(mAdapter);
        }
        // Full width and only as tall as its content, so it reads as a drop-down under the button
        // row.
        m_typePopupWindow = new PopupWindow(categoryView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View gradeView = LayoutInflater.from(this).inflate(R.layout.mainmgr_grade_pop, null);
        m_GradePopListView = (ListView) gradeView.findViewById(R.id.lv_mainmgr_grade_pop);
        mGradeTransView = gradeView.findViewById(R.id.view_grade);
        if(mGradeAdapter == null) {
            mGradeAdapter = new GradePopAdapter(this);
            mGradeAdapter.setClicked(true, 0);
            m_GradePopListView.setAdapter(mGradeAdapter);
        }
        m_GradePopupWindow = new PopupWindow(gradeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View levelView = LayoutInflater.from(this).inflate(R.layout.mainmgr_level_pop, null);
        m_LevelPopListView = (ListView) levelView.findViewById(R.id.lv_mainmgr_level_pop);
        mLevelTransView = levelView.findViewById(R.id.view_level);
        if (mLevelAdapter == null) {
            mLevelAdapter = new LevelPopAdapter(this);
            mLevelAdapter.setClicked(true, 0);
            m_LevelPopListView.setAdapter(mLevelAdapter);
        }
        m_LevelPopupWindow = new PopupWindow(levelView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        View sourceView = LayoutInflater.from(this).inflate(R.layout.mainmgr_source_pop, null);
        m_SourcePopListView = (ListView) sourceView.findViewById(R.id.lv_mainmgr_source_pop);
        mSourceTransView = sourceView.findViewById(R.id.view_source);
        if (mSourceAdapter == null) {
            mSourceAdapter = new SourcePopAdapter(this);
            mSourceAdapter.setClicked(true, 0);
            m_SourcePopListView.setAdapter(mSourceAdapter);
        }
        m_SourcePopupWindow = new PopupWindow(sourceView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The product list adapter; refreshUI hands it categoryInnerList whenever an answer brings
        // rows.
        if (mInnerAdapter == null) {
            mInnerAdapter = new CategoryInnerAdapter(this);
            m_ShopsList.setAdapter(mInnerAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        mCategoryTransView.setOnClickListener(this);
        mGradeTransView.setOnClickListener(this);
        mLevelTransView.setOnClickListener(this);
        mSourceTransView.setOnClickListener(this);
        m_TypeBtn.setOnClickListener(this);
        m_GradeBtn.setOnClickListener(this);
        m_LevelBtn.setOnClickListener(this);
        m_SourceBtn.setOnClickListener(this);
        // The retry button on the no-network view goes through onClick and reloads the first page.
        m_NonetRequetBtn.setOnClickListener(this);
        m_ShopsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Offline taps do nothing, and no message is shown.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    return;
                }
                // Kept in a field because the check answer in onFinish reads the company and
                // product ids from it to start the detail screen. A second tap before that answer
                // replaces it, so the detail screen opens for the later row.
                bean = (CategoryInnerBean) adapterView.getItemAtPosition(i);
                if (bean == null) {
                    return;
                }
                requestCheck();
            }
        });
        // Pull-to-refresh restarts the query at page 1 with the current filters.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                closeRequestDialog();
                // 刷新
                processLogic();
                // The refresh header is closed right away, without waiting for the answer; the
                // answer arrives later through onFinish.
                smartRefreshLayout.finishRefresh();
                // Clears the no-more-data state that onIsLoad may have set, so scrolling to the
                // end can load again after the reload.
                refreshLayout.setNoMoreData(false);
            }
        });

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // 加载更多
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    // No request is sent while offline, so no answer will ever finish the footer;
                    // it is finished here so it doesn't spin forever.
                    refreshLayout.finishLoadMore();
                    return;
                }
                closeRequestDialog();
                // Sends the current page value, which refreshUI has already advanced past the last
                // page received.
                requestCategory(REQUEST_CODE_CATEGORY_LOADER);
            }
        });

        // Sort choice: the row position is sent to the server as s_order, so tapping the second
        // row sends "1". The button shows the chosen label, or "排序" when the label is "默认".
        m_CategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setClicked(true, position);
                s_order = String.valueOf(position);
                m_typePopupWindow.dismiss();
                sort = (String) parent.getItemAtPosition(position);
                if(sort.equals("默认")){
                    m_TypeBtn.setText("排序");
                } else {
                    m_TypeBtn.setText(sort);
                }
                // Any new filter choice restarts at page 1 and replaces the list.
                processLogic();
            }
        });
        // Grade choice: the chosen text is sent as grade, and "全部" puts the placeholder "型号" back
        // on the button; requestCategory turns "全部" into "" before sending.
        m_GradePopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mGradeAdapter.setClicked(true, position);
                m_GradePopupWindow.dismiss();
                grade = (String) parent.getItemAtPosition(position);
                if(grade.equals("全部")){
                    m_GradeBtn.setText("型号");
                } else {
                    m_GradeBtn.setText(grade);
                }
                processLogic();
            }
        });
        // Level choice, handled the same way as grade, with "级别" as the placeholder text for "全部".
        m_LevelPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLevelAdapter.setClicked(true, position);
                m_LevelPopupWindow.dismiss();
                level = (String) parent.getItemAtPosition(position);
                if(level.equals("全部")){
                    m_LevelBtn.setText("级别");
                } else {
                    m_LevelBtn.setText(level);
                }
                processLogic();
            }
        });
        // Source choice is sent as company, with "来源" as the placeholder text for "全部".
        m_SourcePopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mSourceAdapter.setClicked(true, position);
                m_SourcePopupWindow.dismiss();
                company = (String) parent.getItemAtPosition(position);
                if(company.equals("全部")) {
                    m_SourceBtn.setText("来源");
                } else {
                    m_SourceBtn.setText(company);
                }
                processLogic();
            }
        });
    }

    /**
     * The row last tapped in the product list, saved by the item click listener and read again by
     * the REQUEST_CODE_CHECK branch of onFinish.
     */
    private CategoryInnerBean bean;

    /**
     * 执行校验请求
     */
    private void requestCheck() {
        // Requires bean to be set; the list click listener calls this only after a non-null bean
        // has been stored.
        CheckProductRequestBean requestBean = new CheckProductRequestBean();
        requestBean.companyid = bean.getCompanyid();
        requestBean.productid = bean.getProductid();
        // When the request bean's fillter() check fails, nothing is sent and the tap has no
        // visible effect.
        if (!requestBean.fillter().bFilterFlag) {
            return;
        }

        // Tagged "collection", not "category", so cancelAll("category") in requestCategory never
        // cancels a pending check.
        CheckProductRequest request = new CheckProductRequest(PublicMgr.getInstance()
                .getNetQueue(), CategoryActivity.this, requestBean, "collection", REQUEST_CODE_CHECK);
        request.run();
    }

    @Override
    protected void processLogic() {
        // 数据请求
        requestData();
    }

    /**
     * Filter buttons toggle their popup. The background views restore the checked button and then
     * close the popup. The retry button reloads page 1.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_no_net_request:
                processLogic();
                break;
            case R.id.rb_mainmgr_category_grade:
                grade();
                break;
            case R.id.rb_mainmgr_category_level:
                level();
                break;
            case R.id.rb_mainmgr_category_source:
                source();
                break;
            // The sort options are handed to the adapter again on every tap, before the popup
            // opens.
            case R.id.rb_mainmgr_category_type:
                mAdapter.setTypes(stringList);
                category();
                break;
            // changeChecked runs before the close so the right button is checked even when the
            // popup was already gone and no dismiss listener fires.
            case R.id.view_category:
                changeChecked();
                closeCategoryPopWindow();
                break;
            case R.id.view_grade:
                changeChecked();
                closeGradePopWindow();
                break;
            case R.id.view_level:
                changeChecked();
                closeLevelPopWindow();
                break;
            case R.id.view_source:
                changeChecked();
                closeSourcePopWindow();
                break;
            default:
                break;
        }
    }

    /**
     * First tap records source as the active filter, checks only its button and shows the popup; a
     * tap while that popup is open closes it, and the dismiss listener then clears the flag.
     */
    private void source() {
        if (!isClickedSource) {
            m_CurSearchType = 4;
            isClickedSource = true;
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(false);
            m_TypeBtn.setChecked(false);
            m_SourceBtn.setChecked(true);
            showSourcePop();
        } else {
            closeSourcePopWindow();
        }
    }

    /**
     * Same toggle as source(), for level, with m_CurSearchType 3.
     */
    private void level() {
        if (!isClickedLevel) {
            m_CurSearchType = 3;
            isClickedLevel = true;
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(true);
            m_TypeBtn.setChecked(false);
            m_SourceBtn.setChecked(false);
            showLevelPop();
        } else {
            closeLevelPopWindow();
        }
    }

    /**
     * Same toggle as source(), for grade, with m_CurSearchType 2.
     */
    private void grade()  {
        if (!isClickedGrade) {
            m_CurSearchType = 2;
            isClickedGrade = true;
            m_GradeBtn.setChecked(true);
            m_LevelBtn.setChecked(false);
            m_TypeBtn.setChecked(false);
            m_SourceBtn.setChecked(false);
            showGradePop();
        } else {
            closeGradePopWindow();
        }
    }

    /**
     * Same toggle as source(), for sort, with m_CurSearchType 1.
     */
    private void category() {
        if (!isClickedType) {
            isClickedType = true;
            m_CurSearchType = 1;
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(false);
            m_TypeBtn.setChecked(true);
            m_SourceBtn.setChecked(false);
            showCategoryPop();
        } else {
            closeCategoryPopWindow();
        }
    }

    /**
     * Does nothing when the popup was never built or is not showing; a real dismiss fires the
     * dismiss listener set in showCategoryPop.
     */
    private void closeCategoryPopWindow() {
        if (m_typePopupWindow == null) {
            return;
        }
        if (m_typePopupWindow.isShowing()) {
            m_typePopupWindow.dismiss();
        }
    }

    private void closeSourcePopWindow() {
        if (m_SourcePopupWindow == null) {
            return;
        }
        if (m_SourcePopupWindow.isShowing()) {
            m_SourcePopupWindow.dismiss();
        }
    }

    private void closeLevelPopWindow() {
        if (m_LevelPopupWindow == null) {
            return;
        }
        if (m_LevelPopupWindow.isShowing()) {
            m_LevelPopupWindow.dismiss();
        }
    }

    private void closeGradePopWindow() {
        if (m_GradePopupWindow == null) {
            return;
        }
        if (m_GradePopupWindow.isShowing()) {
            m_GradePopupWindow.dismiss();
        }
    }

    /**
     * Starts analytics page tracking under "分类"; onPause ends it under the same name, so both
     * names must stay the same.
     */
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("分类");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分类");
        MobclickAgent.onPause(this);
    }

    /**
     * Sets the popup's appearance and touch behaviour, then shows it below the source button. A
     * background drawable plus outside-touchable lets a tap outside close the popup, and focusable
     * lets it take touches and back presses before the activity does.
     */
    private void showSourcePop() {
        m_SourcePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_SourcePopupWindow.setFocusable(true);
        m_SourcePopupWindow.setOutsideTouchable(true);
        m_SourcePopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 exactly, the popup is placed by hand at the button's bottom edge in window
        // coordinates instead of using showAsDropDown. For example, a button whose top is at y 300
        // with height 120 puts the popup at y 420.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //兼容7.0
            int[] location = new int[2];
            m_SourceBtn.getLocationInWindow(location);
            m_SourcePopupWindow.showAtLocation(m_SourceBtn, Gravity.NO_GRAVITY, 0 , location[1] + m_SourceBtn.getHeight());
        } else {
            m_SourcePopupWindow.showAsDropDown(m_SourceBtn);
        }
        // The dismiss listener is registered again on every show, replacing the one from the
        // previous show.
        m_SourcePopupWindow.update();
        m_SourcePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // All four flags are cleared, not only this popup's flag, so the next tap on any
                // filter button opens its popup.
                isClickedType = false;
                isClickedGrade = false;
                isClickedSource = false;
                isClickedLevel = false;
                // Checks again the button matching m_CurSearchType, which was set when this popup
                // opened, and unchecks the other three. A value outside 1 to 4 leaves the buttons
                // as they are.
                switch (m_CurSearchType) {
                    case 1: {
                        m_CurSearchType = 1;
                        m_TypeBtn.setChecked(true);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 2: {
                        m_CurSearchType = 2;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(true);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 3: {
                        m_CurSearchType = 3;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(true);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 4: {
                        m_CurSearchType = 4;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(true);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * The same re-check as the dismiss listeners, used when a popup's background view is tapped.
     */
    private void changeChecked() {
        switch (m_CurSearchType) {
            case 1: {
                m_CurSearchType = 1;
                m_TypeBtn.setChecked(true);
                m_GradeBtn.setChecked(false);
                m_LevelBtn.setChecked(false);
                m_SourceBtn.setChecked(false);
            }
            break;
            case 2: {
                m_CurSearchType = 2;
                m_TypeBtn.setChecked(false);
                m_GradeBtn.setChecked(true);
                m_LevelBtn.setChecked(false);
                m_SourceBtn.setChecked(false);
            }
            break;
            case 3: {
                m_CurSearchType = 3;
                m_TypeBtn.setChecked(false);
                m_GradeBtn.setChecked(false);
                m_LevelBtn.setChecked(true);
                m_SourceBtn.setChecked(false);
            }
            break;
            case 4: {
                m_CurSearchType = 4;
                m_TypeBtn.setChecked(false);
                m_GradeBtn.setChecked(false);
                m_LevelBtn.setChecked(false);
                m_SourceBtn.setChecked(true);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Same show sequence as showSourcePop, anchored to the level button.
     */
    private void showLevelPop() {
        m_LevelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_LevelPopupWindow.setFocusable(true);
        m_LevelPopupWindow.setOutsideTouchable(true);
        m_LevelPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //兼容7.0
            int[] location = new int[2];
            m_LevelBtn.getLocationInWindow(location);
            m_LevelPopupWindow.showAtLocation(m_LevelBtn, Gravity.NO_GRAVITY, 0 , location[1] + m_LevelBtn.getHeight());
        } else {
            m_LevelPopupWindow.showAsDropDown(m_LevelBtn);
        }
        m_LevelPopupWindow.update();
        m_LevelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                isClickedGrade = false;
                isClickedSource = false;
                isClickedLevel = false;
                switch (m_CurSearchType) {
                    case 1: {
                        m_CurSearchType = 1;
                        m_TypeBtn.setChecked(true);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 2: {
                        m_CurSearchType = 2;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(true);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 3: {
                        m_CurSearchType = 3;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(true);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 4: {
                        m_CurSearchType = 4;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(true);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same show sequence as showSourcePop, anchored to the grade button.
     */
    private void showGradePop() {
        m_GradePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_GradePopupWindow.setFocusable(true);
        m_GradePopupWindow.setOutsideTouchable(true);
        m_GradePopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //兼容7.0
            int[] location = new int[2];
            m_GradeBtn.getLocationInWindow(location);
            m_GradePopupWindow.showAtLocation(m_GradeBtn, Gravity.NO_GRAVITY, 0 , location[1] + m_GradeBtn.getHeight());
        } else {
            m_GradePopupWindow.showAsDropDown(m_GradeBtn);
        }
        m_GradePopupWindow.update();
        m_GradePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                isClickedLevel = false;
                isClickedGrade = false;
                isClickedSource = false;
                switch (m_CurSearchType) {
                    case 1: {
                        m_CurSearchType = 1;
                        m_TypeBtn.setChecked(true);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 2: {
                        m_CurSearchType = 2;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(true);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 3: {
                        m_CurSearchType = 3;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(true);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 4: {
                        m_CurSearchType = 4;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(true);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Same show sequence as showSourcePop, anchored to the sort button.
     */
    private void showCategoryPop() {
        m_typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_typePopupWindow.setFocusable(true);
        m_typePopupWindow.setOutsideTouchable(true);
        m_typePopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            //兼容7.0
            int[] location = new int[2];
            m_TypeBtn.getLocationInWindow(location);
            // The sort popup on API 24 uses x 0, like the other three popups.
            m_typePopupWindow.showAtLocation(m_TypeBtn, Gravity.NO_GRAVITY, 0 , location[1] + m_TypeBtn.getHeight());
        } else {
            m_typePopupWindow.showAsDropDown(m_TypeBtn);
        }
        m_typePopupWindow.update();
        m_typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedGrade = false;
                isClickedLevel = false;
                isClickedType = false;
                isClickedSource = false;
                switch (m_CurSearchType) {
                    case 1: {
                        m_CurSearchType = 1;
                        m_TypeBtn.setChecked(true);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 2: {
                        m_CurSearchType = 2;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(true);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 3: {
                        m_CurSearchType = 3;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(true);
                        m_SourceBtn.setChecked(false);
                    }
                    break;
                    case 4: {
                        m_CurSearchType = 4;
                        m_TypeBtn.setChecked(false);
                        m_GradeBtn.setChecked(false);
                        m_LevelBtn.setChecked(false);
                        m_SourceBtn.setChecked(true);
                    }
                    break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Rows collected across pages: cleared when a page-1 answer arrives and appended to by later
     * pages.
     */
    private List<CategoryInnerBean> categoryInnerList;

    /**
     * The page number the next request will ask for. requestData resets it to 1, and refreshUI
     * raises it only while the server reports more pages.
     */
    private int page = 1;
    private String sort = "";
    /**
     * The sort code sent to the server: the position of the chosen sort row as a string, "0" by
     * default.
     */
    private String s_order = "0";
    /**
     * An empty filter string means no filter on that field; "全部" is turned into "" just before
     * sending.
     */
    private String category = "";
    private String grade = "";
    private String level = "";
    private String company = "";
    private List<String> stringList;

    /**
     * Entry point for any new query (start, refresh, filter change, retry); it always restarts at
     * page 1.
     */
    public void requestData() {
        page = 1;
        requestCategory(REQUEST_CODE_CATEGORY);
    }

    /**
     * 拉取网络数据
     *
     */
    private void requestCategory(int requestCode) {
        // Offline requests stop here silently, with no error callback.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        // Normalising here writes back to the fields, so after a "全部" choice the stored value
        // stays "" for later load-more requests.
        if (sort.equals("默认")) {
            s_order = "0";
        }
        if (category.equals("全部")) {
            category = "";
        }
        if (grade.equals("全部")) {
            grade = "";
        }
        if (level.equals("全部")) {
            level = "";
        }
        if (company.equals("全部")) {
            company = "";
        }
        // Every filter is sent with each page, so load-more pages use the same query as the first
        // page.
        CategoryRequestBean requestBean = new CategoryRequestBean();
        requestBean.page = page;
        requestBean.category = category;
        requestBean.grade = grade;
        requestBean.level = level;
        requestBean.company = company;
        requestBean.s_order = s_order;
        // When the bean's fillter() check fails, nothing is sent and neither onFinish nor
        // onRequestErr runs.
        if (!requestBean.fillter().bFilterFlag) {
            return;
        }
        if (requestCode == REQUEST_CODE_CATEGORY) {
            // A load-more still pending belongs to the previous query. Cancelling it keeps its page
            // out of the new list; it gets no answer, so its footer is finished here.
            PublicMgr.getInstance().getNetQueue().cancelAll("category");
            smartRefreshLayout.finishLoadMore();
        }
        // Tagged "category" so the cancelAll above can find it; requestCode travels back to
        // onFinish or onRequestErr unchanged.
        CategoryRequest request = new CategoryRequest(PublicMgr.getInstance().getNetQueue(), CategoryActivity.this, requestBean, "category", requestCode);
        request.run();
    }

    /**
     * Shows or hides the base class's no-data view; its picture, text and retry button are chosen
     * by whether the device is online when this is called.
     */
    private void showNoDateView(int visibility) {
        setNoDataViewVisible(visibility);
        // Offline, the view offers the retry button, which goes to onClick and reloads page 1;
        // online, it shows the empty-result message with no button.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText(getResources().getString(R.string.mainmgr_category_nodate));
        }
    }

    /**
     * The base class handling runs first; then the request code picks the branch.
     */
    @Override
    public void onFinish(String tag, int id, Object object) {
        super.onFinish(tag, id, object);
        switch (id) {
            // First-page and load-more answers go through the same refreshUI; refreshUI checks
            // page, not the request code, to decide between replacing and appending rows.
            case REQUEST_CODE_CATEGORY:
                refreshUI(object);
                break;
            case REQUEST_CODE_CATEGORY_LOADER:
                refreshUI(object);
                break;
            // Product check answer for the row stored in bean.
            case REQUEST_CODE_CHECK: {
                CheckProductR result = (CheckProductR) object;
                // An answer without content is ignored, and nothing opens.
                if (result.getContent() == null) {
                    return;
                }
                // Sign "0" means the product can't be opened, so a long toast is shown; any other
                // sign opens the detail screen.
                if (result.getContent().getSign().equals("0")) {
                    ToastUtils.showToast(this, "该商品已下架", Toast.LENGTH_LONG);
                } else {
                    // Passes companyid and productid read from bean, the same ids the check
                    // request sent.
                    Intent intent = new Intent();
                    intent.setClass(this, ProductsDetailActivity.class);
                    intent.putExtra("companyid", bean.getCompanyid());
                    intent.putExtra("productid", bean.getProductid());
                    startActivity(intent);
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * The object must be a CategoryR with non-null content. Non-empty filter arrays from the
     * answer replace the popup options and enable their buttons; a missing or empty array disables
     * the button and keeps the adapter's old options.
     */
    private void refreshUI(Object object) {
        CategoryR categoryR = (CategoryR) object;
        if (categoryR.getContent().getLevel_arr() == null || categoryR.getContent().getLevel_arr().length == 0) {
            m_LevelBtn.setEnabled(false);
        } else {
            m_LevelBtn.setEnabled(true);
            mLevelAdapter.setTypes(categoryR.getContent().getLevel_arr());
        }
        if (categoryR.getContent().getGrade_arr() == null || categoryR.getContent().getGrade_arr().length == 0) {
            m_GradeBtn.setEnabled(false);
        } else {
            m_GradeBtn.setEnabled(true);
            mGradeAdapter.setTypes(categoryR.getContent().getGrade_arr());
        }
        if (categoryR.getContent().getSource_arr() == null || categoryR.getContent().getSource_arr().length == 0) {
            m_SourceBtn.setEnabled(false);
        } else {
            m_SourceBtn.setEnabled(true);
            mSourceAdapter.setTypes(categoryR.getContent().getSource_arr());
        }
        // Only a first-page answer replaces the rows; later pages are appended.
        if (page == 1) {
            categoryInnerList.clear();
        }
        // Rows are added and handed to the adapter only when the answer brings some. An empty
        // page-1 answer clears categoryInnerList without passing it to the adapter, and the check
        // below then hides the list behind the no-data view.
        if (!(categoryR.getContent().getList() == null || categoryR.getContent().getList().size() == 0)) {
                categoryInnerList.addAll(categoryR.getContent().getList());
                showNoDateView(View.GONE);
                smartRefreshLayout.setVisibility(View.VISIBLE);
            mInnerAdapter.setmList(categoryInnerList);
        }
        // With no rows at all, the no-data view takes the place of the refresh layout.
        if (categoryInnerList == null || categoryInnerList.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
        // count is read as the total number of pages; Integer.parseInt throws
        // NumberFormatException if it is not a plain decimal integer.
        int maxPage = Integer.parseInt(categoryR.getContent().getCount());
        // For example, with count "3", the page 1 answer moves page to 2, the page 2 answer moves
        // it to 3, and the page 3 answer leaves it at 3 and ends load-more.
        if (onIsLoad(page, maxPage)) {
            page++;
        }
    }

    /**
     * Decides whether another page exists, updates the load-more footer to match, and returns true
     * only when the caller should move page forward.
     */
    private boolean onIsLoad(int page, int maxPage) {
        // More pages remain: load-more is enabled and the current footer animation finished, ready
        // for the next scroll to the end.
        if (page < maxPage) {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.finishLoadMore();
            return true;
        } else {
            // A single page means there is nothing to load, so load-more is switched off entirely.
            // Any other final page, including a count of 0, shows the no-more-data footer instead;
            // pull-to-refresh clears that state later.
            if (maxPage == 1) {
                smartRefreshLayout.setEnableLoadMore(false);
                return false;
            } else {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
                return false;
            }
        }
    }

    /**
     * Runs for failures of all three request codes. Only load-more failures finish the footer,
     * because a first-page failure leaves no footer running.
     */
    @Override
    public boolean onRequestErr(String tag, int id, int errorId, String errMsg) {
        super.onRequestErr(tag, id, errorId, errMsg);
        if (id == REQUEST_CODE_CATEGORY_LOADER) {
            smartRefreshLayout.finishLoadMore();
        }
        ToastUtils.showToast(this, errMsg, Toast.LENGTH_SHORT);
        // Existing rows stay on screen after a failure; the no-data view appears only when nothing
        // has been loaded yet.
        if (categoryInnerList == null || categoryInnerList.size() == 0) {
            showNoDateView(View.VISIBLE);
            smartRefreshLayout.setVisibility(View.GONE);
        }
        // Returns false whichever request failed.
        return false;
    }
}

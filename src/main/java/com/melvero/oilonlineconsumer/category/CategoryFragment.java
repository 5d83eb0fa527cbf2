/*
 * Shows a paged list of products that can be narrowed by four filters (type, grade, level and
 * source), each chosen from its own drop-down popup under a radio button. Picking a value stores
 * it in a string field, puts it on the button and restarts the query at page 1 through
 * processLogic, requestData and requestCategory. Pull-up load-more calls requestCategory with a
 * separate request code and the page that refreshUI prepared. Responses come back in onFinish,
 * which sends list results to refreshUI and product-check results to the detail screen. The popups
 * share m_CurSearchType and four toggle flags, which decide which button stays checked when a
 * popup closes.
 */
package com.melvero.oilonlineconsumer.category;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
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
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.PtrClassicFrameLayout;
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
import com.umeng.analytics.MobclickAgent;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:分类
 */
public class CategoryFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * List views inside the four popups; m_CategoryView holds the type choices. Their item clicks,
     * wired in setOnClickListener, set the matching filter string and reload.
     */
    private ListView                  m_CategoryView,
                                      m_GradePopListView,
                                      m_LevelPopListView,
                                      m_SourcePopListView;
    /**
     * Popups are built in initView and afterwards only shown or dismissed, so each keeps its
     * adapter and highlighted choice between openings.
     */
    private PopupWindow               m_typePopupWindow,
                                      m_GradePopupWindow,
                                      m_LevelPopupWindow,
                                      m_SourcePopupWindow;
    /**
     * Buttons that open the popups; after a pick each shows the chosen text instead of its label.
     */
    private RadioButton               m_TypeBtn,
                                      m_GradeBtn,
                                      m_LevelBtn,
                                      m_SourceBtn;
    public ListView                   m_ShopsList;
    /**
     * Pull layout around m_ShopsList; it is hidden whenever the no-data view is shown, and
     * refreshComplete is called on each response and error to stop its indicator.
     */
    private PtrClassicFrameLayout     m_PtrFrameLayout;
    private TextView                  mTitleTxt;
    private CategoryInnerAdapter      mInnerAdapter;
    /**
     * Rows shown by mInnerAdapter. They are cleared only when page 1 comes back and appended to
     * otherwise, so the list holds every page loaded for the current query.
     */
    private List<CategoryInnerBean>   categoryInnerList;
    /**
     * Row last tapped in the product list. The check response in onFinish reads this field when it
     * arrives, so the detail screen opens for the most recently tapped row.
     */
    private CategoryInnerBean         bean;

    /**
     * Toggle flags for the four buttons: true once that button's popup has been opened, so a
     * second tap closes it. Every dismiss listener clears all four.
     */
    private boolean                   isClickedType, isClickedGrade,isClickedLevel,isClickedSource;
    /**
     * These come back as the flag in onFinish and onRequestErr: fresh query, load-more and product
     * check. Only the fresh-query code makes requestCategory cancel pending list requests.
     */
    private final int                 REQUEST_CODE_CATEGORY = 123,
                                      REQUEST_CODE_CATEGORY_LOADER = 456,
                                      REQUEST_CODE_CHECK = 543;
    /**
     * 1 type, 2 grade, 3 level, 4 source. It is set when a button opens its popup, not when a
     * value is picked, and changeChecked and the dismiss listeners use it to re-check that button.
     */
    private int                       m_CurSearchType = 1;// 搜索类型
    private CategoryPopAdapter        mAdapter;
    private GradePopAdapter           mGradeAdapter;
    private LevelPopAdapter           mLevelAdapter;
    private SourcePopAdapter          mSourceAdapter;
    /**
     * Display strings for the type, grade and level popups, built from resources in a fixed order;
     * the source choices come from the server instead.
     */
    private List<String>              categoryList,gradeList,levelList;
    /**
     * Current filter values as shown on the buttons; empty means no filter. requestCategory
     * rewrites the literal 全部 to empty before sending, so the field changes while the button text
     * does not.
     */
    private String                    category = "",grade = "",level = "",source = "";
    /**
     * Areas inside each popup layout whose click restores the checked button and closes that
     * popup.
     */
    private View                      mCategoryTransView,mGradeTransView,mLevelTransView,mSourceTransView;
    /**
     * Page to request next. requestData resets it to 1, and refreshUI increments it only after a
     * page arrives while more pages remain.
     */
    private int                       page = 1;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_category_ptr_ft, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same page name goes to onPageStart here and onPageEnd in onPause so the analytics
        // calls pair up.
        MobclickAgent.onPageStart("分类");
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("分类");
        MobclickAgent.onPause(getActivity());
    }

    @Override
    protected void initView() {
        // The row list is created before any request can finish, since refreshUI adds to it
        // without a null check.
        categoryInnerList = new ArrayList<CategoryInnerBean>();
        mTitleTxt = (TextView) getViewById(R.id.tv_public_title_titlename);
        mTitleTxt.setText(getActivity().getResources().getString(R.string.mainmgr_title));
        m_ShopsList = (ListView) getViewById(R.id.lv_mainmgr_category_list);
        m_PtrFrameLayout = (PtrClassicFrameLayout) getViewById(R.id.fl_mainmgr_category_layout);
        m_TypeBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_type);
        m_GradeBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_grade);
        m_LevelBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_level);
        m_SourceBtn = (RadioButton) getViewById(R.id.rb_mainmgr_category_source);
        // Type starts checked to match the default m_CurSearchType of 1.
        m_TypeBtn.setChecked(true);
        // 初始化类型弹出框
        View category_popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.mainmgr_category_pop, null);
        m_CategoryView = (ListView) category_popView.findViewById(R.id.lv_mainmgr_category_pop);
        mCategoryTransView = category_popView.findViewById(R.id.view_category);
        if (mAdapter == null) {
            // The type popup lists getCategoryList in order, so the position later passed to
            // setClicked is an index into that list.
            mAdapter = new CategoryPopAdapter(getActivity(), getCategoryList());
            m_CategoryView.setAdapter(mAdapter);
        }
        // MATCH_PARENT in both directions lets the popup fill the space it is given, so the
        // view_category area inside it can take the taps that close it.
        m_typePopupWindow = new PopupWindow(category_popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 初始化等级弹出框
        View grade_popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.mainmgr_grade_pop, null);
        m_GradePopListView = (ListView) grade_popView.findViewById(R.id.lv_mainmgr_grade_pop);
        mGradeTransView = grade_popView.findViewById(R.id.view_grade);
        if (mGradeAdapter == null) {
            mGradeAdapter = new GradePopAdapter(getActivity(), getGradeList());
            m_GradePopListView.setAdapter(mGradeAdapter);
        }
        m_GradePopupWindow = new PopupWindow(grade_popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 初始化级别弹出框
        View level_popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.mainmgr_level_pop, null);
        m_LevelPopListView = (ListView) level_popView.findViewById(R.id.lv_mainmgr_level_pop);
        mLevelTransView = level_popView.findViewById(R.id.view_level);
        if (mLevelAdapter == null) {
            mLevelAdapter = new LevelPopAdapter(getActivity(), getLevelList());
            m_LevelPopListView.setAdapter(mLevelAdapter);
        }
        m_LevelPopupWindow = new PopupWindow(level_popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 初始化来源弹出框
        View source_popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.mainmgr_source_pop, null);
        m_SourcePopListView = (ListView) source_popView.findViewById(R.id.lv_mainmgr_source_pop);
        mSourceTransView = source_popView.findViewById(R.id.view_source);
        if (mSourceAdapter == null) {
            // The source adapter starts without items; refreshUI fills it through setTypes from
            // each list response that carries source_arr.
            mSourceAdapter = new SourcePopAdapter(getActivity());
            m_SourcePopListView.setAdapter(mSourceAdapter);
        }
        m_SourcePopupWindow = new PopupWindow(source_popView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 初始化商品显示
        if (mInnerAdapter == null) {
            // Product rows; refreshUI hands it categoryInnerList after each non-empty page.
            mInnerAdapter = new CategoryInnerAdapter(getActivity());
            m_ShopsList.setAdapter(mInnerAdapter);
        }
    }

    /**
     * Builds the five level choices from string resources, stores them in levelList and returns
     * that same list; the first entry is the mainmgr_category_level_all string.
     */
    private List<String> getLevelList() {
        levelList = new ArrayList<String>();
        levelList.clear();
        levelList.add(getActivity().getResources().getString(R.string.mainmgr_category_level_all));
        levelList.add(getActivity().getResources().getString(R.string.mainmgr_category_level_two));
        levelList.add(getActivity().getResources().getString(R.string.mainmgr_category_level_three));
        levelList.add(getActivity().getResources().getString(R.string.mainmgr_category_level_four));
        levelList.add(getActivity().getResources().getString(R.string.mainmgr_category_level_five));
        return levelList;
    }

    /**
     * Seven grade choices in fixed order, first the mainmgr_category_grade_all string. Reads
     * resources through getActivity, so the fragment must be attached.
     */
    private List<String> getGradeList() {
        gradeList = new ArrayList<String>();
        gradeList.clear();
        gradeList.add(getActivity().getResources().getString(R.string.mainmgr_category_grade_all));
        gradeList.add(getActivity().getResources().getString(R.string.mainmgr_category_grade_one));
        gradeList.add(getActivity().getResources().getString(R.string.mainmgr_category_grade_two));
        gradeList.add(getActivity().getResources().getString(R.string.mainmgr_category_grade_three));
        gradeList.add(getActivity().getResources().getString(R.string.mainmgr_category_grade_four));
        gradeList.add(getActivity().getResources().getString(R.string.mainmgr_category_grade_five));
        gradeList.add(getActivity().getResources().getString(R.string.mainmgr_category_grade_six));
        return gradeList;
    }

    /**
     * Five type choices, first the mainmgr_category_all string. requestCategory treats a choice as
     * no filter only when its text is exactly 全部.
     */
    private List<String> getCategoryList() {
        categoryList = new ArrayList<String>();
        categoryList.clear();
        categoryList.add(getActivity().getResources().getString(R.string.mainmgr_category_all));
        categoryList.add(getActivity().getResources().getString(R.string.mainmgr_category_gasoline));
        categoryList.add(getActivity().getResources().getString(R.string.mainmgr_category_dieseloil));
        categoryList.add(getActivity().getResources().getString(R.string.mainmgr_category_organic_heat_carrier));
        categoryList.add(getActivity().getResources().getString(R.string.mainmgr_category_lco));
        return categoryList;
    }

    /**
     * Runs after initView, since every view and popup list it wires is created there.
     */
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
        // The retry button comes from the base fragment; its click reruns processLogic through
        // onClick.
        m_NonetRequetBtn.setOnClickListener(this);
        m_ShopsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline the tap is ignored; online the row is stored and checked on the server
                // before the detail screen opens.
                if(NetConnection.checkConnection(getActivity())){
                    bean = (CategoryInnerBean) parent.getItemAtPosition(position);
                    if (bean != null) {
                        requestCheck();
                    }
                }
            }
        });
        // 上拉加载和下拉刷新
        m_PtrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Offline, only the loading indicator is stopped and page is left as is, so the
                // next load-more asks for the same page.
                if(!NetConnection.checkConnection(getActivity())) {
                    m_PtrFrameLayout.refreshComplete();
                } else {
                    closeRequestDialog();
                    // The loader code leaves page unchanged, so this asks for the page refreshUI
                    // prepared, for example page 2 after page 1 of 3 arrived.
                    requestCategory(REQUEST_CODE_CATEGORY_LOADER);
                }
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                closeRequestDialog();
                // Pull-down restarts the query, since processLogic leads to requestData, which
                // resets page to 1.
                processLogic();
            }
        });
        // 类型
        m_CategoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter highlights the picked position. Dismissing runs the popup's
                // listener, which restores the checked button before processLogic sends the new
                // query.
                mAdapter.setClicked(true, position);
                m_typePopupWindow.dismiss();
                // The picked text becomes both the filter value and the button label; picking the
                // first entry sends an empty filter only if its text reads 全部.
                category  = (String) parent.getItemAtPosition(position);
                m_TypeBtn.setText(category);
               processLogic();
            }
        });
        // 等级
        m_GradePopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mGradeAdapter.setClicked(true, position);
                m_GradePopupWindow.dismiss();
                grade  = (String) parent.getItemAtPosition(position);
                m_GradeBtn.setText(grade);
                processLogic();
            }
        });
        // 级别
        m_LevelPopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mLevelAdapter.setClicked(true, position);
                m_LevelPopupWindow.dismiss();
                level  = (String) parent.getItemAtPosition(position);
                m_LevelBtn.setText(level);
                processLogic();
            }
        });
        // 来源
        m_SourcePopListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Source items come from the last response's source_arr, so the position refers to
                // that array.
                mSourceAdapter.setClicked(true, position);
                m_SourcePopupWindow.dismiss();
                source  = (String) parent.getItemAtPosition(position);
                m_SourceBtn.setText(source);
                processLogic();
            }
        });
    }

    /**
     * Asks the server about the tapped product by company and product id, tagged collection with
     * REQUEST_CODE_CHECK. Nothing is sent unless the bean's filter sets bFilterFlag.
     */
    private void requestCheck() {
        CheckProductRequestBean checkProduct = new CheckProductRequestBean();
        checkProduct.companyid = bean.getCompanyid();
        checkProduct.productid = bean.getProductid();
        HttpRequestBaseFilter tRbf = checkProduct.fillter();
        if (tRbf.bFilterFlag) {
            CheckProductRequest collectionRequest = new CheckProductRequest(
                    PublicMgr.getInstance().getNetQueue(), this, checkProduct, "collection",
                    REQUEST_CODE_CHECK);
            collectionRequest.run();
        }
    }

    @Override
    protected void processLogic() {
        // Every fresh query passes through here: filter picks, pull-down refresh and the retry
        // button.
        requestData();
    }

    @Override
    public void onClick(View v) {
        // Button ids open or close their popup; the view_* ids are the close areas inside the
        // popups.
        switch (v.getId()) {
            case R.id.rb_mainmgr_category_type:
                category();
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
            case R.id.view_category:
                changeChecked();
                closeCategoryPopwindow();
                break;
            case R.id.view_grade:
                changeChecked();
                closeGradePopwindow();
                break;
            case R.id.view_level:
                changeChecked();
                closeLevelPopwindow();
                break;
            case R.id.view_source:
                changeChecked();
                closeSourcePopwindow();
                break;
            case R.id.btn_nonet_request:
                processLogic();
                break;
        }
    }

    /**
     * Toggles the source popup. The first tap records type 4, checks only the source button and
     * shows the popup; a tap while isClickedSource is true dismisses it, and the dismiss listener
     * clears the flags.
     */
    private void source() {
        if(isClickedSource == false) {
            m_CurSearchType = 4;
            isClickedSource = true;
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(false);
            m_TypeBtn.setChecked(false);
            m_SourceBtn.setChecked(true);
            showSourcePop();
        } else {
            closeSourcePopwindow();
        }
    }

    /**
     * Same toggle as source() for the level popup, recording type 3.
     */
    private void level() {
        if(isClickedLevel == false) {
            m_CurSearchType = 3;
            isClickedLevel = true;
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(true);
            m_TypeBtn.setChecked(false);
            m_SourceBtn.setChecked(false);
            showLevelPop();
        } else {
            closeLevelPopwindow();
        }
    }

    /**
     * Same toggle as source() for the grade popup, recording type 2.
     */
    private void grade() {
        if (isClickedGrade == false) {
            m_CurSearchType = 2;
            isClickedGrade = true;
            m_GradeBtn.setChecked(true);
            m_LevelBtn.setChecked(false);
            m_TypeBtn.setChecked(false);
            m_SourceBtn.setChecked(false);
            showGradePop();
        } else {
            closeGradePopwindow();
        }
    }

    /**
     * Same toggle as source() for the type popup, recording type 1.
     */
    private void category() {
        if (isClickedType == false) {
            isClickedType = true;
            m_CurSearchType = 1;
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(false);
            m_TypeBtn.setChecked(true);
            m_SourceBtn.setChecked(false);
            showCategoryPop();
        } else {
            closeCategoryPopwindow();
        }
    }

    /**
     * Dismisses only when the popup exists and is showing; otherwise does nothing.
     */
    private void closeCategoryPopwindow() {
        if (m_typePopupWindow != null && m_typePopupWindow.isShowing()) {
            m_typePopupWindow.dismiss();
        }
    }

    private void closeSourcePopwindow() {
        if (m_SourcePopupWindow != null && m_SourcePopupWindow.isShowing()) {
            m_SourcePopupWindow.dismiss();
        }
    }

    private void closeLevelPopwindow() {
        if (m_LevelPopupWindow != null && m_LevelPopupWindow.isShowing()) {
            m_LevelPopupWindow.dismiss();
        }
    }

    private void closeGradePopwindow() {
        if (m_GradePopupWindow != null && m_GradePopupWindow.isShowing()) {
            m_GradePopupWindow.dismiss();
        }
    }

    private void showSourcePop() {
        // A background drawable together with focusable and outside-touchable lets a touch outside
        // the popup dismiss it; it opens 1 pixel below m_SourceBtn.
        m_SourcePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_SourcePopupWindow.setFocusable(true);
        m_SourcePopupWindow.setOutsideTouchable(true);
        m_SourcePopupWindow.showAsDropDown(m_SourceBtn, 0, 1);
        m_SourcePopupWindow.update();

        // The listener is set again on each show and replaces the previous one. It clears all four
        // toggle flags and re-checks the button for m_CurSearchType, so the last opened filter
        // stays checked whether the popup closed by a pick, an outside touch or a close area.
        m_SourcePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                isClickedGrade = false;
                isClickedSource = false;
                isClickedLevel = false;
                switch (m_CurSearchType) {
                case 1:
                    m_CurSearchType = 1;
                    m_TypeBtn.setChecked(true);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 2:
                    m_CurSearchType = 2;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(true);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 3:
                    m_CurSearchType = 3;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(true);
                    m_SourceBtn.setChecked(false);
                    break;
                case 4:
                    m_CurSearchType = 4;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(true);
                    break;
                }
            }
        });
    }

    /**
     * Checks exactly one button from m_CurSearchType and unchecks the other three; a value outside
     * 1 to 4 leaves all buttons as they are.
     */
    private void changeChecked() {
        switch (m_CurSearchType) {
        case 1:
            m_CurSearchType = 1;
            m_TypeBtn.setChecked(true);
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(false);
            m_SourceBtn.setChecked(false);
            break;
        case 2:
            m_CurSearchType = 2;
            m_TypeBtn.setChecked(false);
            m_GradeBtn.setChecked(true);
            m_LevelBtn.setChecked(false);
            m_SourceBtn.setChecked(false);
            break;
        case 3:
            m_CurSearchType = 3;
            m_TypeBtn.setChecked(false);
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(true);
            m_SourceBtn.setChecked(false);
            break;
        case 4:
            m_CurSearchType = 4;
            m_TypeBtn.setChecked(false);
            m_GradeBtn.setChecked(false);
            m_LevelBtn.setChecked(false);
            m_SourceBtn.setChecked(true);
            break;
        }
    }

    /**
     * Same show and dismiss handling as showSourcePop, anchored to m_LevelBtn.
     */
    private void showLevelPop() {
        m_LevelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_LevelPopupWindow.setFocusable(true);
        m_LevelPopupWindow.setOutsideTouchable(true);
        m_LevelPopupWindow.showAsDropDown(m_LevelBtn, 0, 1);
        m_LevelPopupWindow.update();

        m_LevelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                isClickedGrade = false;
                isClickedSource = false;
                isClickedLevel = false;
                switch (m_CurSearchType) {
                case 1:
                    m_CurSearchType = 1;
                    m_TypeBtn.setChecked(true);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 2:
                    m_CurSearchType = 2;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(true);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 3:
                    m_CurSearchType = 3;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(true);
                    m_SourceBtn.setChecked(false);
                    break;
                case 4:
                    m_CurSearchType = 4;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(true);
                    break;
                }
            }
        });
    }

    /**
     * Same show and dismiss handling as showSourcePop, anchored to m_GradeBtn.
     */
    private void showGradePop() {
        m_GradePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_GradePopupWindow.setFocusable(true);
        m_GradePopupWindow.setOutsideTouchable(true);
        m_GradePopupWindow.showAsDropDown(m_GradeBtn, 0, 1);
        m_GradePopupWindow.update();

        m_GradePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                isClickedLevel = false;
                isClickedGrade = false;
                isClickedSource = false;
                switch (m_CurSearchType) {
                case 1:
                    m_CurSearchType = 1;
                    m_TypeBtn.setChecked(true);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 2:
                    m_CurSearchType = 2;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(true);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 3:
                    m_CurSearchType = 3;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(true);
                    m_SourceBtn.setChecked(false);
                    break;
                case 4:
                    m_CurSearchType = 4;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(true);
                    break;
                }
            }
        });
    }

    /**
     * Same show and dismiss handling as showSourcePop, anchored to m_TypeBtn.
     */
    private void showCategoryPop() {
        m_typePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_typePopupWindow.setFocusable(true);
        m_typePopupWindow.setOutsideTouchable(true);
        m_typePopupWindow.showAsDropDown(m_TypeBtn, 0, 1);
        m_typePopupWindow.update();

        m_typePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedGrade = false;
                isClickedLevel = false;
                isClickedType = false;
                isClickedSource = false;
                switch (m_CurSearchType) {
                case 1:
                    m_CurSearchType = 1;
                    m_TypeBtn.setChecked(true);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 2:
                    m_CurSearchType = 2;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(true);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(false);
                    break;
                case 3:
                    m_CurSearchType = 3;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(true);
                    m_SourceBtn.setChecked(false);
                    break;
                case 4:
                    m_CurSearchType = 4;
                    m_TypeBtn.setChecked(false);
                    m_GradeBtn.setChecked(false);
                    m_LevelBtn.setChecked(false);
                    m_SourceBtn.setChecked(true);
                    break;
                }
            }
        });
    }

    /**
     * Starts a new query with page 1 and the fresh-query code, so requestCategory cancels any list
     * request still pending and refreshUI replaces the rows.
     */
    public void requestData() {
        page = 1;
        requestCategory(REQUEST_CODE_CATEGORY);
    }

    /**
     * Offline, shows the no-network view and sends nothing. Online, normalizes the four filters,
     * builds the request bean with the current page and sends it tagged category; record comes
     * back as the flag in onFinish and onRequestErr.
     */
    private void requestCategory(int record) {
        if(!NetConnection.checkConnection(getActivity())) {
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        } else {
            showNodateView(View.GONE);
            m_PtrFrameLayout.setVisibility(View.VISIBLE);
            // Only the exact text 全部 means no filter. The field itself is cleared, so later
            // load-more requests also send empty.
            if (category.equals("全部")) {
                category = "";
            }
            if (grade.equals("全部")) {
                grade = "";
            }
            if (level.equals("全部")) {
                level = "";
            }
            if (source.equals("全部")) {
                source = "";
            }
            CategoryRequestBean categoryRequestBean = new CategoryRequestBean();
            categoryRequestBean.page = page;
            categoryRequestBean.category = category;
            categoryRequestBean.grade = grade;
            categoryRequestBean.level = level;
            // The source filter travels in the company field.
            categoryRequestBean.company = source;
            HttpRequestBaseFilter tRbf = categoryRequestBean.fillter();
            // Nothing is sent unless the bean's filter sets bFilterFlag.
            if (tRbf.bFilterFlag) {
                if (record == REQUEST_CODE_CATEGORY) {
                    // A load-more still pending belongs to the previous query; cancelling it keeps
                    // its page out of the new list.
                    PublicMgr.getInstance().getNetQueue().cancelAll("category");
                }
                CategoryRequest categoryRequest = new CategoryRequest(
                        PublicMgr.getInstance().getNetQueue(), this, categoryRequestBean, "category",
                        record);
                categoryRequest.run();
            }
        }
    }

    /**
     * Sets the no-data view visibility through the base class, then picks its content by
     * connection. Offline shows the network picture, text and retry button; online shows the empty
     * picture and text and hides retry. The content is set even when hiding.
     */
    private void showNodateView(int visibility) {
        setNoDataViewVisible(visibility);
        if(!NetConnection.checkConnection(getActivity())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText(getResources().getString(R.string.mainmgr_category_nodate));
        }
    }

    private void gridRefreshComplete() {
        // Stops the pull indicator; onFinish and onRequestErr call this before anything else.
        m_PtrFrameLayout.refreshComplete();
    }

    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        // Both list codes share refreshUI, which tells a first page from a later one only by page.
        super.onFinish(threadName, flag, respond);
        gridRefreshComplete();
        switch (flag) {
            case REQUEST_CODE_CATEGORY:
                refreshUI(respond);
                break;
            case REQUEST_CODE_CATEGORY_LOADER:
                refreshUI(respond);
                break;
            case REQUEST_CODE_CHECK:
                CheckProductR checkproductR = (CheckProductR) respond;
                // A null content does nothing. Sign 0 shows a delisted toast and stops; any other
                // sign opens the detail screen with the ids of the bean field.
                if (checkproductR.getContent() != null) {
                    if (checkproductR.getContent().getSign().equals("0")) {// 商品下架
                        ToastUtils.showToast(getActivity(), "该商品已下架", Toast.LENGTH_LONG);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ProductsDetailActivity.class);
                    intent.putExtra("companyid", bean.getCompanyid());
                    intent.putExtra("productid", bean.getProductid());
                    startActivity(intent);
                }
                break;
        }
    }

    private void refreshUI(Object respond) {
        // Updates the source choices and the rows from one list response; getContent must not be
        // null.
        CategoryR categoryR = (CategoryR) respond;
        // A missing or empty source_arr disables the source button but leaves the adapter's
        // earlier items in place.
        if(categoryR.getContent().getSource_arr() == null || categoryR.getContent().getSource_arr().length == 0) {
            m_SourceBtn.setEnabled(false);
        }else {
            m_SourceBtn.setEnabled(true);
            mSourceAdapter.setTypes(categoryR.getContent().getSource_arr());
        }
        // A missing or empty list to a later page keeps the rows already held; otherwise it hides
        // the pull layout and shows the no-data view.
        if(categoryR.getContent().getList() == null || categoryR.getContent().getList().size() == 0) {
            if (page > 1 && categoryInnerList.size() != 0) {
                return;
            }
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        }else {
            showNodateView(View.GONE);
            m_PtrFrameLayout.setVisibility(View.VISIBLE);
            // Page 1 replaces the rows; later pages append to them.
            if (page == 1) {
                categoryInnerList.clear();
            }
            categoryInnerList.addAll(categoryR.getContent().getList());
            mInnerAdapter.setmList(categoryInnerList);
            // count is parsed as the total number of pages; a non-numeric value throws
            // NumberFormatException here, after the rows were already added.
            int totalpage = Integer.parseInt(categoryR.getContent().getCount());
            // With count 3: page 1 arrives and 1 < 3, so page becomes 2; page 2 makes it 3; page 3
            // leaves it at 3 and turns load-more off.
            if (onIsLoad(page, totalpage)) {
                page++;
            }
        }
    }

    /**
     * Returns whether more pages follow and turns the pull layout's load-more on or off to match;
     * setRefreshDate(true) is called in both cases.
     */
    private boolean onIsLoad(int page, int totalpage) {
        boolean flag = false;
        if (page < totalpage) {
            flag = true;
            m_PtrFrameLayout.setLoaderMore(true);
            m_PtrFrameLayout.setRefreshDate(true);
        } else {
            flag = false;
            m_PtrFrameLayout.setLoaderMore(false);
            m_PtrFrameLayout.setRefreshDate(true);
        }
        return flag;
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        gridRefreshComplete();
        ToastUtils.showToast(getActivity(), strMsg, Toast.LENGTH_SHORT);
        if(categoryInnerList == null || categoryInnerList.size() == 0) {
            showNodateView(View.VISIBLE);
            m_PtrFrameLayout.setVisibility(View.GONE);
        }

        return false;
    }
}

/*
 * Builds the stored-value search form: two popup lists pick a type and a status, two picker
 * dialogs fill begin and end dates, and a separate screen returns a member id and name. initView
 * fills the option lists and binds each popup ListView to its adapter. setOnClickListener wires
 * the taps, and onClick opens or closes the popups through flag-guarded show and close helpers.
 * Each popup selection turns its row index into a filter code held in a field. Pressing search
 * converts the date texts, checks their order and passes all filters as extras to
 * PaySearchResultActivity.
 */
package com.melvero.oilonlineconsumer.manage.paycost;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebCardPopAdapter;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebLevelPopAdapter;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 储值查询
 */

public class PayCostSearchActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout SearchTypeLayout,SearchStatusLayout,
            beginTimeLayout,endTimeLayout,selectMemberLayout;
    private Button mSearchBtn;
    private TextView m_LevelBtn, m_SortBtn;
    private TextView mMemberNameTv;
    private ImageView ivDelete;

    private PopupWindow m_levelPopupWindow;
    private View category_popView;
    private View company_popView;
    private PopupWindow m_sortPopupWindow;

    /**
     * Toggle flags for the type and status popups. Each is set when its popup opens, and both are
     * cleared by either dismiss listener, so a later tap opens the popup again instead of trying
     * to close it.
     */
    private boolean isClickedLevel;
    private boolean isClickedCompany;

    private MebCardPopAdapter mebCardPopAdapter;
    private MebLevelPopAdapter mebLevelPopAdapter;

    private List<String> stringList; //储值方式
    private List<String> sortList;  //储值状态

    private ListView m_levelView;
    private ListView m_sortView;
    private TextView endTimeTv,beginTimeTv;
    private TextView mWidthTv;

    private int width;
    private String beginTime = "";
    private String endTime = "";
    /**
     * Type filter sent as str_mlevel: empty for 全部, otherwise the tapped row index as text.
     */
    private String mlevel = "";
    private int m_CurSearchType = 1;
    /**
     * Empty for 全部, otherwise one of the fixed codes 170 or 180 chosen in the status item handler.
     */
    private String mSort = "";	//储值状态
    /**
     * Null until a member is picked and empty after the delete icon is tapped; it is passed
     * unchanged as str_memberId.
     */
    private String memberId; //会员id
    private String memberName; //会员名称

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_pay_cost_search, container, false);
    }

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from Lollipop on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        /**储值方式*/
        stringList = new ArrayList<>();
        // Row order matters because the item click handler sends each row's index as the type
        // code. 全部 must stay first, and inserting a row shifts every later code.
        stringList.add("全部");
        stringList.add("储值");
        stringList.add("加油");
        stringList.add("赠送");
        stringList.add("返现");
        stringList.add("商品");

        /**储值状态*/
        sortList = new ArrayList<>();
        // The status handler maps index 0, index 1 and any higher index to its codes, so these
        // three rows line up with its three branches.
        sortList.add("全部");
        sortList.add("已完成");
        sortList.add("已撤销");

        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.login_blue));
        m_TitleTxt.setText("储值查询");
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        /**储值方式 ：全部，储值，加油，赠送，返现，商品*/
        m_LevelBtn = (TextView) getViewById(R.id.rb_member_pay_type);
        /**储值状态 : 全部，已完成，已撤销*/
        m_SortBtn = (TextView) getViewById(R.id.rb_member_pay_status);
        /**查询*/
        mSearchBtn = (Button) getViewById(R.id.btn_paycost_search);
        /**储值方式布局*/
        SearchTypeLayout = (RelativeLayout) getViewById(R.id.rl_member_search_type);
        /**储值状态布局*/
        SearchStatusLayout = (RelativeLayout) getViewById(R.id.rl_member_search_status);
        /**开始时间布局*/
        beginTimeLayout = (RelativeLayout) getViewById(R.id.rl_begin_time);
        beginTimeTv = (TextView) getViewById(R.id.tv_begin_time);
        /**结束时间布局*/
        endTimeLayout = (RelativeLayout) getViewById(R.id.rl_end_time);
        endTimeTv = (TextView) getViewById(R.id.tv_end_time);
        ivDelete = (ImageView) getViewById(R.id.iv_delete_member_name);
        /**确定popwindow的宽度*/
        mWidthTv = (TextView) getViewById(R.id.tv_status_width);
        /**选择会员卡布局*/
        selectMemberLayout = (RelativeLayout) getViewById(R.id.rl_member_select_layout);
        /**选择的会员名称*/
        mMemberNameTv = (TextView) getViewById(R.id.tv_member_name);
        /**储值方式*/
        category_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        // The popup content view is inflated once here and reused by every PopupWindow that
        // showLevelPop creates.
        m_levelView = (ListView) category_popView.findViewById(R.id.lv_paycost_type_pop);
        // On this first pass the adapter is always null, so the first row is marked selected to
        // match the 全部 default. Its rows arrive later through setTypes in onClick.
        if (mebLevelPopAdapter == null ) {
            mebLevelPopAdapter=new MebLevelPopAdapter(this);
            m_levelView.setAdapter(mebLevelPopAdapter);
            mebLevelPopAdapter.setClicked(true,0);
        } else {
            m_levelView.setAdapter(mebLevelPopAdapter);
        }

        /**储值状态*/
        company_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_sortView = (ListView) company_popView.findViewById(R.id.lv_paycost_type_pop);
        // Same setup for the status popup, which reuses the same popup layout file as the type
        // popup.
        if (mebCardPopAdapter == null) {
            mebCardPopAdapter = new MebCardPopAdapter(this);
            m_sortView.setAdapter(mebCardPopAdapter);
            mebCardPopAdapter.setClicked(true,0);
        } else {
            m_sortView.setAdapter(mebCardPopAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        m_LevelBtn.setOnClickListener(this);
        m_SortBtn.setOnClickListener(this);
        mSearchBtn.setOnClickListener(this);
        beginTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        selectMemberLayout.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        // Picking a type marks the row, closes the popup, shows the label and stores the code. For
        // example, tapping 加油 at index 2 sets mlevel to "2".
        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mebLevelPopAdapter.setClicked(true, position);
                closeLevelPopwindow();
                m_LevelBtn.setText(stringList.get(position));
                m_LevelBtn.setTextColor(getResources().getColor(R.color.login_phone));
                if (position == 0) {
                    mlevel = "";
                } else {
                    mlevel = String.valueOf(position);
                }
            }
        });
        // Status rows map to codes by index: 0 gives an empty filter, 1 gives "170", and any other
        // index gives "180".
        m_sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mebCardPopAdapter.setClicked(true, position);
                closeSortPopwindow();
                m_SortBtn.setText(sortList.get(position));
                m_SortBtn.setTextColor(getResources().getColor(R.color.login_phone));
                if (position == 0) {
                    mSort = "";
                } else if (position == 1) {
                    mSort = String.valueOf(170);
                } else {
                    mSort = String.valueOf(180);
                }
            }
        });
    }

    /**
     * Left empty: this screen loads nothing itself until the search button starts the result
     * screen.
     */
    @Override
    protected void processLogic() {

    }

    /**
     * Creates a new PopupWindow around the shared content view on every open, sized to the type
     * row's width.
     */
    private void showLevelPop() {
        width = SearchTypeLayout.getWidth();
        m_levelPopupWindow = new PopupWindow(category_popView,width,LinearLayout.LayoutParams.WRAP_CONTENT,true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        m_levelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow的显示和消失动画
        m_levelPopupWindow.setFocusable(true);
        m_levelPopupWindow.setOutsideTouchable(true);
        m_levelPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 exactly, the popup is placed at absolute coordinates: y is just below the row,
        // from its window position and height, and x is the width of mWidthTv plus 95. Other
        // versions anchor it as a drop-down under the row.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            int[] loc = new int[2];
            SearchTypeLayout.getLocationInWindow(loc);
            m_levelPopupWindow.showAtLocation(SearchTypeLayout,Gravity.NO_GRAVITY,
                    mWidthTv.getWidth()+95,loc[1]+SearchTypeLayout.getHeight()+0);
        }else {
            m_levelPopupWindow.showAsDropDown(SearchTypeLayout);
        }

        m_levelPopupWindow.update();
        // Dismissal by any route clears both toggle flags, keeping level() and sort() in step with
        // what is on screen.
        m_levelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedLevel = false;
                isClickedCompany = false;
                if (m_CurSearchType == 1) {
                    m_CurSearchType = 1;
                }
            }
        });
    }

    private void showSortPop() {
        // The status popup also takes its width from the type row, not from the status row it
        // drops under.
        width = SearchTypeLayout.getWidth();
        m_sortPopupWindow = new PopupWindow(company_popView, width,LinearLayout.LayoutParams.WRAP_CONTENT,true);
        m_sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 设置popWindow的显示和消失动画
        m_sortPopupWindow.setFocusable(true);
        m_sortPopupWindow.setOutsideTouchable(true);
        m_sortPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            int[] loc = new int[2];
            SearchStatusLayout.getLocationInWindow(loc);
            m_sortPopupWindow.showAtLocation(SearchStatusLayout,Gravity.NO_GRAVITY,
                    mWidthTv.getWidth()+95,loc[1]+SearchStatusLayout.getHeight()+0);
        }else {
            m_sortPopupWindow.showAsDropDown(SearchStatusLayout);
        }
        m_sortPopupWindow.update();
        m_sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                isClickedLevel = false;
                isClickedCompany = false;
                if (m_CurSearchType == 1) {
                    m_CurSearchType = 1;
                }
            }
        });
    }

    /**
     * The first tap opens the popup; a tap while the flag is set closes it instead.
     */
    private void level() {
        if (!isClickedLevel) {
            isClickedLevel = true;
            showLevelPop();
        } else{
            closeLevelPopwindow();
        }
    }

    private void sort() {
        if (!isClickedCompany) {
            isClickedCompany = true;
            showSortPop();
        } else{
            closeSortPopwindow();
        }
    }

    /**
     * Returns quietly if the popup was never created or is already hidden.
     */
    private void closeLevelPopwindow() {
        if(m_levelPopupWindow == null){
            return;
        }
        if (m_levelPopupWindow.isShowing()) {
            m_levelPopupWindow.dismiss();
        }
    }

    private void closeSortPopwindow() {
        if(m_sortPopupWindow == null){
            return;
        }
        if (m_sortPopupWindow.isShowing()) {
            m_sortPopupWindow.dismiss();
        }
    }

    /**
     * One Intent is built up front and used only by the member-picker and search branches.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rb_member_pay_type:
                // Each tap refreshes the adapter rows from the list before toggling the popup; an
                // empty list disables the button instead.
                if (stringList != null && stringList.size() != 0){
                    m_LevelBtn.setEnabled(true);
                    mebLevelPopAdapter.setTypes(stringList);
                }else {
                    m_LevelBtn.setEnabled(false);
                }
                level();
                break;
            case R.id.rb_member_pay_status:
                if (sortList != null && sortList.size() != 0){
                    m_SortBtn.setEnabled(true);
                    mebCardPopAdapter.setTypes(sortList);
                }else {
                    m_SortBtn.setEnabled(false);
                }
                sort();
                break;
            case R.id.rl_begin_time:
                String begin = beginTimeTv.getText().toString().trim();
                // The picker receives the TextView whose text the search button later reads, plus
                // that view's current text.
                PickerViewUtils pickerTime = new PickerViewUtils(this,beginTimeTv,begin);
                pickerTime.PickerYear();
                break;
            case R.id.rl_end_time:
                String end = endTimeTv.getText().toString().trim();
                PickerViewUtils pickerTime1 = new PickerViewUtils(this,endTimeTv,end);
                pickerTime1.PickerYear();
                break;
            case R.id.iv_delete_member_name:
                // Both the id and the stored name are reset here.
                mMemberNameTv.setText("");
                memberId = "";
                memberName = "";
                break;
            case R.id.rl_member_select_layout:
                // Request code 1 is not checked in onActivityResult, which reads any returned
                // data.
                intent.setClass(this,MemberSelectActivity.class);
                startActivityForResult(intent,1);
                break;
            case R.id.btn_paycost_search:
                // Zero stands for a date left empty, and the order check below relies on that.
                long begintime = 0,endtime = 0;
                if (!TextUtils.isEmpty(beginTimeTv.getText().toString().trim())){
                    begintime = DateTimeUtil.getChangeTime(beginTimeTv.getText().toString().trim());
                    // Only the first ten digits of the converted value are sent; a 13-digit value
                    // such as 1234567890123 becomes "1234567890".
                    beginTime = String.valueOf(begintime).substring(0,10);
                }
                if (!TextUtils.isEmpty(endTimeTv.getText().toString().trim())){
                    endtime = DateTimeUtil.getChangeTime(endTimeTv.getText().toString().trim());
                    endTime = String.valueOf(endtime).substring(0,10);
                }
                // The order is only checked when an end time is given, so a begin time alone
                // passes. An end time given alone passes too.
                if (endtime != 0 && endtime - begintime<0){
                    ToastUtils.showToast(this,"结束时间不能早于开始时间",Toast.LENGTH_SHORT);
                    return;
                }
                intent.setClass(this,PaySearchResultActivity.class);
                // Empty-string filters mean "all"; memberId is null here if no member was ever
                // picked.
                intent.putExtra("str_memberId", memberId);
                intent.putExtra("str_mlevel", mlevel);
                intent.putExtra("str_mSort", mSort);
                intent.putExtra("str_beginTime", beginTime);
                intent.putExtra("str_endTime", endTime);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent leaves the current member id and name in place.
        if (data!=null) {
            memberId = data.getStringExtra("str_memberid");
            memberName = data.getStringExtra("str_membername");
        }
        // The label and the delete icon change only when a non-empty name came back.
        if(!TextUtils.isEmpty(memberName)){
            mMemberNameTv.setText(memberName);
            ivDelete.setImageResource(R.mipmap.iv_delete_member_name);
        }
    }
}

/*
 * Collects the filters for a credit-sale search and hands them to CreditSearchResultActivity as
 * string extras. The transaction type and status are picked from two dropdown PopupWindows backed
 * by list adapters, the dates from pickers that write straight into two TextViews, and the member
 * from MemberSelectActivity through an activity result. Each choice is kept in a field (mlevel,
 * mSort, memberId, beginTime, endTime) that holds its value across later clicks, and the search
 * click reads them all at once. setOnClickListener uses the views and adapters that initView
 * assigns, so initView has to run first.
 */
package com.melvero.oilonlineconsumer.manage.credit;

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
import com.melvero.oilonlineconsumer.manage.paycost.MemberSelectActivity;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 赊销查询
 */
public class CreditSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Labels for the type dropdown; an item's index in this list is the code sent as the type
     * filter, so reordering the entries changes what each one sends.
     */
    private List<String> stringList;
    /**
     * Labels for the status dropdown; the item listener maps indices 1 and 2 to fixed codes, so
     * these entries must stay in this order.
     */
    private List<String> sortList;
    //控制弹出框展开、收起
    private boolean isClickedLevel;
    private int m_CurSearchType = 1;
    private boolean isClickedCompany;
    //显示等级弹出菜单
    private PopupWindow m_levelPopupWindow;
    //显示排序弹出菜单
    private PopupWindow m_sortPopupWindow;

    //弹出菜单视图对象
    private View category_popView,company_popView;
    //等级的listview
    private ListView m_levelView;
    //状态的listview
    private ListView m_sortView;
    //分类适配器
    private MebLevelPopAdapter mebLevelPopAdapter;
    //排序适配器
    private MebCardPopAdapter mebCardPopAdapter;
    //弹出菜单宽度
    private int width;
    //获取等级按钮
    private TextView m_LevelBtn;
    //获取状态按钮
    private TextView m_SortBtn;
    //搜索按钮
    private Button mSearchBtn;


    //弹出菜单布局控件
    private RelativeLayout SearchTypeLayout;
    private RelativeLayout SearchStatusLayout;

    /**
     * Its width is added to a fixed offset to place both popups horizontally on Android 7.0.
     */
    private TextView typeWidthTv;

    private RelativeLayout beginTimeLayout;
    private TextView beginTimeTv;
    private RelativeLayout endTimeLayout;
    private TextView endTimeTv;

    private ImageView ivDelete;
    private RelativeLayout selectMemberLayout;
    private TextView mMemberNameTv;
    private String memberId;

    /**
     * Type and status codes sent as extras; the empty string means no filter, both at start and
     * after picking the first entry.
     */
    private String mlevel;
    private String mSort;
    private String memberName;

    /**
     * Start and end times as sent to the result screen; each is only overwritten when its date
     * field has text, so otherwise the last computed value is sent again.
     */
    private String beginTime = "";
    private String endTime = "";

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent,
                                  Bundle bundle) {
        return inflater.inflate(R.layout.activity_credit_search, parent, false);
    }

    @Override
    protected void initView() {
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        // Empty codes mean no type or status filter until an item is chosen.
        mlevel = "";
        mSort = "";
        stringList = new ArrayList<String>();
        stringList.add("全部");
        stringList.add("还款");
        stringList.add("赊销");
        stringList.add("赠送");
        stringList.add("返现");

        sortList=new ArrayList<String>();
        sortList.add("全部");
        sortList.add("已完成");
        sortList.add("已撤销");
        //左上角标题栏
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.login_blue));
        m_TitleTxt.setText("赊销查询");
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        typeWidthTv=(TextView)getViewById(R.id.tv_type_width);


        //等级按钮
        m_LevelBtn = (TextView)getViewById(R.id.rb_member_pay_type);
        //状态按钮
        m_SortBtn = (TextView)getViewById(R.id.rb_member_pay_status);
        //搜索按钮
        mSearchBtn=(Button)getViewById(R.id.btn_paycost_search);

        SearchTypeLayout=(RelativeLayout) getViewById(R.id.rl_member_search_type);
        SearchStatusLayout=(RelativeLayout) getViewById(R.id.rl_member_search_status);

        beginTimeLayout=(RelativeLayout) getViewById(R.id.rl_begin_time);
        beginTimeTv=(TextView) getViewById(R.id.tv_begin_time);
        endTimeLayout=(RelativeLayout) getViewById(R.id.rl_end_time);
        endTimeTv=(TextView) getViewById(R.id.tv_end_time);

        ivDelete=(ImageView) getViewById(R.id.iv_delete_member_name);
        selectMemberLayout=(RelativeLayout) getViewById(R.id.rl_member_select_layout);
        mMemberNameTv=(TextView) getViewById(R.id.tv_member_name);
        category_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_levelView = (ListView) category_popView.findViewById(R.id.lv_paycost_type_pop);

        // On a fresh activity the adapter is null, so the first branch runs; setClicked(true, 0)
        // marks the first entry, which matches the empty filter set above.
        if (mebLevelPopAdapter == null) {
            mebLevelPopAdapter = new MebLevelPopAdapter(this);
            m_levelView.setAdapter(mebLevelPopAdapter);
            mebLevelPopAdapter.setClicked(true, 0);
        } else {
            m_levelView.setAdapter(mebLevelPopAdapter);
        }

        // Both popups inflate the same layout, but each gets its own view instance and ListView,
        // so the two lists and their selections stay separate.
        company_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_sortView = (ListView) company_popView.findViewById(R.id.lv_paycost_type_pop);

        if (mebCardPopAdapter == null) {
            mebCardPopAdapter = new MebCardPopAdapter(this);
            m_sortView.setAdapter(mebCardPopAdapter);
            mebCardPopAdapter.setClicked(true, 0);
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

        // Picking a type marks it in the adapter, closes the popup, shows its label and stores the
        // code. Position 0 clears the filter and any other position is sent as its index, so the
        // entry at position 2 gives mlevel "2".
        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mebLevelPopAdapter.setClicked(true, position);
                closeLevelPopWindow();
                m_LevelBtn.setText(stringList.get(position));
                m_LevelBtn.setTextColor(getResources().getColor(R.color.login_phone));
                if(position==0){
                    mlevel ="";
                }else {
                    mlevel =String.valueOf(position);
                }

            }
        });

        // Status codes are not indices: position 1 gives "170", position 2 or any later one gives
        // "180", and position 0 clears the filter.
        m_sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mebCardPopAdapter.setClicked(true, position);
                closeSortPopwindow();
                m_SortBtn.setText(sortList.get(position));
                m_SortBtn.setTextColor(getResources().getColor(R.color.login_phone));
                if(position==0){
                    mSort = "";
                }else if(position==1){
                    mSort = String.valueOf(170);
                }else{
                    mSort =String.valueOf(180);
                }
            }
        });
    }

    @Override
    protected void processLogic() {
    }

    //弹出等级菜单
    private void showLevelPop() {
        // The width is read each time the popup opens, after layout has run, so it matches the
        // type row's current width.
        width = SearchTypeLayout.getWidth();
        m_levelPopupWindow = new PopupWindow(category_popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_levelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_levelPopupWindow.setFocusable(true);
        m_levelPopupWindow.setOutsideTouchable(true);
        m_levelPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On Android 7.0 (API 24) the popup is placed at explicit window coordinates instead of
        // with showAsDropDown: y is the row's top in window coordinates plus its height, just
        // under the row, and x is a fixed offset plus the label width.
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
            int[] location = new int[2];
            SearchTypeLayout.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，包含状态栏
            m_levelPopupWindow.showAtLocation(SearchTypeLayout, Gravity.NO_GRAVITY, 95+typeWidthTv.getWidth(), location[1]+SearchTypeLayout.getHeight()+0);
        }else{
            m_levelPopupWindow.showAsDropDown(SearchTypeLayout);
        }

        m_levelPopupWindow.update();
        // Dismissal by any route, including an outside touch, clears both open flags so the next
        // click on either button opens its popup again.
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

    //弹出状态菜单
    private void showSortPop() {
        // Repeats the type popup's setup with its own view, anchor and window; the width still
        // comes from the type row.
        width = SearchTypeLayout.getWidth();
        m_sortPopupWindow = new PopupWindow(company_popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_sortPopupWindow.setFocusable(true);
        m_sortPopupWindow.setOutsideTouchable(true);
        m_sortPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if(Build.VERSION.SDK_INT==Build.VERSION_CODES.N){
            int[] location = new int[2];
            SearchStatusLayout.getLocationInWindow(location); //获取在当前窗口内的绝对坐标，包含状态栏
            m_sortPopupWindow.showAtLocation(SearchStatusLayout, Gravity.NO_GRAVITY, 95+typeWidthTv.getWidth(), location[1]+SearchStatusLayout.getHeight()+0);
        }else{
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

    //弹出等级菜单
    private void level() {
        // isClickedLevel records that the popup is open: one click opens it, the next closes it,
        // and the dismiss listener clears the flag.
        if (!isClickedLevel) {
            isClickedLevel = true;
            this.showLevelPop();
        } else {
            this.closeLevelPopWindow();
        }
    }

    //弹出状态菜单
    private void sort() {
        if (!isClickedCompany) {
            isClickedCompany = true;
            this.showSortPop();
        } else {
            this.closeSortPopwindow();
        }
    }

    //关闭弹出框
    private void closeLevelPopWindow() {
        // The window is null until the popup has been opened once, so a close request before that
        // does nothing.
        if (m_levelPopupWindow == null) {
            return;
        }
        if (m_levelPopupWindow.isShowing()) {
            m_levelPopupWindow.dismiss();
        }
    }

    //关闭弹出框
    private void closeSortPopwindow() {
        if (m_sortPopupWindow == null) {
            return;
        }
        if (m_sortPopupWindow.isShowing()) {
            m_sortPopupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Both stay 0 unless their date field has text, which the end-before-begin check depends
        // on.
        long beginTimeL=0L;
        long endTimeL = 0L;
        // Only the search and member-select branches use this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_begin_time:
                String beginValue=beginTimeTv.getText().toString().trim();
                // The picker gets the current text as its start value and writes the chosen date
                // back into beginTimeTv; nothing else is stored until search.
                PickerViewUtils beginPicker=new PickerViewUtils(this,beginTimeTv,beginValue);
                beginPicker.PickerYear();
                break;
            case R.id.rl_end_time:
                String endValue=endTimeTv.getText().toString().trim();
                PickerViewUtils endPicker=new PickerViewUtils(this,endTimeTv,endValue);
                endPicker.PickerYear();
                break;
            case R.id.btn_paycost_search:
                if(!TextUtils.isEmpty(beginTimeTv.getText().toString().trim())){
                    // The shown date is converted to a number and only its first ten decimal
                    // digits are kept, for example 1500000000000 becomes "1500000000"; a value
                    // with fewer than ten digits makes substring throw.
                    beginTimeL=DateTimeUtil.getChangeTime(beginTimeTv.getText().toString().trim());
                    beginTime=String.valueOf(beginTimeL).substring(0,10);
                }

                if(!TextUtils.isEmpty(endTimeTv.getText().toString().trim())){
                    endTimeL=DateTimeUtil.getChangeTime(endTimeTv.getText().toString().trim());
                    endTime=String.valueOf(endTimeL).substring(0,10);
                }

                 // Only checked when an end date is set; with no begin date beginTimeL is 0, so
                 // any end passes. With begin 2000 and end 1000 the difference is -1000, the toast
                 // shows and the method returns before the result screen starts.
                 if(endTimeL!=0L && endTimeL-beginTimeL<0){
                    ToastUtils.showToast(this,"结束时间不能早于开始时间",Toast.LENGTH_SHORT);
                    return;
                }
                intent.setClass(this, CreditSearchResultActivity.class);
                // memberId is null until a member is chosen, and empty after it is cleared.
                intent.putExtra("str_memberId",memberId);
                intent.putExtra("str_mlevel",mlevel);
                intent.putExtra("str_mSort",mSort);
                intent.putExtra("str_beginTime",beginTime);
                intent.putExtra("str_endTime",endTime);
                startActivity(intent);
                break;
            case R.id.rb_member_pay_type://等级
                // The lists are filled in initView, so the button stays enabled; setTypes hands
                // the labels to the adapter on every click, before the popup opens or closes.
                if (stringList != null && stringList.size() != 0) {
                    m_LevelBtn.setEnabled(true);
                    mebLevelPopAdapter.setTypes(stringList);
                } else {
                    m_LevelBtn.setEnabled(false);
                }
                this.level();
                break;

            case R.id.rb_member_pay_status://状态
                if (sortList != null && sortList.size() != 0) {
                    m_SortBtn.setEnabled(true);
                    mebCardPopAdapter.setTypes(sortList);
                } else {
                    m_SortBtn.setEnabled(false);
                }

                this.sort();
                break;

            case R.id.rl_member_select_layout:
                intent.setClass(this, MemberSelectActivity.class);
                // Request code 1; onActivityResult checks neither it nor the result code.
                startActivityForResult(intent, 1);
                break;
            case R.id.iv_delete_member_name:
                // The label, the id and the stored member name are cleared.
                mMemberNameTv.setText("");
                memberId="";
                memberName="";
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent leaves memberId and memberName unchanged, so the previous member stays
        // selected.
        if (data != null) {
            memberId=data.getStringExtra("str_memberid");
            memberName=data.getStringExtra("str_membername");
        }
        // The label and delete icon change only for a non-empty name; an empty name leaves the
        // label as it was.
        if(!TextUtils.isEmpty(memberName)) {
            mMemberNameTv.setText(memberName);
            ivDelete.setImageResource(R.mipmap.iv_delete_member_name);
        }
    }
}

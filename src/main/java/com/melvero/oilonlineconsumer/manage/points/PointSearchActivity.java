/*
 * Collects the filters for a points query (scene type, status, begin and end time, member) and
 * opens PointSearchResultActivity with them as string extras. initView builds the two option lists
 * and the two popup lists. setOnClickListener wires the buttons and list items, and onClick sends
 * each tap to the matching action. The type and status buttons toggle their popups through the
 * isClickedLevel and isClickedCompany flags, which every popup dismissal clears. The member comes
 * back from MemberSelectActivity through onActivityResult and is held in memberId and memberName
 * until a search sends it.
 */
package com.melvero.oilonlineconsumer.manage.points;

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
*
*
* 积分查询界面
*
* */
public class PointSearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both popups are built anew on every show, so these fields hold only the latest instance and
     * are null before the first show.
     */
    private PopupWindow m_levelPopupWindow;
    private PopupWindow m_sortPopupWindow;

    /**
     * Both popup views are inflated from the same layout, one for the type list and one for the
     * status list.
     */
    private View category_popView;
    private View company_popView;
    private ListView m_levelView;
    private ListView m_sortView;


    /**
     * Last measured width of SearchTypeLayout; both popups use it, including the one anchored on
     * SearchStatusLayout.
     */
    private int width;
    private TextView typeWidthTv;
    private TextView m_SortBtn;
    private TextView m_LevelBtn;
    private RelativeLayout SearchTypeLayout;
    private RelativeLayout SearchStatusLayout;
    /**
     * Order matters: the selected index becomes mlevel, so 充值 sends "1", 加油 "2" and 兑换 "3", while
     * index 0 sends "".
     */
    private List<String> stringList;
    /**
     * Index 0 maps mSort to "", index 1 to "170" and index 2 to "180" in the item listener.
     */
    private List<String> sortList;

    private RelativeLayout beginTimeLayout;
    private TextView beginTimeTv;
    /**
     * Holds the first ten digits of the parsed begin time and stays "" until a search runs with a
     * begin time entered.
     */
    private String beginTime = "";
    private RelativeLayout endTimeLayout;
    private TextView endTimeTv;
    private String endTime = "";
    private ImageView ivDelete;

    private Button mSearchBtn;
    /**
     * Null until a member is chosen; the delete icon sets it to "", and it is sent unchanged as
     * the str_memberId extra.
     */
    private String memberId;
    private String memberName;
    private RelativeLayout selectMemberLayout;
    private TextView mMemberNameTv;
    private String mlevel="";
    private int m_CurSearchType = 1;
    private String mSort = "";

    private MebLevelPopAdapter mebLevelPopAdapter;
    private MebCardPopAdapter mebCardPopAdapter;
    /**
     * True after a tap on the type button opened its popup, so the next tap closes it instead;
     * either popup's dismiss listener resets it.
     */
    private boolean isClickedLevel;
    private boolean isClickedCompany;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_point_search, container, false);
    }


    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//大于等于系统版本21，才有状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        stringList = new ArrayList<>();
        stringList.add("全部");
        stringList.add("充值");
        stringList.add("加油");
        stringList.add("兑换");

        sortList = new ArrayList<>();
        sortList.add("全部");
        sortList.add("已完成");
        sortList.add("已撤销");

        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.login_blue));
        m_TitleTxt.setText("积分查询");
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        typeWidthTv = (TextView) getViewById(R.id.textView_type_width);
        m_LevelBtn = (TextView) getViewById(R.id.rb_member_pay_type);
        m_SortBtn = (TextView) getViewById(R.id.rb_member_pay_status);
        mSearchBtn = (Button) getViewById(R.id.btn_paycost_search);
        SearchTypeLayout = (RelativeLayout) getViewById(R.id.rl_member_search_type);
        SearchStatusLayout = (RelativeLayout) getViewById(R.id.rl_member_search_status);

        beginTimeLayout = (RelativeLayout) getViewById(R.id.rl_begin_time);
        beginTimeTv = (TextView) getViewById(R.id.tv_begin_time);

        endTimeLayout = (RelativeLayout) getViewById(R.id.rl_end_time);
        endTimeTv = (TextView) getViewById(R.id.tv_end_time);

        ivDelete = (ImageView) getViewById(R.id.iv_delete_member_name);
        selectMemberLayout = (RelativeLayout) getViewById(R.id.rl_member_select_layout);
        mMemberNameTv = (TextView) getViewById(R.id.tv_member_name);

        //回显选择到的会员
        if (!TextUtils.isEmpty(memberName)) {
            mMemberNameTv.setText(memberName);
            ivDelete.setImageResource(R.mipmap.iv_delete_member_name);
        }

        // Inflated without a parent because the view becomes the popup's content rather than part
        // of the activity layout.
        category_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_levelView = (ListView) category_popView.findViewById(R.id.lv_paycost_type_pop);


        // On the first initView the adapter is always null, so it is created, attached and set to
        // mark row 0 as selected.
        if (mebLevelPopAdapter == null) {
            mebLevelPopAdapter = new MebLevelPopAdapter(this);
            m_levelView.setAdapter(mebLevelPopAdapter);// 类别筛选
            mebLevelPopAdapter.setClicked(true, 0);//默认选中全部item
        } else {
            m_levelView.setAdapter(mebLevelPopAdapter);
        }

        company_popView = LayoutInflater.from(this).inflate(R.layout.pay_search_type_pop, null);
        m_sortView = (ListView) company_popView.findViewById(R.id.lv_paycost_type_pop);

        if (mebCardPopAdapter == null) {
            mebCardPopAdapter = new MebCardPopAdapter(this);
            m_sortView.setAdapter(mebCardPopAdapter);// 类别筛选
            mebCardPopAdapter.setClicked(true, 0);//默认选中全部item
        } else {
            m_sortView.setAdapter(mebCardPopAdapter);
        }
    }

    @Override
    protected void processLogic() {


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

        // m_levelView exists only after initView, so initView must have run before this method.
        m_levelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the row and closes the popup; closing fires the dismiss listener, which
                // clears isClickedLevel so the next tap reopens the list.
                mebLevelPopAdapter.setClicked(true, position);
                closeLevelPopwindow();
                m_LevelBtn.setText(stringList.get(position));
                m_LevelBtn.setTextColor(getResources().getColor(R.color.login_phone));
                // Position maps directly to the scene code, e.g. tapping 加油 at position 2 stores
                // "2", and 全部 stores an empty string.
                if (position == 0) {
                    mlevel = "";
                } else {
                    mlevel = String.valueOf(position);
                }
            }
        });

        m_sortView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                mebCardPopAdapter.setClicked(true, position);
                closeSortPopwindow();
                m_SortBtn.setText(sortList.get(position));
                m_SortBtn.setTextColor(getResources().getColor(R.color.login_phone));
                // Status codes are fixed values rather than positions, e.g. tapping 已撤销 at
                // position 2 stores "180".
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
     * The popup is focusable and outside-touchable and has a background drawable, so a tap outside
     * it or the back key dismisses it.
     */
    private void showLevelPop() {
        width = SearchTypeLayout.getWidth();
        m_levelPopupWindow = new PopupWindow(category_popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_levelPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_levelPopupWindow.setFocusable(true);
        m_levelPopupWindow.setOutsideTouchable(true);
        m_levelPopupWindow.setAnimationStyle(R.style.popmenu_animation);

        // Only on API 24 is the popup placed at explicit window coordinates: x is typeWidthTv's
        // width plus 95 pixels, and y is the anchor's top in the window plus its height, so the
        // popup sits just below the anchor. Every other version uses showAsDropDown.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            SearchTypeLayout.getLocationInWindow(location);
            m_levelPopupWindow.showAtLocation(SearchTypeLayout, Gravity.NO_GRAVITY, typeWidthTv.getWidth() + 95, location[1] + SearchTypeLayout.getHeight() + 0);
        } else {
            m_levelPopupWindow.showAsDropDown(SearchTypeLayout);
        }


        m_levelPopupWindow.update();
        // Clearing both flags on any dismissal means the next tap on either button opens its popup
        // rather than trying to close one that is already gone.
        m_levelPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // 让列表可以重复点击
                isClickedLevel = false;
                isClickedCompany = false;
                if (m_CurSearchType == 1) {
                    m_CurSearchType = 1;
                }
            }
        });
    }

    /**
     * Same construction as the type popup, anchored on SearchStatusLayout but sized from
     * SearchTypeLayout's width.
     */
    private void showSortPop() {
        width = SearchTypeLayout.getWidth();
        m_sortPopupWindow = new PopupWindow(company_popView, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        m_sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_sortPopupWindow.setFocusable(true);
        m_sortPopupWindow.setOutsideTouchable(true);
        m_sortPopupWindow.setAnimationStyle(R.style.popmenu_animation);

        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int[] location = new int[2];
            SearchStatusLayout.getLocationInWindow(location);
            m_sortPopupWindow.showAtLocation(SearchStatusLayout, Gravity.NO_GRAVITY, typeWidthTv.getWidth() + 95, location[1] + SearchStatusLayout.getHeight() + 0);
        } else {
            m_sortPopupWindow.showAsDropDown(SearchStatusLayout);
        }


        m_sortPopupWindow.update();
        m_sortPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

                // 让列表可以重复点击
                isClickedLevel = false;
                isClickedCompany = false;
                if (m_CurSearchType == 1) {
                    m_CurSearchType = 1;
                }
            }
        });
    }


    /**
     * Toggles the type popup: the first tap sets the flag and shows it, and a tap while the flag
     * is set closes it.
     */
    private void level() {
        if (!isClickedLevel) {
            isClickedLevel = true;
            showLevelPop();
        } else {
            closeLevelPopwindow();
        }
    }

    private void sort() {
        if (!isClickedCompany) {
            isClickedCompany = true;
            showSortPop();
        } else {
            closeSortPopwindow();
        }
    }


    /**
     * Returns early when the popup has never been shown, so it is safe to call before the first
     * tap.
     */
    private void closeLevelPopwindow() {
        if (m_levelPopupWindow == null) {
            return;
        }
        if (m_levelPopupWindow.isShowing()) {
            m_levelPopupWindow.dismiss();
        }
    }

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
        // One Intent is shared by the search and member-select cases; the other cases leave it
        // unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rb_member_pay_type:
                // The adapter receives the labels on every tap, just before the popup is toggled.
                if (stringList == null || stringList.size() == 0) {
                    m_LevelBtn.setEnabled(false);
                } else {
                    m_LevelBtn.setEnabled(true);
                    mebLevelPopAdapter.setTypes(stringList);
                }
                level();

                break;
            case R.id.rb_member_pay_status:
                if (sortList == null || sortList.size() == 0) {
                    m_SortBtn.setEnabled(false);
                } else {
                    m_SortBtn.setEnabled(true);
                    mebCardPopAdapter.setTypes(sortList);
                }
                sort();

                break;
            case R.id.iv_delete_member_name:
                // This clears the id sent with the search and the remembered name.
                mMemberNameTv.setText("");
                memberId = "";
                memberName = "";
                break;
            case R.id.btn_paycost_search:
                // A value of zero means the field was left empty.
                long beginTimek = 0;
                long endTimek = 0;

                // getChangeTime turns the shown text into a number, and only its first ten digits
                // are kept, e.g. 1500000000123 becomes "1500000000". The number must have at least
                // ten digits or substring throws.
                if (!TextUtils.isEmpty(beginTimeTv.getText().toString().trim())) {
                    beginTimek = DateTimeUtil.getChangeTime(beginTimeTv.getText().toString().trim());
                    beginTime = String.valueOf(beginTimek).substring(0, 10);
                }

                if (!TextUtils.isEmpty(endTimeTv.getText().toString().trim())) {
                    endTimek = DateTimeUtil.getChangeTime(endTimeTv.getText().toString().trim());
                    endTime = String.valueOf(endTimek).substring(0, 10);
                }

                // With only a begin time, endTimek stays 0, so the order check is skipped. With
                // only an end time, the check passes.
                long diff = endTimek - beginTimek;
                // On a reversed range a toast is shown and the method returns, so no result screen
                // opens and the filters stay as they are.
                if (endTimek != 0 && diff < 0) {
                    ToastUtils.showToast(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                // These extra keys must match the ones PointSearchResultActivity reads; memberId
                // may still be null here.
                intent.setClass(PointSearchActivity.this,PointSearchResultActivity.class);
                intent.putExtra("str_memberId",memberId);
                intent.putExtra("str_mlevel",mlevel);
                intent.putExtra("str_mSort",mSort);
                intent.putExtra("str_beginTime",beginTime);
                intent.putExtra("str_endTime",endTime);
                startActivity(intent);
                break;
            case R.id.rl_begin_time:
                // The picker receives the TextView and its current text, so the chosen value ends
                // up in the TextView that the search later parses.
                String beginText = beginTimeTv.getText().toString().trim();
                PickerViewUtils titimePicker = new PickerViewUtils(this, beginTimeTv, beginText);
                titimePicker.PickerYear();
                break;
            case R.id.rl_end_time:
                String endText = endTimeTv.getText().toString().trim();
                PickerViewUtils endtimePicker = new PickerViewUtils(this, endTimeTv, endText);
                endtimePicker.PickerYear();
                break;
            case R.id.rl_member_select_layout:

                // Request code 1 and the "point" flag go to MemberSelectActivity, and its reply
                // arrives in onActivityResult.
                intent.setClass(this, MemberSelectActivity.class);
                intent.putExtra("str_flag", "point");
                startActivityForResult(intent, 1);
                break;
            default:
                break;
        }
    }


    /**
     * Neither requestCode nor resultCode is checked, so any returned Intent overwrites memberId
     * and memberName, even with null extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            memberId = data.getStringExtra("str_memberid");
            memberName = data.getStringExtra("str_membername");
        }
        // With no data or an empty name the label keeps its previous text, while memberId may
        // already have changed above.
        if (!TextUtils.isEmpty(memberName)) {
            mMemberNameTv.setText(memberName);
            ivDelete.setImageResource(R.mipmap.iv_delete_member_name);
        }
    }

}

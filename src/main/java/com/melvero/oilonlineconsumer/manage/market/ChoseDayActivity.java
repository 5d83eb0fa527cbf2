/*
 * Lets the user pick which weekdays an activity repeats on, starting from the day list passed in
 * the "chose_day" extra and handing the edited list back as the activity result. initView checks
 * the icon for each day already in the list, and onClick toggles a day in the list and swaps its
 * icon. Both the back button and the system back key refuse to close while the list is empty.
 * Otherwise they return the same list under "chose_day" with result code 101.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;

public class ChoseDayActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTitleNameTxt;
    private RelativeLayout mBackLayout; //返回图标
    private RelativeLayout mSearchLayout; //搜索图标

    private ImageView mSundayIv;
    private ImageView mMondayIv;
    private ImageView mTuesdayIv;
    private ImageView mWednesdayIv;
    private ImageView mThursdayIv;
    private ImageView mFridayIv;
    private ImageView mSaturdayIv;

    /**
     * Day codes as strings, "1" for Monday through "7" for Sunday. It is the list from the
     * launching intent, edited in place and sent back as the result.
     */
    private ArrayList<String> mDayList;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_chose_day, container, false);
    }

    @Override
    protected void initView() {
        // Window.setStatusBarColor exists only from API 21 (Lollipop), so older devices keep the
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        // The caller must pass this extra, because the list is used directly below without a null
        // check.
        mDayList = getIntent().getStringArrayListExtra("chose_day");

        mTitleNameTxt = (TextView) getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = (RelativeLayout) getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_member_list_back_layout);

        mTitleNameTxt.setText("重复");
        // INVISIBLE rather than GONE keeps the unused search button's space in the title bar, so
        // the title keeps its position.
        mSearchLayout.setVisibility(View.INVISIBLE);

        mMondayIv = (ImageView) getViewById(R.id.iv_chose_monday);
        mTuesdayIv = (ImageView) getViewById(R.id.iv_chose_tuesday);
        mWednesdayIv = (ImageView) getViewById(R.id.iv_chose_wednesday);
        mThursdayIv = (ImageView) getViewById(R.id.iv_chose_thursday);
        mFridayIv = (ImageView) getViewById(R.id.iv_chose_friday);
        mSaturdayIv = (ImageView) getViewById(R.id.iv_chose_saturday);
        mSundayIv = (ImageView) getViewById(R.id.iv_chose_sunday);


        // Only selected days get the checked icon here. Days not in the list keep whatever image
        // the layout gives them, and codes outside "1" to "7" match no case and are ignored.
        for (int i = 0; i < mDayList.size(); i++) {

            switch (mDayList.get(i)){
                case "1":
                    mMondayIv.setImageResource(R.mipmap.market_item_yes);
                    break;
                case "2":
                    mTuesdayIv.setImageResource(R.mipmap.market_item_yes);
                    break;
                case "3":
                    mWednesdayIv.setImageResource(R.mipmap.market_item_yes);
                    break;
                case "4":
                    mThursdayIv.setImageResource(R.mipmap.market_item_yes);
                    break;
                case "5":
                    mFridayIv.setImageResource(R.mipmap.market_item_yes);
                    break;
                case "6":
                    mSaturdayIv.setImageResource(R.mipmap.market_item_yes);
                    break;
                case "7":
                    mSundayIv.setImageResource(R.mipmap.market_item_yes);
                    break;
            }
        }
    }
    @Override
    protected void setOnClickListener() {
        // Uses the views looked up in initView, so those fields must already be set when this
        // runs.
        mBackLayout.setOnClickListener(this);

        mMondayIv.setOnClickListener(this);
        mTuesdayIv.setOnClickListener(this);
        mWednesdayIv.setOnClickListener(this);
        mThursdayIv.setOnClickListener(this);
        mFridayIv.setOnClickListener(this);
        mSaturdayIv.setOnClickListener(this);
        mSundayIv.setOnClickListener(this);
    }
    /**
     * Nothing to load: the whole state comes from the intent extra.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    public void onClick(View view) {
        // Each weekday case toggles its day: if the code is in the list, it is removed and the
        // icon set to unchecked, otherwise it is added and the icon set to checked. Adding appends
        // to the end, so the returned list is in tap order, not weekday order. For example,
        // starting from ["3"] and tapping Monday gives ["3", "1"].
        switch (view.getId()){

            case R.id.iv_chose_monday: //周一

                // ArrayList.remove(Object) drops only the first entry equal to the string.
                if(mDayList.contains("1")){
                    mDayList.remove("1");
                    mMondayIv.setImageResource(R.mipmap.market_item_no);
                }else{
                    mDayList.add("1");
                    mMondayIv.setImageResource(R.mipmap.market_item_yes);
                }
                break;
            case R.id.iv_chose_tuesday:  //周二
                if(mDayList.contains("2")){
                    mDayList.remove("2");
                    mTuesdayIv.setImageResource(R.mipmap.market_item_no);
                }else{
                    mDayList.add("2");
                    mTuesdayIv.setImageResource(R.mipmap.market_item_yes);
                }
                break;
            case R.id.iv_chose_wednesday: //周三
                if(mDayList.contains("3")){
                    mDayList.remove("3");
                    mWednesdayIv.setImageResource(R.mipmap.market_item_no);
                }else{
                    mDayList.add("3");
                    mWednesdayIv.setImageResource(R.mipmap.market_item_yes);
                }
                break;
            case R.id.iv_chose_thursday:  //周四
                if(mDayList.contains("4")){
                    mDayList.remove("4");
                    mThursdayIv.setImageResource(R.mipmap.market_item_no);
                }else{
                    mDayList.add("4");
                    mThursdayIv.setImageResource(R.mipmap.market_item_yes);
                }
                break;
            case R.id.iv_chose_friday: //周五
                if(mDayList.contains("5")){
                    mDayList.remove("5");
                    mFridayIv.setImageResource(R.mipmap.market_item_no);
                }else{
                    mDayList.add("5");
                    mFridayIv.setImageResource(R.mipmap.market_item_yes);
                }
                break;
            case R.id.iv_chose_saturday:  //周六
                if(mDayList.contains("6")){
                    mDayList.remove("6");
                    mSaturdayIv.setImageResource(R.mipmap.market_item_no);
                }else{
                    mDayList.add("6");
                    mSaturdayIv.setImageResource(R.mipmap.market_item_yes);
                }
                break;
            case R.id.iv_chose_sunday: //周日
                if(mDayList.contains("7")){
                    mDayList.remove("7");
                    mSundayIv.setImageResource(R.mipmap.market_item_no);
                }else{
                    mDayList.add("7");
                    mSundayIv.setImageResource(R.mipmap.market_item_yes);
                }
                break;
            case R.id.rl_member_list_back_layout: //返回

                // Closing is blocked while no day is selected: the toast asks for at least one day
                // and the activity stays open.
                if(mDayList.size()==0){

                    ToastUtils.showToast(this, "请至少选择一天!", Toast.LENGTH_SHORT);
                    return;
                }

                // The edited list goes back under the same "chose_day" key it arrived with, so the
                // caller reads it the same way it wrote it.
                Intent intent = new Intent();
                intent.putExtra("chose_day",mDayList);
                setResult(101,intent);
                finish();
                break;
        }
    }

    /**
     * Repeats the back-button path so the hardware back key follows the same rule: no exit with an
     * empty list, otherwise return the list and finish. super.onBackPressed is never called, so
     * this method alone decides whether the screen closes.
     */
    @Override
    public void onBackPressed() {

        if(mDayList.size()==0){

            ToastUtils.showToast(this, "请至少选择一天!", Toast.LENGTH_SHORT);
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("chose_day",mDayList);
        setResult(101,intent);
        finish();
    }
}

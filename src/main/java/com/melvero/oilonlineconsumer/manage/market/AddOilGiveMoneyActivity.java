/*
 * Collects the settings for one refuel promotion on a form, checks them and passes them as string
 * extras to MarketTermActivity. At start it asks the server for the sort values already in use for
 * the stored station and login, so that submit can reject a duplicate sort. A popup list chooses
 * one of three promotion kinds. The choice sets the type code and shows the matching input block.
 * Submit reads the common fields and then only the fields of the active kind, stopping with a
 * toast at the first failed check.
 */
package com.melvero.oilonlineconsumer.manage.market;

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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.PricePointUtils;
import com.melvero.oilonlineconsumer.base.utils.StringUtils;
import com.melvero.oilonlineconsumer.base.view.pickerview.PickerViewUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.market.adapter.MarketTypeAdapter;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequestBean;
import com.valvitec.wzframe.device.DeviceMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 加油赠送金额设置
 */
public class AddOilGiveMoneyActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTitleNameTxt;
    private RelativeLayout mSearchLayout;
    private RelativeLayout mBackLayout;
    private Button mNextStepBtn;
    private EditText mMarketName;//活动名称
    private EditText mMarketSort;//活动排序
    private EditText mAddMoney;//加油金额
    private EditText mGivePoint;//立减金额
    private EditText mAddMoneyZhe;//加油金额打折
    private EditText mAddOilLitre;//加油升数
    private EditText mSubtract;//满减金额
    private EditText mEnjoyZhe;//享受折扣
    private TextView beginTimeTv;
    private TextView endTimeTv;
    private CheckBox mDoubleCh;//开启倍数活动
    private CheckBox mLitreDoubleCh;//开启倍数活动升数
    private TextView mRbOilStatus;//下拉列表活动类型

    private PopupWindow m_StatusPopupWindow;
    private View category_popView;
    private ListView m_StatusView;
    private MarketTypeAdapter marketTypeAdapter;
    /**
     * True while the type popup is open, so that a second tap on the selector closes it instead of
     * opening another. The popup's dismiss listener clears it.
     */
    private boolean isClickedType;

    /**
     * Starts empty in initView and is replaced only by a non-empty server response. Until then, or
     * when the request is never sent or fails, the duplicate-sort check on submit has nothing to
     * compare against.
     */
    private List<String> list;//已经存在的 活动排序
    /**
     * Popup labels in display order. Positions 0, 1 and 2 here are the positions the item click
     * handler maps to type codes "3", "7" and "4".
     */
    private List<String> stringList;

    private RelativeLayout mManJianLayout;//活动金额满减布局
    private RelativeLayout mSubtractLayout;//加油升数满减布局
    private RelativeLayout mZheKouLayout;//加油折扣布局

    private String marketName;
    private String marketSort;
    private String startDate;
    private String endDate;
    /**
     * Threshold of the promotion: the refuel amount for type "3", the amount for type "4", or the
     * litres for type "7".
     */
    private String marketFull;

    /**
     * Reduction amount for types "3" and "7", or the discount rate for type "4".
     */
    private String marketGive;
    private String marketDouble="0";
    /**
     * Defaults to "3" to match the block shown at start and the adapter row marked in initView.
     */
    private String type ="3";

    /**
     * 请求码
     */
    private final int MANAGE_ACCOUNT_CODE = 302;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_oil_give_money, container, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, so older devices keep the theme's status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        list = new ArrayList<>();
        stringList = new ArrayList<>();
        stringList.add("金额满减");
        stringList.add("升数满减");
        stringList.add("加油折扣");

        mTitleNameTxt = getViewById(R.id.tv_member_list_titlename);
        mSearchLayout = getViewById(R.id.rl_member_list_option_layout);
        mBackLayout = getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("加油促销");
        mSearchLayout.setVisibility(View.INVISIBLE);
        mManJianLayout = getViewById(R.id.rl_add_oil_jian);
        mSubtractLayout = getViewById(R.id.rl_litre_oil_jia);
        mZheKouLayout = getViewById(R.id.rl_add_oil_zhe);
        // Only the amount-reduction block stays visible at first, consistent with the default type
        // "3".
        mSubtractLayout.setVisibility(View.GONE);
        mZheKouLayout.setVisibility(View.GONE);

        mNextStepBtn = getViewById(R.id.btn_paycost_search);
        mRbOilStatus = getViewById(R.id.rb_member_pay_status);
        mMarketName = getViewById(R.id.et_market_name);
        mMarketSort = getViewById(R.id.et_market_sort);
        mAddMoney = getViewById(R.id.et_add_oil_money);
        mGivePoint = getViewById(R.id.song_ji_fen);
        mAddMoneyZhe = getViewById(R.id.et_oil_money_zhe );
        mAddOilLitre = getViewById(R.id.et_add_oil_litre );
        mSubtract = getViewById(R.id.et_subtract_money);//满减金额
        mEnjoyZhe = getViewById(R.id.song_zhe_money );
        beginTimeTv = getViewById(R.id.tv_begin_time);
        endTimeTv = getViewById(R.id.tv_end_time);
        mDoubleCh = getViewById(R.id.fan_bei_yes_no);
        mLitreDoubleCh = getViewById(R.id.fan_bei_litre);

        // The popup content is inflated once here. Each PopupWindow that showStatusPop creates
        // reuses this same view and its list.
        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop,null);
        m_StatusView = category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        if (null == marketTypeAdapter){
            marketTypeAdapter = new MarketTypeAdapter(this);
            m_StatusView.setAdapter(marketTypeAdapter);
            // Marks row 0 as chosen, so the list opens with the default kind selected.
            marketTypeAdapter.setClicked(true , 0);
        }
        // Input restrictions are applied only to the sort field and the two reduction-amount
        // fields. The other numeric fields get no such call here.
        PricePointUtils.setLimitSort(mMarketSort);
        PricePointUtils.setTwoPoint(mSubtract);
        PricePointUtils.setTwoPoint(mGivePoint);
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        beginTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        // Both double-activity checkboxes write the same marketDouble field. On submit it is set
        // again from the box of the active type before being passed on.
        mDoubleCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoubleCh.isChecked()) marketDouble = "1";
                else marketDouble = "0";
            }
        });

        mLitreDoubleCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLitreDoubleCh.isChecked()) marketDouble = "1";
                else marketDouble = "0";
            }
        });

        mRbOilStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // stringList always holds three labels after initView, so in practice the enabled
                // branch runs. It hands the labels to the adapter before every toggle of the
                // popup.
                if (stringList == null || stringList.size() == 0){
                    mRbOilStatus.setEnabled(false);
                }else {
                    mRbOilStatus.setEnabled(true);
                    marketTypeAdapter.setTypes(stringList);
                }
                level();
            }
        });

        m_StatusView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switching kinds hides the other blocks but does not clear their fields. Submit
                // reads only the fields of the current type, so values typed into a hidden block
                // are ignored.
                marketTypeAdapter.setClicked(true , position);
                closeStatusPopWindow();
                // The selector takes the chosen text colour only after the first pick from the
                // list.
                mRbOilStatus.setTextColor(getResources().getColor(R.color.coupon_rule));
                mRbOilStatus.setText(stringList.get(position));
                if (position == 0){
                    mManJianLayout.setVisibility(View.VISIBLE);
                    mSubtractLayout.setVisibility(View.GONE);
                    mZheKouLayout.setVisibility(View.GONE);
                    type = "3";
                }else if (position ==2){
                    mManJianLayout.setVisibility(View.GONE);
                    mSubtractLayout.setVisibility(View.GONE);
                    mZheKouLayout.setVisibility(View.VISIBLE);
                    type ="4";
                }else if (position == 1){
                    mManJianLayout.setVisibility(View.GONE);
                    mSubtractLayout.setVisibility(View.VISIBLE);
                    mZheKouLayout.setVisibility(View.GONE);
                    type ="7";
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        // Without a connection no request is sent, and list stays empty for the life of the
        // screen.
        if (!NetConnection.checkConnection(getApplicationContext())){
            return;
        }
        requestMarketSort(MANAGE_ACCOUNT_CODE);
    }

    @Override
    public void onClick(View v) {
        // Built for every click but used only by the submit branch.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            case R.id.tv_begin_time:
                // Hides the keyboard, passing the sort field, before the date picker opens.
                InputMethodUtil.closeInputMethod(this,mMarketSort);
                String beginTime = beginTimeTv.getText().toString().trim();
                // The current text is given as the picker's starting value. Submit later reads the
                // date back from this TextView's text.
                new PickerViewUtils(this,beginTimeTv,beginTime).PickerYear();
                break;
            case R.id.tv_end_time:
                InputMethodUtil.closeInputMethod(this,mMarketSort);
                String endTime = endTimeTv.getText().toString().trim();
                new PickerViewUtils(this,endTimeTv,endTime).PickerYear();
                break;
            case R.id.btn_paycost_search:
                // Checks run in a fixed order: name, sort, start date, end date, then the fields
                // of the type. Only the first failure is reported.
                marketName = mMarketName.getText().toString().trim();
                if (TextUtils.isEmpty(marketName)){
                    ToastUtils.showToast(this,"请输入活动名称",Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isSpecialChar(marketName)){
                    ToastUtils.showToast(this,"名称不能包含特殊字符",Toast.LENGTH_SHORT);
                    return;
                }

                marketSort = mMarketSort.getText().toString().trim();
                if (TextUtils.isEmpty(marketSort)){
                    ToastUtils.showToast(this,"请输入活动排序",Toast.LENGTH_SHORT);
                    return;
                }
                // The comparison is plain string equality on the trimmed text. For example, if the
                // server holds "1", input "1" is rejected while "01" passes.
                if (list != null && list.size() != 0){
                    if (list.contains(marketSort)){
                        ToastUtils.showToast(this,"活动排序已存在，请重新输入",Toast.LENGTH_SHORT);
                        return;
                    }
                }
                startDate = beginTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(startDate)){
                    ToastUtils.showToast(this,"请输入开始时间",Toast.LENGTH_SHORT);
                    return;
                }
                endDate = endTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(endDate)){
                    ToastUtils.showToast(this,"请输入结束时间",Toast.LENGTH_SHORT);
                    return;
                }
                // Only an end strictly before the start is rejected. The same date in both fields
                // gives a difference of 0 and passes.
                long start = DateTimeUtil.getChangeTime(startDate);
                long end = DateTimeUtil.getChangeTime(endDate);
                if (end - start < 0){
                    ToastUtils.showToast(this,"结束时间不能早于开始时间",Toast.LENGTH_SHORT);
                    return;
                }

                // Amount reduction needs a non-zero amount and a non-zero reduction no larger than
                // it. For example, with an amount of 100, a reduction of 100 passes and 100.5 is
                // rejected.
                if (type.equals("3")){
                    marketFull = mAddMoney.getText().toString().trim();
                    if (TextUtils.isEmpty(marketFull)){
                        ToastUtils.showToast(this,"请输入金额",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketFull) == 0){
                        ToastUtils.showToast(this,"金额不能为0",Toast.LENGTH_SHORT);
                        return;
                    }

                    marketGive = mGivePoint.getText().toString().trim();
                    if (TextUtils.isEmpty(marketGive)){
                        ToastUtils.showToast(this,"请输入立减金额",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) == 0){
                        ToastUtils.showToast(this,"立减金额不能为0",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) > Double.parseDouble(marketFull)){
                        ToastUtils.showToast(this,"立减金额不能大于加油金额",Toast.LENGTH_SHORT);
                        return;
                    }
                }else if (type.equals("4")){
                    // Discount type: the rate passes when it is non-zero and not above 10. For
                    // example, 9.5 passes and 10.5 is rejected.
                    marketFull = mAddMoneyZhe.getText().toString().trim();
                    if (TextUtils.isEmpty(marketFull)){
                        ToastUtils.showToast(this,"请输入金额",Toast.LENGTH_SHORT);
                        return;
                    }

                    if (Double.parseDouble(marketFull) == 0){
                        ToastUtils.showToast(this,"金额不能为0",Toast.LENGTH_SHORT);
                        return;
                    }
                    marketGive = mEnjoyZhe.getText().toString().trim();
                    if (TextUtils.isEmpty(marketGive)){
                        ToastUtils.showToast(this,"请输入折扣",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) == 0 || Double.parseDouble(marketGive) > 10){
                        ToastUtils.showToast(this,"请输入1到10之间的数字",Toast.LENGTH_SHORT);
                        return;
                    }

                }else if (type.equals("7")){
                    // Litre reduction requires non-zero litres and a non-zero reduction amount.
                    // The two values are not compared with each other.
                    marketFull = mAddOilLitre.getText().toString().trim();
                    if (TextUtils.isEmpty(marketFull)){
                        ToastUtils.showToast(this,"请输入升数",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketFull) == 0){
                        ToastUtils.showToast(this,"升数不能为0",Toast.LENGTH_SHORT);
                        return;
                    }
                    marketGive = mSubtract.getText().toString().trim();
                    if (TextUtils.isEmpty(marketGive)){
                        ToastUtils.showToast(this,"请输入立减金额",Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Double.parseDouble(marketGive) == 0){
                        ToastUtils.showToast(this,"立减金额不能为0",Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // Type "4" has no checkbox, so it always yields "0". For example, ticking
                // mDoubleCh and then switching to the litre kind with mLitreDoubleCh unticked
                // sends "0".
                marketDouble = (type.equals("3") && mDoubleCh.isChecked())
                        || (type.equals("7") && mLitreDoubleCh.isChecked()) ? "1" : "0";
                // Every value travels as a string under its "str_" key. The next screen reads the
                // promotion from these extras.
                intent.setClass(this,MarketTermActivity.class);
                intent.putExtra("str_marketName",marketName);
                intent.putExtra("str_marketSort",marketSort);
                intent.putExtra("str_startDate",startDate);
                intent.putExtra("str_endDate",endDate);
                intent.putExtra("str_marketFull",marketFull);
                intent.putExtra("str_marketGive",marketGive);
                intent.putExtra("str_marketDouble",marketDouble);
                intent.putExtra("str_type",type);
                startActivity(intent);
                break;
        }
    }

    private void showStatusPop() {
        // The popup is one and a half times the selector's width. For example, a 200 px selector
        // gives a 300 px popup.
        int pwidth = mRbOilStatus.getWidth();
        m_StatusPopupWindow= new PopupWindow(category_popView, pwidth+pwidth/2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background together with outside-touchable lets a tap outside the popup dismiss it.
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);
        m_StatusPopupWindow.setOutsideTouchable(true);
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // Only on API 24 is the popup placed with showAtLocation: x is a fixed offset from the
        // app's inner width, and y is the selector's window position plus its height plus 26.
        // Every other version drops the popup 26 px below the selector.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N){
            int[] postion = new int[2];
            mRbOilStatus.getLocationInWindow(postion);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus,Gravity.NO_GRAVITY, DeviceMgr.getAppInnerWidth(this) - 251,postion[1]+mRbOilStatus.getHeight() + 26);
        }else {
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus, 0, 26);
        }
        m_StatusPopupWindow.update();
        // Any dismissal, whether from a row pick or a tap outside, clears the flag, so the next
        // tap on the selector opens the popup again.
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
            }
        });
    }

    /**
     * Toggles the popup on each tap of the selector, using isClickedType as the open state.
     */
    private void level(){
        if (!isClickedType){
            isClickedType = true;
            showStatusPop();
        }else {
            closeStatusPopWindow();
        }
    }

    private void closeStatusPopWindow() {
        // The window is null until the popup has been opened once.
        if (m_StatusPopupWindow == null) {
            return;
        }
        if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
        }
    }

    /**
     * 获取已存在的活动排序
     */
    private void requestMarketSort(int requestCode){
        MarketSortRequestBean marketSortRequestBean = new MarketSortRequestBean();
        // The request carries the station and login stored by AppSpMgr. If the bean's filter flag
        // is false, nothing is sent and list stays empty.
        marketSortRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        marketSortRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        if (!marketSortRequestBean.fillter().bFilterFlag) {
            return;
        }
        // The request reports back to this activity through onFinish or onRequestErr, with the
        // same request code.
        MarketSortRequest request = new MarketSortRequest(PublicMgr.getInstance().getNetQueue(),
                this, marketSortRequestBean, "manage_login",
                requestCode);
        request.run();
    }

    @Override
    public void onFinish(String apiName, int requestCode, Object response) {
        super.onFinish(apiName, requestCode, response);
        // Only the sort request's code is handled. Other codes get just the base-class handling.
        switch (requestCode){
            case MANAGE_ACCOUNT_CODE:
                refreshUI(response);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String apiName, int requestCode, int errCode, String errMsg) {
        // An error leaves list untouched, so the duplicate-sort check keeps whatever it held
        // before.
        super.onRequestErr(apiName, requestCode, errCode, errMsg);
        return false;
    }

    /**
     * 刷新界面
     * @param response
     */
    private void refreshUI(Object response) {
        // The cast relies on this request code returning a MarketSortR. Missing or empty content
        // leaves the earlier list in place.
        MarketSortR result = (MarketSortR)response;
        if (result.getContent() == null) return;
        if (result.getContent().getList() == null || result.getContent().getList().size() == 0){
            return;
        }
        // Keeps the server's list itself, which submit then searches for the entered sort.
        list = result.getContent().getList();
    }

}

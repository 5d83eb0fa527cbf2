/*
 * Edits an existing recharge promotion that gives points, reusing the money form's flow with type
 * "5". initView reads the MarketDetailBean from "key_market" and prefills the widgets, and
 * processLogic requests the station's taken sort values. The reply reaches refreshUI through
 * onFinish, which stores them in list without this promotion's own sort. On the next-step button
 * the edited values are checked against list and the other rules, then forwarded as string extras
 * to ChangeMarketRechargeActivity.
 */
package com.melvero.oilonlineconsumer.manage.market;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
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
import com.melvero.oilonlineconsumer.manage.market.bean.MarketDetailBean;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortR;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequest;
import com.melvero.oilonlineconsumer.manage.market.protrol.MarketSortRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.utils.InputMethodUtil;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 充值赠送积分
 * */

public class ChangePayGivePointActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTitleNameTxt,endTimeTv,beginTimeTv;
    private RelativeLayout   mSearchLayout,mBackLayout;
    private Button  mNextStepBtn;
    private EditText mMarketName, mMarketSort, mAddMoney, mGivePoint;
    /**
     * sort remembers the loaded sort so it can be excluded from the taken values and stays "" if
     * the bean has none. marketDouble starts at "0", and type "5" is sent as str_type.
     */
    private String marketName,sort = "", marketSort, startDate, endDate, marketFull, marketGive, marketDouble = "0", type = "5";
    private CheckBox mDoubleCh;
    private MarketDetailBean marketDetailBean;
    /**
     * Sort values held by other promotions. It is empty until refreshUI fills it, and while empty
     * it disables the duplicate check.
     */
    private List<String> list;
    /**
     * onFinish compares against this code to recognise the sort-list reply.
     */
    private final int MANAGE_ACCOUNT_CODE = 302;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_change_pay_give_point, container, false);
    }

    @Override
    protected void initView() {
        // Guarded because setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            // Without extras marketDetailBean remains null, yet initUi reads it directly, so the
            // caller must pass key_market.
            marketDetailBean = (MarketDetailBean) bundle.getSerializable("key_market");
        }
        list = new ArrayList<String>();
        mTitleNameTxt=getViewById(R.id.tv_member_list_titlename);
        mSearchLayout=getViewById(R.id.rl_member_list_option_layout);
        mBackLayout=getViewById(R.id.rl_member_list_back_layout);
        mTitleNameTxt.setText("充值促销");
        mSearchLayout.setVisibility(View.INVISIBLE);
        mNextStepBtn=getViewById(R.id.btn_paycost_search);
        mMarketName = getViewById(R.id.et_market_name);
        mMarketSort = getViewById(R.id.et_market_sort);
        mAddMoney = getViewById(R.id.et_add_oil_money);
        mGivePoint = getViewById(R.id.song_ji_fen);
        beginTimeTv = getViewById(R.id.tv_begin_time);
        endTimeTv = getViewById(R.id.tv_end_time);
        mDoubleCh = getViewById(R.id.fan_bei_yes_no);
        PricePointUtils.setLimitSort(mMarketSort);
        initUi();

    }

    /**
     * Fills each widget only from a non-empty bean field, so empty fields leave the layout
     * defaults in place.
     */
    private void initUi(){
        if (!TextUtils.isEmpty(marketDetailBean.getName())) {
            mMarketName.setText(marketDetailBean.getName());
        }
        if (!TextUtils.isEmpty(marketDetailBean.getSort())) {
            sort = marketDetailBean.getSort();
            mMarketSort.setText(marketDetailBean.getSort());
        }
        if (!TextUtils.isEmpty(marketDetailBean.getStartdate())) {
            beginTimeTv.setText(DateTimeUtil.getTime(marketDetailBean.getStartdate(), 1));
        }
        if (!TextUtils.isEmpty(marketDetailBean.getEndate())) {
            endTimeTv.setText(DateTimeUtil.getTime(marketDetailBean.getEndate(), 1));
        }
        if (!TextUtils.isEmpty(marketDetailBean.getFull())) {
            // The stored full amount is passed with "100" and 0 to ArithmeticUtils.div, and the
            // result seeds both the field and marketFull.
            marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "100", 0);
        }
        if (!TextUtils.isEmpty(marketFull)) {
            mAddMoney.setText(marketFull);
        }
        if (!TextUtils.isEmpty(marketDetailBean.getGive())) {
            // Points are shown exactly as stored, with no division applied.
            mGivePoint.setText(marketDetailBean.getGive());
        }
        if (!TextUtils.isEmpty(marketDetailBean.getIs_double())) {
            // Values other than "1" and "0" change neither the checkbox nor marketDouble.
            switch (marketDetailBean.getIs_double()) {
                case "1":
                    mDoubleCh.setChecked(true);
                    marketDouble = "1";
                    break;
                case "0":
                    mDoubleCh.setChecked(false);
                    marketDouble = "0";
                    break;
            }
        }

    }
    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mNextStepBtn.setOnClickListener(this);
        beginTimeTv.setOnClickListener(this);
        endTimeTv.setOnClickListener(this);
        // Updates marketDouble on every tap; the forwarded value comes from this field, not from
        // the checkbox state at submit time.
        mDoubleCh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDoubleCh.isChecked()) {
                    marketDouble = "1";
                } else {
                    marketDouble = "0";
                }
            }
        });

    }

    @Override
    protected void processLogic() {
        // With no connection the sort request is skipped and duplicates go unchecked.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        requestMarketSort(MANAGE_ACCOUNT_CODE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        String date;

        switch (v.getId()) {
            case R.id.rl_member_list_back_layout:
                finish();
                break;
            // Checks run in order, and each failure shows a toast and returns: name, special
            // characters, sort, sort already taken, start date, end date, date order, amount
            // present, amount non-zero, points present.
            case R.id.btn_paycost_search:
                marketName = mMarketName.getText().toString().trim();
                if (TextUtils.isEmpty(marketName)) {
                    ToastUtils.showToast(this, "请输入活动名称", Toast.LENGTH_SHORT);
                    return;
                }
                if (StringUtils.isSpecialChar(marketName)) {
                    ToastUtils.showToast(this, "名称不能包含特殊字符", Toast.LENGTH_SHORT);
                    return;
                }
                marketSort = mMarketSort.getText().toString().trim();
                if (TextUtils.isEmpty(marketSort)) {
                    ToastUtils.showToast(this, "请输入活动排序", Toast.LENGTH_SHORT);
                    return;
                }
                // Example: taken values ["4","7"] after removing the own sort "5". Entering "5" or
                // "6" passes, and entering "7" is refused.
                if (list != null && list.size() != 0) {
                    if (list.contains(marketSort)) {
                        ToastUtils.showToast(this, "活动排序已存在，请重新输入", Toast.LENGTH_SHORT);
                        return;
                    }
                }
                startDate = beginTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(startDate)) {
                    ToastUtils.showToast(this, "请输入开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                endDate = endTimeTv.getText().toString().trim();
                if (TextUtils.isEmpty(endDate)) {
                    ToastUtils.showToast(this, "请输入结束时间", Toast.LENGTH_SHORT);
                    return;
                }
                // Equal start and end give zero and pass; a negative difference means the end is
                // earlier.
                long day = DateTimeUtil.getChangeTime(endDate) - DateTimeUtil.getChangeTime(startDate);
                if (day < 0) {
                    ToastUtils.showToast(this, "结束时间不能早于开始时间", Toast.LENGTH_SHORT);
                    return;
                }
                marketFull = mAddMoney.getText().toString().trim();
                if (TextUtils.isEmpty(marketFull)) {
                    ToastUtils.showToast(this, "请输入充值金额", Toast.LENGTH_SHORT);
                    return;
                }
                // Any all-zero input such as "0" or "000" parses to zero and is refused.
                if (Integer.parseInt(marketFull) == 0) {
                    ToastUtils.showToast(this, "金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }

                marketGive = mGivePoint.getText().toString().trim();
                if (TextUtils.isEmpty(marketGive)) {
                    ToastUtils.showToast(this, "请输入赠送积分", Toast.LENGTH_SHORT);
                    return;
                }
                // The bean is forwarded under key_market alongside each edited value, and
                // str_market_id is passed through from the intent that opened this screen.
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_market", marketDetailBean);
                intent.setClass(this, ChangeMarketRechargeActivity.class);
                intent.putExtras(bundle);
                intent.putExtra("str_marketName", marketName);
                intent.putExtra("str_marketSort", marketSort);
                intent.putExtra("str_startDate", startDate);
                intent.putExtra("str_endDate", endDate);
                intent.putExtra("str_marketFull", marketFull);
                intent.putExtra("str_marketGive", marketGive);
                intent.putExtra("str_marketDouble", marketDouble);
                intent.putExtra("str_type", type);
                intent.putExtra("str_market_id", getIntent().getStringExtra("str_market_id"));
                startActivity(intent);
                break;
            case R.id.tv_begin_time:
                // Closes the soft keyboard raised by the sort field before showing the picker.
                InputMethodUtil.closeInputMethod(this,mMarketSort);
                date = beginTimeTv.getText().toString().trim();
                // Seeds the picker with the TextView's current text and hands it the TextView as
                // well.
                PickerViewUtils pickerViewUtils = new PickerViewUtils(this, beginTimeTv,date);
                pickerViewUtils.PickerYear();
                break;
            case R.id.tv_end_time:
                InputMethodUtil.closeInputMethod(this,mMarketSort);
                date = endTimeTv.getText().toString().trim();
                PickerViewUtils pickerViewUtils1 = new PickerViewUtils(this, endTimeTv,date);
                pickerViewUtils1.PickerYear();

                break;
        }

    }

    /**
     * Sends the stored station and login ids under the "manage_login" tag. The request is
     * abandoned when fillter() sets bFilterFlag false.
     */
    private void requestMarketSort(int requestCode) {
        MarketSortRequestBean marketSortRequestBean = new MarketSortRequestBean();
        marketSortRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        marketSortRequestBean.loginid = AppSpMgr.getInstance().getLoginId();

        if (!marketSortRequestBean.fillter().bFilterFlag) {
            return;
        }
        new MarketSortRequest(PublicMgr.getInstance().getNetQueue(), this, marketSortRequestBean, "manage_login", requestCode).run();
    }

    @Override
    public void onFinish(String tag, int requestCode, Object result) {
        super.onFinish(tag, requestCode, result);
        // Other request codes are ignored here.
        if (requestCode==MANAGE_ACCOUNT_CODE){
            refreshUI(result);
        }
    }

    /**
     * list is swapped only for a non-empty reply list; otherwise the earlier values remain.
     */
    private void refreshUI(Object result){
        MarketSortR response= (MarketSortR) result;
        if (response.getContent()==null){
            return;
        }
        if (response.getContent().getList()!=null&&response.getContent().getList().size()!=0){
            list = response.getContent ( ).getList();
            // Drops the promotion's own sort, first occurrence only, so resubmitting it unchanged
            // is allowed.
            list.remove(sort);
        }

    }
    @Override
    public boolean onRequestErr(String tag, int requestCode, int err, String errMsg) {
        // Defers to the base handler and returns false, leaving list as it was.
        super.onRequestErr(tag, requestCode, err, errMsg);

        return false;
    }

}

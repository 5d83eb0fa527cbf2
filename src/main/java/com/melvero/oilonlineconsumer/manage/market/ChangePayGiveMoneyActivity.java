/*
 * Edits an existing recharge promotion that gives account money. It prefills a form from the
 * MarketDetailBean passed in the "key_market" extra, checks the edited values, and hands them on
 * to ChangeMarketRechargeActivity. While the form is open, processLogic fetches the station's
 * existing sort values through MarketSortRequest. onFinish routes that reply to refreshUI, which
 * stores those values, minus this promotion's own sort, in list so the click handler can reject a
 * sort number already held by another promotion. The checkbox listener and initUi both write
 * marketDouble, which is forwarded as "1" or "0".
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
 * 充值赠送账户金额
 */

public class ChangePayGiveMoneyActivity extends BaseActivity implements View.OnClickListener{
    private TextView mTitleNameTxt,endTimeTv,beginTimeTv;
    private RelativeLayout   mSearchLayout,mBackLayout;
    private Button  mNextStepBtn;
    private EditText mMarketName, mMarketSort, mAddMoney, mGivePoint;
    /**
     * sort keeps the promotion's original sort so refreshUI can drop it from the taken values; it
     * stays "" when the bean has none. marketDouble defaults to "0", and type is fixed at "6" and
     * forwarded as str_type.
     */
    private String marketName,sort = "", marketSort, startDate, endDate, marketFull, marketGive,marketDouble = "0", type = "6";
    private CheckBox mDoubleCh;
    private MarketDetailBean marketDetailBean;
    /**
     * Holds the sort values already used by other promotions. It starts empty, so the duplicate
     * check in onClick does nothing until refreshUI fills it.
     */
    private List<String> list;
    /**
     * Request code that onFinish matches to pick out the sort-list reply.
     */
    private final int MANAGE_ACCOUNT_CODE = 302;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_change_pay_give_money, container, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        Bundle bundle=getIntent().getExtras();
        if (bundle != null) {
            // marketDetailBean stays null when there are no extras, and initUi reads it without a
            // check, so the caller must supply key_market.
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
     * Copies each non-empty bean field into its widget and leaves the widget as laid out when the
     * field is empty.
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
            // The full amount is shown as the result of ArithmeticUtils.div of the stored value by
            // "100" with 0 as the last argument, and that same text becomes the initial
            // marketFull.
            marketFull = ArithmeticUtils.div(marketDetailBean.getFull(), "100", 0);
        }
        if (!TextUtils.isEmpty(marketFull)) {
            mAddMoney.setText(marketFull);
        }
        if (!TextUtils.isEmpty(marketDetailBean.getGive())) {
            // The give amount goes through the same division by "100" before it is shown.
            mGivePoint.setText(ArithmeticUtils.div(marketDetailBean.getGive(), "100", 0));
        }
        if (!TextUtils.isEmpty(marketDetailBean.getIs_double())) {
            // Only "1" and "0" are matched; any other value leaves the checkbox as it is and
            // marketDouble at its default "0".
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
        // Keeps marketDouble in step with the checkbox after each tap, because onClick forwards
        // the field rather than reading the checkbox.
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
        // Without a connection the sort list is never fetched, so list stays empty and duplicate
        // sorts are not caught.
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
            // Validates in a fixed order and stops with a toast at the first failure. The name
            // must be present and free of special characters, the sort present and not in list,
            // both dates present with the end not before the start, the recharge amount present
            // and non-zero, and the give amount present.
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
                // Example: the server returns ["1","2","3"] and this promotion's sort is "2".
                // refreshUI leaves ["1","3"], so keeping "2" passes while entering "3" is
                // rejected.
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
                // A difference of zero, for equal dates, is accepted; only an end strictly before
                // the start is refused.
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
                // parseInt reads "0" and "00" alike as zero, so both are rejected.
                if (Integer.parseInt(marketFull) == 0) {
                    ToastUtils.showToast(this, "金额不能为0", Toast.LENGTH_SHORT);
                    return;
                }

                marketGive = mGivePoint.getText().toString().trim();
                if (TextUtils.isEmpty(marketGive)) {
                    ToastUtils.showToast(this, "请输入赠送金额", Toast.LENGTH_SHORT);
                    return;
                }
                // The original bean travels under key_market next to the edited values, which go
                // as separate string extras. str_market_id is copied unchanged from the incoming
                // intent.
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
                // Hides the keyboard that was opened from the sort field before the date picker
                // appears.
                InputMethodUtil.closeInputMethod(this,mMarketSort);
                date = beginTimeTv.getText().toString().trim();

                // The picker receives the TextView and its current text, so a date already shown
                // seeds it.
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
     * Builds the request from the stored station and login ids and sends it tagged "manage_login".
     * Nothing is sent when fillter() reports bFilterFlag false.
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
        // Only replies carrying MANAGE_ACCOUNT_CODE reach refreshUI.
        if (requestCode==MANAGE_ACCOUNT_CODE){
            refreshUI(result);
        }
    }

    /**
     * Replaces list only when the reply holds a non-empty list; a missing or empty list keeps the
     * previous one.
     */
    private void refreshUI(Object result){
        MarketSortR response= (MarketSortR) result;
        if (response.getContent()==null){
            return;
        }
        if (response.getContent().getList()!=null&&response.getContent().getList().size()!=0){
            list = response.getContent ( ).getList();
            // Removes this promotion's own sort (first match only) so that keeping the unchanged
            // number does not count as a duplicate.
            list.remove(sort);
        }

    }
    @Override
    public boolean onRequestErr(String tag, int requestCode, int err, String errMsg) {
        // Returns false after the base handling and leaves list unchanged.
        super.onRequestErr(tag, requestCode, err, errMsg);

        return false;
    }
}

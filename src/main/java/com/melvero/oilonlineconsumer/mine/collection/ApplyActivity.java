/*
 * Runs the order application screen for a product bean passed in the launching intent: with type 1
 * it shows stock and subtracts the entered tonnage, with any other type it shows the unit price
 * and a total price. The user fills one or more plate and tonnage rows, kept in conditions under
 * keys 0..index. A shared text watcher sums all rows into inputNum and redraws the bottom bar
 * through setDate. On confirm, onClick reads the date label and checks login and network, then
 * getDate validates every row before createOrder sends one request per row. pendingApply counts
 * the requests in flight, and onFinish opens the success screen once it drops to zero.
 */
package com.melvero.oilonlineconsumer.mine.collection;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.DateTimePickDialogUtil;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.FlowLayout;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.mine.MineMgr;
import com.melvero.oilonlineconsumer.mine.collection.bean.OilextractionBean;
import com.melvero.oilonlineconsumer.mine.collection.protocol.OrderApplyR;
import com.melvero.oilonlineconsumer.mine.collection.protocol.OrderApplyRequest;
import com.melvero.oilonlineconsumer.mine.collection.protocol.OrderApplyRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.DateTimeUtil;
import com.valvitec.wzframe.wzlog.MyLogUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 申请采购单以及申请提油单
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener {
    private View mInfoView;
    private FlowLayout mInfoLayout;
    private TextView mNameTxt;
    private TextView mSourceTxt;
    private TextView mPriceTxt;
    private TextView mDateTxt;
    private TextView mAddTxt;
    private TextView mCueTxt;
    private Button mSureBtn;
    private EditText mBeizhuTxt;
    private EditText mCodeTxt;
    private EditText mNumTxt;
    private LinearLayout mKecunLayout;


    private RelativeLayout mCustomerLayout;
    private LinearLayout mKecunNumLayout;
    private TextView mSurplusTxt;
    private TextView mCustomerTxt;

    private RelativeLayout mApplyLayout;
    private LinearLayout mAllNumLayout;
    private TextView mCaigouNumTxt;
    private TextView mAllPriceTxt;

    private LinearLayout mPriceLayout;

    /**
     * Read from the "type" extra, default 0: 1 selects the stock withdrawal layout and the stock
     * limit check, and any other value selects the priced layout; it is also sent as the order's
     * sign.
     */
    private int type;
    /**
     * carcodeParm and numParm hold the row being processed; createOrder reads them rather than
     * taking arguments, so they must be set just before each call.
     */
    private String carcodeParm;
    private String timeParm;
    private String numParm;

    private final int REQUEST_CODE_APPLY = 0x11b;

    private OilextractionBean fishoilBean;

    /**
     * Start value handed to the date picker, formatted from the current time when the activity is
     * created.
     */
    private String initStartDateTime = DateTimeUtil.getDateToStringThree(System.currentTimeMillis());
    /**
     * Key of the newest row; rows are keyed 0..index with no gaps, and adding stops once index
     * reaches 5, so there are at most six rows.
     */
    private int index = 0;
    /**
     * Maps row key to the inflated row view; getDate and sumRowNum read the plate and tonnage
     * fields through it.
     */
    private HashMap<Integer, View> conditions = new HashMap<Integer, View>();

    /**
     * Sum of all rows' tonnage; 0 means nothing parseable was entered, and setDate then hides the
     * count rows.
     */
    private double inputNum;
    private double allPrice;

    private double surplusNum;

    /**
     * Counts requests that were actually started; createOrder raises it, and onFinish and
     * onRequestErr lower it.
     */
    private int pendingApply;


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.minemgr_mine_collection_apply_act, container, false);
    }

    @Override
    protected void initView() {
        type = getIntent().getIntExtra("type", 0);
        // initView looks up views only when this bean extra is present; initDate and the order
        // fields both read it.
        fishoilBean = (OilextractionBean) getIntent().getSerializableExtra("bean");
        if (fishoilBean != null) {
            m_TitleTxt.setText(getResources().getString(R.string.apply_title));
            m_TitleBackLayout.setVisibility(View.VISIBLE);
            mInfoLayout = (FlowLayout) getViewById(R.id.ll_minemgr_mine_collection_apply_info);
            mNameTxt = (TextView) getViewById(R.id.tv_minemgr_mine_collection_apply_name);
            mSourceTxt = (TextView) getViewById(R.id.tv_minemgr_mine_collection_apply_addr);
            mPriceTxt = (TextView) getViewById(R.id.tv_minemgr_mine_collection_price);
            mDateTxt = (TextView) getViewById(R.id.tv_minemgr_mine_collection_date);
            mAddTxt = (TextView) getViewById(R.id.tv_minemgr_mine_collection_add);
            mCueTxt = (TextView) getViewById(R.id.tv_minemgr_mine_collection_apply_cue);
            mSureBtn = (Button) getViewById(R.id.btn_minemgr_mine_collection_apply_ok);
            mBeizhuTxt = (EditText) getViewById(R.id.et_minemgr_min_collection_beizhu);
            mKecunLayout = (LinearLayout) getViewById(R.id.ll_minemgr_mine_collection_apply_kecun);

            mCustomerLayout = (RelativeLayout) getViewById(R.id.rl_minemgr_apply_customer_bottom);
            mKecunNumLayout = (LinearLayout) getViewById(R.id.ll_minemgr_apply_customer_num);
            mSurplusTxt = (TextView) getViewById(R.id.tv_minemgr_apply_customer_surplus_num);
            mCustomerTxt = (TextView) getViewById(R.id.tv_minemgr_apply_customer_num);

            mPriceLayout = (LinearLayout) getViewById(R.id.ll_minemgr_mine_collection_apply_price);

            mAllNumLayout = (LinearLayout) getViewById(R.id.ll_minemgr_apply_appointment_num);
            mApplyLayout = (RelativeLayout) getViewById(R.id.rl_minemgr_apply_appointment_bottom);
            mCaigouNumTxt = (TextView) getViewById(R.id.tv_minemgr_apply_appointment_num);
            mAllPriceTxt = (TextView) getViewById(R.id.tv_minemgr_apply_appointment_all_price);

            // The same row layout is inflated for every added row, so each row holds its own plate
            // and tonnage field with the same ids.
            mInfoView = LayoutInflater.from(this).inflate(R.layout.minemgr_mine_collection_apply_view, null);
            mCodeTxt = (EditText) mInfoView.findViewById(R.id.et_minemgr_mine_collection_apply_code);
            mNumTxt = (EditText) mInfoView.findViewById(R.id.et_minemgr_mine_collection_apply_num);

            // Row 0 is stored under key index, which is still 0 here, so later rows continue from
            // key 1.
            mInfoLayout.removeAllViews();
            mInfoLayout.setTag(mInfoView);
            conditions.put(index, mInfoView);
            mInfoLayout.addView(mInfoView);



            initDate();
        }

    }

    /**
     * Checks every row first, then sends one order per row in key order. carcodeParm and
     * numParm are overwritten on each pass, and createOrder sends this row's plate with this
     * row's tonnage.
     */
    private void getDate() {


        double totalNum = 0;
        Set<Map.Entry<Integer, View>> items = conditions.entrySet();
        Iterator<Map.Entry<Integer, View>> iter = items.iterator();
        while (iter.hasNext()) {
            Map.Entry<Integer, View> entry = iter.next();
            View val = entry.getValue();
            EditText code = (EditText) val.findViewById(R.id.et_minemgr_mine_collection_apply_code);
            EditText num = (EditText) val.findViewById(R.id.et_minemgr_mine_collection_apply_num);


            carcodeParm = code.getText().toString().trim();
            numParm = num.getText().toString().trim();


            // timeParm is set from the date label at the start of onClick. An empty tonnage,
            // date or a bad plate in any row stops the submission before anything is sent.
            if (TextUtils.isEmpty(numParm) || TextUtils.isEmpty(timeParm)) {
                ToastUtils.showToast(this, "信息不完整", Toast.LENGTH_LONG);
                return;
            } else {
                if (isCarnumberNO(carcodeParm)) {
                    // parseTon turns unparseable text into 0, so a row like "." passes the empty
                    // check and adds nothing to the total.
                    totalNum += parseTon(numParm);
                } else {
                    ToastUtils.showToast(this, "车牌号不正确", Toast.LENGTH_LONG);
                    return;
                }
            }

        }

        // Only type 1 is capped. Example: stock "20" with rows of 12 and 10 gives 22 > 20, so
        // nothing is sent; parseDouble throws if the stock text is not numeric.
        if (type == 1 && totalNum > Double.parseDouble(fishoilBean.getNum())) {
            ToastUtils.showToast(this, "可提吨数不能超过原有吨数", Toast.LENGTH_LONG);
            return;
        }
        // Walks keys 0..index in order, which relies on the keys having no gaps; the values are
        // re-read because the check loop leaves the last visited row's values in the fields.
        for (int i = 0; i <= index; i++) {
            View val = conditions.get(i);
            carcodeParm = ((EditText) val.findViewById(R.id.et_minemgr_mine_collection_apply_code)).getText().toString().trim();
            numParm = ((EditText) val.findViewById(R.id.et_minemgr_mine_collection_apply_num)).getText().toString().trim();
            createOrder();
        }


    }


    //初始化数据
    private void initDate() {
        // Only non-empty bean values replace what the layout shows by default.
        if (!TextUtils.isEmpty(fishoilBean.getName())) {
            mNameTxt.setText(fishoilBean.getName());
        }
        if (!TextUtils.isEmpty(fishoilBean.getSource())) {
            mSourceTxt.setText(fishoilBean.getSource());
        }
        // Type 1 shows the stock block and hides the price; any other type does the reverse.
        if (type == 1) {
            mKecunLayout.setVisibility(View.VISIBLE);
            mPriceLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(fishoilBean.getNum())) {
                mCaigouNumTxt.setText(fishoilBean.getNum());
            }
        } else {
            mKecunLayout.setVisibility(View.GONE);
            mPriceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(fishoilBean.getPrice())) {
                mPriceTxt.setText(WzPrice.getTwoDecimalPlacesPrice(fishoilBean.getPrice()));
            }
        }


    }


    /**
     * The parameter shadows the type field; the only caller passes the field. Type 0 uses the
     * price bar and every other value uses the stock bar.
     */
    private void setDate(int type) {
        if (type == 0) {
            mCustomerLayout.setVisibility(View.GONE);
            mApplyLayout.setVisibility(View.VISIBLE);
            if (inputNum == 0) {
                mAllNumLayout.setVisibility(View.GONE);
                // With nothing entered, the total price label shows the unit price with thousands
                // separators from WzPrice.
                mAllPriceTxt.setText(WzPrice.qianweifenge(WzPrice.getDoublePrice(fishoilBean.getPrice())));
            } else {
                mAllNumLayout.setVisibility(View.VISIBLE);
                checkPrice();
                checkNum();
            }
        } else {
            mCustomerLayout.setVisibility(View.VISIBLE);
            mApplyLayout.setVisibility(View.GONE);
            if (inputNum == 0) {
                mKecunNumLayout.setVisibility(View.GONE);
                // With nothing entered, the remaining label shows the full stock from the bean.
                mSurplusTxt.setText(fishoilBean.getNum() + "吨");
            } else {
                mKecunNumLayout.setVisibility(View.VISIBLE);
                checkCustomerNum();
            }
        }

    }


    @Override
    protected void setOnClickListener() {
        mSureBtn.setOnClickListener(this);
        mDateTxt.setOnClickListener(this);
        mAddTxt.setOnClickListener(this);
        // Only row 0's watcher is registered here; rows added later get the same watcher in
        // onClick.
        mNumTxt.addTextChangedListener(textWatcher);

    }


    private void checkCustomerNum() {
        // Double.parseDouble throws on a non-numeric stock string. Example: stock 30 and input 12
        // show "18.0吨". Input above stock toasts and leaves the label unchanged; getDate refuses it.
        if (inputNum <= Double.parseDouble(fishoilBean.getNum())) {
            surplusNum = Double.parseDouble(fishoilBean.getNum()) - inputNum;
            mCustomerTxt.setText(surplusNum + "吨");
        } else {
            ToastUtils.showToast(this, "可提吨数不能超过原有吨数", Toast.LENGTH_LONG);
        }
    }



    private void checkNum() {
        // Java double-to-string concatenation, so an input of 12 shows "12.0吨".
        mCaigouNumTxt.setText(inputNum + "吨");
    }

    private void checkPrice() {
        // The unit price is passed through the two-decimal formatter and parsed back, then
        // multiplied. Example: 12 tonnes at "3500.00" gives 42000.0, shown as raw double text
        // without separators.
        allPrice = inputNum * Double.parseDouble(WzPrice.getTwoDecimalPlacesPrice(fishoilBean.getPrice()));
        mAllPriceTxt.setText(allPrice + "");
    }

    private double parseTon(String s) {
        try {
            // Empty text and text such as "." both throw NumberFormatException and count as 0.
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Re-reads every row on each change, so an edit to any row yields the full current total
     * rather than a running delta.
     */
    private double sumRowNum() {
        double total = 0;
        for (View row : conditions.values()) {
            EditText num = (EditText) row.findViewById(R.id.et_minemgr_mine_collection_apply_num);
            total += parseTon(num.getText().toString().trim());
        }
        return total;
    }

    TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MyLogUtil.i("===========触发了====onTextChanged===============" + index);
            if (!TextUtils.isEmpty(s.toString().trim()) && !s.toString().trim().equals("")) {
                // inputNum is one total shared by every row's watcher; it is the sum of all rows.
                inputNum = sumRowNum();
                MyLogUtil.i("===========重新计算总数==============" + inputNum);
                setDate(type);
            } else {
                // Clearing a row removes only that row's part from the shared total.
                inputNum = sumRowNum();
                setDate(type);
            }

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };


    @Override
    protected void processLogic() {


    }

    public static boolean isCarnumberNO(String carnumber) {
        // Requires a province character, then a letter allowed for that province, then exactly
        // five word characters (letters, digits or underscore); matches needs the whole string to
        // fit, so the plate is seven characters.
        String carnumRegex = "((京{1})([A-C]|[E-H]|[P]|[Y])|(津{1})([A-H]|[J-N]|[P-R])|(沪{1})([A-H]|[J-N])|(渝{1})([A-C]|[F-H])|(冀{1})([A-H]|[J]|[R]|[T])|(豫{1})([A-H]|[J-N]|[P-S]|[U])|(云{1})([A]|[C-H]|[J-N]|[P-S])|(辽{1})([A-H]|[J-N]|[O-P])|(黑{1})([A-H]|[J-N]|[P]|[R])|(湘{1})([A-H]|[J-N]|[U])|(皖{1})([A-H]|[J-N]|[P]|[R-S])|(鲁{1})([A-H]|[J-N]|[P-S]|[U-W]|[Y])|(苏{1})([A-H]|[J-N])|(浙{1})([A-H]|[J-L])|(粤{1})([A-H]|[J-N]|[P-Z])|(鄂{1})([A-H]|[J-N]|[P-S])|(桂{1})([A-H]|[J-N]|[P]|[R])|(甘{1})([A-H]|[J-N]|[P])|(晋{1})([A-F]|[H]|[J-M])|(蒙{1})([A-H]|[J-M])|(陕{1})([A-H]|[J-K]|[V])|(吉{1})([A-H]|[J-K])|(闽{1})([A-H]|[J-K])|(贵{1})([A-H]|[J])|(青{1})([A-H])|(藏{1})([A-H]|[J])|(川{1})([A-F]|[H]|[J-M]|[O-Z])|(宁{1})([A-E])|(新{1})([A-H]|[J-N]|[P-R])|(琼{1})([A-F]))(\\w{5})";
        // TextUtils.isEmpty also covers null, so a null plate returns false.
        if (TextUtils.isEmpty(carnumber)) {
            return false;
        } else {
            return carnumber.matches(carnumRegex);
        }
    }


    @Override
    public void onClick(View v) {
        // Read on every click before the switch, so confirm sends whatever the label shows at that
        // moment.
        timeParm = mDateTxt.getText().toString();
        switch (v.getId()) {
            case R.id.tv_minemgr_mine_collection_date:  //时间选择
                DateTimePickDialogUtil dateTimePicKDialog = new DateTimePickDialogUtil(ApplyActivity.this, initStartDateTime);
                // The picker writes the chosen date into mDateTxt, which the next click reads.
                dateTimePicKDialog.dateTimePicKDialog(mDateTxt);
                break;
            case R.id.tv_minemgr_mine_collection_add:   //添加车牌号
                // Once index reaches 5, further taps do nothing.
                if (index != 5) {
                    // This loop body runs exactly once per tap.
                    for (int i = 1; i < 2; i++) {
                        index++;
                        mInfoView = LayoutInflater.from(this).inflate(R.layout.minemgr_mine_collection_apply_view, null);
                        mCodeTxt = (EditText) mInfoView.findViewById(R.id.et_minemgr_mine_collection_apply_code);
                        mNumTxt = (EditText) mInfoView.findViewById(R.id.et_minemgr_mine_collection_apply_num);

                        // The tag is overwritten with the newest row each time.
                        mInfoLayout.setTag(mInfoView);
                        conditions.put(index, mInfoView);
                        mInfoLayout.addView(mInfoView);

                        // mNumTxt now refers to the newest row, and each new row gets the shared
                        // watcher so its tonnage joins the total.
                        mNumTxt.addTextChangedListener(textWatcher);
                    }
                }
                break;
            case R.id.btn_minemgr_mine_collection_apply_ok:
                if (!MineMgr.getInstance().get_UserMgr_isLogin()) {
                    // A logged-out user is sent to login, and nothing is validated or sent.
                    MineMgr.getInstance().toLoginActivity(this, 0);
                } else {
                    if (NetConnection.checkConnection(this)) {
                        getDate();
                    }
                }

                break;
        }
    }

    //申请采购单或者提油单
    private void createOrder() {
        // Checked again for each row; if the check fails, that row sends nothing and pendingApply
        // is not raised.
        if (NetConnection.checkConnection(this)) {
            OrderApplyRequestBean orderApplyRequestBean = new OrderApplyRequestBean();
            orderApplyRequestBean.car = carcodeParm;
            orderApplyRequestBean.companyid = fishoilBean.getCompanyid();
            orderApplyRequestBean.productid = fishoilBean.getProductid();
            //市场id
            orderApplyRequestBean.marketid = MineMgr.getInstance().getMarketId();
            orderApplyRequestBean.userid = MineMgr.getInstance().getUserid();
            //购买标志
            orderApplyRequestBean.sign = String.valueOf(type);
            orderApplyRequestBean.time = timeParm;
            //吨
            orderApplyRequestBean.num = numParm;
            // User id joined with the current time in milliseconds.
            orderApplyRequestBean.connection = MineMgr.getInstance().getUserid() + System.currentTimeMillis();


            // The bean's own filter decides whether to send; a rejected row neither raises the
            // counter nor sends anything.
            HttpRequestBaseFilter tRbf = orderApplyRequestBean.fillter();
            if (tRbf.bFilterFlag) {
                pendingApply++;
                OrderApplyRequest orderRequest = new OrderApplyRequest(ApplyActivity.this, PublicMgr.getInstance().getNetQueue(), ApplyActivity.this,
                        orderApplyRequestBean, "collection", REQUEST_CODE_APPLY);
                orderRequest.run();
            }
        }
    }


    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        super.onFinish(threadName, flag, respond);
        switch (flag) {
            case REQUEST_CODE_APPLY:
                // Each response lowers the count; while other requests are still out, this
                // response is dropped.
                pendingApply--;
                if (pendingApply > 0) {
                    break;
                }
                // The response that brings the count to zero supplies the only orderid passed on.
                OrderApplyR orderApplyR = (OrderApplyR) respond;
                Intent intent = new Intent(this, ApplySucessActivity.class);
                intent.putExtra("orderid", orderApplyR.getContent().getOrderid());
                intent.putExtra("sign", String.valueOf(type));
                startActivity(intent);
                // Finishing here removes the form from the back stack.
                finish();
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        if (flag == REQUEST_CODE_APPLY) {
            // Lowering the count on error lets later successes still reach zero; the toast is
            // shown for every flag.
            pendingApply--;
        }
        ToastUtils.showToast(ApplyActivity.this, strMsg, Toast.LENGTH_LONG);
        return false;
    }

}

/*
 * Screen for adding an oil gun to the current station. On start it requests the station's oil
 * products, then lets the user pick a bound product and an on-shelf or off-shelf status from two
 * dropdown popups. It then checks the gun name and pump reading and sends an add request. Replies
 * arrive asynchronously in onFinish and onRequestErr, told apart by request code: OIL_TYPE_CODE
 * fills the product list the bind popup depends on, and ADD_OIL_GUN_CODE shows success and closes
 * the screen. The popup item clicks set oilBindType and oilStatus, and the save button reads them.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun;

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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.PricePointUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebLevelPopAdapter;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.adapter.BindAdapter;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol.AddOilGunRequest;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol.AddOilGunRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeR;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ArithmeticUtils;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 添加油枪
 */

public class AddOilGunActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 添加油枪名称
     */
    private EditText mOilGunName;

    /**
     * 当前泵码数
     */
    private EditText mOilGunYards;

    /**
     * 油品绑定
     */
    private RadioButton mRbOilType;

    /**
     * 上下架状态
     */
    private RadioButton mRbOilStatus;

    /**
     * 添加按钮
     */
    private Button addBtn;

    /**
     * 标记文字提示
     */
    private TextView MarkedTv;

    /**
     * 上架标记
     */
    private TextView mUpJiaTv;

    /**
     * 当前搜索的类型
     */
    private int m_CurSearchType = 1;
    /**
     * 弹窗是否已展开
     */
    private boolean isClickedType;
    /**
     * Toggle flag for the bind popup: bind() sets it, and the dismiss listener clears it, so a
     * second click on the radio button closes the popup instead of building another.
     */
    private boolean isClickedBind;
    /**
     * 上下架及绑定油品弹窗
     */
    private PopupWindow m_StatusPopupWindow,m_BindPopupWindow;
    /**
     * 上下架状态数据集合
     */
    private ListView StatusListView;
    /**
     * The two status labels; a row's index plus one becomes oilStatus, so "上架" is sent as "1" and
     * "下架" as "2".
     */
    private List<String> stringList;
    private MebLevelPopAdapter mebLevelPopAdapter;

    /**
     * 绑定油品数据集合
     */
    private ListView BindListView;
    /**
     * Products from the OIL_TYPE_CODE reply; row positions in BindAdapter match indexes here
     * because the same list is passed to setTypes.
     */
    private List<OilTypeInner> list;
    private BindAdapter bindAdapter;

    /**
     * Popup contents are inflated once from the same layout and reused by every PopupWindow that
     * showStatusPop and showBindPop create.
     */
    private View category_popView,bind_popView;

    /**
     * 添加的上下架状态
     */
    private String oilStatus;

    /**
     * 绑定油品的油品id
     */
    private String oilBindType;
    /**
     * 油品类型
     */
    private final int OIL_TYPE_CODE = 1;
    /**
     * 添加油枪
     */
    private final int ADD_OIL_GUN_CODE = 3;
    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_oil_gun_acctivity, container, false);
    }

    /**
     * Builds the fixed status list, the title bar and both popup list views with their adapters;
     * setOnClickListener and onClick dereference these views and adapters.
     */
    @Override
    protected void initView() {
        // setStatusBarColor exists only from Lollipop on, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window=this.getWindow();
            window.setStatusBarColor(this.getResources().getColor(R.color.manLog_color));
        }

        stringList=new ArrayList<>();
        stringList.add("上架");
        stringList.add("下架");
        list=new ArrayList<>();

        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setText("添加油枪");
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        mOilGunName = (EditText) getViewById(R.id.et_oil_gun_num);
        mOilGunYards = (EditText) getViewById(R.id.et_pump_yards);
        mRbOilType = (RadioButton) getViewById(R.id.rb_bind_oil_type);
        mRbOilStatus = (RadioButton) getViewById(R.id.rb_putaway_status);
        addBtn = (Button) getViewById(R.id.btn_save_oil_gun);
        MarkedTv = (TextView) getViewById(R.id.tv_marked_txt);
        mUpJiaTv = (TextView) getViewById(R.id.tv_up_jia);

        PricePointUtils.setPricePoint(mOilGunYards);


        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
        StatusListView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        if (mebLevelPopAdapter == null) {
            mebLevelPopAdapter = new MebLevelPopAdapter(this);
            StatusListView.setAdapter(mebLevelPopAdapter);
        }

        bind_popView=LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop,null);
        BindListView= (ListView) bind_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        if (bindAdapter==null){
            bindAdapter=new BindAdapter(this);
            BindListView.setAdapter(bindAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        addBtn.setOnClickListener(this);
        mRbOilStatus.setOnClickListener(this);
        mRbOilType.setOnClickListener(this);

        // Marks the chosen row, closes the popup, shows the label on the button and stores the
        // status code the save request sends.
        StatusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mebLevelPopAdapter.setClicked(true,position);
                closeStatusPop();
                mRbOilStatus.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOilStatus.setText(stringList.get(position));
                oilStatus=String.valueOf(position+1);
            }
        });
        BindListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bindAdapter.setClicked(true,position);
                closeBindPop();
                mRbOilType.setTextColor(getResources().getColor(R.color.login_phone));
                mRbOilType.setText(list.get(position).getName());
                // The request stores the product id, not the displayed name.
                oilBindType=list.get(position).getProductid();
            }
        });
    }

    @Override
    protected void processLogic() {
        // When offline at start, no product request is made, so list stays empty and tapping the
        // bind button only shows the "no products" toast.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        oilListRequest(OIL_TYPE_CODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save_oil_gun:
                // Checks run in order: name not empty and not "0", pump reading not empty, product
                // chosen, status chosen, network up; each failure except the network one shows a
                // toast, and every failure returns without a request.
                String mOldOilGunName = mOilGunName.getText().toString().trim();
                if (TextUtils.isEmpty(mOldOilGunName)){
                    ToastUtils.showToast(AddOilGunActivity.this, "油枪名称不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (mOldOilGunName.equals("0")){
                    ToastUtils.showToast(AddOilGunActivity.this, "油枪名称不能为0", Toast.LENGTH_SHORT);
                    return;
                }

                String mOldOilYards = mOilGunYards.getText().toString().trim();
                if (TextUtils.isEmpty(mOldOilYards)){
                    ToastUtils.showToast(AddOilGunActivity.this, "当前泵码数不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                // The reading is sent multiplied by 1000, so an entry of 12.5 goes out as 12500 in
                // the decimal form ArithmeticUtils returns.
                String mNewOilYards = ArithmeticUtils.mul(mOldOilYards, "1000", 2);
                if (TextUtils.isEmpty(oilBindType)){
                    ToastUtils.showToast(AddOilGunActivity.this, "油型不能为空", Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(oilStatus)){
                    ToastUtils.showToast(AddOilGunActivity.this, "请添加状态", Toast.LENGTH_SHORT);
                    return;
                }
                // Offline here returns silently, without a toast.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    return;
                }
                addOilGunRequest(ADD_OIL_GUN_CODE,oilBindType,mOldOilGunName,mNewOilYards,oilStatus);
                break;
            case R.id.rb_bind_oil_type:
                // With no products loaded, the button is disabled so it ignores further taps;
                // onFinish enables it again once the product reply arrives.
                if (list==null||list.size()==0){
                    mRbOilType.setEnabled(false);
                    ToastUtils.showToast(AddOilGunActivity.this,"当前无上架油品",Toast.LENGTH_SHORT);
                    return;
                }
                mRbOilType.setEnabled(true);
                // The adapter gets the current list each time, so products that arrive after start
                // still appear.
                bindAdapter.setTypes(list);
                bind();
                break;
            case R.id.rb_putaway_status:
                // stringList always holds the two entries added in initView, so the status popup
                // always has rows.
                if (stringList != null && stringList.size() != 0) {
                    mRbOilStatus.setEnabled(true);
                    mebLevelPopAdapter.setTypes(stringList);
                } else {
                    mRbOilStatus.setEnabled(false);
                }
                level();
                break;
            default:
                break;
        }

    }

    /**
     * 油品类型
     */
    private void oilListRequest(int code){
        // The station and login ids come from AppSpMgr; if the bean's fillter check fails, nothing
        // is sent and the product list stays empty.
        OIlTypeRequestBean bean = new OIlTypeRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.sign="1";
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        // The reply comes back through onFinish or onRequestErr with OIL_TYPE_CODE; the add
        // request reuses the same task key, so only the request code tells them apart.
        OIlTypeRequest request = new OIlTypeRequest(PublicMgr.getInstance().getNetQueue(),
                this, bean, "account_list", code);
        request.run();
    }

    /**
     * 添加油枪
     */
    private void addOilGunRequest(int code,String oilId,String gunName,String yards,String status){
        // Maps the form values onto the request fields: product id, gun name, scaled pump reading
        // and status code.
        AddOilGunRequestBean bean = new AddOilGunRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.cproductid=oilId;
        bean.cgun_name=gunName;
        bean.cgun_base=yards;
        bean.cflag=status;
        // As with the product request, a failed fillter check drops the request silently, with no
        // toast.
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        AddOilGunRequest request = new AddOilGunRequest(PublicMgr.getInstance().getNetQueue(),
                this, bean, "account_list", code);
        request.run();
    }
    @Override
    public void onFinish(String taskKey, int requestCode, Object bean) {
        super.onFinish(taskKey, requestCode, bean);
        switch (requestCode){
            case OIL_TYPE_CODE:
                // The cast assumes the OIL_TYPE_CODE reply bean is an OilTypeR.
                OilTypeR oilTypeR=(OilTypeR)bean;
                // A reply without content leaves the list empty and the bind button unchanged.
                if (oilTypeR.getContent()==null){
                    return;
                }
                // addAll appends, so a second product reply would add duplicate rows.
                list.addAll(oilTypeR.getContent().getList());
                mRbOilType.setEnabled(true);
                break;
            case ADD_OIL_GUN_CODE:
                MarkedTv.setVisibility(View.VISIBLE);
                ToastUtils.showToast(AddOilGunActivity.this,"油枪添加成功",Toast.LENGTH_SHORT);
                // Waits 500 ms so the success toast and marker text are seen, then finishes the
                // screen from the timer's thread and cancels the timer so its thread ends.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                        timer.cancel();
                    }
                }, 500);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String taskKey, int requestCode, int code, String message) {
        super.onRequestErr(taskKey, requestCode, code, message);
        // Only add failures show the server message here; a failed product request shows nothing
        // beyond what the base class does.
        switch (requestCode){
            case ADD_OIL_GUN_CODE:
                ToastUtils.showToast(AddOilGunActivity.this,message,Toast.LENGTH_SHORT);
                break;
        }
        return false;
    }

    /**
     * 上下架
     */
    private void showStatusPop() {
        // A new PopupWindow is built on each open, as wide as the status button.
        int width = mRbOilStatus.getWidth();
        m_StatusPopupWindow = new PopupWindow(category_popView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        // PopupWindow needs a background drawable before outside touches can dismiss it on older
        // platform versions.
        m_StatusPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_StatusPopupWindow.setFocusable(true);
        m_StatusPopupWindow.setOutsideTouchable(true);
        m_StatusPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 only, the popup is placed by window coordinates: x is the width of mUpJiaTv,
        // and y is the button's top plus its height, just below the button.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {  //7.0点击不同位置下拉框适配
            int[] location = new int[2];
            mRbOilStatus.getLocationInWindow(location);
            m_StatusPopupWindow.showAtLocation(mRbOilStatus, Gravity.NO_GRAVITY,
                    mUpJiaTv.getWidth(),
                    location[1] + mRbOilStatus.getHeight() + 0);

        } else {
            m_StatusPopupWindow.showAsDropDown(mRbOilStatus);
        }
        m_StatusPopupWindow.update();

        // Unchecks the other dropdown button so only one looks active.
        mRbOilType.setChecked(false);
        m_StatusPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                // m_CurSearchType starts at 1 and the shown code never changes it, so dismissing
                // always unchecks both buttons.
                if (m_CurSearchType == 1) {
                    mRbOilStatus.setChecked(false);
                    mRbOilType.setChecked(false);
                }

            }
        });
    }

    /**
     * 选择上下架
     */
    private void level() {
        // Toggle: the first tap checks the button and opens the popup; a tap while open closes it,
        // and the dismiss listener then resets isClickedType.
        if (!isClickedType) {
            isClickedType = true;
            mRbOilStatus.setChecked(true);

            showStatusPop();
        } else {
            closeStatusPop();
        }
    }

    /**
     * 关闭上下架弹窗
     */
    private void closeStatusPop() {
        // Null until the status popup has been opened at least once.
        if (m_StatusPopupWindow == null) {
            return;
        }
        if (m_StatusPopupWindow.isShowing()) {
            m_StatusPopupWindow.dismiss();
            // Unchecking here and in the dismiss listener leaves the button unchecked whichever
            // path closes the popup.
            mRbOilStatus.setChecked(false);
        }
    }

    /**
     * 绑定油品
     */
    private void showBindPop(){
        // Built the same way as the status popup, but anchored to the product button, and it also
        // takes mUpJiaTv's width as its x offset on API 24.
        int width = mRbOilType.getWidth();
        m_BindPopupWindow = new PopupWindow(bind_popView, width, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        m_BindPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_BindPopupWindow.setFocusable(true);
        m_BindPopupWindow.setOutsideTouchable(true);
        m_BindPopupWindow.setAnimationStyle(R.style.popmenu_animation);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {  //7.0点击不同位置下拉框适配
            int[] location = new int[2];
            mRbOilType.getLocationInWindow(location);
            m_BindPopupWindow.showAtLocation(mRbOilType, Gravity.NO_GRAVITY,
                    mUpJiaTv.getWidth(),
                    location[1] + mRbOilType.getHeight() + 0);

        } else {
            m_BindPopupWindow.showAsDropDown(mRbOilType);
        }
        m_BindPopupWindow.update();

        mRbOilStatus.setChecked(false);
        m_BindPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedBind= false;
                if (m_CurSearchType == 1) {
                    mRbOilType.setChecked(false);
                    mRbOilStatus.setChecked(false);
                }

            }
        });
    }
    /**
     * Toggle for the product popup, using isClickedBind in the same way level() uses
     * isClickedType.
     */
    private void bind(){
        if (!isClickedBind) {
            isClickedBind = true;
            mRbOilType.setChecked(true);

            showBindPop();
        } else {
            closeBindPop();
        }
    }
    private void closeBindPop(){
        // Null until the product popup has been opened once, so item clicks and toggles before
        // then do nothing.
        if (m_BindPopupWindow == null) {
            return;
        }
        if (m_BindPopupWindow.isShowing()) {
            m_BindPopupWindow.dismiss();
            mRbOilType.setChecked(false);
        }
    }

}

/*
 * Lists the station's oil products with their prices and lets the user edit one product's price
 * and listed state in a dialog. processLogic loads the list through oilTypeListRequest. Tapping a
 * row calls showChangeDialog, which stores that row in mInner. The confirm button reads the dialog
 * into mPriceStr and mFlagStr, then either sends the change directly or, when a listed product is
 * being unlisted, runs checkGunRequest first. All three requests report back through onFinish,
 * which switches on the request code, and a successful change reloads the list.
 */
package com.melvero.oilonlineconsumer.manage.setting.oiltype;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.WZMyDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.PricePointUtils;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.adapter.OilTypeListAdapter;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.bean.OilTypeInner;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.ChangGunR;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.ChangGunRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.ChangGunRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OIlTypeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeChangeRequest;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeChangeRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.oiltype.protrol.OilTypeR;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.stringandfilter.WzPrice;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 油品设置：油站的油品和价格列表。点击一行修改价格和上下架，下架前先查询绑定该油品的油枪。
 */
public class OilTypeListActivity extends BaseActivity implements View.OnClickListener {

    private ListView m_ListView;
    private RelativeLayout mBackLayout;
    private TextView mTitleNameTxt;

    /**
     * Created once in initView and given the shared list on every refresh.
     */
    private OilTypeListAdapter mAdapter;

    /**
     * Backing list reused across reloads; refreshUI clears it, refills it and hands it to the
     * adapter.
     */
    private List<OilTypeInner> list;

    private Dialog mChangeDialog;   //油品编辑
    private EditText mPriceEt;
    private RadioButton mUpRb;

    private OilTypeInner mInner;    //正在编辑的油品
    /**
     * The price text and the flag ("1" listed, "0" unlisted) are captured when the user confirms.
     * changeOilTypeRequest sends these stored values, so they must stay set until the possible gun
     * check has returned.
     */
    private String mPriceStr;
    private String mFlagStr;

    /**
     * Request codes passed to each request. onFinish and onRequestErr switch on them to tell the
     * three calls apart.
     */
    private final int OIL_TYPE_LIST_CODE = 1;
    private final int CHECK_GUN_CODE = 2;
    private final int CHANGE_OIL_TYPE_CODE = 3;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_oil_type_list, container, false);
    }

    @Override
    protected void initView() {
        // The status bar colour can only be set from Lollipop on, so older devices keep their
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        list = new ArrayList<>();

        mTitleNameTxt = (TextView) getViewById(R.id.tv_manage_setting_titlename);
        mBackLayout = (RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);

        mTitleNameTxt.setText("油品设置");

        m_ListView = (ListView) getViewById(R.id.lv_oiltype_list);

        // Created only when absent, so the list view is never given a second adapter.
        if (mAdapter == null) {
            mAdapter = new OilTypeListAdapter(this);
            m_ListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);

        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps are ignored while offline, because every edit ends in a network request.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    return;
                }
                OilTypeInner inner = (OilTypeInner) parent.getItemAtPosition(position);
                // Rows without a product id cannot be edited, because both the gun check and the
                // change request send mInner's product id.
                if (TextUtils.isEmpty(inner.getProductid())) {
                    return;
                }
                showChangeDialog(inner);
            }
        });
    }

    @Override
    protected void processLogic() {
        // When offline at start, no load is attempted and onFinish never fills the list.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        oilTypeListRequest(OIL_TYPE_LIST_CODE);
    }

    /**
     * 油品列表，sign 为 "0" 时含下架的油品
     */
    private void oilTypeListRequest(final int types) {
        OIlTypeRequestBean bean = new OIlTypeRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.sign = "0";

        // When fillter() reports failure, no request is sent, so onFinish and onRequestErr are
        // never called for this code.
        if (!bean.fillter().bFilterFlag) {
            return;
        }
        // types is the request code that onFinish and onRequestErr switch on.
        OIlTypeRequest request = new OIlTypeRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "oil_type_list", types);
        request.run();
    }

    /**
     * 查询绑定该油品的油枪
     */
    private void checkGunRequest(final int types) {
        ChangGunRequestBean bean = new ChangGunRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        // Needs mInner, which showChangeDialog sets. This method is called only from the confirm
        // button, after the dialog has been shown.
        bean.productid = mInner.getProductid();

        if (!bean.fillter().bFilterFlag) {
            return;
        }
        ChangGunRequest request = new ChangGunRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "check_gun", types);
        request.run();
    }

    /**
     * 修改油品价格和上下架
     */
    private void changeOilTypeRequest(final int types) {
        OilTypeChangeRequestBean bean = new OilTypeChangeRequestBean();
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.productid = mInner.getProductid();
        // Sends the values captured in onClick, not the dialog's current fields.
        bean.cprice = mPriceStr;
        bean.cflag = mFlagStr;

        if (!bean.fillter().bFilterFlag) {
            return;
        }
        OilTypeChangeRequest request = new OilTypeChangeRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "oil_type_change", types);
        request.run();
    }

    @Override
    public void onFinish(String requestUrl, int requestCode, Object result) {
        super.onFinish(requestUrl, requestCode, result);

        switch (requestCode) {
            case OIL_TYPE_LIST_CODE:
                refreshUI(result);
                break;
            case CHECK_GUN_CODE:
                // The cast assumes that the gun-check request delivers a ChangGunR.
                ChangGunR gunR = (ChangGunR) result;
                // 有油枪绑定该油品时不能下架
                if (gunR.getContent() != null && !TextUtils.isEmpty(gunR.getContent().getGun_name())) {
                    ToastUtils.showToast(this, "油枪" + gunR.getContent().getGun_name() + "绑定了该油品，请先修改油枪", Toast.LENGTH_SHORT);
                    return;
                }
                // No nozzle is bound to this product, so the unlisting goes ahead. The dialog
                // stays open until the change succeeds.
                changeOilTypeRequest(CHANGE_OIL_TYPE_CODE);
                break;
            case CHANGE_OIL_TYPE_CODE:
                // The dialog is closed only on success, so after an error the user can correct the
                // input and confirm again.
                if (mChangeDialog != null && mChangeDialog.isShowing()) {
                    mChangeDialog.dismiss();
                }
                ToastUtils.showToast(this, "油品修改成功", Toast.LENGTH_SHORT);
                // Reloads so the row shows the new price and state as the server now holds them.
                oilTypeListRequest(OIL_TYPE_LIST_CODE);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String requestUrl, int requestCode, int err_code, String err_msg) {
        super.onRequestErr(requestUrl, requestCode, err_code, err_msg);
        // List-load errors get no toast here. Errors from the gun check or the change show the
        // server's message.
        if (requestCode != OIL_TYPE_LIST_CODE) {
            ToastUtils.showToast(this, err_msg, Toast.LENGTH_SHORT);
        }
        return false;
    }

    private void refreshUI(Object result) {
        OilTypeR o = (OilTypeR) result;
        // Null content leaves both the list and the visibility as they were.
        if (o.getContent() == null) {
            return;
        }
        // An empty result shows the no-data view and hides the list, while the old entries stay in
        // list because clear() only runs after this check.
        if (o.getContent().getList() == null || o.getContent().getList().size() == 0) {
            showNoDateView(View.VISIBLE);
            m_ListView.setVisibility(View.GONE);
            return;
        }
        list.clear();
        showNoDateView(View.INVISIBLE);
        m_ListView.setVisibility(View.VISIBLE);

        list.addAll(o.getContent().getList());
        mAdapter.setList(list);
    }

    /**
     * Chooses between the offline and empty-data pictures by checking the connection again at
     * display time.
     */
    private void showNoDateView(final int visibility) {
        setNoDataViewVisible(visibility);

        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("油品列表无数据");
        }
    }

    /**
     * 油品编辑：价格和上下架
     */
    private void showChangeDialog(OilTypeInner inner) {
        // Set before the dialog is built. The gun check and the change request later read the
        // product id and the old flag from it.
        mInner = inner;
        View view = LayoutInflater.from(this).inflate(R.layout.oil_type_change_layout, null);
        // A new dialog is built on every tap and replaces the reference held in mChangeDialog.
        mChangeDialog = new WZMyDialog(this, 0, 0, view, R.style.ensure_mydialog);

        TextView nameTv = (TextView) view.findViewById(R.id.tv_oiltype_change_name);
        mPriceEt = (EditText) view.findViewById(R.id.et_oiltype_change_price);
        mUpRb = (RadioButton) view.findViewById(R.id.rb_oiltype_change_up);
        RadioButton downRb = (RadioButton) view.findViewById(R.id.rb_oiltype_change_down);
        TextView dismissTv = (TextView) view.findViewById(R.id.tv_dismiss_pop);
        TextView sureTv = (TextView) view.findViewById(R.id.tv_dialog_sure);

        nameTv.setText(inner.getName());
        // 价格以分存放，编辑时以元显示
        mPriceEt.setText(WzPrice.getTwoDecimalPlacesPrice(inner.getPrice()));
        PricePointUtils.setPricePoint(mPriceEt);
        // flag "0" 下架，其他为上架
        if ("0".equals(inner.getFlag())) {
            downRb.setChecked(true);
        } else {
            mUpRb.setChecked(true);
        }
        dismissTv.setOnClickListener(this);
        sureTv.setOnClickListener(this);

        // Touching outside the dialog closes it without sending anything, the same as the dismiss
        // button.
        mChangeDialog.setCanceledOnTouchOutside(true);
        mChangeDialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_manage_setting_back_layout:
                finish();
                break;
            case R.id.tv_dismiss_pop:
                mChangeDialog.dismiss();
                break;
            case R.id.tv_dialog_sure:
                // Only emptiness is checked here before the price is stored and sent.
                mPriceStr = mPriceEt.getText().toString().trim();
                if (TextUtils.isEmpty(mPriceStr)) {
                    ToastUtils.showToast(this, "请输入油品价格", Toast.LENGTH_SHORT);
                    return;
                }
                // For example, if the product's flag is "1" and the user picks down, mFlagStr
                // becomes "0" and checkGunRequest runs first. If the product was already "0", or
                // the user keeps it up, the change request goes out directly.
                mFlagStr = mUpRb.isChecked() ? "1" : "0";
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    return;
                }
                // 下架前先查询油枪
                if (mFlagStr.equals("0") && !"0".equals(mInner.getFlag())) {
                    checkGunRequest(CHECK_GUN_CODE);
                } else {
                    changeOilTypeRequest(CHANGE_OIL_TYPE_CODE);
                }
                break;
        }
    }
}

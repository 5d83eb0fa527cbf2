/*
 * Shows the hot-oil product list inside the home screen, and opens a product's detail screen only
 * after a server check. The parent fills the list through setData. An item click stores the tapped
 * product in productInfo and sends a check request. onFinish reads the reply: a sign of "0" gives
 * a toast, and anything else opens ProductsDetailActivity with that product's ids. A "more" link
 * opens CategoryActivity, and the cancel-order branch of onClick leads through a confirm dialog to
 * the SIM check, permission check and direct dial.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.category.CategoryActivity;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.ProductsDetailActivity;
import com.melvero.oilonlineconsumer.main.adapter.HotOilAdapter;
import com.melvero.oilonlineconsumer.main.bean.Products;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductR;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequest;
import com.melvero.oilonlineconsumer.mine.collection.protocol.CheckProductRequestBean;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class HotOilFragment extends BaseTabFragment implements View.OnClickListener {

    /**
     * Request code passed to PermissionsMgr.startPermissionsActivity in gotoCallPhoneDialog.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 12;
    /*ListView*/
    private ListViewNoScroll viewNoScroll;
    private HotOilAdapter hotOilAdapter;
    private List<Products> productsList;
    /**
     * Product from the last tapped row; onFinish reads its ids when the check reply arrives, so a
     * second tap before the first reply replaces the ids the detail screen receives.
     */
    private Products productInfo;
    /**
     * Tags the product check request so onFinish can tell its reply apart from others reaching
     * this listener.
     */
    private final int REQUEST_CODE_CHECK = 1;
    private TextView mOilMore;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_hotoil_new_ft, container, false);
    }

    @Override
    protected void initView() {
        productsList = new ArrayList<>();
        viewNoScroll = (ListViewNoScroll) getViewById(R.id.lv_hot_oil);
        // The adapter is created only once per fragment instance, while productsList is replaced
        // on every initView call.
        if (hotOilAdapter == null) {
            hotOilAdapter = new HotOilAdapter(getActivity());
        }
        mOilMore = (TextView) getViewById(R.id.tv_mainmgr_hotoil_more);
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {
        viewNoScroll.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItemAtPosition asks the adapter for the row's item, cast to Products; a null
                // item sends no request.
                productInfo = (Products) adapterView.getItemAtPosition(i);
                if (productInfo != null) {
                    requestCheck(productInfo);
                }
            }
        });

        mOilMore.setOnClickListener(this);
    }

    /**
     * Called by the parent with the server's product list. Copies the items into the fragment's
     * own list, then sets the adapter and hands it that list; initView must have run first, since
     * productsList and viewNoScroll are set there.
     */
    public void setData(List<Products> list) {
        productsList.clear();
        productsList.addAll(list);
        if (productsList != null) {
            viewNoScroll.setAdapter(hotOilAdapter);
            hotOilAdapter.setList(productsList);
        }
    }

    private void requestCheck(Products products) {
        CheckProductRequestBean bean = new CheckProductRequestBean();
        bean.companyid = products.getCompanyid();
        bean.productid = products.getProductid();
        // The reply returns to this fragment through onFinish or onRequestErr, tagged with
        // REQUEST_CODE_CHECK.
        new CheckProductRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "collection", REQUEST_CODE_CHECK).run();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_ordermgr_ordercancel:
                cancelDialog();
                break;
            case R.id.tv_mainmgr_hotoil_more:
                Intent intent = new Intent();
                intent.setClass(getActivity(), CategoryActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onFinish(String uri, int reqCode, Object resp) {
        super.onFinish(uri, reqCode, resp);
        // Only the product check reply is handled here; other request codes reach the superclass
        // alone.
        if (reqCode == REQUEST_CODE_CHECK) {
            CheckProductR r = (CheckProductR) resp;
            // A reply with no content gives neither a toast nor navigation.
            if (r.getContent() == null) {
                return;
            }
            // A sign of "0" marks the product as off the shelf, so a toast is shown and the detail
            // screen is not opened; any other sign continues to the detail screen.
            if (r.getContent().getSign().equals("0")) {
                ToastUtils.showToast(getActivity(), "该商品已下架", Toast.LENGTH_LONG);
                return;
            }
            Intent intent = new Intent();
            intent.setClass(getActivity(), ProductsDetailActivity.class);
            intent.putExtra("companyid", productInfo.getCompanyid());
            intent.putExtra("productid", productInfo.getProductid());
            intent.putExtra("flag", 2);
            startActivity(intent);
        }
    }

    //取消订单对话框
    private void cancelDialog()
    {
        if (getActivity() != null)
        {
            final CancelDialog mDialog = new CancelDialog(getActivity(), getActivity().getResources().getString(R.string.order_list_dialog), 1);
            // The first listener closes the dialog and moves on to the phone call flow; the second
            // only closes it.
            mDialog.show(new View.OnClickListener()
                         {
                             @Override
                             public void onClick(View v)
                             {
                                 mDialog.dismiss();
                                 gotoCallPhoneDialog();
                             }
                         },
                    new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Checks in turn that the fragment is attached, that a SIM is usable and the CALL_PHONE
     * permission state, and only then places a direct call with ACTION_CALL.
     */
    private void gotoCallPhoneDialog() {
        if (getActivity() == null) {
            return;
        }
        if (!FileTools.isCanUseSim(getActivity())) {
            ToastUtils.showToast(getActivity().getApplicationContext(), "请检查该设备是否有sim卡", Toast.LENGTH_SHORT);
            return;
        }
        String[] permissions = new String[]{"android.permission.CALL_PHONE"};
        // When checkCallPermissions returns true, the permission activity is started instead of
        // dialing; otherwise the call is attempted.
        boolean bPhone = PermissionsMgr.checkCallPermissions(getActivity(), permissions);
        if (bPhone) {
            PermissionsMgr.startPermissionsActivity(getActivity(), PERMISSIONS_REQUEST_CODE, 0, permissions);
        } else {
            Intent dialIntent = new Intent(Intent.ACTION_CALL,
                    Uri.parse("tel:00000000000"));//直接拨打电话
            // ACTION_CALL needs CALL_PHONE granted at runtime; without it the method returns
            // without dialing.
            if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            getActivity().startActivity(dialIntent);
        }
    }

    /**
     * After the superclass handles the error, the server's message is shown as a long toast;
     * returns false.
     */
    @Override
    public boolean onRequestErr(String uri, int reqCode, int errCode, String msg) {
        super.onRequestErr(uri, reqCode, errCode, msg);
        ToastUtils.showToast(getActivity(), msg, Toast.LENGTH_LONG);
        return false;
    }
}

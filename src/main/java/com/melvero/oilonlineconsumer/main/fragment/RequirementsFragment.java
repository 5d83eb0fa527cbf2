/*
 * Lists need entries handed in through setData in a non-scrolling list, and lets each row's offer
 * action open OilofferActivity with the matching NeedBean. A footer under the list opens a
 * confirmation dialog; confirming leads to a phone call that is placed only when a SIM is usable
 * and CALL_PHONE is granted. No network requests are made here.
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
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseTabFragment;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.base.view.ListViewNoScroll;
import com.melvero.oilonlineconsumer.main.OilofferActivity;
import com.melvero.oilonlineconsumer.main.adapter.RequirementsAdapter;
import com.melvero.oilonlineconsumer.main.bean.NeedBean;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.valvitec.wzframe.file.FileTools;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RequirementsFragment extends BaseTabFragment implements View.OnClickListener {
    private ListViewNoScroll m_RequirementsLV;
    private RequirementsAdapter mAdapter;
    /**
     * Request code handed to the permission screen so its result can be told apart.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 12;

    private List<NeedBean> lists;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.mainmgr_requirements_ft,container, false);
    }
    @Override
    protected void initView() {
        lists = new ArrayList<>();
        m_RequirementsLV = (ListViewNoScroll) getViewById(R.id.lv_mainmgr_requirements);
        View vFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.mainmgr_requirements_footerview, null);
        // The footer is added as not selectable, so it produces no item clicks; its clicks reach
        // onClick through the listener set next.
        m_RequirementsLV.addFooterView(vFooterView, null, false);
        vFooterView.setOnClickListener(this);
    }

    @Override
    protected void setOnClickListener() {
    }

    @Override
    protected void processLogic() {
    }

    @Override
    public void onClick(View v) {
        // Only a view with id rl_ordermgr_ordercancel opens the dialog; clicks from any other view
        // do nothing.
        switch (v.getId()){
            case R.id.rl_ordermgr_ordercancel:{
                cancelDialog();
            }break;
        }
    }
    
    private void cancelDialog(){
        final CancelDialog mDialog = new CancelDialog(getActivity(),getActivity().getResources().getString(R.string.order_list_dialog),1);
        // The first listener confirms, closing the dialog before the call flow starts; the second
        // only closes it.
        mDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                gotoCallPhoneDialog();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    private void gotoCallPhoneDialog() {
        // Without a usable SIM a toast is shown and no permission check or call follows.
        if (!FileTools.isCanUseSim(getActivity())){
            ToastUtils.showToast(getActivity().getApplicationContext(), "请检查该设备是否有sim卡",Toast.LENGTH_SHORT);
        } else {
            String[] dangerousPermissions = new String[]{ Manifest.permission.CALL_PHONE };
            // 检查系统权限
            if (PermissionsMgr.checkCallPermissions(getActivity(), dangerousPermissions)) {
                PermissionsMgr.startPermissionsActivity(getActivity(),PERMISSIONS_REQUEST_CODE,0,dangerousPermissions);
            } else {
                Intent intent_CALL = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                // The call intent is started only if CALL_PHONE is granted at this moment;
                // otherwise nothing happens.
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    getActivity().startActivity(intent_CALL);
                }
            }
        }
    }

    public void setData(final List<NeedBean> need) {
        // lists is refilled on every call and is what the offer listener indexes into. The adapter
        // is created only on the first call, backed by lists, and is notified on later calls.
        lists.clear();
        lists.addAll(need);
        if (mAdapter == null) {
            mAdapter = new RequirementsAdapter(getActivity(),lists,listener);
            m_RequirementsLV.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The adapter reports a row by index, and that index is looked up in lists, so it must be a
     * valid position in the list last passed to setData; the bean is sent as a Serializable extra
     * under "bean".
     */
    RequirementsAdapter.IclickOfferListener listener = new RequirementsAdapter.IclickOfferListener() {
            @Override
            public void offerOnclick(int id) {
                Intent intent = new Intent(getActivity(), OilofferActivity.class);
                intent.putExtra("bean",(Serializable)lists.get(id));
                startActivity(intent);
            }
    };
}

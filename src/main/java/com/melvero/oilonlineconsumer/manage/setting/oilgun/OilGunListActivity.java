/*
 * Shows the station's fuel guns in a list and opens the edit screen for a tapped gun. processLogic
 * requests the gun list, and onFinish passes the reply to refreshUI, which either fills the
 * adapter or shows the no-data view. onResume repeats the request, so coming back from the edit or
 * add screen reloads the list. The header's add area opens AddOilGunActivity, and the back area
 * finishes this screen.
 */
package com.melvero.oilonlineconsumer.manage.setting.oilgun;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.adapter.OilGunListAdapter;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.bean.OilGunInner;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol.OilGunListR;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol.OilGunRequest;
import com.melvero.oilonlineconsumer.manage.setting.oilgun.protrol.OilGunRequestBean;
import com.valvitec.wzframe.device.NetConnection;

import java.util.ArrayList;
import java.util.List;

public class OilGunListActivity extends BaseActivity implements View.OnClickListener {

    private ListView m_ListView;
    private RelativeLayout mAddLayout;
    private RelativeLayout mBackLayout;
    private TextView mTitleNameTxt;

    private OilGunListAdapter mAdapter;

    /**
     * refreshUI refills this list and passes it to the adapter through setList.
     */
    private List<OilGunInner> list;

    /**
     * Request code given to OilGunRequest and matched in onFinish.
     */
    private final int GUN_LIST_CODE=555;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_oil_gun_list, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        list=new ArrayList<>();

        mTitleNameTxt=(TextView) getViewById(R.id.tv_manage_setting_titlename);
        mAddLayout=(RelativeLayout) getViewById(R.id.rl_manage_setting_add_layout);
        mBackLayout=(RelativeLayout) getViewById(R.id.rl_manage_setting_back_layout);

        mTitleNameTxt.setText("油枪设置");
        mAddLayout.setVisibility(View.VISIBLE);

        m_ListView = (ListView) getViewById(R.id.lv_oilgun_list);

        if (mAdapter == null) {
            mAdapter = new OilGunListAdapter(this);
            m_ListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void setOnClickListener() {
        mBackLayout.setOnClickListener(this);
        mAddLayout.setOnClickListener(this);

        m_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing opens while offline, and rows without a product id are ignored.
                if (!NetConnection.checkConnection(getApplicationContext())) {
                    return;
                }

                OilGunInner inner= (OilGunInner) parent.getItemAtPosition(position);
                if(TextUtils.isEmpty(inner.getProductid())){
                    return;
                }
                // These extras keys must match the ones OilGunChangActivity.initView reads. The
                // gun number is what identifies the gun in the later change request.
                Intent intent=new Intent(OilGunListActivity.this,OilGunChangActivity.class);
                intent.putExtra("str_productid",inner.getProductid());
                intent.putExtra("str_gunname",inner.getGun_name());
                intent.putExtra("str_gunend",inner.getGun_end());
                intent.putExtra("str_oiltype",inner.getProduct_name());
                intent.putExtra("str_flag",inner.getFlag());
                intent.putExtra("str_gunnumber",inner.getGun_number());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void processLogic() {
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }
        oilListRequest(GUN_LIST_CODE);
    }

    /**
     * Queries the guns for the stored station and login. If the bean fails its fillter check, no
     * request is sent; otherwise the reply comes back in onFinish as GUN_LIST_CODE.
     */
    private void oilListRequest(final int types){
        OilGunRequestBean bean=new OilGunRequestBean();
        bean.stationid= AppSpMgr.getInstance().getStationId();
        bean.loginid= AppSpMgr.getInstance().getLoginId();

        if(!bean.fillter().bFilterFlag){
            return;
        }
        OilGunRequest request=new OilGunRequest(PublicMgr.getInstance().getNetQueue(),this,bean,"account_list",types);
        request.run();
    }

    @Override
    public void onFinish(String requestUrl, int requestCode, Object result) {
        super.onFinish(requestUrl, requestCode, result);

        switch (requestCode){
            case GUN_LIST_CODE:
                refreshUI(result);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String requestUrl, int requestCode, int err_code, String err_msg) {
        // Failures are not shown to the user on this screen, unlike on the edit screen.
        super.onRequestErr(requestUrl, requestCode, err_code, err_msg);
        return false;
    }

    /**
     * Has three outcomes. Null content leaves the screen unchanged; a missing or empty list hides
     * the ListView and shows the no-data view; otherwise the old items are cleared, the new ones
     * are added, and the list is handed to the adapter.
     */
    private void refreshUI(Object result){
        mAdapter.notifyDataSetChanged();
        OilGunListR o=(OilGunListR)result;
        if(o.getContent()==null){
            return;
        }
        if(o.getContent().getList()==null||o.getContent().getList().size()==0){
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
     * Chooses the empty-state message. Without a connection it shows the no-network image, text
     * and retry button; with one it hides the retry button and shows the no-data text.
     */
    private void showNoDateView(final int visibility) {
        setNoDataViewVisible(visibility);

        if (!NetConnection.checkConnection(getApplicationContext())) {
            m_NoDataPic.setImageResource(R.mipmap.public_net_icon);
            m_NoDataTxt.setText(getResources().getString(R.string.set_nonet));
            m_NonetRequetBtn.setVisibility(View.VISIBLE);
            return;
        } else {
            m_NonetRequetBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.public_nodata);
            m_NoDataTxt.setText("油枪列表无数据");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_manage_setting_back_layout:
                finish();
                break;
            case R.id.rl_manage_setting_add_layout:
                Intent intent=new Intent();
                intent.setClass(this,AddOilGunActivity.class);
                startActivity(intent);
                break;
        }

    }

    /**
     * Reloads on each resume so changes made on the edit or add screens show when the user
     * returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        processLogic();
    }
}

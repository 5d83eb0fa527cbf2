/*
 * Screen that collects a contact name and a company name and submits them for the current user. It
 * carries the phone and password from its intent through to LoginActivity once the submission
 * succeeds. The title-bar option button starts a phone call to a fixed number. It first checks for
 * a SIM card and goes through a permission screen when PermissionsMgr reports it is needed.
 * Request errors are shown as a toast of the server message.
 */
package com.melvero.oilonlineconsumer.user;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.valvitec.wzframe.utils.ToastUtils;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.melvero.oilonlineconsumer.user.protocol.PerfectInfoRequest;
import com.melvero.oilonlineconsumer.user.protocol.PerfectInfoRequestBean;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;

/**
 * 信息完善
 */
public class InfoCompleteActivity extends BaseActivity {
    private EditText mContactsEt;
    private EditText mCompanyNameEt;
    private Button mCompleteBtn;
    private String contacts;
    private String companyname;
    /**
     * Request flag passed to PerfectInfoRequest and matched in onFinish.
     */
    private final  int REQUEST_CODE_PERFECTINFO = 123;
    private String phone;
    /**
     * phone and pwd are never shown or edited here; they are only forwarded to LoginActivity on
     * success.
     */
    private String pwd;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.usermgr_infocomplete_act,container,false);
    }

    @Override
    protected void initView() {
        phone = getIntent().getStringExtra("phone");
        pwd = getIntent().getStringExtra("pwd");
        mContactsEt = (EditText) getViewById(R.id.et_usermgr_infocomplete_contacts);
        mCompanyNameEt = (EditText) getViewById(R.id.et_usermgr_infocomplete_companyname);
        m_TitleTxt.setText(getResources().getString(R.string.info_complete_title));
        m_TitleOptionLayout.setVisibility(View.VISIBLE);
        m_TitleOptionBtn.setBackgroundResource(R.mipmap.perfect_tel);
        mCompleteBtn = (Button) getViewById(R.id.btn_usermgr_infocomplete);


    }
    private void gotoCallPhoneDialog() {
        // Without a usable SIM, the user sees a toast and neither a call nor the permission screen
        // is started.
        if(!FileTools.isCanUseSim(this)){
            ToastUtils.showToast(this,"请检查该设备是否有sim卡",Toast.LENGTH_SHORT);
        }else{
            String[] permission = { Manifest.permission.CALL_PHONE };
            // A true result from checkCallPermissions sends the user to the permission screen with
            // request code 12 instead of placing the call.
            if(PermissionsMgr.checkCallPermissions(this, permission)){
                PermissionsMgr.startPermissionsActivity(this, PERMISSIONS_REQUEST_CODE,0, permission);
            }else {
                Intent intent_CALL = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                // Even on the call branch, the runtime CALL_PHONE grant is checked again. Without
                // it the method returns silently and no call is placed.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                startActivity(intent_CALL);
            }
        }
    }
    /**
     * Request code handed to the permission screen from gotoCallPhoneDialog.
     */
    public static final int PERMISSIONS_REQUEST_CODE = 12;

    @Override
    protected void setOnClickListener() {
        m_TitleOptionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCallPhoneDialog();
            }
        });
        mCompleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                contacts =mContactsEt.getText().toString().trim();
                companyname =mCompanyNameEt.getText().toString().trim();
                // When checkConnection returns false, this code does nothing further on the click.
                // Both fields are trimmed, so input of only spaces counts as empty.
                if (NetConnection.checkConnection(InfoCompleteActivity.this)) {
                    if (TextUtils.isEmpty(contacts) || TextUtils.isEmpty(companyname)) {
                        ToastUtils.showToast(InfoCompleteActivity.this, "信息不完整", Toast.LENGTH_LONG);
                    } else {
                        requestComplete();
                    }
                }
            }
        });
    }
    private void requestComplete(){
        PerfectInfoRequestBean info =new PerfectInfoRequestBean();
        // Market id and user id come from the UserMgr singleton, so the request uses whatever ids
        // it currently holds.
        info.marketid = UserMgr.getInstance().getMarkerid();
        info.userid = UserMgr.getInstance().getUserid();
        info.co_name = companyname;
        info.contact = contacts;
        HttpRequestBaseFilter tRbf = info.fillter();

        // If the filter flag is false, nothing is sent and no message appears.
        if (tRbf.bFilterFlag) {

            PerfectInfoRequest infoRequest = new PerfectInfoRequest(

                    PublicMgr.getInstance().getNetQueue(),

                    this, info, "check", REQUEST_CODE_PERFECTINFO);

            // The activity is the callback, so the outcome comes back to onFinish or onRequestErr.
            infoRequest.run();

        }
    }
    @Override
    protected void processLogic() {

    }

    @Override
    public void onFinish(String threadName, int flag, Object respond) {
        super.onFinish(threadName, flag, respond);

        // Only REQUEST_CODE_PERFECTINFO leads to navigation; any other flag does nothing after the
        // base handler.
        switch (flag){

            case REQUEST_CODE_PERFECTINFO:
                Intent intent =new Intent(InfoCompleteActivity.this,LoginActivity.class);
                intent.putExtra("phone",phone);
                intent.putExtra("pwd",pwd);
                // Same extras and type 1 that FindPwdActivity sends to LoginActivity.
                intent.putExtra("type",1);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int flag, int nRCode, String strMsg) {
        super.onRequestErr(threadName, flag, nRCode, strMsg);
        ToastUtils.showToast(InfoCompleteActivity.this,strMsg,Toast.LENGTH_LONG);
        return false;
    }
}

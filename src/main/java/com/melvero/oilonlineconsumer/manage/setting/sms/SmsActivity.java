/*
 * Shows the station's remaining and used SMS counts and three SMS-notification switches, and lets
 * the user turn each switch on or off, ask to buy SMS by phone, or open an explanation dialog.
 * processLogic sends MsgInfoRequest with flag SMS_INFO_CODE. onFinish routes that result to
 * refreshUI, which fills the counts and switches and only then attaches the checked-change
 * listener. Turning a switch records editFlag and msgStatus and sends MsgEditRequest with
 * SMS_EDIT_CODE, and onFinish later reads those two fields to pick a toast. Buying by phone goes
 * through a confirm dialog, a SIM check and the CALL_PHONE permission before dialling.
 */
package com.melvero.oilonlineconsumer.manage.setting.sms;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.CancelDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.setting.sms.protrol.MsgEditRequest;
import com.melvero.oilonlineconsumer.manage.setting.sms.protrol.MsgEditRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.sms.protrol.MsgInfoR;
import com.melvero.oilonlineconsumer.manage.setting.sms.protrol.MsgInfoRequest;
import com.melvero.oilonlineconsumer.manage.setting.sms.protrol.MsgInfoRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.sms.view.SmsDialog;
import com.melvero.oilonlineconsumer.permission.PermissionsMgr;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.file.FileTools;
import com.valvitec.wzframe.network.HttpRequestBaseFilter;
import com.valvitec.wzframe.utils.ToastUtils;

/**
 * 短信管理
 */

public class SmsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private TextView smsSurplusTv;//剩余条数
    private TextView smsUsedTv;//已用条数
    private Button smsBuyBtn;//购买短信
    private Switch fenChangeSw;//积分变动短信
    private Switch balanceChangeSw;//余额变动短信
    private Switch classChangeSw;//班结变动短信
    private LinearLayout callLayout;//短信购买电话
    private ImageView smsExplain;//短信说明
    /**
     * Holds the msg id ("2", "3" or "4") of the most recent switch change; onFinish reads it
     * together with msgStatus, so only the latest change is reflected in the toast.
     */
    private String editFlag;//编辑修改的状态
    private String msgStatus;//短信 开/关闭 状态
    private TextView mWarnTv;//警示文本

    /**
     * These values travel as threadFlag and come back in onFinish to tell the info reply from the
     * edit reply.
     */
    private final int SMS_INFO_CODE = 555;
    private final int SMS_EDIT_CODE = 556;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_sms, parent, false);
    }

    @Override
    protected void initView() {
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("短信管理");
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        smsSurplusTv = (TextView) getViewById(R.id.tv_sms_surplus);
        smsUsedTv = (TextView) getViewById(R.id.tv_sms_used);
        smsBuyBtn = (Button) getViewById(R.id.btn_buy_sms);
        fenChangeSw = (Switch) getViewById(R.id.sw_fen_change);
        balanceChangeSw = (Switch) getViewById(R.id.sw_balance_change);
        classChangeSw = (Switch) getViewById(R.id.sw_class_change);
        callLayout = (LinearLayout) getViewById(R.id.ll_call_tel);
        smsExplain = (ImageView) getViewById(R.id.iv_sms_explain);
        mWarnTv = (TextView) getViewById(R.id.tv_warn_txt);

    }

    @Override
    protected void setOnClickListener() {
        smsBuyBtn.setOnClickListener(this);
        callLayout.setOnClickListener(this);
        smsExplain.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {
        // When offline nothing is requested, so the counts keep their layout values and the
        // switches never get a listener.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }

        SmsInfoRequest(SMS_INFO_CODE);
    }

    /**
     * 短信信息请求
     * @param tag
     */
    private void SmsInfoRequest(int tag) {
        MsgInfoRequestBean tRequestB = new MsgInfoRequestBean();

        tRequestB.stationid = AppSpMgr.getInstance().getStationId();
        tRequestB.loginid = AppSpMgr.getInstance().getLoginId();

        HttpRequestBaseFilter tFilter = tRequestB.fillter();

        // When the filter fails, the request is dropped silently.
        if (!tFilter.bFilterFlag) {
            return;
        }

        // The activity is the callback, so the reply arrives in onFinish or onRequestErr with the
        // given tag.
        MsgInfoRequest mMsgInfoRequest = new MsgInfoRequest(PublicMgr.getInstance().getNetQueue(), this, tRequestB, "msg_info",tag);
        mMsgInfoRequest.run();

    }

    /**
     * 编辑短信请求
     * @param tag
     * @param msg_id
     * @param status
     */
    private void SmsEditRequest(int tag, String msg_id, String status) {
        // The edit path checks connectivity itself; when offline the switch still moves but no
        // request is sent and no toast appears.
        if (!NetConnection.checkConnection(getApplicationContext())) {
            return;
        }

        MsgEditRequestBean tRequestB = new MsgEditRequestBean();

        tRequestB.stationid = AppSpMgr.getInstance().getStationId();
        tRequestB.loginid = AppSpMgr.getInstance().getLoginId();
        tRequestB.msg_id = msg_id;
        tRequestB.status = status;

        HttpRequestBaseFilter tFilter = tRequestB.fillter();

        if (!tFilter.bFilterFlag) {
            return;
        }

        MsgEditRequest mMsgEditRequest = new MsgEditRequest(PublicMgr.getInstance().getNetQueue(), this, tRequestB, "msg_edit",tag);
        mMsgEditRequest.run();
    }

    @Override
    public void onFinish(String threadName, int threadFlag, Object data) {
        super.onFinish(threadName, threadFlag, data);

        switch (threadFlag) {
            case SMS_INFO_CODE:
                refreshUI(data);
                break;
            case SMS_EDIT_CODE:
                // The msg id chooses the feature name and msgStatus chooses the wording. For
                // example, turning off the balance switch sets editFlag "3" and msgStatus "0",
                // which shows the balance-SMS-off toast.
                switch (editFlag) {
                    case "2":
                        if (msgStatus.equals("0")) {
                            ToastUtils.showToast(this, "班结短信关闭", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(this, "班结短信打开", Toast.LENGTH_SHORT);
                        }
                        break;
                    case "3":
                        if (msgStatus.equals("0")) {
                            ToastUtils.showToast(this, "余额短信关闭", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(this, "余额短信打开", Toast.LENGTH_SHORT);
                        }
                        break;
                    case "4":
                        if (msgStatus.equals("0")) {
                            ToastUtils.showToast(this, "积分短信关闭", Toast.LENGTH_SHORT);
                        } else {
                            ToastUtils.showToast(this, "积分短信打开", Toast.LENGTH_SHORT);
                        }
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int threadFlag, int errType, String des) {
        // The base class handles the error; the return value is always false.
        super.onRequestErr(threadName, threadFlag, errType, des);
        return false;
    }

    /**
     * 页面刷新
     * @param data
     */
    private void refreshUI(Object data){
        MsgInfoR msgInfoR = (MsgInfoR) data;

        // With no content or an empty list, the method returns before any count is shown or any
        // listener is attached.
        if(msgInfoR.getContent() == null || msgInfoR.getContent().getList() == null || msgInfoR.getContent().getList().size() == 0){
            return;
        }

        //刷新短信数量
        if(!TextUtils.isEmpty(msgInfoR.getContent().getMsg_surplus_num())){
            smsSurplusTv.setText(msgInfoR.getContent().getMsg_surplus_num());
        }
        
        // The remaining count is parsed as an int, and a value below 1000 shows the warning. For
        // example, "850" shows it and "1200" does not. Nothing here hides the warning again.
        if(!TextUtils.isEmpty(msgInfoR.getContent().getMsg_surplus_num()) && Integer.parseInt(msgInfoR.getContent().getMsg_surplus_num())<1000){
            mWarnTv.setVisibility(View.VISIBLE);
        }

        //刷新已用短信数量
        if (!TextUtils.isEmpty(msgInfoR.getContent().getMsg_use_num())) {
            smsUsedTv.setText(msgInfoR.getContent().getMsg_use_num());
        }

        //短信列表
        for (int i = 0; i < Math.min(3, msgInfoR.getContent().getList().size()); i++) {
            switch (msgInfoR.getContent().getList().get(i).getMsg_id()) {
                case "2":
                    if (msgInfoR.getContent().getList().get(i).getStatus().equals("1")) {
                        classChangeSw.setChecked(true);
                    } else {
                        classChangeSw.setChecked(false);
                    }
                    break;
                case "3":
                    if (msgInfoR.getContent().getList().get(i).getStatus().equals("1")) {
                        balanceChangeSw.setChecked(true);
                    } else {
                        balanceChangeSw.setChecked(false);
                    }
                    break;
                case "4":
                    if (msgInfoR.getContent().getList().get(i).getStatus().equals("1")) {
                        fenChangeSw.setChecked(true);
                    } else {
                        fenChangeSw.setChecked(false);
                    }
                    break;
            }
        }

        // The listeners are attached after the setChecked calls above so that loading server state
        // does not send edit requests back.
        fenChangeSw.setOnCheckedChangeListener(this);
        balanceChangeSw.setOnCheckedChangeListener(this);
        classChangeSw.setOnCheckedChangeListener(this);
    }

    private void callDialog() {
        // The first listener closes the dialog and continues to the call; the second only closes
        // it.
        final CancelDialog mDialog = new CancelDialog(this, getResources().getString(R.string.order_list_dialog),1);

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
        // Without a usable SIM the user gets a toast and no call is attempted.
        if (!FileTools.isCanUseSim(this)) {
            ToastUtils.showToast(getApplicationContext(), "请检查该设备是否有sim卡", Toast.LENGTH_SHORT);
            return;
        }
        String[] permisions = new String[]{Manifest.permission.CALL_PHONE};
        // When checkCallPermissions returns true, the permission screen is opened with
        // PERMISSIONS_REQUEST_CODE instead of placing the call.
        if (PermissionsMgr.checkCallPermissions(this, permisions)) {
            PermissionsMgr.startPermissionsActivity(this, PERMISSIONS_REQUEST_CODE, 0, permisions);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:10000000000"));
            // ACTION_CALL needs CALL_PHONE, so the method returns without calling unless that
            // permission is granted.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            startActivity(intent);
        }
    }

    /**
     * The request code handed to the permission screen started from gotoCallPhoneDialog.
     */
    public final static int PERMISSIONS_REQUEST_CODE = 12;

    private void showExplainPop() {
        final SmsDialog smsDialog = new SmsDialog(this,R.layout.sms_send_explain);
        smsDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismiss();
            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sw_fen_change:
                // Checked maps to status "1" and unchecked to "0". Msg id "4" belongs to this
                // switch, "3" to balance and "2" to class, matching refreshUI.
                if (fenChangeSw.isChecked()) {
                    msgStatus = "1";
                    SmsEditRequest(SMS_EDIT_CODE,"4","1");
                } else {
                    msgStatus = "0";
                    SmsEditRequest(SMS_EDIT_CODE,"4","0");
                }
                // editFlag is set after the request is started; onFinish reads it later, when the
                // reply arrives.
                editFlag = "4";
                break;
            case R.id.sw_balance_change:
                if (balanceChangeSw.isChecked()) {
                    msgStatus = "1";
                    SmsEditRequest(SMS_EDIT_CODE,"3","1");
                } else {
                    msgStatus = "0";
                    SmsEditRequest(SMS_EDIT_CODE,"3","0");
                }
                editFlag = "3";
                break;
            case R.id.sw_class_change:
                if (classChangeSw.isChecked()) {
                    msgStatus = "1";
                    SmsEditRequest(SMS_EDIT_CODE,"2","1");
                } else {
                    msgStatus = "0";
                    SmsEditRequest(SMS_EDIT_CODE,"2","0");
                }
                editFlag = "2";
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The buy button and the phone row both open the same call-confirmation dialog.
            case R.id.btn_buy_sms:
                callDialog();
                break;
            case R.id.iv_sms_explain:
                showExplainPop();
                break;
            case R.id.ll_call_tel:
                callDialog();
                break;
        }
    }

}

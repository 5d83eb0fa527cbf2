/*
 * Lists the recharge-permission password state of each station and lets the user set, reset or
 * delete that password. The list loads once the screen is set up, when the network is up, and
 * reloads after each successful edit. A tap on a station records its id. A station without a
 * password opens the password dialog directly; otherwise a bottom menu offers reset or delete,
 * with the window dimmed while it shows. Setting and deleting use the same edit request: setting
 * sends the MD5 hash of the entered text, deleting sends an empty password, and the reply handler
 * tells the two apart by whether pwdStr is empty.
 */
package com.melvero.oilonlineconsumer.manage.setting.pwd;

import android.animation.Animator;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.dialog.EnsureDialog;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.base.utils.AnimUtil;
import com.valvitec.wzframe.utils.CreateMD5;
import com.melvero.oilonlineconsumer.base.view.BottomPopView;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.setting.pwd.adapter.RechargePwdAdapter;
import com.melvero.oilonlineconsumer.manage.setting.pwd.bean.RechargePwdInfo;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdEditRequest;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdEditRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdR;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdRequest;
import com.melvero.oilonlineconsumer.manage.setting.pwd.protrol.RechargePwdRequestBean;
import com.melvero.oilonlineconsumer.manage.setting.sms.view.RechargePwdDialog;
import com.valvitec.wzframe.device.NetConnection;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RechargePwdListActivity extends BaseActivity {

    private ListView StationView;
    private RechargePwdAdapter pwdAdapter;
    /**
     * Holds the latest fetched list; it is cleared and refilled on each list reply and handed to
     * the adapter.
     */
    private List<RechargePwdInfo> pwdInfoList;
    private BottomPopView bottomPopView;
    private RechargePwdDialog smsDialog;
    /**
     * pwdStr carries the hashed new password, or "" for a delete, from the dialogs to
     * editPwdRequest and on to onFinish; stationIdStr is the station tapped last.
     */
    private String pwdStr, stationIdStr;
    private EnsureDialog mDeletePwdDialog;
    private AnimUtil animUtil;
    /**
     * bgAlpha is the current window alpha; bright flips at the end of each dim or brighten
     * animation, and toggleBright reads it to choose direction.
     */
    private float bgAlpha = 1.0f;
    private boolean bright = false;

    /**
     * Request codes that route replies in onFinish: 6 for the list fetch, 7 for any password edit.
     */
    private final int EDIT_PWD_CODE = 7;
    private final int RECHARGE_PWD_CODE = 6;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_recharge_pwd_list, container, false);
    }

    @Override
    protected void initView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleTxt.setText("充值权限密码");
        m_TitleBackLayout.setVisibility(View.VISIBLE);

        StationView = getViewById(R.id.lv_station_name);
        // The adapter is created and attached only when none exists yet.
        if (pwdAdapter == null) {
            pwdAdapter = new RechargePwdAdapter(this);
            StationView.setAdapter(pwdAdapter);
        }
        pwdInfoList = new ArrayList<>();
        animUtil = new AnimUtil();
    }

    @Override
    protected void processLogic() {
        // Without a connection the list is not requested, and no message is shown here.
        if (!NetConnection.checkConnection(this)) return;
        rechargePwdRequest(RECHARGE_PWD_CODE);
    }

    @Override
    protected void setOnClickListener() {
        StationView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RechargePwdInfo pwdInfo = (RechargePwdInfo) parent.getItemAtPosition(position);
                stationIdStr = pwdInfo.getStationid();
                // Status "0" opens the password dialog directly; any other status opens the
                // reset/delete menu.
                if (pwdInfo.getIs_pwd().equals("0")) {
                    showPwdView();
                } else {
                    showBottomView();
                    // The menu opens while bright is false, so this call dims the window from 1.0
                    // to 0.5; closing the menu runs it again to brighten.
                    toggleBright();
                }
            }
        });
    }

    @Override
    public void onFinish(String tag, int requestCode, Object result) {
        super.onFinish(tag, requestCode, result);
        switch (requestCode) {
            case RECHARGE_PWD_CODE:
                RechargePwdR rechargePwdR = (RechargePwdR) result;
                pwdInfoList.clear();
                pwdInfoList.addAll(rechargePwdR.getContent().getList());
                // The adapter is updated only when the reply has entries.
                if (pwdInfoList != null && pwdInfoList.size() != 0) {
                    pwdAdapter.setTypes(pwdInfoList);
                }
                break;
            case EDIT_PWD_CODE:
                // An empty pwdStr means the edit came from the delete path, so only deletes get
                // this toast; set or reset succeeds silently apart from the dialog closing.
                if (TextUtils.isEmpty(pwdStr)) {
                    ToastUtils.showToast(this, "删除成功", Toast.LENGTH_SHORT);
                }
                if (smsDialog != null) {
                    smsDialog.dismiss();
                }
                // Re-runs the list fetch, so the status shown for the edited station is refreshed
                // from the server.
                processLogic();
                break;
            default:
                break;
        }
    }

    //充值权限密码
    private void rechargePwdRequest(int pwdRequestCode) {
        RechargePwdRequestBean rechargePwdRequestBean = new RechargePwdRequestBean();
        // Fetching the list uses the station id from stored settings, while an edit uses the id of
        // the tapped row.
        rechargePwdRequestBean.stationid = AppSpMgr.getInstance().getStationId();
        rechargePwdRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        if (!rechargePwdRequestBean.fillter().bFilterFlag) {
            return;
        }
        RechargePwdRequest rechargePwdRequest = new RechargePwdRequest(PublicMgr.getInstance().getNetQueue(),
                RechargePwdListActivity.this, rechargePwdRequestBean, "pwdRequestBean", pwdRequestCode);
        rechargePwdRequest.run();
    }

    //编辑权限密码
    private void editPwdRequest(int editPwdCode) {
        RechargePwdEditRequestBean rechargePwdEditRequestBean = new RechargePwdEditRequestBean();
        rechargePwdEditRequestBean.stationid = stationIdStr;
        rechargePwdEditRequestBean.loginid = AppSpMgr.getInstance().getLoginId();
        // Either an MD5 hash from the dialog or "" from the delete confirmation.
        rechargePwdEditRequestBean.password = pwdStr;
        if (!rechargePwdEditRequestBean.fillter().bFilterFlag) {
            return;
        }
        RechargePwdEditRequest rechargePwdEditRequest = new RechargePwdEditRequest(
                PublicMgr.getInstance().getNetQueue(), RechargePwdListActivity.this,
                rechargePwdEditRequestBean, "editRequestBean", editPwdCode);
        rechargePwdEditRequest.run();
    }

    private void showBottomView() {
        bottomPopView = new BottomPopView(this, new BottomPopView.itemListener() {
            @Override
            public void share(int item) {
                // Item 1 reuses the set-password dialog as a reset; item 2 asks to confirm a
                // delete. The menu is dismissed after either choice.
                switch (item) {
                    case 1:
                        showPwdView();
                        break;
                    case 2:
                        deletePwd();
                        break;
                }
                bottomPopView.dismiss();
            }
        });
        bottomPopView.setAnimationStyle(R.style.popwin_anim_style);
        bottomPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The dismiss listener covers every way the menu closes, so the window is brightened again
        // whether or not an item was chosen.
        bottomPopView.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                toggleBright();
            }
        });
    }

    private void showPwdView() {
        smsDialog = new RechargePwdDialog(this);
        smsDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smsDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdStr = smsDialog.getPwdStr();
                // If the dialog gives back the prompt text itself, that text is shown as the toast
                // and nothing is sent.
                if (pwdStr.equals("请输入密码")) {
                    ToastUtils.showToast(RechargePwdListActivity.this, pwdStr, Toast.LENGTH_SHORT);
                    return;
                }
                // The length is checked on the plain text before hashing; after hashing, the
                // length would no longer reflect the input.
                if (pwdStr.length() < 6) {
                    ToastUtils.showToast(RechargePwdListActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT);
                    return;
                }
                // The dialog stays open after this; it is dismissed in onFinish only when the edit
                // succeeds.
                pwdStr = CreateMD5.getMd5(pwdStr);
                editPwdRequest(EDIT_PWD_CODE);
            }
        });
    }

    private void deletePwd() {
        mDeletePwdDialog = new EnsureDialog(this, "确定删除？", 5);
        mDeletePwdDialog.show(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing pwdStr marks the request as a delete, both for the server and for the
                // toast in onFinish.
                pwdStr = "";
                editPwdRequest(EDIT_PWD_CODE);
                mDeletePwdDialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeletePwdDialog.dismiss();
            }
        });
    }

    private void toggleBright() {
        // The animator always runs from 0.5 to 1.0, with duration 350; direction comes only from
        // how progress is mapped below.
        animUtil.setValueAnimator(0.5f, 1.0f, 350);
        animUtil.addUpdateListener(new AnimUtil.UpdateListener() {
            @Override
            public void progress(float progress) {
                // With bright false the value is mirrored: progress 0.8 gives 1.5 - 0.8 = 0.7, so
                // alpha falls from 1.0 to 0.5 (dimming); with bright true alpha follows progress
                // up from 0.5 to 1.0.
                bgAlpha = bright ? progress : (1.5f - progress);//0.5到1f
                backgroundAlpha(bgAlpha);
            }
        });
        // Flipping bright only when the animation ends makes the next toggle run the other way.
        animUtil.addEndListner(new AnimUtil.EndListener() {
            @Override
            public void endUpdate(Animator animator) {
                //这里你可以拿到一个结束状态
                bright = !bright;
            }
        });
        animUtil.startAnimator();
    }

    private void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Alpha is applied to this activity's own window attributes, and FLAG_DIM_BEHIND is added
        // on every frame.
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//如果设置了WindowManager.LayoutParams.FLAG_DIM_BEHIND  窗体后面会变暗
    }
}

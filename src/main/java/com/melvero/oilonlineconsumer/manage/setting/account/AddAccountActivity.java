/*
 * Shows a form for creating an account at the current station. A radio button opens a popup list
 * of three account types, and the commit button validates the phone, password, name and
 * confirmation fields in turn before sending a create request. The index of the chosen popup row
 * is turned into a role id string, which is sent with the form data. Results come back through the
 * base class callbacks: success shows a toast and closes the screen after a short delay, and
 * failure shows the server's message.
 */
package com.melvero.oilonlineconsumer.manage.setting.account;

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
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.base.ui.BaseActivity;
import com.melvero.oilonlineconsumer.integration.AppSpMgr;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.manage.member.adapter.MebLevelPopAdapter;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AddAccountRequest;
import com.melvero.oilonlineconsumer.manage.setting.account.protrol.AddAccountRequestBean;
import com.valvitec.wzframe.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AddAccountActivity extends BaseActivity {
    /**
     * Form inputs; m_AccountAcode holds the repeated password, which must equal the one in
     * m_AccountCode.
     */
    private EditText m_AccountTel, m_AccountCode, m_AccountName, m_AccountAcode;
    /**
     * Anchor and toggle for the type popup; its checked state follows whether the popup is open,
     * and its text shows the chosen type.
     */
    private RadioButton m_AccountType;
    private Button mCommitBtn;
    private String AccountTel, AccountCode, AccountName, AccountAcode;
    /**
     * Role id sent to the server, derived as the list index plus two; the default "3" matches the
     * second entry, which initView preselects.
     */
    private String AccountType = "3";

    /**
     * Request code passed with the create request and matched again in onFinish.
     */
    private final int ADD_ACCOUNT_CODE = 1;
    private MebLevelPopAdapter mebLevelPopAdapter;
    /**
     * Type labels in a fixed order; the index decides the role id, so reordering or inserting
     * entries changes what is sent.
     */
    private List<String> stringList;
    private View category_popView;
    private ListView m_TypelView;
    /**
     * True while the popup is meant to be open; level() reads it to toggle, and the dismiss
     * listener clears it.
     */
    private boolean isClickedType;
    private PopupWindow m_TypePopupWindow;
    /**
     * Only its width is used, as the popup's x offset on API 24.
     */
    private TextView mAccountType;


    // 搜索类型
    private int m_CurSearchType = 1;

    public AddAccountActivity() {
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_add_account, container, false);
    }

    @Override
    protected void initView() {
        /**
         * 5.0 以上才能设置状态栏颜色
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check.
            Window window = getWindow();
            // 设置系统栏颜色
            window.setStatusBarColor(getResources().getColor(R.color.manLog_color));
        }

        // Picking index 0, 1 or 2 later becomes role id "2", "3" or "4".
        stringList = new ArrayList<>();
        stringList.add("财务账号");
        stringList.add("收银账号");
        stringList.add("加油员账号");
        /**
         * 设置标题栏
         */
        m_TitleLayout.setBackgroundColor(getResources().getColor(R.color.manage_title_bg));

        m_TitleTxt.setText("新建账号");
        m_TitleTxt.setTextColor(getResources().getColor(R.color.bai_se));
        m_TitleBackLayout.setVisibility(View.VISIBLE);
        m_TitleBackBtn.setImageResource(R.mipmap.manage_title_white_arrows);

        m_AccountType = getViewById(R.id.rb_account_type);
        m_AccountTel = getViewById(R.id.et_account_add_id);
        m_AccountCode = getViewById(R.id.et_account_add_code);
        m_AccountAcode = getViewById(R.id.et_account_add_acode);
        m_AccountName = getViewById(R.id.et_account_add_name);
        mCommitBtn = getViewById(R.id.btn_commit_info);
        mAccountType = getViewById(R.id.tv_zhanghao_type);
        // pop窗口
        category_popView = LayoutInflater.from(this).inflate(R.layout.public_radiobutton_pop, null);
        m_TypelView = (ListView) category_popView.findViewById(R.id.lv_ordermgr_ordersearch_sale_pop);
        // The adapter is created once and preselects row 1, so the list agrees with the default
        // AccountType of "3".
        if (mebLevelPopAdapter == null) {
            mebLevelPopAdapter = new MebLevelPopAdapter(this);
            m_TypelView.setAdapter(mebLevelPopAdapter);
            mebLevelPopAdapter.setClicked(true, 1);
        }
        m_AccountType.setText("收银账号");

    }


    @Override
    protected void processLogic() {
    }

    @Override
    protected void setOnClickListener() {
        m_AccountType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The type list is pushed into the adapter on each click; with an empty list the
                // button is disabled, but level() still runs.
                if (stringList == null || stringList.size() == 0) {
                    m_AccountType.setEnabled(false);
                } else {
                    m_AccountType.setEnabled(true);
                    mebLevelPopAdapter.setTypes(stringList);
                }
                level();
            }
        });
        // Picking row i, for example i = 0, marks it in the adapter and closes the popup, whose
        // dismiss listener clears isClickedType. It then shows the label and sets AccountType to
        // "2".
        m_TypelView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mebLevelPopAdapter.setClicked(true, i);
                closeLevelPopwindow();
                m_AccountType.setTextColor(getResources().getColor(R.color.login_phone));
                m_AccountType.setText(stringList.get(i));
                AccountType = String.valueOf(i + 2);

            }
        });
        mCommitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 账号类型
                if (TextUtils.isEmpty(AccountType)) {
                    ToastUtils.showToast(AddAccountActivity.this, "请选择账号类型", Toast.LENGTH_SHORT);
                    return;
                }
                // Checks run in the order of the screen and stop at the first failure, each with
                // its own toast.
                AccountTel = m_AccountTel.getText().toString().trim();
                if (TextUtils.isEmpty(AccountTel)) {
                    ToastUtils.showToast(AddAccountActivity.this, "请输入手机号", Toast.LENGTH_SHORT);
                    return;
                }
                // Together with the next check, the phone must be exactly 11 characters after
                // trimming; the characters themselves are not checked.
                if (AccountTel.length() < 11) {
                    ToastUtils.showToast(AddAccountActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT);
                    return;
                }
                if (AccountTel.length() > 11) {
                    ToastUtils.showToast(AddAccountActivity.this, "请输入正确手机号", Toast.LENGTH_SHORT);
                    return;
                }
                AccountCode = m_AccountCode.getText().toString().trim();
                if (TextUtils.isEmpty(AccountCode)) {
                    ToastUtils.showToast(AddAccountActivity.this, "请输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                // With the next check, the password must be exactly six characters.
                if (AccountCode.length() < 6) {
                    ToastUtils.showToast(AddAccountActivity.this, "密码不能小于6位", Toast.LENGTH_SHORT);
                    return;
                }
                if (AccountCode.length() > 6) {
                    ToastUtils.showToast(AddAccountActivity.this, "密码不能大于6位", Toast.LENGTH_SHORT);
                    return;
                }
                AccountName = m_AccountName.getText().toString().trim();
                if (TextUtils.isEmpty(AccountName)) {
                    ToastUtils.showToast(AddAccountActivity.this, "请输入姓名", Toast.LENGTH_SHORT);
                    return;
                }
                // Names that contain a double quote are rejected.
                if (m_AccountName.getText().toString().trim().contains("\"")) {
                    ToastUtils.showToast(AddAccountActivity.this, "请正确输入姓名", Toast.LENGTH_SHORT);
                    return;
                }
                AccountAcode = m_AccountAcode.getText().toString().trim();
                if (TextUtils.isEmpty(AccountAcode)) {
                    ToastUtils.showToast(AddAccountActivity.this, "请再次输入密码", Toast.LENGTH_SHORT);
                    return;
                }
                // The request is sent only when both password entries match exactly; otherwise a
                // toast reports the mismatch.
                if (AccountCode.equals(AccountAcode)) {
                    requestCreateAccount(ADD_ACCOUNT_CODE, AccountTel, AccountCode, AccountType,AccountName);
                } else {
                    ToastUtils.showToast(AddAccountActivity.this, "两次密码不一样", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    private void showLevelPop() {
        // The popup is as wide as the type button, and a new window reusing the same content view
        // is built on every show.
        int w = m_AccountType.getWidth();
        m_TypePopupWindow = new PopupWindow(category_popView, w, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // dismiss it.
        m_TypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
        m_TypePopupWindow.setFocusable(true);
        m_TypePopupWindow.setOutsideTouchable(true);
        m_TypePopupWindow.setAnimationStyle(R.style.popmenu_animation);
        // On API 24 exactly, showAtLocation places the popup at x equal to the label's width and y
        // equal to the button's top in the window plus its height, just below the button. Other
        // versions drop it down 1 pixel below the anchor.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            int xOffset = mAccountType.getWidth(); // 偏移量
            int yOffset = 0;
            int[] location = new int[2];
            m_AccountType.getLocationInWindow(location);
            m_TypePopupWindow.showAtLocation(m_AccountType, Gravity.NO_GRAVITY, xOffset, location[1] + m_AccountType.getHeight() + yOffset);
        } else {
            m_TypePopupWindow.showAsDropDown(m_AccountType, 0, 1);
        }
        m_TypePopupWindow.update();
        // Any dismissal, by selection or by an outside touch, resets the toggle so the next click
        // opens the popup again.
        m_TypePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isClickedType = false;
                if (m_CurSearchType == 1) {
                    m_AccountType.setChecked(false);
                }

            }
        });
    }

    /**
     * 账号类型pop
     */
    private void level() {
        // Toggle: a click opens the popup, and a click while it is flagged open closes it.
        if (!isClickedType) {
            isClickedType = true;
            m_AccountType.setChecked(true);
            showLevelPop();
        } else {
            closeLevelPopwindow();
        }
    }

    private void closeLevelPopwindow() {
        // The popup is created only on its first show, so it may still be null here.
        if (m_TypePopupWindow == null) {
            return;
        }
        if (m_TypePopupWindow.isShowing()) {
            m_TypePopupWindow.dismiss();
            m_AccountType.setChecked(false);
        }
    }


    private void requestCreateAccount(int requestcode, String accountTel, String accountCode1, String accountType, String accountName) {
        // 创建账号
        AddAccountRequestBean bean = new AddAccountRequestBean();
        // Station and login ids come from stored app settings, not from the form.
        bean.stationid = AppSpMgr.getInstance().getStationId();
        bean.loginid = AppSpMgr.getInstance().getLoginId();
        bean.mobile = accountTel;
        bean.password = accountCode1;
        bean.roleid = accountType;
        bean.username = accountName;
        // If the bean's filter reports failure, nothing is sent and no message is shown here.
        if (!bean.fillter().bFilterFlag) {
            return;
        }

        // The activity is passed as the callback, so the result returns through onFinish or
        // onRequestErr with the same request code.
        AddAccountRequest AddAccountRequest = new AddAccountRequest(PublicMgr.getInstance().getNetQueue(), this, bean, "manage_login", requestcode);
        AddAccountRequest.run();
    }


    /**
     * Delay in milliseconds between the success toast and closing the screen.
     */
    private final long DISPLAY_LENGHT = 500;

    @Override
    public void onFinish(String sessionName, int requestCode, Object response) {
        super.onFinish(sessionName, requestCode, response);
        switch (requestCode) {
            case ADD_ACCOUNT_CODE:
                ToastUtils.showToast(this, "账号添加成功", Toast.LENGTH_SHORT);
                // The timer finishes the activity after DISPLAY_LENGHT (500 ms) and then cancels
                // itself, which ends the timer's thread.
                final Timer timer2 = new Timer();
                timer2.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        finish();
                        timer2.cancel();
                    }
                }, DISPLAY_LENGHT);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String sessionName, int requestCode, int netCode, String errMsg) {
        super.onRequestErr(sessionName, requestCode, netCode, errMsg);
        // Shows the error message from the request unchanged.
        ToastUtils.showToast(this, errMsg, Toast.LENGTH_SHORT);
        return false;
    }
}

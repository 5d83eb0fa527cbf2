/*
 * Drives the registration, company info and password reset screens, starting each one directly
 * with the extras it reads. register fills the form with the SMS code read from the screen's own
 * field. It checks that an unticked agreement and a wrong code are each rejected with a toast and
 * no started activity. It then submits and expects InfoCompleteActivity carrying the phone, and
 * finally logs the new user in. completeCompanyInfo and resetPassword each check one local
 * validation toast before the accepted submit leads to LoginActivity carrying the phone. The
 * Before hook sets the app status for every test, since no screen here is reached through the
 * launch screen.
 */
package com.melvero.oilonlineconsumer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Register, complete the company info, reset the password; screens nothing opens, started
 * with the extras their code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Runs before each test, so every screen below is created with the status already set.
     */
    @Before
    public void launched() {
        // StartActivity's mark: the app was started from the launcher in this process
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    @Test
    public void register() {
        final RegistActivity reg = Flow.start(new Intent(RuntimeEnvironment.getApplication(), RegistActivity.class));
        type(reg, R.id.et_usermgr_regist_phone, "13800000062");
        reg.findViewById(R.id.tv_usermgr_regist_checkcode).performClick();
        // Polls the screen's "checkcode" field until it holds a non-empty code.
        String code = ConsumerLogin.sms(reg, "checkcode");
        type(reg, R.id.et_usermgr_regist_pwd, "abc123");
        type(reg, R.id.et_usermgr_regist_again_pwd, "abc123");
        type(reg, R.id.et_usermgr_regist_please_code, "赵六");

        // the user agreement not ticked: refused on the screen, nothing sent
        type(reg, R.id.et_usermgr_regist_code, code);
        reg.findViewById(R.id.btn_usermgr_regist_submit).performClick();
        // The check happens on the screen: a toast and no reply to wait for.
        assertEquals("请先同意用户协议", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity also consumes the entry, so each later null check sees only what
        // was started since.
        assertNull(shadowOf(reg).getNextStartedActivity());
        // This tap starts no activity, as the null check after the next submit confirms.
        reg.findViewById(R.id.tv_usermgr_regist_protocol).performClick();

        // a wrong code: refused on the screen, nothing sent
        type(reg, R.id.et_usermgr_regist_code, code.equals("000000") ? "111111" : "000000");
        reg.findViewById(R.id.btn_usermgr_regist_submit).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());

        type(reg, R.id.et_usermgr_regist_code, code);
        reg.findViewById(R.id.btn_usermgr_regist_submit).performClick();
        // Only the matching code gets past the screen's checks and starts the next screen.
        Activity info = Flow.next(reg);
        assertTrue(info instanceof InfoCompleteActivity);
        assertEquals("13800000062", info.getIntent().getStringExtra("phone"));

        // the stored user logs in with an SMS code
        ConsumerLogin.login("13800000062");
        assertTrue(UserMgr.getInstance().getIsLogin());
        assertEquals("13800000062", UserMgr.getInstance().getUserName());
    }

    @Test
    public void completeCompanyInfo() {
        // Logs in before the info screen opens, so it starts with a user already logged in.
        ConsumerLogin.login("13800000061");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoCompleteActivity.class);
        intent.putExtra("phone", "13800000061");
        intent.putExtra("pwd", "123456");
        InfoCompleteActivity info = Flow.start(intent);
        type(info, R.id.et_usermgr_infocomplete_contacts, "王强");
        info.findViewById(R.id.btn_usermgr_infocomplete).performClick();
        // With only the contact filled in, the screen refuses locally.
        assertEquals("信息不完整", ShadowToast.getTextOfLatestToast());

        // Adding the company name alongside the contact is enough for the screen to accept the
        // submit.
        type(info, R.id.et_usermgr_infocomplete_companyname, "强盛物流有限公司");
        info.findViewById(R.id.btn_usermgr_infocomplete).performClick();
        Activity login = Flow.next(info);
        assertTrue(login instanceof LoginActivity);
        assertEquals("13800000061", login.getIntent().getStringExtra("phone"));
    }

    @Test
    public void resetPassword() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPwdActivity.class);
        // The screen reads the "flag" and "mobile" extras; the mobile comes back as the login
        // screen's "phone" extra.
        intent.putExtra("flag", 1);
        intent.putExtra("mobile", "13800000061");
        FindPwdActivity find = Flow.start(intent);
        assertTrue(Flow.texts(find).contains(find.getString(R.string.find_pwd_title)));
        type(find, R.id.et_usermgr_findpwd_pwd, "654321");
        // The confirmation differs in its last digit only, so the mismatch toast is expected.
        type(find, R.id.et_usermgr_findpwd_again_pwd, "654320");
        find.findViewById(R.id.btn_usermgr_findpwd_ok).performClick();
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(find, R.id.et_usermgr_findpwd_again_pwd, "654321");
        find.findViewById(R.id.btn_usermgr_findpwd_ok).performClick();
        Activity login = Flow.next(find);
        assertTrue(login instanceof LoginActivity);
        assertEquals("13800000061", login.getIntent().getStringExtra("phone"));
    }

    /**
     * Package-private helper that replaces an EditText's whole content by id.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }
}

package com.melvero.oilonlineconsumer.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.start.StartActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Log in from "我的" with a mobile and the SMS code the server issued for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    @After
    public void loggedOut() {
        // the app's managers live on between tests of one run
        if (UserMgr.getInstance().getIsLogin()) {
            UserMgr.getInstance().logoutSucees();
        }
    }

    @Test
    public void login() throws Exception {
        ActivityController<MainActivity> home = home();
        MainActivity main = home.get();
        main.findViewById(R.id.ll_mainmgr_main_bottom_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextView phone = (TextView) main.findViewById(R.id.tv_minemgr_mine_tel);
        assertEquals("点击登录", phone.getText().toString());
        main.findViewById(R.id.rl_minemgr_mine_header).performClick();
        LoginActivity login = (LoginActivity) Flow.next(main);
        login.findViewById(R.id.tv_ys).performClick();
        assertTrue(MineFlow.page(Flow.next(login)).contains("只收集提供服务所必需的信息"));
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);

        // an unknown mobile gets a code, but the server does not log it in
        String code = askCode(login, "13800000009");
        assertEquals(6, code.length());
        submit(login, code);
        assertFalse(login.isFinishing());

        // a wrong code is refused by the screen itself
        code = askCode(login, "13800000001");
        ((EditText) login.findViewById(R.id.et_usermgr_login_code)).setText(code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.btn_usermgr_login_next).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        submit(login, code);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // back on "我的" the user shows as logged in
        home.pause().resume();
        assertEquals("13800000001", phone.getText().toString());
    }

    /** The home as a first run reaches it: instructions accepted, guide paged to its end. */
    private static ActivityController<MainActivity> home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        final Activity guide = Flow.next(start);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        Intent main = shadowOf(guide).getNextStartedActivity();
        return Flow.opened(Robolectric.buildActivity(MainActivity.class, main)).setup();
    }

    /** Asks a code for the mobile and returns the one the screen received. */
    private static String askCode(LoginActivity login, String mobile) throws Exception {
        ((EditText) login.findViewById(R.id.et_usermgr_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_usermgr_login_checkcode).performClick();
        replied();
        // the SMS the user reads; the screen keeps the code to compare
        Field f = LoginActivity.class.getDeclaredField("strCheck");
        f.setAccessible(true);
        return (String) f.get(login);
    }

    /** Enters the code and taps login, then waits for the server's answer. */
    private static void submit(final LoginActivity login, String code) {
        ((EditText) login.findViewById(R.id.et_usermgr_login_code)).setText(code);
        login.findViewById(R.id.btn_usermgr_login_next).performClick();
        replied();
    }

    /** The loading dialog the request opened closes when the answer is in. */
    private static void replied() {
        final Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return !loading.isShowing();
            }
        }));
    }
}

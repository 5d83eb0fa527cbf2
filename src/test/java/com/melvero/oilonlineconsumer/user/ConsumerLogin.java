package com.melvero.oilonlineconsumer.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * For tests of screens used after login: logs a consumer in through the real LoginActivity
 * (reg_code, then denglu with the code the SMS brings), as UserMgr.toLogin opens it.
 */
public final class ConsumerLogin {

    private ConsumerLogin() {
    }

    /** Opens LoginActivity and logs in; fails the test when the screen does not close. */
    public static void login(String mobile) {
        LoginActivity login = Flow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue("login failed", login(login, mobile));
    }

    /** Logs in on the shown LoginActivity (see submit); true once it closed. */
    public static boolean login(final Activity login, String mobile) {
        submit(login, mobile);
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return login.isFinishing();
            }
        });
    }

    /** The login the screen asked for (the next one it started): logs the user in and hands the result back. */
    public static void loginFor(Activity from, String mobile) {
        Intent asked = shadowOf(from).getNextStartedActivity();
        assertTrue("no login asked", asked != null && asked.getComponent().getClassName().equals(LoginActivity.class.getName()));
        LoginActivity login = Flow.start(asked);
        assertTrue("login failed", login(login, mobile));
        shadowOf(from).receiveResult(asked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /**
     * Types the mobile and the code the SMS brings, agrees and taps login; waits until the screen
     * closes or moves on to the next one (the station tab's login goes on to the station screens).
     */
    public static void submit(final Activity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_usermgr_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_usermgr_login_checkcode).performClick();
        // the code the server issued reaches the phone by SMS; the screen keeps it to compare
        String code = sms(login, "strCheck");
        ((EditText) login.findViewById(R.id.et_usermgr_login_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_usermgr_login_next).performClick();
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return login.isFinishing() || shadowOf(login).peekNextStartedActivity() != null;
            }
        });
    }

    /** The SMS code a screen received, kept in its field of the given name. */
    public static String sms(final Object screen, final String field) {
        final String[] code = new String[1];
        assertTrue("no code", Flow.until(new Flow.Check() {
            public boolean ok() throws Exception {
                Field f = screen.getClass().getDeclaredField(field);
                f.setAccessible(true);
                code[0] = (String) f.get(screen);
                return code[0] != null && code[0].length() > 0;
            }
        }));
        return code[0];
    }
}

package com.melvero.oilonlineconsumer.user;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * For tests of screens used after login: logs a consumer in through the real LoginActivity
 * (reg_code, then denglu), as UserMgr.toLogin opens it.
 */
public final class ConsumerLogin {

    private ConsumerLogin() {
    }

    public static void login(String mobile) {
        final LoginActivity login = Flow.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_usermgr_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_usermgr_login_checkcode).performClick();
        // the code the server issued reaches the phone by SMS; the screen keeps it to compare
        final String code = sms(login, "strCheck");
        ((EditText) login.findViewById(R.id.et_usermgr_login_code)).setText(code);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_usermgr_login_next).performClick();
        assertTrue("login failed", Flow.until(new Flow.Check() {
            public boolean ok() {
                return login.isFinishing();
            }
        }));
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

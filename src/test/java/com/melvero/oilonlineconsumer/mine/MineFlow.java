package com.melvero.oilonlineconsumer.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.user.UserMgr;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * For the consumer tests: the home screen, the consumer login through the real LoginActivity
 * (reg_code, then denglu with the code the SMS brings) and small reads of what a screen shows.
 */
public final class MineFlow {

    /** User 2 (marketid 2): the seeded collection, orders and notices in stubs/server/data/mine.json. */
    public static final String MOBILE = "13800000002";

    private MineFlow() {
    }

    /** The home screen as the launcher leaves it. */
    public static MainActivity main() {
        started();
        return Flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    /** The process as the launcher (StartActivity) leaves it: a normal start, nobody logged in. */
    public static void started() {
        AppStatusManager.getInstance().setAppStatus(2);
        // a new process holds no login (the managers are statics and outlive one test)
        if (UserMgr.getInstance().getIsLogin()) {
            UserMgr.getInstance().logoutSucees();
        }
    }

    /** The home screen with the user logged in from the Mine tab's header. */
    public static MainActivity loggedIn(String mobile) {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_minemgr_mine_header).performClick();
        login(Flow.next(main), mobile);
        return main;
    }

    /** Logs in on LoginActivity (see submit); true once it closed. */
    public static boolean login(final Activity login, String mobile) {
        submit(login, mobile);
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return login.isFinishing();
            }
        });
    }

    /** Fills LoginActivity with the mobile and the code the server sent and taps login. */
    public static void submit(final Activity login, String mobile) {
        ((EditText) login.findViewById(R.id.et_usermgr_login_phone)).setText(mobile);
        login.findViewById(R.id.btn_usermgr_login_checkcode).performClick();
        final String[] code = new String[1];
        Flow.until(new Flow.Check() {
            public boolean ok() throws Exception {
                // the code reaches the phone by SMS; the screen keeps it to compare
                Field f = login.getClass().getDeclaredField("strCheck");
                f.setAccessible(true);
                code[0] = (String) f.get(login);
                return code[0] != null && code[0].length() > 0;
            }
        });
        ((EditText) login.findViewById(R.id.et_usermgr_login_code)).setText(code[0]);
        ((CheckBox) login.findViewById(R.id.cb)).setChecked(true);
        login.findViewById(R.id.btn_usermgr_login_next).performClick();
    }

    /** The Mine tab of the home screen. */
    public static MainActivity mineTab() {
        MainActivity main = main();
        main.findViewById(R.id.ll_mainmgr_main_bottom_mine).performClick();
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return true;
            }
        });
        return main;
    }

    /** Pulls the content up past the end, as a finger does to load the next page. */
    public static void pullUp(View layout) {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() * 0.8f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 600, 0));
    }

    /** Waits until the list shows at least n rows. */
    public static boolean rows(final ListView list, final int n) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return list.getAdapter() != null && list.getAdapter().getCount() >= n;
            }
        });
    }

    /** The texts of the list's row at the position, as the adapter draws it. */
    public static String row(ListView list, int position) {
        return Flow.texts(list.getAdapter().getView(position, null, list));
    }

    /** Waits for a toast with the text. */
    public static boolean toast(final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}

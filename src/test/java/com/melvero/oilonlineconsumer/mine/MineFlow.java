package com.melvero.oilonlineconsumer.mine;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;
import com.melvero.oilonlineconsumer.user.UserMgr;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * For the consumer tests: the home screen, the login from the Mine tab (user/ConsumerLogin) and
 * small reads of what a screen shows.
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
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        // a new process holds no login (the managers are statics and outlive one test)
        if (UserMgr.getInstance().getIsLogin()) {
            UserMgr.getInstance().logoutSucees();
        }
    }

    /** The home screen with the user logged in from the Mine tab's header. */
    public static MainActivity loggedIn(String mobile) {
        MainActivity main = mineTab();
        main.findViewById(R.id.rl_minemgr_mine_header).performClick();
        ConsumerLogin.login(Flow.next(main), mobile);
        return main;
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

    /** The page the screen's web view (the one inside forum_context) loads, as the web view host would fetch it. */
    public static String page(Activity a) throws Exception {
        return page((WebView) ((ViewGroup) a.findViewById(R.id.forum_context)).getChildAt(0));
    }

    /** The page the web view loads, as the web view host would fetch it. */
    public static String page(WebView web) throws Exception {
        InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}

package com.melvero.oilonlineconsumer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.main.ProductsDetailActivity;
import com.melvero.oilonlineconsumer.main.start.StartActivity;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/**
 * The first screens on a phone of 360 by 740 dp, drawn with native graphics, walked by touch from the
 * launcher: the instructions, the guide, the home's catalogue and a product from its list, the sign-in
 * for the station tab, the station's dashboard and settings, the Mine tab and its settings. A touch
 * fails on a control that is 0 px, off the screen or that the touch does not reach.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void walkFromTheStart() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        tap(Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure));
        Activity guide = Flow.next(start);
        View pager = guide.findViewById(R.id.vp_guide_viewpager);
        for (int p = 0; p < 5 && shadowOf(guide).peekNextStartedActivity() == null; p++) {
            swipe(pager);
        }
        Activity main = Flow.next(guide);
        // the guide's last page opens the home on each scroll callback it gets there; the walk goes on in the first
        while (shadowOf(guide).peekNextStartedActivity() != null) {
            shadowOf(guide).getNextStartedActivity();
        }
        // the home's catalogue, and a product from its list
        tap(shown(main, R.id.mainmgr_products_buy));
        Activity catalogue = Flow.next(main);
        final ListView rows = (ListView) catalogue.findViewById(R.id.lv_mainmgr_category_list);
        assertTrue("no products", Flow.until(new Flow.Check() {
            public boolean ok() {
                return rows.getChildCount() > 0;
            }
        }));
        tap(rows.getChildAt(0));
        assertTrue("product not opened", Flow.next(catalogue) instanceof ProductsDetailActivity);
        // a guest's station tab asks for the sign-in, then the station's password
        tap(main.findViewById(R.id.ll_mainmgr_main_bottom_oil));
        Activity login = Flow.next(main);
        type(login, R.id.et_usermgr_login_phone, StationLogin.ADMIN_MOBILE);
        tap(login.findViewById(R.id.btn_usermgr_login_checkcode));
        type(login, R.id.et_usermgr_login_code, ConsumerLogin.sms(login, "strCheck"));
        tap(login.findViewById(R.id.cb));
        tap(login.findViewById(R.id.btn_usermgr_login_next));
        final Activity station = Flow.next(login);
        type(station, R.id.et_station_login_code, StationLogin.ADMIN_PASSWORD);
        tap(station.findViewById(R.id.btn_usermgr_login_next));
        assertTrue("station login refused", Flow.until(new Flow.Check() {
            public boolean ok() {
                return station.isFinishing();
            }
        }));
        StationLogin.back(login, station);
        StationLogin.back(main, login);
        tap(shown(main, R.id.tv_station_setting));
        Activity setting = Flow.next(main);
        tap(shown(setting, R.id.rl_manage_setting_oil));
        assertNotNull("oil types not opened", Flow.next(setting));
        tap(main.findViewById(R.id.ll_mainmgr_main_bottom_mine));
        tap(shown(main, R.id.rl_minemgr_mine_setting));
        Activity settings = Flow.next(main);
        tap(shown(settings, R.id.rl_minemgr_mine_setting_about));
        assertNotNull("about not opened", Flow.next(settings));
    }

    /** A finger's swipe from right to left across the view. */
    private static void swipe(View v) {
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, v.getWidth() * (0.9f - i * 0.1f), y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, v.getWidth() * 0.1f, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view once the screen's requests have answered and it is shown. */
    private static View shown(final Activity a, final int id) {
        assertTrue("not shown: " + a.getResources().getResourceEntryName(id), Flow.until(new Flow.Check() {
            public boolean ok() {
                return a.findViewById(id) != null && a.findViewById(id).isShown();
            }
        }));
        return a.findViewById(id);
    }

    private static void type(Activity a, int id, String text) {
        tap(shown(a, id));
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** A finger's tap on the middle of the view, through its window; fails when the view would not get it. */
    private static void tap(final View v) {
        String name = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        assertTrue(name + " is " + v.getWidth() + "x" + v.getHeight() + " px", v.getWidth() > 0 && v.getHeight() > 0);
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        assertTrue(name + " is off the screen at " + x + "," + y, x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        final boolean[] reached = new boolean[1];
        v.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent event) {
                reached[0] = true;
                return false;
            }
        });
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        v.setOnTouchListener(null);
        // a list row's click lands once its pressed state has shown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(name + " is covered: the touch did not reach it", reached[0]);
    }
}

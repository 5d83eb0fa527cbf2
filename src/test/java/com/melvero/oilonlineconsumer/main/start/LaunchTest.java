package com.melvero.oilonlineconsumer.main.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.webkit.WebView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.BannerDetailActivity;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The launch and its routing, the first-run guide, and the launch ad.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void install() {
        // the system grants the normal permission at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
    }

    @Test
    public void launch() throws Exception {
        // first run: the instructions are accepted, the update check passes, the guide follows
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Dialog consent = Flow.dialog(R.id.yh_tv_ensuredialog_ensure);
        assertTrue(consent.isShowing());
        assertTrue(MineFlow.page((WebView) consent.findViewById(R.id.forum_context)).contains("《隐私政策》"));
        consent.findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        assertFalse(consent.isShowing());
        Activity guide = Flow.next(start);
        assertTrue(guide instanceof GuideActivity);
        assertEquals("guidepagein", guide.getIntent().getStringExtra("pagetype"));
        assertTrue(start.isFinishing());
        pageThrough(guide);

        // next launch: no instructions; the launch ad is fetched and shown
        Dialog asked = Flow.dialog(R.id.yh_tv_ensuredialog_ensure);
        StartActivity again = start();
        assertSame(asked, Flow.dialog(R.id.yh_tv_ensuredialog_ensure));
        Activity banner = Flow.next(again);
        assertTrue(banner instanceof BannerActivity);
        assertTrue(banner.getIntent().getStringExtra("url").endsWith(".png"));

        // the ad is shown once (show_hz "1"): the launch after goes straight to the home
        assertTrue(Flow.next(start()) instanceof MainActivity);
    }

    @Test
    public void guide() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        Activity guide = Flow.next(start);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        swipe(pager);
        assertEquals(1, pager.getCurrentItem());
        assertNull(shadowOf(guide).peekNextStartedActivity());
        swipe(pager);
        Activity main = Flow.next(guide);
        assertTrue(main instanceof MainActivity);
        assertTrue(guide.isFinishing());
        while (shadowOf(guide).getNextStartedActivity() != null) {
            // a drag held at the last page reports it more than once
        }
        // first use is recorded: the next launch asks nothing and goes on
        Dialog asked = Flow.dialog(R.id.yh_tv_ensuredialog_ensure);
        StartActivity again = start();
        assertSame(asked, Flow.dialog(R.id.yh_tv_ensuredialog_ensure));
        assertNotNull(Flow.next(again));
    }

    @Test
    public void launchAdSkip() {
        ActivityController<BannerActivity> banner = toBanner();
        banner.get().findViewById(R.id.tv_banner_next).performClick();
        assertTrue(Flow.next(banner.get()) instanceof MainActivity);
        assertTrue(banner.get().isFinishing());
    }

    @Test
    public void launchAdTap() {
        ActivityController<BannerActivity> banner = toBanner();
        banner.get().findViewById(R.id.iv_banner_bg).performClick();
        Intent detail = shadowOf(banner.get()).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(detail.getStringExtra("url").startsWith("www.oilapp.example/ad.html?id="));
        assertEquals(1, detail.getIntExtra("type", 0));
        Activity page = Flow.start(detail);
        assertTrue(Flow.texts(page).contains("详情"));
        // back from the ad's page the launch goes on to the home
        banner.pause().resume();
        assertTrue(Flow.next(banner.get()) instanceof MainActivity);
    }

    @Test
    public void offlineLaunch() {
        ConnectivityManager net = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        shadowOf(net).setActiveNetworkInfo(null);
        StartActivity start = start();
        Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        // no network: the splash offers the network settings and waits
        AlertDialog noNet = (AlertDialog) Flow.dialog(android.R.id.button1);
        assertTrue(noNet.isShowing());
        noNet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        // back from the settings with the network on, the launch goes on
        shadowOf(net).setActiveNetworkInfo(online);
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(Flow.next(start) instanceof GuideActivity);
    }

    private static StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** A first run through the guide, then the next launch up to its launch ad. */
    private static ActivityController<BannerActivity> toBanner() {
        StartActivity start = start();
        Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        pageThrough(Flow.next(start));
        final StartActivity again = start();
        final Intent[] next = new Intent[1];
        Flow.until(new Flow.Check() {
            public boolean ok() {
                next[0] = shadowOf(again).getNextStartedActivity();
                return next[0] != null;
            }
        });
        assertEquals(BannerActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(BannerActivity.class, next[0]).setup();
    }

    private static void pageThrough(Activity guide) {
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_viewpager);
        for (int p = 1; p < pager.getAdapter().getCount(); p++) {
            swipe(pager);
        }
        assertTrue(Flow.next(guide) instanceof MainActivity);
        // a drag held at the last page reports it more than once; the next launch starts afresh
        while (shadowOf(guide).getNextStartedActivity() != null) {
            // drop the repeats
        }
    }

    /** A finger drags the pager one page to the left, stops and lifts. */
    private static void swipe(ViewPager pager) {
        int slop = ViewConfiguration.get(pager.getContext()).getScaledPagingTouchSlop();
        float y = pager.getHeight() / 2f;
        float from = pager.getWidth() - 5;
        float to = from - slop - pager.getWidth();
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 10; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, to, y, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 420, MotionEvent.ACTION_UP, to, y, 0));
    }
}

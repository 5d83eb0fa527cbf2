package com.melvero.oilonlineconsumer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The start: launches the launcher activity with the real MyApplication, as a user on a first run
 * (accepts the instructions, pages through the guide), follows the screens the app opens and prints
 * each with its visible texts. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    private static final AtomicInteger PENDING = new AtomicInteger();

    @Test
    public void start() {
        // the system grants the normal permission at install
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        // counts the app's requests still waiting for the stand-in server's answer
        PublicMgr.getInstance().getNetQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
            public void onRequestEvent(Request<?> request, int event) {
                if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                    PENDING.incrementAndGet();
                } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                    PENDING.decrementAndGet();
                }
            }
        });
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        print(screen);
        Dialog consent = Flow.dialog(R.id.yh_tv_ensuredialog_ensure);
        if (consent != null && consent.isShowing()) {
            System.out.println("  dialog: " + Flow.texts(consent.getWindow().getDecorView()));
            consent.findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        }
        for (int i = 0; i < 5 && screen != null; i++) {
            Activity next = Flow.next(screen);
            if (next == null) {
                break;
            }
            screen = next;
            print(screen);
            ViewPager pager = (ViewPager) screen.findViewById(R.id.vp_guide_viewpager);
            if (pager != null) {
                // the host draws no frames, so a smooth page change would never settle
                for (int p = 1; p < pager.getAdapter().getCount(); p++) {
                    pager.setCurrentItem(p, false);
                }
            }
        }
    }

    private static void print(final Activity a) {
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return a.isFinishing() || PENDING.get() == 0 && Flow.texts(a).length() > 0;
            }
        });
        System.out.println("screen " + a.getClass().getSimpleName() + ": " + Flow.texts(a));
    }
}

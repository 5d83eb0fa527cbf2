package com.melvero.oilonlineconsumer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.fragment.MainFragment;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The host's part in tests and the start: lets the main looper run while the stand-in server answers,
 * starts the activities the app asks for and reads what a screen shows.
 */
public final class Flow {

    public interface Check {
        boolean ok() throws Exception;
    }

    /** The homes that cases opened (see opened). */
    private static final List<Activity> HOMES = new ArrayList<Activity>();

    private Flow() {
    }

    /** Idles the main looper until the check holds; false after about 20 s. */
    public static boolean until(Check check) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (check.ok()) {
                    return true;
                }
            } catch (Exception e) {
                // not there yet
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** Creates, starts and resumes the activity the intent names. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(type, intent);
            return opened(c).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Takes an activity a case builds. The host ends no case's screens, and a home's quote timer
     * (MainFragment.run) never ends; as a quote reply cancels every quote request still out, the homes
     * that earlier cases left open are quieted first.
     */
    public static <T extends Activity> ActivityController<T> opened(ActivityController<T> c) {
        for (Iterator<Activity> i = HOMES.iterator(); i.hasNext(); ) {
            Activity home = i.next();
            if (home.getApplication() != RuntimeEnvironment.getApplication()) {
                for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
                    if (f instanceof MainFragment) {
                        ((MainFragment) f).handler.removeCallbacksAndMessages(null);
                        ((MainFragment) f).handler = new Handler(Looper.getMainLooper());
                    }
                }
                i.remove();
            }
        }
        if (c.get() instanceof MainActivity) {
            HOMES.add(c.get());
        }
        return c;
    }

    /** Waits for the next activity the given one starts and starts it; null when none comes. */
    public static Activity next(final Activity from) {
        final Intent[] found = new Intent[1];
        until(new Check() {
            public boolean ok() {
                found[0] = shadowOf(from).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0] == null ? null : start(found[0]);
    }

    /** The newest shown dialog holding the view with this id (a loading dialog may come after it). */
    public static Dialog dialog(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** A rule: the case sends requests, and every one it queues from its setup on goes over HTTPS. */
    public static TestRule overHttps() {
        return new ExternalResource() {
            private final List<String> sent = new ArrayList<String>();

            @Override
            protected void before() {
                PublicMgr.getInstance().getNetQueue().addRequestEventListener(new RequestQueue.RequestEventListener() {
                    @Override
                    public void onRequestEvent(Request<?> request, int event) {
                        if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                            sent.add(request.getUrl());
                        }
                    }
                });
            }

            @Override
            protected void after() {
                assertFalse("no request sent", sent.isEmpty());
                for (String url : sent) {
                    assertTrue(url, url.startsWith("https://"));
                }
            }
        };
    }

    /** A finger drags the layout up from its bottom edge, as for load-more. */
    public static void pullUp(View layout) {
        int h = layout.getHeight();
        long t = SystemClock.uptimeMillis();
        float[] ys = {h - 10, h - 30, 10, 10};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], 100, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** The texts of the shown TextViews below a view, in order, joined by " | ". */
    public static String texts(View v) {
        StringBuilder b = new StringBuilder();
        collect(v, b);
        return b.toString();
    }

    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, StringBuilder b) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.toString().trim().length() > 0) {
                b.append(b.length() > 0 ? " | " : "").append(t.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), b);
            }
        }
    }
}

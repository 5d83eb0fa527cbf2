package com.melvero.oilonlineconsumer.manage;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.PublicMgr;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * For the station tests: the screens the station tab opens, and small reads of what a screen, a
 * list, a pager's tab, a popup, a picker, a dialog or a toast shows.
 */
public final class ManageFlow {

    private ManageFlow() {
    }

    /** Clicks a view of the station tab; the screen it opens. */
    public static Activity open(MainActivity main, int id) {
        watch();
        StationLogin.shown(main).getView().findViewById(id).performClick();
        return Flow.next(main);
    }

    /** Clicks a view of the station tab once it shows station 1's figures (nine members); the screen it opens. */
    public static Activity openLoaded(MainActivity main, int id) {
        final View tab = StationLogin.shown(main).getView();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "9".equals(((TextView) tab.findViewById(R.id.tv_total_member)).getText().toString());
            }
        }));
        return open(main, id);
    }

    /** The station settings (OilStationSettingActivity), once the dashboard shows the role's entries. */
    public static Activity settings(final MainActivity main) {
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return StationLogin.shown(main).getView().findViewById(R.id.tv_station_setting).getVisibility() == View.VISIBLE;
            }
        });
        return open(main, R.id.tv_station_setting);
    }

    /** The activity lists (NewMarketListActivity), once the dashboard has unlocked the entry. */
    public static Activity market(final MainActivity main) {
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return StationLogin.shown(main).getView().findViewById(R.id.iv_market_lock).getVisibility() != View.VISIBLE;
            }
        });
        return open(main, R.id.rl_market_act);
    }

    /**
     * Starts the next screen the given one opens as a real device would hand it over: its extras
     * copied through a Parcel, not shared with the caller. getIntent() of the result is the copy;
     * original() gives the intent the caller started, for handing a result back.
     */
    public static Activity nextCopied(Activity from) {
        Intent sent = shadowOf(from).getNextStartedActivity();
        if (sent == null) {
            return null;
        }
        Activity a = Flow.start(copy(sent));
        ORIGINALS.add(new Object[] {a, sent});
        return a;
    }

    private static final List<Object[]> ORIGINALS = new ArrayList<>();

    /** Hands a finished screen's result back (its extras copied) to the screen that started it. */
    public static void backCopied(Activity to, Activity finished) {
        Intent sent = finished.getIntent();
        for (Object[] o : ORIGINALS) {
            if (o[0] == finished) {
                sent = (Intent) o[1];
            }
        }
        Intent result = shadowOf(finished).getResultIntent();
        shadowOf(to).receiveResult(sent, shadowOf(finished).getResultCode(), result == null ? null : copy(result));
    }

    public static Intent copy(Intent i) {
        Parcel p = Parcel.obtain();
        i.writeToParcel(p, 0);
        p.setDataPosition(0);
        Intent c = Intent.CREATOR.createFromParcel(p);
        p.recycle();
        return c;
    }

    private static final Set<Request<?>> OPEN = Collections.synchronizedSet(new HashSet<Request<?>>());
    private static RequestQueue watched;

    /** Starts counting the app's requests that have not come back yet (those sent from now on). */
    public static void watch() {
        OPEN.clear();
        RequestQueue q = PublicMgr.getInstance().getNetQueue();
        if (q != watched) {
            watched = q;
            q.addRequestEventListener(new RequestQueue.RequestEventListener() {
                @Override
                public void onRequestEvent(Request<?> request, int event) {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        OPEN.add(request);
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        OPEN.remove(request);
                    }
                }
            });
        }
    }

    /** Waits until every request sent since watch() has come back and been handled. */
    public static boolean quiet() {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return OPEN.isEmpty();
            }
        });
    }

    /** Forgets the toasts shown so far. */
    public static void clearToasts() {
        ShadowToast.reset();
    }

    /** Waits until the latest toast shows the text (the app reuses one Toast, so only the latest counts). */
    public static boolean toast(final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the screen shows the text. */
    public static boolean shows(final Activity a, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return Flow.texts(a).contains(text);
            }
        });
    }

    /** Waits until the screen shows the text (the test fails if it never does); all the texts it shows then. */
    public static String texts(final Activity a, final String text) {
        assertTrue(text + " in " + Flow.texts(a), shows(a, text));
        return Flow.texts(a);
    }

    /** The text of the screen's TextView. */
    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the view shows the text. */
    public static boolean shows(final View v, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return Flow.texts(v).contains(text);
            }
        });
    }

    /** The shown texts of each row the list's adapter makes. */
    public static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            out.add(Flow.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    /** Waits until the list holds exactly n rows. */
    public static boolean rowsUntil(final ListView lv, final int n) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
            }
        });
    }

    /** Waits until the list's first row shows the text. */
    public static boolean firstRowUntil(final ListView lv, final String text) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return lv.getAdapter().getCount() > 0 && rows(lv).get(0).contains(text);
            }
        });
    }

    /** The index of the first row showing the text, or -1. */
    public static int row(ListView lv, String text) {
        List<String> rows = rows(lv);
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until a row shows the text; its index, or -1. */
    public static int rowUntil(final ListView lv, final String text) {
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return row(lv, text) >= 0;
            }
        });
        return row(lv, text);
    }

    /** A row's view as the list's adapter makes it (with its own click listeners). */
    public static View rowView(ListView lv, int pos) {
        return lv.getAdapter().getView(pos, null, lv);
    }

    /** Clicks a row of the list (its item click). */
    public static void clickRow(ListView lv, int pos) {
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** Picks a row of the list in the popup shown last. */
    public static void pick(int listId, int pos) {
        clickRow((ListView) popup().getContentView().findViewById(listId), pos);
    }

    /** Selects a tab of the screen's pager; the list of its fragment (of the type) once shown. */
    public static ListView tab(final Activity a, int index, final Class<?> type, final int listId) {
        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(index, false);
        final ListView[] lv = new ListView[1];
        Flow.until(new Flow.Check() {
            public boolean ok() {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null && f.getUserVisibleHint()) {
                        lv[0] = f.getView().findViewById(listId);
                    }
                }
                return lv[0] != null;
            }
        });
        return lv[0];
    }

    /** Sets the wheels (year, month, day, ...) of the picker the screen shows last and confirms. */
    public static void wheels(Activity a, int... values) {
        ViewGroup content = (ViewGroup) a.findViewById(android.R.id.content);
        List<View> found = new ArrayList<>();
        collect(content.getChildAt(content.getChildCount() - 1), found);
        int w = 0;
        for (View v : found) {
            if (v instanceof NumberPicker && w < values.length) {
                ((NumberPicker) v).setValue(values[w++]);
            }
        }
        for (View v : found) {
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    public static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The dialog shown last. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}

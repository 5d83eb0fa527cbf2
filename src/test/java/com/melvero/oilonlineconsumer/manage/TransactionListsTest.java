/*
 * Opens the recharge, credit and points record lists through each statistics screen's "记录" option,
 * then checks their paging, pull-to-refresh and search screens against the data the server
 * returns. Paging is driven by synthetic touch drags on the list's container: pullUp scrolls to
 * the last row and drags upward to load the next page, and pullDown scrolls to the top and drags
 * downward to start again at page 1. Searches pick type and status from popups, a member through
 * MemberSelectActivity and dates from the wheel picker, then count the rows on the result screen.
 * Waits go through Flow.until; idle gives a fixed number of polls when nothing is expected to
 * change.
 */
package com.melvero.oilonlineconsumer.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.credit.CreditSearchResultActivity;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;
import com.melvero.oilonlineconsumer.manage.paycost.MemberSelectActivity;
import com.melvero.oilonlineconsumer.manage.paycost.PaySearchResultActivity;
import com.melvero.oilonlineconsumer.manage.points.PointSearchResultActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The recharge, credit and points transaction lists (paged, refreshed) and their searches. */
@RunWith(RobolectricTestRunner.class)
public class TransactionListsTest {

    /**
     * Set before each test; list reads the station tab through it.
     */
    private MainActivity main;

    /**
     * The rule from Flow.overHttps is applied around every test in the class.
     */
    @Rule
    public final TestRule https = Flow.overHttps();

    @Before
    public void login() {
        main = StationLogin.login();
        assertNotNull(main);
    }

    @Test
    public void rechargeList() {
        // list goes through the statistics screen, so the list screen is the second one opened
        // from the tab.
        Activity list = list(R.id.tv_recharge_more);
        ListView lv = (ListView) list.findViewById(R.id.lv_pay_list);
        View layout = list.findViewById(R.id.pay_list_layout);
        // 27 recharge rows of station 1, 20 a page, newest first
        count(lv, 20);
        // Rows are rebuilt from the adapter with getView(i, null, lv), so their texts can be read
        // whether or not the row is laid out.
        String first = Flow.texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(first, first.contains("张伟") && first.contains("商品") && first.contains("2026-12-13"));
        // After the drag, page 2 appends the remaining rows: 20 + 7 = 27.
        pullUp(layout, lv);
        count(lv, 27);
        assertTrue(Flow.texts(lv.getAdapter().getView(26, null, lv)).contains("2026-10-08"));
        // no more pages: pulling again loads nothing
        pullUp(layout, lv);
        // idle gives any load the second pull might have started time to finish before the count
        // is read.
        idle();
        assertEquals(27, lv.getAdapter().getCount());
        // refresh starts again at page 1
        pullDown(layout, lv);
        count(lv, 20);
    }

    @Test
    public void rechargeSearch() {
        Activity search = search(list(R.id.tv_recharge_more));
        // Row 1 of the type popup; choose also checks the button now shows that row's label.
        choose(search, R.id.rb_member_pay_type, R.id.lv_paycost_type_pop, 1, "储值");
        choose(search, R.id.rb_member_pay_status, R.id.lv_paycost_type_pop, 1, "已完成");
        member(search, "李娜");
        // an end before the begin is refused
        date(search, R.id.rl_begin_time, 2026, 12, 28);
        date(search, R.id.rl_end_time, 2026, 11, 1);
        // The dates are checked on the search click: the toast appears and no result screen is
        // started.
        search.findViewById(R.id.btn_paycost_search).performClick();
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(search).getNextStartedActivity());

        // Reopening the same pickers overwrites the earlier dates; the type, status and member
        // picked above stay set.
        date(search, R.id.rl_begin_time, 2026, 11, 1);
        date(search, R.id.rl_end_time, 2026, 12, 28);
        search.findViewById(R.id.btn_paycost_search).performClick();
        Activity result = Flow.next(search);
        assertTrue(result instanceof PaySearchResultActivity);
        ListView lv = (ListView) result.findViewById(R.id.lv_pay_list);
        // Exactly two rows match the type, status, member and range together.
        count(lv, 2);
        String rows = Flow.texts(lv.getAdapter().getView(0, null, lv)) + Flow.texts(lv.getAdapter().getView(1, null, lv));
        assertTrue(rows, rows.contains("2026-12-06 16:00:00") && rows.contains("2026-11-12 13:35:00"));
        // No row of another type may appear, since the type filter is set.
        assertTrue(rows, rows.contains("李娜") && !rows.contains("加油"));
    }

    @Test
    public void creditList() {
        Activity list = list(R.id.tv_credit_more);
        ListView lv = (ListView) list.findViewById(R.id.lv_credit_list);
        count(lv, 8);
        String first = Flow.texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(first, first.contains("赵磊") && first.contains("还款") && first.contains("450.00"));
        // one page only: pulling up loads nothing
        pullUp(list.findViewById(R.id.point_list_layout), lv);
        idle();
        // The count stays at 8 after idle, so the pull started no further page.
        assertEquals(8, lv.getAdapter().getCount());
    }

    @Test
    public void creditSearch() {
        Activity search = search(list(R.id.tv_credit_more));
        choose(search, R.id.rb_member_pay_type, R.id.lv_paycost_type_pop, 2, "赊销");
        choose(search, R.id.rb_member_pay_status, R.id.lv_paycost_type_pop, 2, "已撤销");
        member(search, "王强");
        date(search, R.id.rl_begin_time, 2026, 11, 1);
        date(search, R.id.rl_end_time, 2026, 12, 28);
        search.findViewById(R.id.btn_paycost_search).performClick();
        Activity result = Flow.next(search);
        assertTrue(result instanceof CreditSearchResultActivity);
        ListView lv = (ListView) result.findViewById(R.id.lv_credit_list);
        count(lv, 1);
        String row = Flow.texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(row, row.contains("王强") && row.contains("赊销") && row.contains("2026-12-09"));

        // a type that member never had: nothing found
        choose(search, R.id.rb_member_pay_type, R.id.lv_paycost_type_pop, 1, "还款");
        search.findViewById(R.id.btn_paycost_search).performClick();
        // Flow.next returns the screen started by this second click, not the first result screen.
        final Activity none = Flow.next(search);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                // An empty result shows the no-records text rather than an empty list alone.
                return Flow.texts(none).contains("未搜索到记录");
            }
        }));
    }

    @Test
    public void creditSearchFromADate() {
        // a begin date alone is enough
        Activity search = search(list(R.id.tv_credit_more));
        member(search, "王强");
        // Only the begin date is picked and no end date, yet the search still starts a result
        // screen.
        date(search, R.id.rl_begin_time, 2026, 12, 1);
        search.findViewById(R.id.btn_paycost_search).performClick();
        Activity result = Flow.next(search);
        assertTrue(result instanceof CreditSearchResultActivity);
        count((ListView) result.findViewById(R.id.lv_credit_list), 2);
    }

    @Test
    public void pointsList() {
        Activity list = list(R.id.tv_point_more);
        ListView lv = (ListView) list.findViewById(R.id.lv_point_list);
        count(lv, 10);
        String first = Flow.texts(lv.getAdapter().getView(0, null, lv));
        assertTrue(first, first.contains("张伟") && first.contains("加油") && first.contains("36"));
        // 兑换 rows show as such
        String all = "";
        // The ten row texts are joined so each type check passes whichever row holds it.
        for (int i = 0; i < 10; i++) {
            all += Flow.texts(lv.getAdapter().getView(i, null, lv));
        }
        assertTrue(all, all.contains("兑换") && all.contains("-30") && all.contains("充值"));
    }

    @Test
    public void pointsSearch() {
        Activity search = search(list(R.id.tv_point_more));
        choose(search, R.id.rb_member_pay_type, R.id.lv_paycost_type_pop, 2, "加油");
        choose(search, R.id.rb_member_pay_status, R.id.lv_paycost_type_pop, 1, "已完成");
        member(search, "李娜");
        date(search, R.id.rl_begin_time, 2026, 12, 1);
        // An end date one day before the begin date is enough to be refused.
        date(search, R.id.rl_end_time, 2026, 11, 30);
        search.findViewById(R.id.btn_paycost_search).performClick();
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());

        date(search, R.id.rl_begin_time, 2026, 11, 1);
        date(search, R.id.rl_end_time, 2026, 12, 28);
        search.findViewById(R.id.btn_paycost_search).performClick();
        Activity result = Flow.next(search);
        assertTrue(result instanceof PointSearchResultActivity);
        ListView lv = (ListView) result.findViewById(R.id.lv_point_result_list);
        count(lv, 2);
        String rows = Flow.texts(lv.getAdapter().getView(0, null, lv)) + Flow.texts(lv.getAdapter().getView(1, null, lv));
        assertTrue(rows, rows.contains("40") && rows.contains("32") && rows.contains("2026-12-03"));
    }

    /* ------------------------------------------------------------------ */

    /** Station tab -> the statistics screen -> its "记录" option: the list screen. */
    private Activity list(int more) {
        StationLogin.shown(main).getView().findViewById(more).performClick();
        Activity stats = Flow.next(main);
        assertNotNull(stats);
        // The statistics screen's title option starts the list; Flow.next returns that started
        // screen.
        stats.findViewById(R.id.rl_member_title_option_layout).performClick();
        Activity list = Flow.next(stats);
        assertNotNull(list);
        return list;
    }

    /** The list's title option: its search screen. */
    private static Activity search(Activity list) {
        // The list screen's own title option starts its search screen.
        list.findViewById(R.id.rl_member_list_option_layout).performClick();
        Activity search = Flow.next(list);
        assertNotNull(search);
        return search;
    }

    /** Opens a popup with the button and picks a row; the button then shows the row's label. */
    private static void choose(Activity a, int button, int listId, int row, String label) {
        a.findViewById(button).performClick();
        ManageFlow.pick(listId, row);
        assertEquals(label, ((TextView) a.findViewById(button)).getText().toString());
    }

    /** Picks a member through MemberSelectActivity by typing part of the name. */
    private static void member(Activity search, String name) {
        search.findViewById(R.id.rl_member_select_layout).performClick();
        Activity select = Flow.next(search);
        assertTrue(select instanceof MemberSelectActivity);
        ((EditText) select.findViewById(R.id.et_statistic_title_txt)).setText(name);
        ListView lv = (ListView) select.findViewById(R.id.lv_search_list);
        count(lv, 1);
        // Clicking position 0 picks the member, and the select screen must finish after the
        // choice.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        assertTrue(select.isFinishing());
        // StationLogin.back is then called with the search and select screens, after which the
        // search screen must show the chosen name.
        StationLogin.back(search, select);
        assertEquals(name, ((TextView) search.findViewById(R.id.tv_member_name)).getText().toString());
    }

    /** Opens the date picker of a row and confirms year, month, day. */
    private static void date(Activity a, int row, int... ymd) {
        a.findViewById(row).performClick();
        // wheels fills the NumberPickers in view order, so the values go in as year, month, day.
        ManageFlow.wheels(a, ymd);
    }

    private static void count(final ListView lv, final int n) {
        assertTrue("rows: " + (lv.getAdapter() == null ? 0 : lv.getAdapter().getCount()), Flow.until(new Flow.Check() {
            public boolean ok() {
                // The visibility check also waits for the list itself to be shown, not just for
                // the adapter's count to match.
                return lv.getAdapter() != null && lv.getAdapter().getCount() == n && lv.getVisibility() == View.VISIBLE;
            }
        }));
    }

    private static void idle() {
        Flow.until(new Flow.Check() {
            // Counts the polls; ok turns true on its 21st call, so until returns after a fixed
            // number of polls whatever the screen does.
            int i;

            public boolean ok() {
                return ++i > 20;
            }
        });
    }

    /** Scrolls the list to its end and drags the layout up: load more. */
    private static void pullUp(View layout, ListView lv) {
        // Selecting the last row puts the list at its end before the drag.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        idle();
        // Dragging from y 400 to y 0 moves the finger upward.
        drag(layout, 400, 0);
    }

    /** Scrolls the list to its top and drags the layout down: refresh. */
    private static void pullDown(View layout, ListView lv) {
        // Selecting row 0 puts the list at its top before the drag.
        lv.setSelection(0);
        idle();
        drag(layout, 0, 400);
    }

    private static void drag(View layout, float from, float to) {
        // All events share this down time; each MOVE is 10 ms after the previous one and the UP
        // comes at 200 ms.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        // Ten MOVE steps, each a tenth of the way: from 400 to 0 that gives y = 360, 320, …, 0.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10,
                    from + (to - from) * i / 10, 0));
        }
        // The UP ends at the target y, finishing the gesture.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, to, 0));
    }
}

/*
 * Robolectric tests that log in as station staff before each test, open the abnormal data screen
 * from the dashboard, and check its day and month lists of members who pass the fuel order or
 * point exchange limits. Both tests first wait until the day fuel list holds two rows and the
 * month point list holds one. The lists fill from server replies after the screen opens, so the
 * row and total checks only hold after that wait. The second test opens one member's records from
 * each list, then starts the detail screen directly for a member of another station and waits for
 * the refusal toast.
 */
package com.melvero.oilonlineconsumer.manage.abnormal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Yesterday's and this month's abnormal members of station 1 (rule: more than 3 fuel
 * orders or 2 point exchanges a day, 5 orders or 4 exchanges a month), and one member's records.
 */
@RunWith(RobolectricTestRunner.class)
public class AbnormalTest {

    /**
     * Set again by login before every test; abnormalList opens the screen from it.
     */
    private MainActivity main;

    @Before
    public void login() {
        // StationLogin.login returns null when a login step is refused, so the test stops here
        // rather than with a null pointer later.
        main = StationLogin.login();
        assertNotNull(main);
    }

    @Test
    public void dayAndMonthSummary() {
        final Activity list = abnormalList();
        final ListView dayOil = list.findViewById(R.id.lv_day_x);
        final ListView monthPoint = list.findViewById(R.id.lv_month_dui);
        // Flow.until polls the check and reports whether it came true; two day fuel rows and one
        // month point row is what station 1's data gives.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return dayOil.getAdapter().getCount() == 2 && monthPoint.getAdapter().getCount() == 1;
            }
        }));
        // The day fuel total equals the list's two rows; the rows are checked in the order shown,
        // the count 5 before the count 4.
        assertEquals("2", ManageFlow.text(list, R.id.tv_day_x_total));
        assertTrue(ManageFlow.rows(dayOil).get(0).contains("周敏 | 5"));
        assertTrue(ManageFlow.rows(dayOil).get(1).contains("张伟 | 4"));
        assertEquals("1", ManageFlow.text(list, R.id.tv_day_d_total));
        // The day point list has no wait of its own; it is read after the wait above has seen the
        // other lists filled.
        assertTrue(ManageFlow.rows((ListView) list.findViewById(R.id.lv_day_dui)).get(0).contains("王强 | 3"));
        assertEquals("1", ManageFlow.text(list, R.id.tv_mon_x_total));
        assertTrue(ManageFlow.rows((ListView) list.findViewById(R.id.lv_month_x)).get(0).contains("张伟"));
        assertTrue(ManageFlow.rows(monthPoint).get(0).contains("周敏 | 5"));
    }

    @Test
    public void memberAbnormalRecords() {
        Activity list = abnormalList();
        final ListView dayOil = list.findViewById(R.id.lv_day_x);
        final ListView monthPoint = list.findViewById(R.id.lv_month_dui);
        // Same wait as in dayAndMonthSummary: rows must exist before one can be clicked.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return dayOil.getAdapter().getCount() == 2 && monthPoint.getAdapter().getCount() == 1;
            }
        }));

        // yesterday's fuel orders of 周敏
        dayOil.performItemClick(dayOil.getAdapter().getView(0, null, dayOil), 0, 0);
        // Flow.next returns the screen the row click started; row 0 is the member with five fuel
        // orders yesterday.
        Activity oil = Flow.next(list);
        ListView records = oil.findViewById(R.id.lv_point_nod);
        // rowsUntil waits for five record rows, matching the 5 shown for this member on the list.
        assertTrue(ManageFlow.rowsUntil(records, 5));
        String t = Flow.texts(oil);
        // Passing t as the message puts the screen's whole text into a failure report.
        assertTrue(t, t.contains("周敏") && t.contains("卡号  880008") && t.contains("一日加油>3次"));
        assertEquals("5", ManageFlow.text(oil, R.id.tv_data_total));
        assertTrue(ManageFlow.rows(records).get(0).contains("240.00元") && ManageFlow.rows(records).get(0).contains("30.00升"));

        // this month's point exchanges of 周敏
        monthPoint.performItemClick(monthPoint.getAdapter().getView(0, null, monthPoint), 0, 0);
        // The list screen is still open, so its month point list can be clicked without going
        // back.
        Activity point = Flow.next(list);
        records = point.findViewById(R.id.lv_point_nod);
        assertTrue(ManageFlow.rowsUntil(records, 5));
        assertTrue(Flow.texts(point).contains("一月兑换>4次"));
        assertTrue(ManageFlow.rows(records).get(0).contains("洗车券"));

        // a member of another station is refused
        ShadowToast.reset();
        // Started straight from an intent that carries the extras the detail screen reads, for
        // member 2001, which belongs to another station.
        Flow.start(new Intent(RuntimeEnvironment.getApplication(), AbnormalDataDetailActivity.class)
                .putExtra("mTotalCount", "1").putExtra("mMemberId", "2001").putExtra("mPointOrOil", "oil")
                .putExtra("mDayOrMonth", "day").putExtra("startTime", "2026-01-01"));
        // ShadowToast.reset before the start ensures the toast matched here comes from this
        // request.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "会员不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }

    /* ------------------------------------------------------------------------------------- */

    /** The dashboard's abnormal data link. */
    private Activity abnormalList() {
        // ManageFlow.openLoaded is given the main screen and the dashboard link's view id, and
        // returns the screen that link opens.
        return ManageFlow.openLoaded(main, R.id.tv_abnormal_more);
    }
}

package com.melvero.oilonlineconsumer.manage.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShiftRecordTest {

    /** All shifts page by page, then by type, by month and by a date range. */
    @Test
    public void listShiftRecords() {
        NewRecordActivity list = open();
        rows(list, 20);
        loadMore(list);
        rows(list, 28);

        type(list, 2);                                   // 油站宝班结
        rows(list, 4);
        RecordChoseActivity chose = chooser(list);
        chose.findViewById(R.id.rl_public_title_option_layout).performClick();
        assertEquals("请选择月份!", ShadowToast.getTextOfLatestToast());
        month(list, chose, 2026, 3);
        rows(list, 2);
        assertTrue(Flow.texts(list).contains("2026年03月"));

        range(list, 2026, 3, 14, 2026, 4, 2);
        first(list, "04月02日 20:00 - 04月02日 23:30");
        rows(list, 2);
    }

    /** A shift's detail, its income breakdown and its points. */
    @Test
    public void shiftDetail() {
        NewRecordActivity list = open();
        rows(list, 20);
        // each choice waits for its list: a reply still on its way would add its rows to the next
        type(list, 1);                                   // 全站班结
        rows(list, 20);
        month(list, chooser(list), 2026, 3);
        first(list, "03月31日 08:00");
        rows(list, 20);
        // the newest shift has not sent its data yet
        row(list, 0).performClick();
        assertEquals("未提交全站数据，无可查看详情", ShadowToast.getTextOfLatestToast());

        range(list, 2026, 3, 1, 2026, 3, 2);
        rows(list, 2);
        row(list, 1).performClick();
        final Activity detail = Flow.start(shadowOf(list).getNextStartedActivity());
        String t = ManageFlow.texts(detail, "2026年03月01日 08:00 - 2026年03月01日 20:00");
        assertTrue(t, t.contains("26,843.50"));          // 销油金额
        assertTrue(t, t.contains("-268.43"));            // 优惠
        assertTrue(t, t.contains("33,139.67"));          // 应收
        assertTrue(t, t.contains("26,575.07"));          // 实收

        detail.findViewById(R.id.tv_sale_oil_detail).performClick();
        Activity income = Flow.start(shadowOf(detail).getNextStartedActivity());
        t = ManageFlow.texts(income, "92#汽油");
        assertTrue(t, t.contains("0#柴油"));
        assertTrue(t, t.contains("6,670.00"));           // 会员充值合计
        // the oil page, rebuilt after the last page was shown, lists its oils again
        ViewPager pager = income.findViewById(R.id.vPager);
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        pager.setCurrentItem(0, false);
        assertTrue(ManageFlow.shows(income, "92#汽油"));

        detail.findViewById(R.id.tv_fen_change).performClick();
        Activity points = Flow.start(shadowOf(detail).getNextStartedActivity());
        t = ManageFlow.texts(points, "(41笔)");
        assertTrue(t, t.contains("2684"));
        assertTrue(t, t.contains("洗车券"));
    }

    /* ======================= the host's part: lists, popups, pickers ======================= */

    /** Logs in and opens 班次记录 from the dashboard. */
    static NewRecordActivity open() {
        MainActivity main = StationLogin.login();
        main.findViewById(R.id.rl_class_record).performClick();
        return Flow.start(shadowOf(main).getNextStartedActivity());
    }

    /** Waits until the list holds n rows. */
    static void rows(Activity list, final int n) {
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_account_list);
        assertTrue(n + " rows, not " + rv.getAdapter().getItemCount(), Flow.until(new Flow.Check() {
            public boolean ok() {
                return rv.getAdapter().getItemCount() == n;
            }
        }));
    }

    /** Waits until the list's first row shows the text (an empty list waits for its reply). */
    static void first(final Activity list, final String text) {
        final RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_account_list);
        assertTrue(text, Flow.until(new Flow.Check() {
            public boolean ok() {
                return rv.getAdapter().getItemCount() > 0 && Flow.texts(row(list, 0)).contains(text);
            }
        }));
    }

    /** The list's row at the position, laid out. */
    static View row(Activity list, int position) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_account_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the list's end and pulls it up. */
    static void loadMore(Activity list) {
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv_account_list);
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        Flow.pullUp(list.findViewById(R.id.account_layout));
    }

    /** Picks the row of the type popup (0 全部, 1 全站, 2 油站宝). */
    static void type(Activity list, int position) {
        list.findViewById(R.id.rl_record_is_all).performClick();
        ManageFlow.pick(R.id.lv_paycost_type_pop, position);
    }

    static RecordChoseActivity chooser(Activity list) {
        list.findViewById(R.id.tv_record_chose_time).performClick();
        return Flow.start(shadowOf(list).getNextStartedActivity());
    }

    /** Chooses a month on RecordChoseActivity and hands the choice back to the list. */
    static void month(Activity list, RecordChoseActivity chose, int year, int month) {
        chose.findViewById(R.id.tv_chose_month).performClick();
        ManageFlow.wheels(chose, year, month);
        chose.findViewById(R.id.rl_public_title_option_layout).performClick();
        StationLogin.back(list, chose);
    }

    /** Chooses a date range on RecordChoseActivity (day mode) and hands it back to the list. */
    static void range(Activity list, int y1, int m1, int d1, int y2, int m2, int d2) {
        RecordChoseActivity chose = chooser(list);
        chose.findViewById(R.id.tv_date_item).performClick();
        chose.findViewById(R.id.tv_begin_time).performClick();
        ManageFlow.wheels(chose, y1, m1, d1);
        chose.findViewById(R.id.tv_end_time).performClick();
        ManageFlow.wheels(chose, y2, m2, d2);
        chose.findViewById(R.id.rl_public_title_option_layout).performClick();
        StationLogin.back(list, chose);
    }
}

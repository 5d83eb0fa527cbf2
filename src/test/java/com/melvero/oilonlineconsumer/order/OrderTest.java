/*
 * Opens the logged-in user's order list from the Mine tab. It finds two orders by id and checks
 * their order and row text, then opens one order's detail and checks its fields, truck list and
 * state history. A direct refresh through processLogic, followed by a forced layout, checks that
 * the list can be laid out while the new reply is pending. unknownOrder starts the detail screen
 * directly with an order id the server does not know, and expects a toast while the screen stays
 * open. find and text are small lookups shared by the checks.
 */
package com.melvero.oilonlineconsumer.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My order list from the Mine tab and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @Test
    public void orderListAndDetail() {
        MainActivity main = MineFlow.loggedIn(MineFlow.MOBILE);
        main.findViewById(R.id.rl_minemgr_mine_order).performClick();
        Activity orders = Flow.next(main);
        assertTrue(orders instanceof OilExtractionOrderActivity);
        ListView list = (ListView) orders.findViewById(R.id.lv_order_oil_extraction);
        assertTrue(MineFlow.rows(list, 2));
        // Both indices come from find, which returns -1 for an id that is not present.
        int done = find(list, "202611250001");
        int confirmed = find(list, "202611200001");
        // newest first
        assertTrue(done >= 0 && confirmed == done + 1);
        // The amount matches 45.0 tons at 7,480.00 each: 7,480.00 × 45 = 336,600.00.
        assertTrue(MineFlow.row(list, done).contains("-10#柴油(国VI) | 华北炼化西库 | 2026-11-27 | 336,600.00 | 已完成 | 45.0吨"));
        assertTrue(MineFlow.row(list, confirmed).contains("已确认 | 30.0吨"));
        // a refresh empties the rows at once: a layout before the reply meets no stale row count
        ((OilExtractionOrderActivity) orders).processLogic();
        // Growing the bottom by one pixel changes the bounds, so the layout actually runs over the
        // emptied adapter instead of being skipped.
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom() + 1);
        // After the forced layout, both orders are expected back once the refresh reply is in.
        assertTrue(MineFlow.rows(list, 2));

        // The clicked view comes from the adapter at the found position, not from the list's
        // children, so it does not depend on on-screen layout.
        list.performItemClick(list.getAdapter().getView(done, null, list), done, done);
        final Activity detail = Flow.next(orders);
        assertTrue(detail instanceof OrderDetailActivity);
        // The detail fills in after its reply arrives; the field checks below rely on this wait.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "202611250001".equals(text(detail, R.id.tv_ordermgr_otherdetail_orderid));
            }
        }));
        assertEquals("-10#柴油(国VI)", text(detail, R.id.tv_ordermgr_orderdetail_level));
        assertEquals("2026-11-27", text(detail, R.id.tv_ordermgr_otherdetail_time));
        assertEquals("336,600.00", text(detail, R.id.tv_ordermgr_tobeloaded_inner_footerview_price));
        // two trucks, and the states with the last one on top
        ListView cars = (ListView) detail.findViewById(R.id.lv_ordermgr_otherdetail_inner);
        assertEquals(2, cars.getAdapter().getCount());
        assertTrue(MineFlow.row(cars, 1).contains("冀A66882"));
        ListView states = (ListView) detail.findViewById(R.id.lv_ordermgr_detail_list);
        // Four states, newest first: the completed state at index 0 and the applying state at
        // index 3.
        assertEquals(4, states.getAdapter().getCount());
        assertTrue(MineFlow.row(states, 0).contains("【已完成】"));
        assertTrue(MineFlow.row(states, 3).contains("【申请中】"));
    }

    @Test
    public void unknownOrder() {
        MineFlow.started();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
        intent.putExtra("orderid", "999");
        // The "type" extra is read by the detail screen together with the order id.
        intent.putExtra("type", 2);
        Activity detail = Flow.start(intent);
        assertTrue(MineFlow.toast("该订单不存在"));
        // After the not-found toast, the screen is expected to stay open and not finish itself.
        assertFalse(detail.isFinishing());
    }

    /**
     * A linear scan over the adapter; a match needs the row text to start with the id.
     */
    private static int find(ListView list, String orderid) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (MineFlow.row(list, i).startsWith(orderid)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Casts to TextView, so the id must name a text view on the activity.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Hosts OrderFragment in a blank FragmentActivity and checks its two tabs for two users with
 * different data. The app status is set to normal first. attach adds the fragment with commitNow,
 * so its view exists when attach returns. For a user with no orders, each tab's layout is expected
 * to go GONE and an empty notice to show. For a user with orders, both lists are awaited until
 * they hold two rows, and single rows are rendered through the adapter to check their text. count
 * and empty build Flow.Check conditions that look their view up again on every poll.
 */
package com.melvero.oilonlineconsumer.order;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The order tabs (a fragment nothing creates, attached to a host activity): the user's
 * pick-up orders, then the customer orders.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTabsTest {

    @Test
    public void orderTabs() {
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        // a user without orders: both tabs say so
        ConsumerLogin.login("13800000061");
        // A new host and fragment after each login, so the fragment loads the orders of the user
        // now logged in.
        View none = attach();
        assertTrue(Flow.until(empty(none, R.id.ordermgr_oilextraction_layout)));
        assertTrue(Flow.texts(none).contains("暂无订单"));
        // Switching to the customer tab; its own layout is then awaited to go GONE as well.
        none.findViewById(R.id.btn_ordermgr_order_customer).performClick();
        assertTrue(Flow.until(empty(none, R.id.ordermgr_order_customer_layout)));

        ConsumerLogin.login("13800000063");
        View tabs = attach();
        assertTrue(Flow.until(count(tabs, R.id.lv_ordermgr_order_oilextraction, 2)));
        ListView pickUps = (ListView) tabs.findViewById(R.id.lv_ordermgr_order_oilextraction);
        // getView with a null convertView renders row 0 straight from the adapter, with no need
        // for a layout pass on the list.
        String first = Flow.texts(pickUps.getAdapter().getView(0, null, pickUps));
        // The row text is the assertion message, so a failure shows what the row held.
        assertTrue(first, first.contains("202612050063") && first.contains("-10#柴油(国VI)") && first.contains("已完成") && first.contains("20.0吨"));

        tabs.findViewById(R.id.btn_ordermgr_order_customer).performClick();
        assertTrue(Flow.until(count(tabs, R.id.lv_ordermgr_order_customer, 2)));
        ListView customers = (ListView) tabs.findViewById(R.id.lv_ordermgr_order_customer);
        String last = Flow.texts(customers.getAdapter().getView(1, null, customers));
        // The total follows from the price times the quantity: 8890.00 × 15 = 133,350.00.
        assertTrue(last, last.contains("95#汽油(国VI)") && last.contains("8890.00X15吨") && last.contains("133,350.00"));
    }

    /** OrderFragment in a new host; its view. */
    private static View attach() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        OrderFragment orders = new OrderFragment();
        // commitNow runs the add at once, so getView below returns the created view and not null.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, orders).commitNow();
        return orders.getView();
    }

    /** The tab's list, once it shows n rows. */
    private static Flow.Check count(final View tabs, final int list, final int n) {
        return new Flow.Check() {
            public boolean ok() {
                // Each poll looks the list up again and reads its adapter, which must be set by
                // then.
                return ((ListView) tabs.findViewById(list)).getAdapter().getCount() == n;
            }
        };
    }

    private static Flow.Check empty(final View tabs, final int layout) {
        return new Flow.Check() {
            public boolean ok() {
                // Only GONE counts; INVISIBLE would not end the wait.
                return tabs.findViewById(layout).getVisibility() == View.GONE;
            }
        };
    }
}

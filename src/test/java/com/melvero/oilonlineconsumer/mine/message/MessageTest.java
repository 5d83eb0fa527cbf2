/*
 * Checks the message notices screen, reached from the Mine tab by a guest. The first tap on the
 * entry opens the login screen, and ConsumerLogin completes it there. A second tap on the same
 * entry then opens the notices. The test checks page one (two rows), then pulls up on the main
 * layout to load page two, which appends one row. Last, it taps the no-network retry button to
 * reload, and expects the old three rows to stay until the first page comes back and replaces
 * them.
 */
package com.melvero.oilonlineconsumer.mine.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;
import com.melvero.oilonlineconsumer.user.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message notices from the Mine tab (login first), two a page. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    @Test
    public void messageNotices() {
        MainActivity main = MineFlow.mineTab();
        // a guest logs in first
        main.findViewById(R.id.rl_minemgr_mine_msg).performClick();
        Activity login = Flow.next(main);
        assertTrue(login instanceof LoginActivity);
        assertTrue(ConsumerLogin.login(login, MineFlow.MOBILE));

        // The tap is needed again because the first one was routed to the login screen rather than
        // the notices.
        main.findViewById(R.id.rl_minemgr_mine_msg).performClick();
        Activity notices = Flow.next(main);
        assertTrue(notices instanceof MessageNoticeActivity);
        ListView list = (ListView) notices.findViewById(R.id.lv_message_list);
        assertTrue(MineFlow.rows(list, 2));
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(MineFlow.row(list, 0).contains("订单 202611250001 已完成"));
        assertTrue(MineFlow.row(list, 1).contains("今日降价 120 元/吨"));

        // the next page
        MineFlow.pullUp(notices.findViewById(R.id.fl_mainmgr_layout));
        // Three rows after the pull: the two from page one plus one appended at index 2.
        assertTrue(MineFlow.rows(list, 3));
        assertTrue(MineFlow.row(list, 2).contains("订单 202611200001 已确认"));

        // a reload (as the pull down runs it): the rows stay until page 1 is back, then replace them
        notices.findViewById(R.id.btn_no_net_request).performClick();
        // Checked right after the click, before any reply, so the old rows are still in the
        // adapter.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(MineFlow.row(list, 2).contains("订单 202611200001 已确认"));
        // The reload counts as done only when the count falls back to page one's two rows.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return list.getAdapter().getCount() == 2;
            }
        }));
        assertTrue(MineFlow.row(list, 0).contains("订单 202611250001 已完成"));
    }
}

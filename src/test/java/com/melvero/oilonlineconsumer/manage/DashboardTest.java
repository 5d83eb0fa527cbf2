/*
 * After a station login, the dashboard figures on the home are checked, and so are which shortcuts
 * open a screen and which show a toast. StationLogin.login without arguments gives the full
 * account with station settings. Logging in as 13900000003 gives one without them, whose marketing
 * shortcut is locked. Switching stations goes through a popup list, after which the figures, the
 * lock on business analysis and the shift-record list all follow the second station.
 */
package com.melvero.oilonlineconsumer.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;
import com.melvero.oilonlineconsumer.manage.record.NewRecordActivity;
import com.melvero.oilonlineconsumer.manage.sales.SalesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Yesterday's figures and their change against the day before; role 2 gets the locks. */
    @Test
    public void dashboard() {
        // The default account, the one that sees the station settings entry.
        MainActivity main = StationLogin.login();
        // ManageFlow.texts is given the expected sales figure, and the string it returns is
        // searched for the figures below.
        String t = ManageFlow.texts(main, "51,918.50");      // 昨日油品销售
        assertTrue(t, t.contains("63.14%"));                 // 日环比
        assertTrue(t, t.contains("6850.00"));                // 升数 / 1000
        assertTrue(t, t.contains("65,433.32 | 69.09%"));     // 昨日应收
        assertTrue(t, t.contains("14,250.00"));              // 昨日充值
        assertTrue(t, t.contains("加油站设置"));
        main.findViewById(R.id.rl_class_record).performClick();
        assertEquals(NewRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The staff account sees the same figures but not the settings entry, and locked shortcuts
        // answer with a toast instead of a screen.
        MainActivity staff = StationLogin.login("13900000003", "654321");
        t = ManageFlow.texts(staff, "51,918.50");
        assertFalse(t, t.contains("加油站设置"));
        staff.findViewById(R.id.rl_market_act).performClick();
        assertEquals("请联系客服开通此功能", ShadowToast.getTextOfLatestToast());
    }

    /** Switching to the second station reloads the dashboard and the lists for it. */
    @Test
    public void switchStation() {
        MainActivity main = StationLogin.login();
        ManageFlow.texts(main, "51,918.50");
        main.findViewById(R.id.rl_business_mode).performClick();
        // For the first station, business analysis opens SalesActivity; after the switch below the
        // same tap only shows a toast.
        assertEquals(SalesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.tv_manage_station_name).performClick();
        // Tapping the station name opens a popup whose list holds both stations.
        ListView stations = (ListView) ManageFlow.popup().getContentView().findViewById(R.id.lv_switch_station_view);
        assertEquals(2, stations.getAdapter().getCount());
        // Row 1 is the second station; picking it reloads the home for that station.
        ManageFlow.clickRow(stations, 1);
        String t = ManageFlow.texts(main, "城西加油站");
        // 城西 has no shift yesterday and no business analysis
        final TextView sale = (TextView) main.findViewById(R.id.tv_oil_money);
        // The sales figure only drops to 0.00 once that station's reload has arrived, so the check
        // waits for it.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return sale.getText().toString().equals("0.00");
            }
        }));
        main.findViewById(R.id.rl_business_mode).performClick();
        assertEquals("请联系客服开通此功能", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.rl_class_record).performClick();
        // The started record screen is built from the intent, and its list fills asynchronously.
        Activity list = Flow.start(shadowOf(main).getNextStartedActivity());
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_account_list);
        // t, the home's text after the switch, is only the message shown if the row count never
        // reaches 2.
        assertTrue(t, Flow.until(new Flow.Check() {
            public boolean ok() {
                return rows.getAdapter().getItemCount() == 2;
            }
        }));
    }
}

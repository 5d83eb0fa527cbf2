/*
 * Robolectric tests of station 1's lost-member screens, with the https rule from Flow applied
 * around each test and a staff login before it. One test opens the dashboard's lost members screen
 * and reads the list in each of its three card tabs. The other starts the old six-month screen
 * directly, opens its gasoline and diesel totals, and checks the member lists, the back button and
 * the intent sent by the recall button. Every list is waited on with rowsUntil before rows are
 * read, because the rows arrive after the screen opens.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebCurrencyFragment;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebDieseloilFragment;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebGasolineFragment;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Lost members of station 1 (no activity for more than 30 days) by card type, and by the
 * fuel they bought on the old six-month screen's chain.
 */
@RunWith(RobolectricTestRunner.class)
public class LostMembersTest {

    /**
     * Set again by login before every test; loseMeb opens the dashboard link from it.
     */
    private MainActivity main;

    /**
     * JUnit applies this rule around each test in the class.
     */
    @Rule
    public final TestRule https = Flow.overHttps();

    @Before
    public void login() {
        // A null here means a login step was refused.
        main = StationLogin.login();
        assertNotNull(main);
    }

    @Test
    public void lostMembersByCard() {
        Activity lose = loseMeb();
        // station 1 keeps separate cards: general, diesel and gasoline tabs
        ListView general = ManageFlow.tab(lose, 0, LoseMebCurrencyFragment.class, R.id.lv_market_list);
        // Waits for both rows before any row text is read.
        assertTrue(ManageFlow.rowsUntil(general, 2));
        // Rows begin with a rank and the name joined by " | "; the first general card row also
        // shows 45.00.
        assertTrue(ManageFlow.rows(general).get(0).contains("1 | 黄蕾") && ManageFlow.rows(general).get(0).contains("45.00"));
        assertTrue(ManageFlow.rows(general).get(1).contains("2 | 陈静"));

        // Tab 1 must hold the diesel fragment; its first row shows 400.00.
        ListView diesel = ManageFlow.tab(lose, 1, LoseMebDieseloilFragment.class, R.id.lv_market_list);
        assertTrue(ManageFlow.rowsUntil(diesel, 2));
        assertTrue(ManageFlow.rows(diesel).get(0).contains("刘洋") && ManageFlow.rows(diesel).get(0).contains("400.00"));
        assertTrue(ManageFlow.rows(diesel).get(1).contains("赵磊"));

        // Tab 2 is the gasoline card, also expected to list two members.
        ListView gas = ManageFlow.tab(lose, 2, LoseMebGasolineFragment.class, R.id.lv_market_list);
        assertTrue(ManageFlow.rowsUntil(gas, 2));
        assertTrue(ManageFlow.rows(gas).get(0).contains("李娜") && ManageFlow.rows(gas).get(1).contains("杨帆"));
    }

    @Test
    public void lostMembersOfOneFuel() {
        // The old screen is started by itself rather than from the dashboard.
        Activity old = Flow.start(new Intent(RuntimeEnvironment.getApplication(), LoseMebSixActivity_Old.class));
        old.findViewById(R.id.tv_gas_total).performClick();
        // Flow.next returns the list screen that the gasoline total's click started.
        Activity gas = Flow.next(old);
        assertTrue(Flow.texts(gas).contains("汽油流失会员"));
        ListView lv = gas.findViewById(R.id.lv_lose_member);
        // Four gasoline rows; the first joins name, 120.00 and 3 with " | ".
        assertTrue(ManageFlow.rowsUntil(lv, 4));
        assertTrue(ManageFlow.rows(lv).get(0).contains("李娜 | 120.00 | 3"));
        // the back button (bound by ButterKnife) closes the list
        final Activity shown = gas;
        // The back click only asks the screen to finish, so the wait checks isFinishing.
        shown.findViewById(R.id.rl_member_title_back_layout).performClick();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return shown.isFinishing();
            }
        }));

        // The old screen stays open, so its diesel total can be clicked next.
        old.findViewById(R.id.tv_diesel_total).performClick();
        Activity diesel = Flow.next(old);
        lv = diesel.findViewById(R.id.lv_lose_member);
        assertTrue(ManageFlow.rowsUntil(lv, 2));
        assertTrue(ManageFlow.rows(lv).get(0).contains("刘洋 | 400.00 | 4"));
        // The recall button is clicked on a list that already shows its two rows.
        diesel.findViewById(R.id.btn_recall_meb).performClick();
        // Reads the intent the recall click sent, so that its target and extras can be checked.
        Intent recall = shadowOf(diesel).getNextStartedActivity();
        assertEquals(RecallActivity.class.getName(), recall.getComponent().getClassName());
        assertEquals("diesel", recall.getStringExtra("recall_type"));
        // recall_total is sent as a string and equals the diesel list's two rows.
        assertEquals("2", recall.getStringExtra("recall_total"));
    }

    /* ------------------------------------------------------------------------------------- */

    /** The dashboard's lost members link. */
    private Activity loseMeb() {
        return ManageFlow.openLoaded(main, R.id.rl_lose_meb);
    }
}

package com.melvero.oilonlineconsumer.manage.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebCurrencyFragment;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebDieseloilFragment;
import com.melvero.oilonlineconsumer.manage.coupon.fragment.LoseMebGasolineFragment;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * S34-S35: lost members of station 1 (no activity for more than 30 days) by card type, and by the
 * fuel they bought on the old six-month screen's chain.
 */
@RunWith(RobolectricTestRunner.class)
public class LostMembersTest {

    private MainActivity main;

    @Before
    public void login() {
        main = StationLogin.login();
        assertNotNull(main);
    }

    @Test
    public void s34LostMembersByCard() {
        Activity lose = loseMeb();
        // station 1 keeps separate cards: general, diesel and gasoline tabs
        ListView general = tab(lose, 0, LoseMebCurrencyFragment.class);
        assertTrue(rowsUntil(general, 2));
        assertTrue(rows(general).get(0).contains("1 | 黄蕾") && rows(general).get(0).contains("45.00"));
        assertTrue(rows(general).get(1).contains("2 | 陈静"));

        ListView diesel = tab(lose, 1, LoseMebDieseloilFragment.class);
        assertTrue(rowsUntil(diesel, 2));
        assertTrue(rows(diesel).get(0).contains("刘洋") && rows(diesel).get(0).contains("400.00"));
        assertTrue(rows(diesel).get(1).contains("赵磊"));

        ListView gas = tab(lose, 2, LoseMebGasolineFragment.class);
        assertTrue(rowsUntil(gas, 2));
        assertTrue(rows(gas).get(0).contains("李娜") && rows(gas).get(1).contains("杨帆"));
    }

    @Test
    public void s35LostMembersOfOneFuel() {
        Activity old = Flow.start(new Intent(RuntimeEnvironment.getApplication(), LoseMebSixActivity_Old.class));
        old.findViewById(R.id.tv_gas_total).performClick();
        Activity gas = Flow.next(old);
        assertTrue(Flow.texts(gas).contains("汽油流失会员"));
        ListView lv = gas.findViewById(R.id.lv_lose_member);
        assertTrue(rowsUntil(lv, 4));
        assertTrue(rows(lv).get(0).contains("李娜 | 120.00 | 3"));
        // the back button (bound by ButterKnife) closes the list
        final Activity shown = gas;
        shown.findViewById(R.id.rl_member_title_back_layout).performClick();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return shown.isFinishing();
            }
        }));

        old.findViewById(R.id.tv_diesel_total).performClick();
        Activity diesel = Flow.next(old);
        lv = diesel.findViewById(R.id.lv_lose_member);
        assertTrue(rowsUntil(lv, 2));
        assertTrue(rows(lv).get(0).contains("刘洋 | 400.00 | 4"));
        diesel.findViewById(R.id.btn_recall_meb).performClick();
        Intent recall = shadowOf(diesel).getNextStartedActivity();
        assertEquals(RecallActivity.class.getName(), recall.getComponent().getClassName());
        assertEquals("diesel", recall.getStringExtra("recall_type"));
        assertEquals("2", recall.getStringExtra("recall_total"));
    }

    /* ------------------------------------------------------------------------------------- */

    /** The dashboard's lost members link. */
    private Activity loseMeb() {
        return open(R.id.rl_lose_meb);
    }

    /** Clicks a view of the station tab once it shows station 1's figures; the screen it opens. */
    private Activity open(int id) {
        final View tab = StationLogin.shown(main).getView();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "9".equals(((TextView) tab.findViewById(R.id.tv_total_member)).getText().toString());
            }
        }));
        tab.findViewById(id).performClick();
        return Flow.next(main);
    }

    /** Selects a tab of the pager; the list of its fragment once shown. */
    private static ListView tab(final Activity a, int index, final Class<?> type) {
        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(index, false);
        final ListView[] lv = new ListView[1];
        Flow.until(new Flow.Check() {
            public boolean ok() {
                for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null) {
                        lv[0] = f.getView().findViewById(R.id.lv_market_list);
                    }
                }
                return lv[0] != null;
            }
        });
        return lv[0];
    }

    /** The shown texts of each row the list's adapter makes. */
    private static List<String> rows(ListView lv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            out.add(Flow.texts(lv.getAdapter().getView(i, null, lv)));
        }
        return out;
    }

    private static boolean rowsUntil(final ListView lv, final int n) {
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                return lv.getAdapter() != null && lv.getAdapter().getCount() == n;
            }
        });
    }
}

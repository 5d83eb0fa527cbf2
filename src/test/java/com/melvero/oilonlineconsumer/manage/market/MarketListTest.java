/*
 * Walks the three tabs of the marketing list after login, checking the rows and type labels on
 * each, and the add button's refusal when no type is chosen. tab() is shared with the other market
 * tests. It switches the ViewPager and waits until that page's fragment shows its list.
 */
package com.melvero.oilonlineconsumer.manage.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The three activity lists of station 1 (data/market.json), from the dashboard's marketing
 * entry, and the add button's type choice.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketListTest {

    @Test
    public void activityLists() {
        MainActivity main = StationLogin.login();
        assertNotNull(main);
        Activity list = ManageFlow.market(main);
        assertTrue(list instanceof NewMarketListActivity);

        // 优惠活动: every type of station 1, with its state
        ListView acts = tab(list, 0);
        // rowUntil waits for one known row before rows reads them all, because the list fills
        // after a server reply.
        assertTrue(ManageFlow.rowUntil(acts, "加油满百送积分") >= 0);
        List<String> rows = ManageFlow.rows(acts);
        String running = rows.get(ManageFlow.row(acts, "加油满百送积分"));
        assertTrue(running, running.contains("加油赠送积分") && running.contains("优先级") && running.contains("2020.01.01 - 2099.12.31"));
        String coming = rows.get(ManageFlow.row(acts, "充值五百送五十"));
        assertTrue(coming, coming.contains("充值赠送金额") && coming.contains("未开始"));
        assertTrue(rows.get(ManageFlow.row(acts, "国庆加油立减")).contains("加油金额优惠"));
        // An activity absent from this station's list: row returns -1 when no row matches.
        assertEquals(-1, ManageFlow.row(acts, "城西加油送积分"));

        // 优惠券活动
        ListView coupons = tab(list, 1);
        assertTrue(ManageFlow.rowUntil(coupons, "分享有礼") >= 0);
        rows = ManageFlow.rows(coupons);
        // The coupon tab holds exactly three activities.
        assertEquals(rows.toString(), 3, rows.size());
        assertTrue(rows.get(ManageFlow.row(coupons, "加油满200送券")).contains("加油后发放"));
        assertTrue(rows.get(ManageFlow.row(coupons, "老用户领券")).contains("用户点击领取"));
        assertTrue(rows.get(ManageFlow.row(coupons, "分享有礼")).contains("分享送券"));

        // 红包活动: only type 10
        ListView reds = tab(list, 2);
        assertTrue(ManageFlow.rowUntil(reds, "开业红包") >= 0);
        // The red-packet tab holds one row.
        assertEquals(1, reds.getAdapter().getCount());
        assertTrue(ManageFlow.rows(reds).get(0).contains("红包活动"));

        // 添加：不选类型不能下一步
        ((ViewPager) list.findViewById(R.id.vPager)).setCurrentItem(0, false);
        list.findViewById(R.id.rl_manage_setting_add_layout).performClick();
        Activity select = Flow.next(list);
        assertTrue(select instanceof MarketSelectActivity);
        ManageFlow.clearToasts();
        select.findViewById(R.id.btn_next_step).performClick();
        assertTrue(ManageFlow.toast("请选择活动类型"));
        // peekNextStartedActivity shows that select started nothing after the refusal, without
        // taking an entry off the queue.
        assertNull(shadowOf(select).peekNextStartedActivity());
    }

    /** Selects a tab; the list of its fragment once it is shown. */
    static ListView tab(final Activity a, final int index) {
        ((ViewPager) a.findViewById(R.id.vPager)).setCurrentItem(index, false);
        // A one-element array lets the anonymous Check pass the ListView back to tab().
        final ListView[] lv = new ListView[1];
        Flow.until(new Flow.Check() {
            public boolean ok() {
                // The fragment is taken by position from the support fragment manager; its view
                // stays null until the fragment is created, and then nothing is returned.
                Fragment f = ((FragmentActivity) a).getSupportFragmentManager().getFragments().get(index);
                lv[0] = f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_market_list);
                // The user-visible hint is also required, so a page the ViewPager only preloaded
                // does not count as shown.
                return lv[0] != null && f.getUserVisibleHint();
            }
        });
        return lv[0];
    }
}

/*
 * Checks the activity detail screens and the delete and edit flows that start from them. All of
 * them open through detail(), which waits for a named row on a list tab and opens its detail. The
 * list field starts as the screen reached in login. Edit tests replace it with the list shown
 * after their commit, because detail() has to click on the current screen. The https rule from
 * Flow.overHttps wraps every test. Edits pass through the change form, term and confirm screens,
 * then read the new values from the reloaded detail.
 */
package com.melvero.oilonlineconsumer.manage.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;
import com.melvero.oilonlineconsumer.manage.market.adapter.MarketListAdapter;
import com.melvero.oilonlineconsumer.manage.market.bean.MarketListInner;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

/**
 * Viewing, deleting and editing the activities of station 1 (data/market.json), and the
 * red-packet, coupon and share-gift details; the next list shows each change.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketDetailTest {

    /**
     * Current list screen; detail() clicks on it and asks Flow.next of it, so it must be the
     * screen in front.
     */
    private Activity list;

    @Rule
    public final TestRule https = Flow.overHttps();

    @Before
    public void login() {
        MainActivity main = StationLogin.login();
        list = ManageFlow.market(main);
        // the first tab's list is in before a test turns to another tab: a list reply cancels every
        // list request still out
        ManageFlow.rowUntil(MarketListTest.tab(list, 0), "加油满百送积分");
    }

    @Test
    public void activityDetail() {
        // 进行中的加油活动：条件都从活动里来，油品按油站的油品显示名称；进行中的不能修改
        Activity fuel = detail(0, "加油满百送积分");
        assertTrue(fuel instanceof AddOilDetailActivity);
        assertTrue(ManageFlow.shows(fuel, "加油100元赠送10积分"));
        String t = Flow.texts(fuel);
        assertTrue(t, t.contains("2020.01.01 - 2099.12.31") && t.contains("每天") && t.contains("现金 、微信 、支付宝 、加油卡")
                && t.contains("通用卡、汽油卡、柴油卡、赊销卡") && t.contains("普卡 、银卡 、金卡 、钻石卡")
                && t.contains("92#汽油 、95#汽油") && t.contains("加油满100元送10积分"));
        // The running fuel activity hides its change button, while the not-started recharge
        // activity below keeps it visible.
        assertEquals(View.GONE, fuel.findViewById(R.id.btn_change_activity).getVisibility());

        // 未开始的充值活动
        Activity pay = detail(0, "充值五百送五十");
        assertTrue(pay instanceof PayDetailActivity);
        assertTrue(ManageFlow.shows(pay, "充值500元赠送50元"));
        t = Flow.texts(pay);
        assertTrue(t, t.contains("周末") && t.contains("08:00-22:00") && t.contains("银卡 、金卡") && t.contains("周末充值多送"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.btn_change_activity).getVisibility());
    }

    /** Tapping the detail of an activity the server sends without a type opens nothing. */
    @Test
    public void activityWithoutType() {
        // The adapter is built on list and fed one item that Gson parses from JSON holding only
        // actid and name, so the item carries no type.
        MarketListAdapter adapter = new MarketListAdapter(list);
        adapter.setList(Collections.singletonList(new Gson().fromJson("{\"actid\":\"99\",\"name\":\"无类型活动\"}", MarketListInner.class)));
        // getView with the tab's ListView as parent gives a row whose detail area is clicked;
        // shadowOf(list) then records that no activity was started.
        adapter.getView(0, null, MarketListTest.tab(list, 0)).findViewById(R.id.rl_market_detail).performClick();
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void deleteActivity() {
        Activity d = detail(0, "按升送积分");
        assertTrue(ManageFlow.shows(d, "加油50升赠送20积分"));
        // 取消则不删
        d.findViewById(R.id.btn_delete_activity).performClick();
        // The first delete dialog is cancelled and the detail stays open; the second is confirmed,
        // which gives the success toast and finishes the detail.
        ManageFlow.dialog().findViewById(R.id.yh_tv_ensuredialog_cancel).performClick();
        assertTrue(!d.isFinishing());
        d.findViewById(R.id.btn_delete_activity).performClick();
        ManageFlow.clearToasts();
        ManageFlow.dialog().findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        assertTrue(ManageFlow.toast("删除成功"));
        assertTrue(d.isFinishing());
        // 列表收到结果后重新加载
        StationLogin.back(list, d);
        final ListView acts = MarketListTest.tab(list, 0);
        // The list reloads asynchronously. The poll waits until the deleted row is gone and a kept
        // row is still there, so an empty list cannot pass.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return ManageFlow.row(acts, "按升送积分") < 0 && ManageFlow.row(acts, "加油满百送积分") >= 0;
            }
        }));
    }

    @Test
    public void editFuelActivity() {
        Activity d = detail(0, "春季加油立减");
        // The change form is filled from the record: start date and threshold 300 are read back
        // below.
        assertTrue(ManageFlow.shows(d, "加油300元立减15.00元"));
        d.findViewById(R.id.btn_change_activity).performClick();
        Activity form = Flow.next(d);
        assertTrue(form instanceof ChangeAddOilGiveMoneyActivity);
        assertEquals("2098-03-01", ManageFlow.text(form, R.id.tv_begin_time));
        assertEquals("300", ManageFlow.text(form, R.id.et_add_oil_money));
        // 立减不能多于加油金额
        ((EditText) form.findViewById(R.id.song_ji_fen)).setText("400");
        ManageFlow.clearToasts();
        form.findViewById(R.id.btn_paycost_search).performClick();
        assertTrue(ManageFlow.toast("立减金额不能大于加油金额"));
        ((EditText) form.findViewById(R.id.et_market_name)).setText("春季加油立减二十");
        ((EditText) form.findViewById(R.id.song_ji_fen)).setText("20");
        form.findViewById(R.id.btn_paycost_search).performClick();

        Activity term = Flow.next(form);
        assertTrue(term instanceof ChangeMarketTermActivity);
        final ListView oils = term.findViewById(R.id.lv_join_oil_type);
        // The change term screen also loads its oil list asynchronously; three rows are awaited
        // before committing.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return oils.getAdapter().getCount() == 3;
            }
        }));
        // The stored slot start 06:00 carries through and shows in the confirm text as
        // 06:00-22:00.
        assertEquals("06:00", ManageFlow.text(term, R.id.tv_begin_time));
        term.findViewById(R.id.btn_commit_info).performClick();

        Activity confirm = Flow.next(term);
        String t = Flow.texts(confirm);
        // The confirm shows the entered 20 as 立减20元, while the reloaded detail shows the stored
        // amount with two decimals, 20.00.
        assertTrue(t, t.contains("加油300元立减20元") && t.contains("92#汽油 、95#汽油") && t.contains("06:00-22:00"));
        ManageFlow.clearToasts();
        confirm.findViewById(R.id.btn_commit_info).performClick();
        assertTrue(ManageFlow.toast("修改成功"));

        // The screen after the commit becomes list, so detail() searches the reloaded rows for the
        // new name.
        list = Flow.next(confirm);
        Activity again = detail(0, "春季加油立减二十");
        assertTrue(ManageFlow.shows(again, "加油300元立减20.00元"));
    }

    @Test
    public void editRechargeActivity() {
        Activity d = detail(0, "充值送积分");
        assertTrue(ManageFlow.shows(d, "充值200元赠送200积分"));
        d.findViewById(R.id.btn_change_activity).performClick();
        Activity form = Flow.next(d);
        assertTrue(form instanceof ChangePayGivePointActivity);
        assertEquals("200", ManageFlow.text(form, R.id.et_add_oil_money));
        // 名称不能为空
        ((EditText) form.findViewById(R.id.et_market_name)).setText("");
        ManageFlow.clearToasts();
        form.findViewById(R.id.btn_paycost_search).performClick();
        assertTrue(ManageFlow.toast("请输入活动名称"));
        ((EditText) form.findViewById(R.id.et_market_name)).setText("充值三百送积分");
        ((EditText) form.findViewById(R.id.et_add_oil_money)).setText("300");
        ((EditText) form.findViewById(R.id.song_ji_fen)).setText("300");
        form.findViewById(R.id.btn_paycost_search).performClick();

        Activity term = Flow.next(form);
        assertTrue(term instanceof ChangeMarketRechargeActivity);
        // Nothing is changed on the recharge term screen; it commits with the stored values.
        term.findViewById(R.id.btn_commit_info).performClick();
        Activity confirm = Flow.next(term);
        assertTrue(confirm instanceof PayMarketConfirmActivity);
        assertTrue(Flow.texts(confirm).contains("充值300元赠送300积分"));
        ManageFlow.clearToasts();
        confirm.findViewById(R.id.btn_commit_info).performClick();
        assertTrue(ManageFlow.toast("修改成功"));

        list = Flow.next(confirm);
        Activity again = detail(0, "充值三百送积分");
        assertTrue(ManageFlow.shows(again, "充值300元赠送300积分"));
    }

    @Test
    public void redPacketActivity() {
        // Red-packet activities are on tab 2, coupon and share-gift activities on tab 1.
        Activity d = detail(2, "开业红包");
        assertTrue(d instanceof RedPackageDetailActivity);
        assertTrue(ManageFlow.shows(d, "规则2:加油300-1000元可领取"));
        String t = Flow.texts(d);
        assertTrue(t, t.contains("规则1:加油100-300元可领取") && t.contains("仅生日当天生效") && t.contains("00:00-24:00")
                && t.contains("微信 、支付宝") && t.contains("92#汽油 、0#柴油") && t.contains("开业红包天天领"));
        View rules = d.findViewById(R.id.fl_red_bao);
        // The packet rows are read from the lv_red_bao inside the first child of fl_red_bao; two
        // rows are expected, with amounts 5.00 and 10.00.
        ListView first = ((android.view.ViewGroup) rules).getChildAt(0).findViewById(R.id.lv_red_bao);
        List<String> baos = ManageFlow.rows(first);
        assertEquals(baos.toString(), 2, baos.size());
        assertTrue(baos.get(0), baos.get(0).contains("红包1") && baos.get(0).contains("5.00") && baos.get(0).contains("80"));
        assertTrue(baos.get(1), baos.get(1).contains("10.00") && baos.get(1).contains("20"));
    }

    @Test
    public void couponActivity() {
        Activity d = detail(1, "加油满200送券");
        assertTrue(d instanceof CouponActDetailActivity);
        assertTrue(ManageFlow.shows(d, "加油满200.00元发放"));
        String t = Flow.texts(d);
        assertTrue(t, t.contains("加油后发放") && t.contains("全部订单") && t.contains("92#汽油、95#汽油")
                && t.contains("现金、微信") && t.contains("500张") && t.contains("2020.01.01-2099.12.31"));
        // lv_coupon_item lists the coupons this activity hands out, two rows here.
        List<String> coupons = ManageFlow.rows((ListView) d.findViewById(R.id.lv_coupon_item));
        assertEquals(coupons.toString(), 2, coupons.size());
        assertTrue(coupons.get(0), coupons.get(0).contains("满100减10券") && coupons.get(0).contains("不与其他加油金额优惠共享"));
        assertTrue(coupons.get(1), coupons.get(1).contains("满300减30") && coupons.get(1).contains("全部油品"));
    }

    @Test
    public void shareGiftActivity() {
        Activity d = detail(1, "分享有礼");
        assertTrue(d instanceof ShareGiveCouponDetailActivity);
        assertTrue(ManageFlow.shows(d, "分享互得优惠券"));
        // The share-gift detail uses the same lv_coupon_item id for its terms; clicking the second
        // term opens ShareCouponListActivity.
        ListView terms = d.findViewById(R.id.lv_coupon_item);
        List<String> rows = ManageFlow.rows(terms);
        assertEquals(rows.toString(), 2, rows.size());
        assertTrue(rows.get(0), rows.get(0).contains("新用户注册领取") && rows.get(0).contains("新用户注册即得10元券"));
        assertTrue(rows.get(1).contains("老用户分享即得优惠券"));
        ManageFlow.clickRow(terms, 1);
        Activity coupons = Flow.next(d);
        assertTrue(coupons instanceof ShareCouponListActivity);
        List<String> c = ManageFlow.rows((ListView) coupons.findViewById(R.id.lv_coupon_list));
        assertEquals(c.toString(), 2, c.size());
        assertTrue(c.get(0), c.get(0).contains("分享券") && c.get(0).contains("满100减5"));
        assertTrue(c.get(1), c.get(1).contains("柴油分享券") && c.get(1).contains("与其他加油金额优惠共享"));
    }

    /** Opens the detail of the activity the tab's list shows by that name. */
    private Activity detail(int tab, String name) {
        // Waits for the named row on that tab and fails with the name as the message if it never
        // shows. It then clicks the row's detail area and takes the next screen from list.
        ListView lv = MarketListTest.tab(list, tab);
        int row = ManageFlow.rowUntil(lv, name);
        assertTrue(name, row >= 0);
        ManageFlow.rowView(lv, row).findViewById(R.id.rl_market_detail).performClick();
        return Flow.next(list);
    }
}

/*
 * Drives the creation of marketing activities end to end under Robolectric. Each test clicks
 * through the list kept in the list field to the add screen, picks a type and fills its form, then
 * steps through the condition and confirm screens. It then checks the success toast and the list
 * that follows. login must run first, because form() clicks on the list it stores. Steps that wait
 * on a server reply are polled through Flow.until instead of being checked once.
 */
package com.melvero.oilonlineconsumer.manage.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Creating a fuel and a recharge activity for station 1 through the type, term, day and
 * confirm screens; the next list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class MarketCreateTest {

    /**
     * List screen reached in login; form() starts every creation from it.
     */
    private Activity list;

    @Before
    public void login() {
        // ManageFlow.market opens the marketing list from the main screen that StationLogin.login
        // returns.
        MainActivity main = StationLogin.login();
        list = ManageFlow.market(main);
    }

    @Test
    public void createFuelActivity() {
        // The type view's id picks which form opens, and the assert pins rl_oil_point to the
        // points-for-fuel form class.
        Activity form = form(R.id.rl_oil_point);
        assertTrue(form instanceof AddOilGivePointActivity);
        // sort 1 is taken (data/market.json): refused once the stored sorts have come
        fill(form, "工作日加油送积分", "1", "", "", "200", "20");
        // refused clicks next again and again until this toast appears, since the duplicate-sort
        // check only works once the stored sorts have arrived; a single early click would not see
        // them.
        assertTrue(refused(form, "活动排序已存在，请重新输入"));
        // fill rewrites every field, so the form now holds sort 11, which is not stored, and both
        // dates, and the next click moves on.
        fill(form, "工作日加油送积分", "11", "2098-05-01", "2098-06-30", "200", "20");
        form.findViewById(R.id.btn_paycost_search).performClick();

        // 活动条件：参加的油品是上架的三种；重复改为工作日
        final Activity term = Flow.next(form);
        assertTrue(term instanceof MarketTermActivity);
        final ListView oils = term.findViewById(R.id.lv_join_oil_type);
        // The oil list fills asynchronously; the three rows awaited here are the three oils the
        // confirm screen later lists.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return oils.getAdapter().getCount() == 3;
            }
        }));
        term.findViewById(R.id.rl_chose_day).performClick();
        // The day screen is entered with ManageFlow.nextCopied and left with backCopied instead of
        // Flow.next, and only after backCopied is the term screen's day label read.
        Activity days = ManageFlow.nextCopied(term);
        assertTrue(days instanceof ChoseDayActivity);
        // Clicking the Saturday and Sunday icons changes the day choice so that the term screen
        // then reads 工作日, as the assert below checks.
        days.findViewById(R.id.iv_chose_saturday).performClick();
        days.findViewById(R.id.iv_chose_sunday).performClick();
        days.findViewById(R.id.rl_member_list_back_layout).performClick();
        ManageFlow.backCopied(term, days);
        assertEquals("工作日", ((TextView) term.findViewById(R.id.tv_chose_day)).getText().toString());
        term.findViewById(R.id.btn_commit_info).performClick();

        Activity confirm = Flow.next(term);
        assertTrue(confirm instanceof MarketConfirmActivity);
        // Flow.texts gathers the screen's text into one string, passed as the assert message so a
        // failure shows what was on screen.
        String shown = Flow.texts(confirm);
        // Full 200 and give 20 from fill appear as the rule 加油200元赠送20积分, and the form's
        // hyphenated dates appear with dots and a dash.
        assertTrue(shown, shown.contains("加油200元赠送20积分") && shown.contains("工作日")
                && shown.contains("92#汽油 、95#汽油 、0#柴油") && shown.contains("2098.05.01 — 2098.06.30"));
        // Clearing toasts first makes the check below match this commit's toast, not one left over
        // from an earlier step.
        ManageFlow.clearToasts();
        confirm.findViewById(R.id.btn_commit_info).performClick();
        assertTrue(ManageFlow.toast("添加成功"));

        // 新的活动列表
        Activity again = Flow.next(confirm);
        // tab shows page 0 and waits for its list; rowUntil then waits for the new name, and the
        // test treats a negative index as not found.
        ListView acts = MarketListTest.tab(again, 0);
        int row = ManageFlow.rowUntil(acts, "工作日加油送积分");
        assertTrue(row >= 0);
        String r = ManageFlow.rows(acts).get(row);
        // The new row is labelled 未开始 because its dates lie in the future.
        assertTrue(r, r.contains("加油赠送积分") && r.contains("未开始") && r.contains("2098.05.01 - 2098.06.30"));
    }

    @Test
    public void createRechargeActivity() {
        // rl_money_money opens the recharge form; it uses the same ids that fill writes, with
        // song_ji_fen holding the gift amount.
        Activity form = form(R.id.rl_money_money);
        assertTrue(form instanceof PayGiveMoneyActivity);
        fill(form, "充值一百送十元", "12", "2098-07-01", "2098-08-31", "100", "10");
        form.findViewById(R.id.btn_paycost_search).performClick();

        Activity term = Flow.next(form);
        assertTrue(term instanceof MarketRechargeActivity);
        // 时段要选
        ManageFlow.clearToasts();
        term.findViewById(R.id.btn_commit_info).performClick();
        // With no time slot set, the commit is refused with a start-time toast. The times are then
        // written straight into the TextViews, which skips the pickers.
        assertTrue(ManageFlow.toast("请选择开始时间"));
        ((TextView) term.findViewById(R.id.tv_begin_time)).setText("08:00");
        ((TextView) term.findViewById(R.id.tv_end_time)).setText("20:00");
        term.findViewById(R.id.btn_commit_info).performClick();

        Activity confirm = Flow.next(term);
        assertTrue(confirm instanceof PayMarketConfirmActivity);
        String shown = Flow.texts(confirm);
        // The slot set above shows as 08:00-20:00; no days were picked on this screen, and the
        // confirm shows 每天.
        assertTrue(shown, shown.contains("充值100元赠送10元") && shown.contains("08:00-20:00") && shown.contains("每天"));
        ManageFlow.clearToasts();
        confirm.findViewById(R.id.btn_commit_info).performClick();
        assertTrue(ManageFlow.toast("添加成功"));

        Activity again = Flow.next(confirm);
        ListView acts = MarketListTest.tab(again, 0);
        int row = ManageFlow.rowUntil(acts, "充值一百送十元");
        assertTrue(row >= 0);
        String r = ManageFlow.rows(acts).get(row);
        assertTrue(r, r.contains("充值赠送金额") && r.contains("未开始"));

        // 详情里是存下的内容
        ManageFlow.rowView(acts, row).findViewById(R.id.rl_market_detail).performClick();
        // Flow.next is asked of again, the list opened after the commit, because the detail click
        // happened on that screen.
        Activity detail = Flow.next(again);
        assertTrue(detail instanceof PayDetailActivity);
        assertTrue(ManageFlow.shows(detail, "充值100元赠送10元"));
        assertTrue(Flow.texts(detail).contains("08:00-20:00"));
    }

    @Test
    public void decimalThreshold() {
        // 满 50.5 元送现金：带小数的门槛照样进入活动条件
        Activity form = form(R.id.rl_oil_give_money);
        // This form takes the gift in song_jin_money, not song_ji_fen, so its fields are set by
        // hand rather than through fill.
        assertTrue(form instanceof GiveMoneyActivity);
        ((EditText) form.findViewById(R.id.et_market_name)).setText("加油满五十送现金");
        ((EditText) form.findViewById(R.id.et_market_sort)).setText("13");
        ((TextView) form.findViewById(R.id.tv_begin_time)).setText("2098-09-01");
        ((TextView) form.findViewById(R.id.tv_end_time)).setText("2098-09-30");
        ((EditText) form.findViewById(R.id.et_add_oil_money)).setText("50.5");
        ((EditText) form.findViewById(R.id.song_jin_money)).setText("5");
        form.findViewById(R.id.btn_paycost_search).performClick();
        // Reaching the term screen is the whole check: the threshold 50.5 passes the form's
        // validation.
        assertTrue(Flow.next(form) instanceof MarketTermActivity);
    }

    /** List -> add -> the type chosen -> its form. */
    private Activity form(int type) {
        // The add button on the stored list opens the type select screen.
        list.findViewById(R.id.rl_manage_setting_add_layout).performClick();
        Activity select = Flow.next(list);
        // A type is clicked before next; with none chosen the select screen refuses, as
        // MarketListTest checks.
        select.findViewById(type).performClick();
        select.findViewById(R.id.btn_next_step).performClick();
        return Flow.next(select);
    }

    /** Fills a form; the dates as the date pickers set them. */
    private static void fill(Activity form, String name, String sort, String start, String end, String full, String give) {
        ((EditText) form.findViewById(R.id.et_market_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_market_sort)).setText(sort);
        ((TextView) form.findViewById(R.id.tv_begin_time)).setText(start);
        ((TextView) form.findViewById(R.id.tv_end_time)).setText(end);
        ((EditText) form.findViewById(R.id.et_add_oil_money)).setText(full);
        ((EditText) form.findViewById(R.id.song_ji_fen)).setText(give);
    }

    /** Clicks next until the form refuses with the message (its check needs the server's reply). */
    private static boolean refused(final Activity form, final String msg) {
        // On every poll the check clears toasts and clicks again, so the latest toast always comes
        // from the newest click; the method returns what Flow.until reports.
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                ManageFlow.clearToasts();
                form.findViewById(R.id.btn_paycost_search).performClick();
                return msg.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            }
        });
    }
}

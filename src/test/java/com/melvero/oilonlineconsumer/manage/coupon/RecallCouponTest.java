/*
 * Robolectric tests of station 1's recall coupons, run after a staff login and with the https rule
 * applied around each test. createRecallCoupon goes from the gasoline lost-member list to the
 * recall screen, picks another rule, edits the coupon and submits it, then expects the new coupon
 * first in the recall list. The other three tests open the recall list through the old screen's
 * title option and find coupons by id with row, which scans the adapter's RecallListInner items.
 * They check the list texts, void a coupon from its detail screen, and change another. Edit
 * screens finish with a result that StationLogin.back hands to the screen that started them, and
 * only then does that screen show the edited values.
 */
package com.melvero.oilonlineconsumer.manage.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.manage.ManageFlow;
import com.melvero.oilonlineconsumer.manage.coupon.bean.RecallListInner;
import com.melvero.oilonlineconsumer.manage.login.StationLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Recall coupons of station 1, reached as the old six-month lost-member screen reaches
 * them: create one for lost gasoline members, list them, view and void one, edit one.
 */
@RunWith(RobolectricTestRunner.class)
public class RecallCouponTest {

    /**
     * JUnit applies this rule around each test in the class.
     */
    @Rule
    public final TestRule https = Flow.overHttps();

    @Before
    public void login() {
        // A null login means a step was refused, and the test stops here.
        assertNotNull(StationLogin.login());
    }

    @Test
    public void createRecallCoupon() {
        // The old six-month screen is started directly, as in the lost-member tests.
        Activity old = Flow.start(new Intent(RuntimeEnvironment.getApplication(), LoseMebSixActivity_Old.class));
        old.findViewById(R.id.tv_gas_total).performClick();
        Activity lost = Flow.next(old);
        assertTrue(ManageFlow.rowsUntil((ListView) lost.findViewById(R.id.lv_lose_member), 4));
        lost.findViewById(R.id.btn_recall_meb).performClick();
        // Final because the wait below reads it from inside the anonymous check.
        final Activity recall = Flow.next(lost);

        // the first rule and all four lost gasoline members (the count the server sends, awaited
        // before a rule is chosen: a reply still on its way would overwrite the chosen rule's count)
        assertTrue(ManageFlow.shows(recall, "满100减5元"));
        assertTrue(countUntil(recall, "4人"));
        assertTrue(Flow.texts(recall).contains("汽油流失用户4人"));

        // members whose average order is 200-300 yuan
        recall.findViewById(R.id.rl_add_oil).performClick();
        // ManageFlow.popup gives the shown popup window; its list offers three rules, and row 1 is
        // the second one, 满200减10元.
        ListView rules = ManageFlow.popup().getContentView().findViewById(R.id.lv_yong_type);
        assertEquals(3, rules.getAdapter().getCount());
        ManageFlow.clickRow(rules, 1);
        // A new rule brings its own member count: 2 of the 4 lost members match it.
        assertTrue(ManageFlow.shows(recall, "满200减10元"));
        assertTrue(countUntil(recall, "2人"));

        // edit the coupon: a zero face value is refused
        recall.findViewById(R.id.tv_recall_coupon_edit).performClick();
        Activity edit = Flow.next(recall);
        ((EditText) edit.findViewById(R.id.et_coupon_price_edit)).setText("0");
        // A face value of 0 shows the toast, and the edit screen stays open.
        edit.findViewById(R.id.btn_create_coupon_next_edit).performClick();
        assertEquals("优惠券面值不能为0", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        ((EditText) edit.findViewById(R.id.et_coupon_price_edit)).setText("8");
        ((EditText) edit.findViewById(R.id.ec_coupon_full_money_edit)).setText("150");
        // A face value of 8 with a threshold of 150 is accepted, so the edit screen finishes.
        edit.findViewById(R.id.btn_create_coupon_next_edit).performClick();
        assertTrue(edit.isFinishing());
        // The result is handed back by hand, and only after that does the recall screen show
        // 满150减8元.
        StationLogin.back(recall, edit);
        assertTrue(Flow.texts(recall).contains("满150减8元"));

        // Submitting opens the recall list as a new screen.
        recall.findViewById(R.id.btn_create_coupon_next).performClick();
        Activity list = Flow.next(recall);
        assertTrue(list instanceof RecallListActivity);
        ListView lv = list.findViewById(R.id.lv_recall_list);
        // The recall screen finishes after it opens the list, and the test waits for that before
        // reading rows.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return recall.isFinishing();
            }
        }));
        // the newest coupon comes first
        assertTrue(ManageFlow.firstRowUntil(lv, "8元满减券"));
        // The new coupon keeps the chosen rule's count of 2 members and is not yet started.
        assertTrue(ManageFlow.rows(lv).get(0).contains("2个汽油会员") && ManageFlow.rows(lv).get(0).contains("未开始"));
    }

    @Test
    public void listRecallCoupons() {
        // row returns -1 until the adapter is set and holds the coupon, so this wait covers both.
        ListView lv = recallList().findViewById(R.id.lv_recall_list);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return row(lv, "503") >= 0 && row(lv, "504") >= 0;
            }
        }));
        // Rows are found by coupon id, so the checks do not depend on list order.
        String sent = ManageFlow.rows(lv).get(row(lv, "503"));
        assertTrue(sent, sent.contains("10元满减券") && sent.contains("3个汽油会员") && sent.contains("已发放"));
        String over = ManageFlow.rows(lv).get(row(lv, "504"));
        // 504 is a diesel coupon that is not marked as sent.
        assertTrue(over, over.contains("30元满减券") && over.contains("1个柴油会员") && !over.contains("已发放"));
        // Coupon 505 must not be listed.
        assertTrue(row(lv, "505") < 0);
    }

    @Test
    public void viewAndVoidRecallCoupon() {
        final Activity list = recallList();
        final ListView lv = list.findViewById(R.id.lv_recall_list);
        // Both coupons must be listed before detail can click them.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return row(lv, "501") >= 0 && row(lv, "503") >= 0;
            }
        }));

        // a coupon already sent cannot be voided
        Activity sent = detail(list, lv, "503");
        assertTrue(ManageFlow.shows(sent, "汽油流失用户(3人)"));
        // A sent coupon's delete button is INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, sent.findViewById(R.id.btn_delete_coupon).getVisibility());

        // 501 has not been sent, so it can be voided.
        Activity detail = detail(list, lv, "501");
        assertTrue(ManageFlow.shows(detail, "满100减5"));
        String t = Flow.texts(detail);
        assertTrue(t, t.contains("汽油流失用户(2人)") && t.contains("10元") && t.contains("不与其他加油金额优惠共享"));
        // The delete asks for confirmation first: Flow.dialog finds the dialog holding the ensure
        // view, and clicking that view sends the delete.
        detail.findViewById(R.id.btn_delete_coupon).performClick();
        Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        assertTrue(ManageFlow.toast("删除成功"));
        assertTrue(detail.isFinishing());
        // The finished detail's result goes back to the list, which must then drop 501 and keep
        // 503.
        StationLogin.back(list, detail);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return row(lv, "501") < 0 && row(lv, "503") >= 0;
            }
        }));
    }

    @Test
    public void editRecallCoupon() {
        final Activity list = recallList();
        final ListView lv = list.findViewById(R.id.lv_recall_list);
        // Coupon 502 must be listed before it can be opened.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return row(lv, "502") >= 0;
            }
        }));
        Activity detail = detail(list, lv, "502");
        assertTrue(ManageFlow.shows(detail, "柴油流失用户(2人)"));
        // The change screen shows the member count without parentheses, 柴油流失用户2人.
        detail.findViewById(R.id.btn_change_coupon).performClick();
        Activity change = Flow.next(detail);
        assertTrue(ManageFlow.shows(change, "柴油流失用户2人"));
        String t = Flow.texts(change);
        assertTrue(t, t.contains("满300减10元") && t.contains("现金,微信") && t.contains("与其他加油金额优惠共享"));

        // edit: a threshold below the face value is refused
        change.findViewById(R.id.tv_recall_coupon_edit).performClick();
        // The edit screen is opened from the change screen, as it was from the recall screen.
        Activity edit = Flow.next(change);
        ((EditText) edit.findViewById(R.id.et_coupon_price_edit)).setText("12");
        ((EditText) edit.findViewById(R.id.ec_coupon_full_money_edit)).setText("5");
        // A threshold of 5 below a face value of 12 shows the toast and keeps the screen open, so
        // the same screen is corrected and submitted again.
        edit.findViewById(R.id.btn_create_coupon_next_edit).performClick();
        assertEquals("满减金额必须大于优惠券面值", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.ec_coupon_full_money_edit)).setText("200");
        // A threshold of 200 is above the face value of 12 and is accepted.
        edit.findViewById(R.id.btn_create_coupon_next_edit).performClick();
        StationLogin.back(change, edit);
        // The change screen shows 满200减12元 only after the result has been handed back.
        assertTrue(Flow.texts(change).contains("满200减12元"));

        // Submitting the changed coupon opens a new recall list screen.
        change.findViewById(R.id.btn_create_coupon_next).performClick();
        Activity again = Flow.next(change);
        assertTrue(again instanceof RecallListActivity);
        final ListView lv2 = again.findViewById(R.id.lv_recall_list);
        // The list's row for 502 must now show the 12 yuan face value.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return row(lv2, "502") >= 0 && ManageFlow.rows(lv2).get(row(lv2, "502")).contains("12元满减券");
            }
        }));
    }

    /* ------------------------------------------------------------------------------------- */

    /** The recall list, from the old six-month screen's title option. */
    private static Activity recallList() {
        // The title option of the old six-month screen leads to the recall list.
        Activity old = Flow.start(new Intent(RuntimeEnvironment.getApplication(), LoseMebSixActivity_Old.class));
        old.findViewById(R.id.rl_member_title_option_layout).performClick();
        return Flow.next(old);
    }

    /** Opens a coupon of the list; its detail screen. */
    private static Activity detail(Activity list, ListView lv, String coupid) {
        // Callers wait until the coupon is listed, so row gives a real position here.
        ManageFlow.clickRow(lv, row(lv, coupid));
        return Flow.next(list);
    }

    /** The position of the coupon in the list, or -1. */
    private static int row(ListView lv, String coupid) {
        // getAdapter is checked on every pass, so a list without an adapter yet gives -1 instead
        // of failing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            // Items are cast to RecallListInner and compared by their coupid string.
            if (coupid.equals(((RecallListInner) lv.getAdapter().getItem(i)).getCoupid())) {
                return i;
            }
        }
        return -1;
    }

    /** Waits until the recall screen's count (tv_recall_count) shows the text. */
    private static boolean countUntil(Activity recall, final String text) {
        // Looked up once; the check reads its text on every poll.
        final TextView count = recall.findViewById(R.id.tv_recall_count);
        return Flow.until(new Flow.Check() {
            public boolean ok() {
                // The whole text must match exactly, so "4人" does not match a longer count.
                return text.equals(count.getText().toString());
            }
        });
    }
}

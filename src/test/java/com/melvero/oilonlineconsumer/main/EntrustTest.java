/*
 * Walks a whole entrust purchase. The test opens the catalogue and the second product's detail,
 * logs in when buying asks for it, and fills the order form. It checks each validation toast
 * (incomplete fields, zero tonnes) before a valid submit reaches ApplySuccessActivity. A second
 * order made straight afterwards is held back with a toast. The order list then shows the first
 * order's id, product, date, total and tonnes. The private tap and find helpers locate the date
 * picker's confirm view by its text in the window's view tree.
 */
package com.melvero.oilonlineconsumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.category.CatalogueTest;
import com.melvero.oilonlineconsumer.category.CategoryActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;
import com.melvero.oilonlineconsumer.mine.collection.ApplySuccessActivity;
import com.melvero.oilonlineconsumer.order.OilExtractionOrderActivity;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * An entrust order from the product detail (login, check, tonnes and date, order_create), its
 * success screen and the order list that shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class EntrustTest {

    /**
     * Runs before each test, so every test starts from launcher state with nobody logged in.
     */
    @Before
    public void launched() {
        // a normal start from the launcher, nobody logged in in this process
        MineFlow.started();
    }

    @Test
    public void placeEntrustOrder() {
        CategoryActivity list = CatalogueTest.open();
        ListView rows = (ListView) list.findViewById(R.id.lv_mainmgr_category_list);
        assertTrue(Flow.until(CatalogueTest.count(rows, 6)));
        // Row 1 is the 92# petrol product at 8420.00 a tonne, whose summary line the form shows
        // below.
        ProductsDetailActivity detail = ProductDetailTest.detail(list, rows, 1);

        // buying asks for a login first; then the check opens the order form
        detail.findViewById(R.id.btn_mainmgr_products_detail_buy).performClick();
        // The first buy tap leads only to the login. loginFor completes it for this detail, and
        // the second tap passes the check and opens the form.
        ConsumerLogin.loginFor(detail, "13800000001");
        detail.findViewById(R.id.btn_mainmgr_products_detail_buy).performClick();
        OilInfoSubmitActivity form = (OilInfoSubmitActivity) Flow.next(detail);
        String shown = Flow.texts(form);
        assertTrue(shown, shown.contains("东港石化 | 92#汽油(国VI) | 东港油库 | 8420.00"));

        // no tonnes: nothing is sent
        form.findViewById(R.id.btn_mainmgr_oil_info_sub).performClick();
        // With both tonnes and date empty, the generic incomplete message appears, and the null
        // check confirms nothing was started.
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());

        ((EditText) form.findViewById(R.id.tv_oil_number)).setText("0.0");
        form.findViewById(R.id.tv_buy_oil_time).performClick();
        tap(form, "确定");
        String date = ((TextView) form.findViewById(R.id.tv_buy_oil_time)).getText().toString();
        // The picker writes the date as yyyy-MM-dd. The same value is reused for the second order
        // and to match the row in the order list.
        assertTrue(date, date.matches("\\d{4}-\\d{2}-\\d{2}"));
        // zero tonnes, however written: nothing is sent
        form.findViewById(R.id.btn_mainmgr_oil_info_sub).performClick();
        assertEquals("吨数不能为零", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        ((EditText) form.findViewById(R.id.tv_oil_number)).setText("2.5");
        form.findViewById(R.id.btn_mainmgr_oil_info_sub).performClick();
        Activity success = Flow.next(form);
        assertTrue(success instanceof ApplySuccessActivity);
        assertTrue(Flow.texts(success).contains(success.getString(R.string.apply_sucess_title)));
        // The success screen receives the created order id as the order_id extra; it is kept to
        // find the order in the list.
        String orderid = success.getIntent().getStringExtra("order_id");

        // a second order within a minute is held back
        detail.findViewById(R.id.btn_mainmgr_products_detail_buy).performClick();
        // The detail is still logged in, so a single buy tap now opens the form directly.
        form = (OilInfoSubmitActivity) Flow.next(detail);
        ((EditText) form.findViewById(R.id.tv_oil_number)).setText("1");
        ((TextView) form.findViewById(R.id.tv_buy_oil_time)).setText(date);
        form.findViewById(R.id.btn_mainmgr_oil_info_sub).performClick();
        // No success screen is waited for; the toast alone shows this second order was refused.
        assertEquals("订单已提交，请勿频繁下单", ShadowToast.getTextOfLatestToast());

        // the order list shows the stored order
        final ListView orders = (ListView) Flow.start(new Intent(RuntimeEnvironment.getApplication(),
                OilExtractionOrderActivity.class)).findViewById(R.id.lv_order_oil_extraction);
        // The order list loads after it starts, so its adapter can be null at first. The null
        // check stops the poll from throwing.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return orders.getAdapter() != null && orders.getAdapter().getCount() > 0;
            }
        }));
        String row = Flow.texts(orders.getAdapter().getView(0, null, orders));
        // The total is 2.5 tonnes × 8420.00 = 21050.00, shown with a thousands separator as
        // 21,050.00.
        assertTrue(row, row.contains(orderid) && row.contains("92#汽油(国VI)") && row.contains(date)
                && row.contains("21,050.00") && row.contains("2.5吨"));
    }

    /** Taps the shown text view with the given text (the date picker's confirm). */
    private static void tap(Activity a, String text) {
        // The search starts at the decor view, so any shown view in this activity's window can
        // match.
        View v = find(a.getWindow().getDecorView(), text);
        // When no shown view carries the text, the test fails with a message naming it.
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    private static View find(View v, String text) {
        // The search is depth-first and returns the first match. isShown skips hidden views that
        // happen to carry the same text.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached by a non-matching leaf, or by a group none of whose children match.
        return null;
    }
}

/*
 * Opens product details from catalogue rows and checks what they show. The detail includes the
 * maker, minimum order, pick-up depot and price, a four-cell parameter grid, and a buy button that
 * is off when the sale window has closed. A second test collects and uncollects two products. The
 * first collect tap asks for a login, and reopening a detail must show the stored collected state.
 * The static helpers (detail, answered, label, labelIs) are reused by EntrustTest and wrap the
 * polling that the detail's loads need.
 */
package com.melvero.oilonlineconsumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.category.CatalogueTest;
import com.melvero.oilonlineconsumer.category.CategoryActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A catalogue row checked (good_check) and its detail (good_detail); collect and uncollect
 * from the detail, after the login it asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * Runs before each test, so each starts logged out from launcher state.
     */
    @Before
    public void launched() {
        // a normal start from the launcher, nobody logged in in this process
        MineFlow.started();
    }

    @Test
    public void productCheckAndDetail() {
        CategoryActivity list = CatalogueTest.open();
        ListView rows = (ListView) list.findViewById(R.id.lv_mainmgr_category_list);
        assertTrue(Flow.until(CatalogueTest.count(rows, 6)));

        // Row 0 is diesel with a 30-tonne minimum at 7150.00. Labels and values appear as
        // neighbouring texts in the Flow.texts output.
        ProductsDetailActivity detail = detail(list, rows, 0);
        String shown = Flow.texts(detail);
        assertTrue(shown, shown.contains("0#柴油(国VI)"));
        assertTrue(shown, shown.contains("来  源：东港石化 | 30 | 吨起订"));
        assertTrue(shown, shown.contains("提油地：东港油库 | 7150.00"));
        assertEquals(4, ((GridView) detail.findViewById(R.id.wv_mainmgr_products_detail_parm)).getAdapter().getCount());
        TextView buy = (TextView) detail.findViewById(R.id.btn_mainmgr_products_detail_buy);
        assertEquals("委托采购", buy.getText().toString());
        assertTrue(buy.isEnabled());
        // A logged-out detail shows the collect label in its not-collected form.
        assertEquals("收藏", label(detail));

        // a product whose sale window has closed: the detail opens with buying off
        ProductsDetailActivity closed = detail(list, rows, 5);
        assertTrue(Flow.texts(closed).contains("-20#柴油(国VI)"));
        buy = (TextView) closed.findViewById(R.id.btn_mainmgr_products_detail_buy);
        assertEquals("已售罄", buy.getText().toString());
        assertFalse(buy.isEnabled());
    }

    @Test
    public void collectAndUncollect() {
        CategoryActivity list = CatalogueTest.open();
        ListView rows = (ListView) list.findViewById(R.id.lv_mainmgr_category_list);
        assertTrue(Flow.until(CatalogueTest.count(rows, 6)));

        // collecting asks for a login first; the detail reloads after it
        ProductsDetailActivity first = detail(list, rows, 2);
        // This first tap only asks for a login. After loginFor the detail reloads, and answered
        // waits for that load's dialog to close before the label is read.
        first.findViewById(R.id.tv_oil_collect).performClick();
        ConsumerLogin.loginFor(first, "13800000001");
        assertTrue(Flow.until(answered()));
        // The login did not collect anything; the product is still uncollected until the next tap.
        assertEquals("收藏", label(first));
        first.findViewById(R.id.tv_oil_collect).performClick();
        assertTrue(Flow.until(labelIs(first, "已收藏")));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        ProductsDetailActivity second = detail(list, rows, 3);
        // Already logged in, a single tap collects the second product.
        second.findViewById(R.id.tv_oil_collect).performClick();
        assertTrue(Flow.until(labelIs(second, "已收藏")));

        // both are stored: opened again they show collected; uncollect them
        ProductsDetailActivity again = detail(list, rows, 2);
        assertEquals("已收藏", label(again));
        again.findViewById(R.id.tv_oil_collect).performClick();
        assertTrue(Flow.until(labelIs(again, "收藏")));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        // A fresh detail of row 2 confirms the uncollect was stored, not only shown on screen.
        assertEquals("收藏", label(detail(list, rows, 2)));

        again = detail(list, rows, 3);
        assertEquals("已收藏", label(again));
        again.findViewById(R.id.tv_oil_collect).performClick();
        assertTrue(Flow.until(labelIs(again, "收藏")));
    }

    /** Taps a catalogue row; the check lets the detail open; returns it once it shows the product. */
    static ProductsDetailActivity detail(CategoryActivity list, ListView rows, int i) {
        // The row's own view is passed, with i as both position and id.
        rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
        final ProductsDetailActivity detail = (ProductsDetailActivity) Flow.next(list);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                // A non-empty level text is taken as the sign that the product's data has loaded
                // into the detail.
                return ((TextView) detail.findViewById(R.id.tv_mainmgr_products_detail_level)).length() > 0;
            }
        }));
        return detail;
    }

    /** The loading dialog a request opens has closed: its answer is shown. */
    static Flow.Check answered() {
        return new Flow.Check() {
            public boolean ok() {
                // The check also passes when no dialog was ever created, so a request that
                // finished before any dialog appeared counts as answered.
                return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
            }
        };
    }

    static String label(Activity detail) {
        // The text of the collect toggle is the only collected state these tests read.
        return ((TextView) detail.findViewById(R.id.tv_oil_collect)).getText().toString();
    }

    /**
     * This wraps label for Flow.until, since the label changes only after the collect request
     * answers.
     */
    static Flow.Check labelIs(final Activity detail, final String text) {
        return new Flow.Check() {
            public boolean ok() {
                return text.equals(label(detail));
            }
        };
    }
}

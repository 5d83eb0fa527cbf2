/*
 * Attaches a CategoryFragment straight to a bare FragmentActivity and drives its catalogue through
 * the CatalogueTest helpers. The test waits for the unfiltered list, narrows it by kind and then
 * by maker through the two popup lists, and checks that a kind with no products swaps the list for
 * the empty page. It then taps the one remaining row and checks that a ProductsDetailActivity
 * start was recorded with that product's id. Every check after a tap polls with Flow.until,
 * because the list reloads after the tap returns.
 */
package com.melvero.oilonlineconsumer.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.ProductsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The catalogue as a fragment (nothing creates it), attached to a host activity: every product
 * on sale, filtered by kind and maker, a tap checks the product and opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {

    @Test
    public void catalogueFragment() {
        // setupActivity takes the host through create, start and resume, so the fragment added
        // next is brought up to the resumed state.
        final FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        CategoryFragment frag = new CategoryFragment();
        // commitNow runs the transaction at once, so getView on the next line already returns the
        // inflated layout.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, frag).commitNow();
        View root = frag.getView();
        final ListView rows = (ListView) root.findViewById(R.id.lv_mainmgr_category_list);
        // The unfiltered catalogue has six rows. The later counts of 4 and then 1 hold only
        // because each pick narrows the filter set before it, so the order of the picks matters.
        assertTrue(Flow.until(CatalogueTest.count(rows, 6)));

        CatalogueTest.pick(root, R.id.rb_mainmgr_category_type, R.id.lv_mainmgr_category_pop, "柴油");
        assertTrue(Flow.until(CatalogueTest.count(rows, 4)));
        // The maker filter is added on top of the kind chosen above, and the two together leave a
        // single row.
        CatalogueTest.pick(root, R.id.rb_mainmgr_category_source, R.id.lv_mainmgr_source_pop, "南江石化");
        assertTrue(Flow.until(CatalogueTest.count(rows, 1)));
        assertTrue(CatalogueTest.row(rows, 0), CatalogueTest.row(rows, 0).contains("-20#柴油(国VI)"));

        // a kind no maker sells: the empty view says so
        CatalogueTest.pick(root, R.id.rb_mainmgr_category_type, R.id.lv_mainmgr_category_pop, "有机热载体");
        final View empty = root.findViewById(R.id.page_no_data);
        final View list = root.findViewById(R.id.fl_mainmgr_category_layout);
        // Both conditions must hold, the empty page shown and the list container not shown, so a
        // screen caught halfway through switching does not pass.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return empty.getVisibility() == View.VISIBLE && list.getVisibility() != View.VISIBLE;
            }
        }));
        assertTrue(Flow.texts(empty).contains(host.getString(R.string.mainmgr_category_nodate)));

        // Only the kind changes here; the test then expects exactly one row, so the maker picked
        // earlier still applies.
        CatalogueTest.pick(root, R.id.rb_mainmgr_category_type, R.id.lv_mainmgr_category_pop, "汽油");
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return list.getVisibility() == View.VISIBLE && CatalogueTest.row(rows, 0).contains("95#汽油(国VI)");
            }
        }));
        assertEquals(1, rows.getAdapter().getCount());
        // A null view is passed and only position 0 reaches the list's listener. Robolectric
        // records the started activity instead of showing it.
        rows.performItemClick(null, 0, 0);
        final Intent[] next = new Intent[1];
        // The start is polled for because the tap checks the product before it opens the detail.
        // getNextStartedActivity takes the intent off Robolectric's queue, so it is kept in
        // next[0] and not read a second time.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                next[0] = shadowOf(host).getNextStartedActivity();
                return next[0] != null;
            }
        }));
        assertEquals(ProductsDetailActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("301", next[0].getStringExtra("productid"));
    }
}

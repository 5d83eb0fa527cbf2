package com.melvero.oilonlineconsumer.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.category.bean.CategoryInnerBean;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The catalogue from the home's "产品采购", filtered by grade and source, sorted by price.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void launched() {
        // StartActivity's mark: the app was started from the launcher in this process
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
    }

    @Test
    public void browseAndFilterCatalogue() {
        final CategoryActivity list = open();
        final ListView rows = (ListView) list.findViewById(R.id.lv_mainmgr_category_list);
        View root = list.getWindow().getDecorView();
        // every product on sale, the latest update first; the off-shelf one is not listed
        assertTrue(Flow.until(count(rows, 6)));
        assertTrue(row(rows, 0), row(rows, 0).startsWith("东港石化 | 0#柴油(国VI) | 7150.00 | 50"));
        assertTrue(row(rows, 5), row(rows, 5).startsWith("南江石化 | -20#柴油(国VI)(已售罄) | 7760.00"));

        // 型号 "国V": one product, its price unchanged
        pick(root, R.id.rb_mainmgr_category_grade, R.id.lv_mainmgr_grade_pop, "国V");
        assertTrue(Flow.until(count(rows, 1)));
        assertTrue(row(rows, 0), row(rows, 0).startsWith("华北炼化 | 0#柴油(国V) | 7020.00 | --持平"));

        // and source 南江石化: nothing matches, the empty view says so
        pick(root, R.id.rb_mainmgr_category_source, R.id.lv_mainmgr_source_pop, "南江石化");
        final View empty = (View) list.findViewById(R.id.tv_no_data_txt).getParent();
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return empty.getVisibility() == View.VISIBLE && !rows.isShown();
            }
        }));
        assertTrue(Flow.texts(empty).contains(list.getString(R.string.mainmgr_category_nodate)));

        // every grade of 南江石化, the lowest price first
        pick(root, R.id.rb_mainmgr_category_grade, R.id.lv_mainmgr_grade_pop, "全部");
        assertTrue(Flow.until(count(rows, 2)));
        pick(root, R.id.rb_mainmgr_category_type, R.id.lv_mainmgr_category_pop, "价格最低");
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return rows.isShown() && row(rows, 0).contains("-20#柴油");
            }
        }));
        assertTrue(row(rows, 1).contains("95#汽油(国VI) | 8890.00 | 90"));
        assertEquals("型号", ((TextView) list.findViewById(R.id.rb_mainmgr_category_grade)).getText().toString());
    }

    /** A product with a previous price but no current one shows its row without a change. */
    @Test
    public void productWithoutCurrentPrice() {
        ListView rows = (ListView) open().findViewById(R.id.lv_mainmgr_category_list);
        assertTrue(Flow.until(count(rows, 6)));
        ((CategoryInnerBean) rows.getAdapter().getItem(0)).setPrice("");
        String shown = row(rows, 0);
        assertTrue(shown, shown.startsWith("东港石化 | 0#柴油(国VI)") && !shown.contains("7150.00"));
    }

    /** The home screen, then its "产品采购" entry. */
    public static CategoryActivity open() {
        final MainActivity home = Flow.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return home.findViewById(R.id.mainmgr_products_buy) != null;
            }
        }));
        home.findViewById(R.id.mainmgr_products_buy).performClick();
        Intent next;
        do {
            next = shadowOf(home).getNextStartedActivity();
        } while (next != null && !next.getComponent().getClassName().equals(CategoryActivity.class.getName()));
        assertTrue("catalogue not opened", next != null);
        return Flow.start(next);
    }

    /** Taps a filter tab, then the row with the given text in the popup it opens. */
    static void pick(View root, int tab, int popList, String text) {
        root.findViewById(tab).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView options = (ListView) pop.getContentView().findViewById(popList);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (text.equals(options.getAdapter().getItem(i))) {
                options.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no option " + text);
    }

    public static Flow.Check count(final ListView rows, final int n) {
        return new Flow.Check() {
            public boolean ok() {
                return rows.isShown() && rows.getAdapter().getCount() == n;
            }
        };
    }

    /** The texts one row of the list shows. */
    public static String row(ListView rows, int i) {
        return Flow.texts(rows.getAdapter().getView(i, null, rows));
    }
}

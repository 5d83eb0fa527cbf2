/*
 * Attaches CouponFragment, NewArticleFragment and ArticleFragment instances to one host activity,
 * each given an article type, and waits for each list to fill. A coupon row opens
 * ArticleMesDetailActivity with its article's HTML. Two followed-article lists are loaded before a
 * delete. The fresh list drops to two rows, while deleting the same row from the stale list gives
 * the not-found toast and keeps its three rows, and a new fragment then shows two. The second test
 * pulls up a 20-row list to load a 21st row.
 */
package com.melvero.oilonlineconsumer.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.integration.status.AppStatusConstant;
import com.melvero.oilonlineconsumer.integration.status.AppStatusManager;
import com.melvero.oilonlineconsumer.main.ArticleMesDetailActivity;
import com.melvero.oilonlineconsumer.user.ConsumerLogin;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The article tabs (fragments nothing creates) of one type, attached to a host activity; the
 * followed articles' tab deletes one with its swipe menu and pulls up its next page.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleTabsTest {

    /**
     * A JUnit rule from Flow that wraps each test.
     */
    @Rule
    public final TestRule https = Flow.overHttps();

    /**
     * JUnit makes a new instance for each test method, so each test gets its own host activity
     * from this initializer.
     */
    private final FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);

    @Before
    public void login() {
        // Each test sets the normal status and logs in with the same mobile before any fragment is
        // attached.
        AppStatusManager.getInstance().setAppStatus(AppStatusConstant.STATUS_NORMAL);
        ConsumerLogin.login("13800000063");
    }

    @Test
    public void articleTabsAndDeleteFollow() {
        CouponFragment coupon = new CouponFragment();
        // All the fragments in this test use type 3, so the article lists below list the same
        // three articles.
        coupon.setType(3);
        ListView couponRows = rows(coupon, R.id.lv_maingmgr_coupon_list, 3);
        assertTrue(Flow.texts(couponRows.getAdapter().getView(0, null, couponRows)).contains("柴油价格周评：库存回落"));
        // a row opens its article
        couponRows.performItemClick(couponRows.getAdapter().getView(0, null, couponRows), 0, 0);
        // The fragment starts the detail through its host, so the started activity is looked for
        // on host.
        Activity detail = Flow.next(host);
        assertTrue(detail instanceof ArticleMesDetailActivity);
        final WebView web = (WebView) ((ViewGroup) detail.findViewById(R.id.wv_mainmgr_consulting_detail)).getChildAt(0);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                ShadowWebView.LoadDataWithBaseURL d = shadowOf(web).getLastLoadDataWithBaseURL();
                return d != null && d.data.contains("柴油价格周评：库存回落");
            }
        }));
        NewArticleFragment latest = new NewArticleFragment();
        latest.setType(3);
        // Only the row count is checked for the latest-articles tab.
        rows(latest, R.id.lv_maingmgr_article_list, 3);

        ArticleFragment followed = new ArticleFragment();
        followed.setType(3);
        ListView list = rows(followed, R.id.lv_maingmgr_article_list, 3);
        ArticleFragment stale = new ArticleFragment();
        stale.setType(3);
        // This second list is loaded before the delete, so it still holds the row that is about to
        // be removed.
        ListView staleList = rows(stale, R.id.lv_maingmgr_article_list, 3);

        delete(list, 0);
        // After the delete the list reloads to two rows, and the former second row moves to
        // position 0.
        assertTrue(Flow.until(count(list, 2)));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(Flow.texts(list.getAdapter().getView(0, null, list)).contains("东港油库装车时间调整"));

        // the same article again from a list opened before: already gone
        delete(staleList, 0);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return "该资讯不存在".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // The refused delete leaves the stale list unchanged at three rows.
        assertEquals(3, staleList.getAdapter().getCount());

        ArticleFragment again = new ArticleFragment();
        again.setType(3);
        // A newly attached fragment reloads and shows two rows, which confirms the delete was
        // stored.
        rows(again, R.id.lv_maingmgr_article_list, 2);
    }

    @Test
    public void followedLoadsMore() {
        ArticleFragment daily = new ArticleFragment();
        daily.setType(4);
        // Type 4 fills a first page of 20 rows; the 21st arrives only with the next page.
        ListView list = rows(daily, R.id.lv_maingmgr_article_list, 20);
        // scrolled to its end and pulled up: the second page joins the first
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idle();
        Flow.pullUp(daily.getView().findViewById(R.id.material_style_ptr_frame));
        assertTrue(Flow.until(count(list, 21)));
        assertTrue(Flow.texts(list.getAdapter().getView(20, null, list)).contains("油价日报第21期"));
    }

    /** Attaches the fragment to the host; its list once it shows n rows. */
    private ListView rows(Fragment fragment, int id, int n) {
        // commitNow makes getView ready at once. Each call adds another fragment into the same
        // content container.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = (ListView) fragment.getView().findViewById(id);
        assertTrue(Flow.until(count(list, n)));
        return list;
    }

    private static Flow.Check count(final ListView list, final int n) {
        return new Flow.Check() {
            public boolean ok() {
                // The count must be equal, not at least n, so a list that goes past the expected
                // count also fails.
                return list.getAdapter().getCount() == n;
            }
        };
    }

    /** Taps the delete button the row's swipe shows. */
    private static void delete(ListView list, int position) {
        // Child 1 of the row holds the swipe menu, and its first child is the delete button. The
        // click is made without any swipe.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }
}

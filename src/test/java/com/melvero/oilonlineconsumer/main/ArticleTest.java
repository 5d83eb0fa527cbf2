/*
 * Opens the article list from the headline icon of the home screen built by MineFlow.main, then
 * checks its three rows and their order. It taps the second row and waits until the detail
 * screen's web view receives that article's HTML through loadDataWithBaseURL. A second test starts
 * the detail directly with an id that matches no article and checks that nothing is loaded and the
 * screen stays open. Both tests use the static web helper to reach the platform WebView inside the
 * detail's container.
 */
package com.melvero.oilonlineconsumer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.mine.MineFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The article list from the home headline icon, and an article's detail. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @Test
    public void readArticles() {
        MainActivity main = MineFlow.main();
        main.findViewById(R.id.iv_mainmgr_toutiao_icon).performClick();
        Activity articles = Flow.next(main);
        assertTrue(articles instanceof ArticleMesActivity);
        ListView list = (ListView) articles.findViewById(R.id.lv_article_list);
        // MineFlow.rows waits for the list to reach three rows before the exact count and order
        // are asserted.
        assertTrue(MineFlow.rows(list, 3));
        // the "油站宝典" articles, newest first; the market review (another type) is not among them
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(MineFlow.row(list, 0).contains("提升非油品销售的三个办法"));
        assertTrue(MineFlow.row(list, 1).contains("卸油作业的十个步骤"));
        assertTrue(MineFlow.row(list, 2).contains("加油站夜间安全巡检要点"));

        // The row's own view is passed, with 1 as both position and id, so the listener sees the
        // second row as tapped.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity detail = Flow.next(articles);
        assertTrue(detail instanceof ArticleMesDetailActivity);
        final WebView web = web(detail);
        // The page arrives after the activity starts. Both the title and a phrase from the body
        // are required, so a page that carries only the title does not pass.
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                ShadowWebView.LoadDataWithBaseURL d = shadowOf(web).getLastLoadDataWithBaseURL();
                return d != null && d.data.contains("卸油作业的十个步骤") && d.data.contains("两人在场");
            }
        }));
    }

    @Test
    public void unknownArticleShowsNothing() {
        // This sets up the state of a normal launch, because the detail is then started directly
        // by intent rather than reached from the home screen.
        MineFlow.started();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleMesDetailActivity.class);
        intent.putExtra("title", "详情");
        // Here the url extra carries an article id, and 999 matches none in the data.
        intent.putExtra("url", "999");
        Activity detail = Flow.start(intent);
        // This check never passes, so Flow.until only gives pending work time to run until it
        // gives up. Its result is not asserted.
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return false;
            }
        });
        // No load reached the web view, and the activity did not finish itself.
        assertNull(shadowOf(web(detail)).getLastLoadDataWithBaseURL());
        assertFalse(detail.isFinishing());
    }

    /** The system web view inside the X5 stand-in. */
    static WebView web(Activity a) {
        // The first child of the container is cast to WebView, so the container's layout must keep
        // the web view at index 0.
        return (WebView) ((ViewGroup) a.findViewById(R.id.wv_mainmgr_consulting_detail)).getChildAt(0);
    }
}

package com.melvero.oilonlineconsumer.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.category.CategoryActivity;
import com.melvero.oilonlineconsumer.kline.service.CommentActivity;
import com.melvero.oilonlineconsumer.kline.service.DayKLineActivity;
import com.melvero.oilonlineconsumer.main.ArticleMesActivity;
import com.melvero.oilonlineconsumer.main.BannerDetailActivity;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.ProductsDetailActivity;
import com.melvero.oilonlineconsumer.main.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The home feed, hot products, crude quotes and K-line chart, and daily commentary.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeFeed() {
        final MainActivity main = home();
        // carousel: every stored image, in order; a tap opens its page
        ViewPager carousel = (ViewPager) ((ViewGroup) main.findViewById(R.id.vp_mainmgr_promotion_advertisement)).getChildAt(0);
        assertEquals(3, carousel.getAdapter().getCount());
        carousel.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(BannerDetailActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("www.oilapp.example/carousel.html?id=1", page.getStringExtra("url"));

        // headlines: the newest articles, two a page; a tap opens the articles
        ViewGroup headlines = (ViewGroup) main.findViewById(R.id.upview);
        assertEquals(2, headlines.getChildCount());
        String first = Flow.texts(headlines.getChildAt(0));
        assertTrue(first, first.startsWith("提升非油品销售的三个办法 | 卸油作业的十个步骤"));
        assertEquals("加油站夜间安全巡检要点", ((TextView) headlines.getChildAt(1).findViewById(R.id.tv1)).getText().toString());
        assertEquals(View.GONE, headlines.getChildAt(1).findViewById(R.id.tv2).getVisibility());
        headlines.getChildAt(0).performClick();
        assertEquals(ArticleMesActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // pull to refresh: the home asks again and the pull ends with the answers
        final View content = main.findViewById(R.id.scl_mainmgr_layout);
        pull(main.findViewById(R.id.fl_mainmgr_layout));
        assertTrue(content.getTranslationY() > 0);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return content.getTranslationY() == 0;
            }
        }));
        assertTrue(Flow.texts(main).contains("0#柴油(国VI)"));
    }

    @Test
    public void hotProducts() {
        MainActivity main = home();
        ListView list = (ListView) main.findViewById(R.id.lv_hot_oil);
        // on sale and marked hot, latest update first; prices in yuan, the change in yuan
        assertEquals(4, list.getAdapter().getCount());
        String shown = Flow.texts(list);
        assertTrue(shown, shown.startsWith("东港石化 | "));
        assertTrue(shown, shown.contains("0#柴油(国VI) | 7150.00 | 50"));
        assertFalse(shown, shown.contains("0#柴油(国V)"));

        // a product is checked with the server, then opens its detail
        shadowOf(list).performItemClick(0);
        Intent detail = next(main);
        assertEquals(ProductsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("companyid"));
        assertEquals("101", detail.getStringExtra("productid"));
        assertEquals(2, detail.getIntExtra("flag", 0));

        main.findViewById(R.id.tv_mainmgr_hotoil_more).performClick();
        assertEquals(CategoryActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void crudeQuotes() {
        MainActivity main = home();
        // the last day's close against the day before: Brent left, WTI right
        assertEquals(View.VISIBLE, main.findViewById(R.id.fl_mainmgr_yuanyouzhishu_two).getVisibility());
        assertEquals("65.48", text(main, R.id.tv_mainmgr_oilcount_left_price));
        assertEquals("0.36", text(main, R.id.tv_mainmgr_oilcount_left_zhangfu));
        assertEquals("0.55%", text(main, R.id.tv_mainmgr_oilcount_left_fudu));
        assertEquals("60.88", text(main, R.id.tv_mainmgr_oilcount_right_price));
        assertEquals("-0.17", text(main, R.id.tv_mainmgr_oilcount_right_zhangfu));
        assertEquals("-0.28%", text(main, R.id.tv_mainmgr_oilcount_right_fudu));

        // Brent's day chart: the quote and every day's candle; a tap on the last shows it. WTI opens only
        // once Brent's quote is in, as a quote reply cancels every quote request still out
        main.findViewById(R.id.ll_mainmgr_oilcount_bulunte).performClick();
        final Activity brent = Flow.next(main);
        assertTrue(brent instanceof DayKLineActivity);
        assertEquals("布伦特", text(brent, R.id.tv_title_titlename));
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return tapLastCandle(brent);
            }
        }));
        assertEquals("开:65.17", text(brent, R.id.tv_klinemgr_open));
        assertEquals("收:65.48", text(brent, R.id.tv_klinemgr_close));
        assertEquals("开盘价：65.17", text(brent, R.id.tv_klinemgr_open_price));

        main.findViewById(R.id.ll_mainmgr_oilcount_wti).performClick();
        final Activity wti = Flow.next(main);
        assertEquals("WTI", text(wti, R.id.tv_title_titlename));
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                return text(wti, R.id.tv_klinemgr_price).equals("60.88");
            }
        }));
        assertEquals("昨收:61.05", text(wti, R.id.tv_klinemgr_close));
    }

    @Test
    public void commentary() {
        MainActivity main = home();
        main.findViewById(R.id.rl_oil_comment).performClick();
        Activity comment = Flow.next(main);
        assertTrue(comment instanceof CommentActivity);
        assertTrue(Flow.texts(comment).contains("每日油评"));
        // the newest day's picture replaces the placeholder (the stand-in's images are 64 px);
        // the image loader hands pictures over in timed batches, so the clock is let run
        final ImageView picture = (ImageView) comment.findViewById(R.id.iv);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                Drawable d = picture.getDrawable();
                return d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64;
            }
        }));
    }

    /** The home as a first run reaches it: instructions accepted, guide paged to its end, answers in. */
    private static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        Flow.dialog(R.id.yh_tv_ensuredialog_ensure).findViewById(R.id.yh_tv_ensuredialog_ensure).performClick();
        Activity guide = Flow.next(start);
        ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide_viewpager);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        final MainActivity main = (MainActivity) Flow.next(guide);
        assertTrue(Flow.until(new Flow.Check() {
            public boolean ok() {
                String t = Flow.texts(main);
                return t.contains("提升非油品销售的三个办法") && t.contains("65.48") && t.contains("东港石化");
            }
        }));
        return main;
    }

    private static Intent next(final Activity from) {
        final Intent[] found = new Intent[1];
        Flow.until(new Flow.Check() {
            public boolean ok() {
                found[0] = shadowOf(from).getNextStartedActivity();
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Once the chart has its candles, the host draws a frame and a finger taps the last candle. */
    private static boolean tapLastCandle(Activity a) {
        CombinedChart chart = (CombinedChart) a.findViewById(R.id.chart);
        if (!text(a, R.id.tv_klinemgr_price).equals("65.48") || chart.getWidth() == 0) {
            return false;
        }
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        float x = chart.getWidth() - 8 * a.getResources().getDisplayMetrics().density - 4;
        float y = chart.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        return text(a, R.id.tv_klinemgr_date).length() > 0;
    }

    /** A finger pulls the list down from its top and lets go. */
    private static void pull(View layout) {
        float x = layout.getWidth() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 20, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, 20 + i * 40, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, 420, 0));
    }
}

/*
 * Drives a logged-in user's collection screen under Robolectric. It opens the list from the main
 * screen and checks the order of three rows. It then taps a delisted row, which only gets a toast,
 * and a listed one, which opens the product detail with its id. Next it swipes the last row open
 * and taps its delete button. The screen is opened a second time through the same open helper, to
 * check that the deletion held. swipeLeft lays the whole window out at a fixed 480x800 before it
 * sends touch events, because rows have no position or size until a layout pass has run.
 */
package com.melvero.oilonlineconsumer.mine.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvero.oilonlineconsumer.Flow;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.MainActivity;
import com.melvero.oilonlineconsumer.main.ProductsDetailActivity;
import com.melvero.oilonlineconsumer.mine.MineFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My collection: the list, a product's detail, a delisted one, and swipe-to-delete. */
@RunWith(RobolectricTestRunner.class)
public class CollectionTest {

    @Test
    public void myCollection() {
        MainActivity main = MineFlow.loggedIn(MineFlow.MOBILE);
        Activity collection = open(main);
        final ListView list = (ListView) collection.findViewById(R.id.lv_mine_collection_list);
        // The indices used below (0 to 2) depend on MineFlow.rows accepting exactly this three-row
        // list.
        assertTrue(MineFlow.rows(list, 3));
        // newest first; the one off the shelf is marked
        assertTrue(MineFlow.row(list, 0).contains("0#柴油(国VI)(已下架)"));
        assertTrue(MineFlow.row(list, 1).contains("-10#柴油(国VI)"));
        assertTrue(MineFlow.row(list, 2).contains("0#柴油(国VI) | 东港油库"));

        // the delisted product does not open
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertTrue(MineFlow.toast("该商品已下架"));
        // another opens its detail
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Flow.next yields the activity that the collection screen started; the delisted tap just
        // above is expected to start nothing, only to toast.
        Activity detail = Flow.next(collection);
        assertTrue(detail instanceof ProductsDetailActivity);
        // The second row's product id is handed to the detail screen as the "productid" extra.
        assertEquals("201", detail.getIntent().getStringExtra("productid"));

        // swipe the last row left and tap its delete button
        swipeLeft(list, 2);
        // The swipe leaves the row's second child holding the delete button as its first child;
        // this cast chain fails if the row layout changes.
        ViewGroup row = (ViewGroup) list.getChildAt(2);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        assertTrue(MineFlow.toast("删除成功"));
        // The adapter drops from three items to two right after the tap, not after a reload.
        assertEquals(2, list.getAdapter().getCount());

        // the store no longer holds it
        final ListView again = (ListView) open(main).findViewById(R.id.lv_mine_collection_list);
        // A fresh screen instance, so these rows come from the stored collection and not from the
        // adapter edited above.
        assertTrue(MineFlow.rows(again, 2));
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return false;
            }
        });
        assertEquals(2, again.getAdapter().getCount());
        // Index 1 still holds the same product as before the delete, so rows 0 and 1 kept their
        // order and only the last row went.
        assertTrue(MineFlow.row(again, 1).contains("-10#柴油(国VI)"));
    }

    /**
     * Taps the collection entry on the main screen and asserts the started screen's type; every
     * call opens a new instance.
     */
    private static Activity open(MainActivity main) {
        main.findViewById(R.id.rl_minemgr_mine_collection).performClick();
        Activity collection = Flow.next(main);
        assertTrue(collection instanceof MineCollectionActivity);
        return collection;
    }

    /** A finger drags the row at the position to the left. */
    private static void swipeLeft(ListView list, int position) {
        // the screen's layout pass
        View root = list.getRootView();
        // EXACTLY specs force the root to 480x800, so getTop, getHeight and getWidth below return
        // real sizes instead of zero.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        View row = list.getChildAt(position);
        long t = SystemClock.uptimeMillis();
        // The vertical middle of the row; for example, a row with top 100 and height 80 gives y =
        // 140.
        float y = row.getTop() + row.getHeight() / 2f;
        // The gesture starts near the right edge: 480 * 0.9 = 432 if the list fills the width.
        float x = list.getWidth() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves 10 ms apart, each 40 px further left; the last, at t+100, is at x-400, for
            // example 432 to 32.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x - i * 40, y, 0));
        }
        // The release point matches the last move, so the lift adds no distance, only 20 ms.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 400, y, 0));
        Flow.until(new Flow.Check() {
            public boolean ok() {
                return true;
            }
        });
    }
}

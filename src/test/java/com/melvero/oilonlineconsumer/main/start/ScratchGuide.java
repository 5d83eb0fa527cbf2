package com.melvero.oilonlineconsumer.main.start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScratchGuide {
    static void swipe(ViewPager pager) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() - 10;
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        float end = x - pager.getWidth() - 100;
        for (int k = 1; k <= 20; k++) {
            pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 10, android.view.MotionEvent.ACTION_MOVE, x + (end - x) * k / 20, y, 0));
        }
        pager.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 220, android.view.MotionEvent.ACTION_UP, end, y, 0));
    }

    @Test
    public void guide() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), GuideActivity.class);
        i.putExtra("pagetype", "guidepagein");
        GuideActivity a = Flow.start(i);
        final ViewPager pager = (ViewPager) a.findViewById(R.id.vp_guide_viewpager);
        System.out.println("w=" + pager.getWidth() + " h=" + pager.getHeight() + " children=" + pager.getChildCount() + " attached=" + pager.isAttachedToWindow());
        java.lang.reflect.Field f = ViewPager.class.getDeclaredField("mFirstLayout");
        f.setAccessible(true);
        System.out.println("firstLayout=" + f.get(pager));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            public void onPageScrolled(int p, float o, int px) { System.out.println("scrolled " + p + " " + o + " " + px); }
            public void onPageSelected(int p) { System.out.println("selected " + p); }
        });
        for (int p = 1; p < 3; p++) {
            swipe(pager);
            System.out.println("set " + p + " cur=" + pager.getCurrentItem() + " scrollX=" + pager.getScrollX());
        }
        for (int k = 0; k < 10; k++) { shadowOf(Looper.getMainLooper()).idle(); }
        System.out.println("after idle scrollX=" + pager.getScrollX());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        System.out.println("after idleFor scrollX=" + pager.getScrollX() + " next=" + shadowOf(a).getNextStartedActivity());
    }
}

/*
 * Vertical ticker built on ViewFlipper: each child view is one page, and every INTERVAL
 * milliseconds the next page slides up over 500 ms. setViews replaces all children, and flipping
 * starts only when there are at least two pages.
 */
package com.melvero.oilonlineconsumer.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * 上下滚动的头条：每页一个 view，每隔3秒向上翻一页
 */
public class UPMarqueeView extends ViewFlipper {

    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    public UPMarqueeView(Context context) {
        super(context);
        init();
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setFlipInterval(INTERVAL);
        // The incoming page starts one full height below (y = 1f) and rises to 0, while the
        // outgoing page moves from 0 to -1f and leaves through the top; together the content moves
        // upward.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1f);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * 设置滚动的页，有两页以上时开始滚动
     */
    public void setViews(List<View> views) {
        // A null or empty list is ignored, so the current pages stay and keep flipping.
        if (views == null || views.size() == 0) {
            return;
        }
        // Stops before replacing children so the flipper does not animate over a half-rebuilt set.
        stopFlipping();
        removeAllViews();
        for (View view : views) {
            addView(view);
        }
        if (views.size() > 1) {
            startFlipping();
        }
    }
}

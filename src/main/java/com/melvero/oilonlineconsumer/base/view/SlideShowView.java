/*
 * Auto-advancing image carousel: a ViewPager fills the view, and a row of dot indicators sits on
 * top of it at the bottom. setData rebuilds the image and dot lists from CarouselBean entries,
 * installs a new adapter that hands out those prebuilt ImageViews, and restarts playback; every
 * page change repaints the dots. Playback is a Runnable that reposts itself on the main Handler,
 * and the playing flag keeps startPlay from queueing it twice. It is halted on touch down,
 * onPause, window hiding and detach, and resumed on touch up and window showing.
 */
package com.melvero.oilonlineconsumer.base.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.melvero.oilonlineconsumer.BuildConfig;
import com.melvero.oilonlineconsumer.R;
import com.melvero.oilonlineconsumer.main.BannerDetailActivity;
import com.melvero.oilonlineconsumer.main.bean.CarouselBean;
import com.valvitec.wzframe.thirdparty.bitmap.ImgManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页轮播图：每隔4秒自动翻页，底部圆点指示当前页；点击图片打开该图的链接（可分享）
 */
public class SlideShowView extends FrameLayout {

    /**
     * Delay in milliseconds before the first automatic turn and between each later turn.
     */
    private static final long INTERVAL = 4000;

    private ViewPager viewPager;
    private LinearLayout dotLayout;
    /**
     * dataList, imageViews and dotViews are parallel lists: index i in each refers to the same
     * slide, and setData rebuilds all three together.
     */
    private List<CarouselBean> dataList = new ArrayList<CarouselBean>();
    private List<ImageView> imageViews = new ArrayList<ImageView>();
    private List<View> dotViews = new ArrayList<View>();
    private Handler handler = new Handler();
    /**
     * Marks that playTask has been queued; startPlay checks it so repeated calls don't stack
     * several tasks that would each advance the page.
     */
    private boolean playing;

    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            // Moves one page forward and wraps around, animated: with 3 images, current page 2
            // goes to (2 + 1) % 3 = 0. It then reposts itself, so it keeps running every INTERVAL
            // until removeCallbacks drops it.
            if (imageViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % imageViews.size(), true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public SlideShowView(Context context) {
        super(context);
        initView(context);
    }

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        dotLayout = new LinearLayout(context);
        dotLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotLayout.setGravity(Gravity.CENTER);
        int padding = dp(6);
        dotLayout.setPadding(padding, padding, padding, padding);
        addView(dotLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Fires for both user swipes and automatic turns, so the lit dot always follows the
        // visible page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * 设置轮播图，重新从第一张开始播放
     */
    public void setData(List<CarouselBean> list) {
        // Stops first so a task queued for the old slides cannot advance the pager while the lists
        // are being rebuilt.
        stopPlay();
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        imageViews.clear();
        dotViews.clear();
        dotLayout.removeAllViews();

        for (int i = 0; i < dataList.size(); i++) {
            final CarouselBean bean = dataList.get(i);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image URL is the build-config image base plus "carousel_img/" plus the entry's
            // image name; the default image shows until the load finishes.
            ImgManager.getInstance().display(getContext(), BuildConfig.API_IMAGE + "carousel_img/" + bean.getImage(),
                    imageView, R.mipmap.imageloader_default_img);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The final bean captured for each slide makes every click open the entry it
                    // was built from.
                    openDetail(bean);
                }
            });
            imageViews.add(imageView);

            // Each dot is a plain 7dp square view; selectDot gives it its oval background.
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            dotLayout.addView(dot, lp);
            dotViews.add(dot);
        }
        // 只有一张时不显示圆点
        dotLayout.setVisibility(imageViews.size() > 1 ? VISIBLE : GONE);

        // A new adapter makes the pager build its pages from the freshly filled imageViews; dot 0
        // is lit to match the first page.
        viewPager.setAdapter(new SlidePagerAdapter());
        selectDot(0);
        startPlay();
    }

    private void openDetail(CarouselBean bean) {
        // Entries without a URL do nothing when clicked.
        if (TextUtils.isEmpty(bean.getUrl())) {
            return;
        }
        // These extras are what BannerDetailActivity receives; the share title is the app name.
        Intent intent = new Intent(getContext(), BannerDetailActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("sharetitle", getContext().getString(R.string.app_name));
        intent.putExtra("title", "详情");
        intent.putExtra("url", bean.getUrl());
        getContext().startActivity(intent);
    }

    /**
     * Builds a new oval drawable for every dot on each call: the selected dot is opaque white and
     * the others are white at alpha 0x88. A position outside the list lights no dot.
     */
    private void selectDot(int position) {
        for (int i = 0; i < dotViews.size(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : Color.argb(0x88, 0xff, 0xff, 0xff));
            dotViews.get(i).setBackgroundDrawable(shape);
        }
    }

    private void startPlay() {
        // With 0 or 1 images nothing is queued, so a single slide stays still.
        if (!playing && imageViews.size() > 1) {
            playing = true;
            handler.postDelayed(playTask, INTERVAL);
        }
    }

    private void stopPlay() {
        playing = false;
        handler.removeCallbacks(playTask);
    }

    /**
     * 页面不可见时停止自动翻页
     */
    public void onPause() {
        stopPlay();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Playback resumes when the window is shown; the playing check in startPlay prevents a
        // second queued task.
        if (visibility == VISIBLE) {
            startPlay();
        } else {
            stopPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the queued task before detaching so the Handler does not keep turning pages of a
        // view that is gone.
        stopPlay();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时不自动翻页
        switch (ev.getAction()) {
            // Stopping on finger down keeps an automatic turn from fighting the user's drag; up or
            // cancel restarts the timer with a full INTERVAL.
            case MotionEvent.ACTION_DOWN:
                stopPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startPlay();
                break;
            default:
                break;
        }
        // The event is still passed on, so ViewPager swipes and image clicks keep working.
        return super.dispatchTouchEvent(ev);
    }

    private int dp(int value) {
        // Converts dp to pixels with rounding: at density 1.5, dp(7) = 7 × 1.5 + 0.5 = 11 and
        // dp(6) = 9.5, which truncates to 9.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Serves the prebuilt ImageViews from imageViews instead of inflating pages, so the page count
     * always equals the list size.
     */
    private class SlidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = imageViews.get(position);
            // Each ImageView is added when its page is created and removed in destroyItem, so it
            // never has two parents.
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

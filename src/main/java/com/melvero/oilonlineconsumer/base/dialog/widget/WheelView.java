/*
 * Custom view that draws a vertical wheel of adapter items, with the center slot showing the
 * current item, and handles drag, fling and tap. Items are not child views. getItemView asks the
 * adapter for a view parented to an off-screen LinearLayout; onDraw measures, lays out and paints
 * each view, then returns it to recycledViews. Drags call doScroll directly, while flings and
 * animated moves drive a Scroller that scrollRunnable polls and feeds into doScroll. doScroll
 * moves currentItem whenever a whole item height has passed, and justify animates the leftover
 * offset back to zero.
 */
package com.melvero.oilonlineconsumer.base.dialog.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.melvero.oilonlineconsumer.base.dialog.widget.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮选择控件：显示 visibleItems 项，居中一项为当前项。
 * 拖动、甩动后自动对齐到整项；点击居中项通知点击监听，点击其他项滚到该项。
 */
public class WheelView extends View {

	/** 默认显示项数 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 取不到项高时的默认项高（dp） */
	private static final int DEF_ITEM_HEIGHT_DP = 40;
	/**
	 * Duration in milliseconds of alignment scrolls and animated setCurrentItem scrolls.
	 */
	private static final int SCROLL_DURATION = 300;

	private WheelViewAdapter viewAdapter;
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean cyclic = false;

	/**
	 * Cached row height; 0 means recompute on the next getItemHeight call. It is reset on any
	 * adapter or data change.
	 */
	private int itemHeight = 0;
	/** 当前项相对居中位置的偏移（像素） */
	private int scrollingOffset = 0;

	private GestureDetector gestureDetector;
	private Scroller scroller;
	/**
	 * Last Scroller Y read by scrollRunnable. Each run applies only the difference, so the value
	 * is reset to 0 before every new fling or scroll.
	 */
	private int lastScrollY;
	/**
	 * True from the first scroll event until finishScrolling, so start and finish listeners fire
	 * once per gesture.
	 */
	private boolean isScrollingPerformed;
	/**
	 * Marks an alignment or animated move. scrollRunnable then snaps the offset to 0 at the end
	 * instead of justifying again, and skips its end-stop check.
	 */
	private boolean justifying;

	/** 画项视图时用的父布局（不加到界面上） */
	private LinearLayout itemsParent;
	private List<View> recycledViews = new LinkedList<View>();

	private Paint linePaint;
	private Paint shadowPaint;

	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	/**
	 * On a data change, clamps currentItem into the new range, drops the cached height and
	 * redraws. For example, going from 31 to 28 items with the current index at 30 moves it to 27
	 * and notifies changing listeners.
	 */
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			int count = getItemsCount();
			if (count > 0 && currentItem >= count) {
				setCurrentItem(count - 1);
			}
			itemHeight = 0;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		itemsParent = new LinearLayout(context);
		itemsParent.setOrientation(LinearLayout.VERTICAL);
		scroller = new Scroller(context, new DecelerateInterpolator());
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
		linePaint.setStrokeWidth(2);
		shadowPaint = new Paint();
	}

	// ---------------- 数据 ----------------

	public void setViewAdapter(WheelViewAdapter adapter) {
		// The observer is removed from the old adapter so it no longer triggers this wheel. Pooled
		// views are cleared so the new adapter never receives the old adapter's views.
		if (viewAdapter != null) {
			viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		viewAdapter = adapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		recycledViews.clear();
		itemHeight = 0;
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/**
	 * @param animated true 时滚动过去，false 时直接跳到该项
	 */
	public void setCurrentItem(int index, boolean animated) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		// An out-of-range index is ignored on a non-cyclic wheel and wrapped on a cyclic one: with
		// 12 items, -1 becomes 11 and 13 becomes 1.
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			index = ((index % count) + count) % count;
		}
		if (index == currentItem) {
			return;
		}
		if (animated) {
			int distance = index - currentItem;
			// Going from item 1 to item 11 of 12 gives a distance of 10, but other = 12 + 1 - 11 =
			// 2, so distance becomes -2 and the wheel moves two items the other way.
			if (cyclic) {
				// 循环时走较近的方向
				int other = count + Math.min(index, currentItem) - Math.max(index, currentItem);
				if (other < Math.abs(distance)) {
					distance = distance < 0 ? other : -other;
				}
			}
			// Raising currentItem needs the content to move up, hence the negative pixels, and
			// subtracting scrollingOffset cancels any partial offset. With h 100, distance 2 and
			// offset 30, the scroll is -230 px. Listeners hear each item change as doScroll
			// crosses it.
			startScroll(-distance * getItemHeight() - scrollingOffset);
		} else {
			// An immediate jump clears the partial offset and notifies the listeners once.
			scrollingOffset = 0;
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	// ---------------- 监听 ----------------

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private void notifyScrollingStarted() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingStarted(this);
		}
	}

	private void notifyScrollingFinished() {
		for (OnWheelScrollListener listener : scrollingListeners) {
			listener.onScrollingFinished(this);
		}
	}

	private void notifyClickListenersAboutClick(int item) {
		for (OnWheelClickedListener listener : clickingListeners) {
			listener.onItemClicked(this, item);
		}
	}

	// ---------------- 测量与绘制 ----------------

	private int getItemHeight() {
		// Measures the current item's view without constraints, then returns the view to the pool.
		// With no view or a zero height, it falls back to 40 dp, for example 80 px at density 2.0,
		// and caches that value as well.
		if (itemHeight > 0) {
			return itemHeight;
		}
		View view = getItemView(currentItem);
		if (view != null) {
			view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			itemHeight = view.getMeasuredHeight();
			recycledViews.add(view);
		}
		if (itemHeight <= 0) {
			itemHeight = (int) (DEF_ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
		}
		return itemHeight;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int width = widthSize;
		// Unless the width is exact, it is the widest item plus horizontal padding, capped by an
		// AT_MOST size; each item view is built once for this.
		if (widthMode != MeasureSpec.EXACTLY) {
			// 取最宽的一项
			int max = 0;
			int count = getItemsCount();
			for (int i = 0; i < count; i++) {
				View view = getItemView(i);
				if (view == null) {
					continue;
				}
				view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
				max = Math.max(max, view.getMeasuredWidth());
				recycledViews.add(view);
			}
			width = max + getPaddingLeft() + getPaddingRight();
			if (widthMode == MeasureSpec.AT_MOST) {
				width = Math.min(width, widthSize);
			}
		}
		// The wanted height is visibleItems rows plus vertical padding, for example 5 × 80 = 400
		// px; resolveSize then applies the parent's spec.
		int height = resolveSize(getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom(),
				heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int h = getItemHeight();
		int centerTop = (getHeight() - h) / 2;
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		if (count > 0 && width > 0) {
			// Paints one row more than half the visible count on each side, so the row sliding in
			// during a scroll is already drawn; 5 visible items give k from -3 to 3.
			int half = visibleItems / 2 + 1;
			for (int k = -half; k <= half; k++) {
				int index = currentItem + k;
				// A cyclic wheel wraps, so current 0 with k -1 shows the last item. A non-cyclic
				// wheel leaves rows past either end blank.
				if (cyclic) {
					index = ((index % count) + count) % count;
				} else if (index < 0 || index >= count) {
					continue;
				}
				View view = getItemView(index);
				if (view == null) {
					continue;
				}
				view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
				view.layout(0, 0, width, h);
				canvas.save();
				// Each view is laid out at the origin and moved by translate; save and restore
				// stop the translations from adding up across rows.
				canvas.translate(getPaddingLeft(), centerTop + k * h + scrollingOffset);
				view.draw(canvas);
				canvas.restore();
				recycledViews.add(view);
			}
		}
		// Shadows and lines are drawn after the items so they lie over them.
		drawShadows(canvas, centerTop, h);
		// 居中项上下两条线
		canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
		canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, linePaint);
	}

	/** 上下渐隐，突出居中项 */
	private void drawShadows(Canvas canvas, int centerTop, int h) {
		int white = Color.WHITE;
		int clear = Color.argb(0, 255, 255, 255);
		// The top band fades from opaque white at the view's top to transparent at the center
		// slot; the bottom band mirrors it.
		shadowPaint.setShader(new LinearGradient(0, 0, 0, centerTop, white, clear, Shader.TileMode.CLAMP));
		canvas.drawRect(0, 0, getWidth(), centerTop, shadowPaint);
		int bottom = centerTop + h;
		shadowPaint.setShader(new LinearGradient(0, bottom, 0, getHeight(), clear, white, Shader.TileMode.CLAMP));
		canvas.drawRect(0, bottom, getWidth(), getHeight(), shadowPaint);
	}

	private View getItemView(int index) {
		if (viewAdapter == null || index < 0 || index >= getItemsCount()) {
			return null;
		}
		// Takes the oldest pooled view, if there is one, and offers it to the adapter for reuse.
		View recycled = recycledViews.isEmpty() ? null : recycledViews.remove(0);
		View view = viewAdapter.getItem(index, recycled, itemsParent);
		if (view != null && view.getLayoutParams() == null) {
			view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return view;
	}

	// ---------------- 滚动 ----------------

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Events are consumed even when the wheel is disabled or empty.
		if (!isEnabled() || getItemsCount() == 0) {
			return true;
		}
		// Stops a scrolling parent from taking over the drag.
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// A release the detector does not consume, such as the end of a drag without a fling,
		// aligns the leftover offset, but only if nothing is already animating.
		if (!handled && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
				&& scroller.isFinished()) {
			justify();
		}
		return true;
	}

	private GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch stops a running fling or alignment so the finger continues from the current
			// offset. Returning true lets the detector report the scroll and fling events that
			// follow.
			if (!scroller.isFinished()) {
				scroller.forceFinished(true);
				removeCallbacks(scrollRunnable);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			// distanceY is the previous position minus the current one, so negating it gives the
			// finger's downward movement.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			startScrolling();
			justifying = false;
			lastScrollY = 0;
			// Starts at 0 with near-unbounded limits. scrollRunnable turns positions into deltas
			// and stops at the ends of a non-cyclic wheel.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			post(scrollRunnable);
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int h = getItemHeight();
			int centerTop = (getHeight() - h) / 2;
			// Counts rows from the center slot. With h 80, centerTop 160 and offset 0, a tap at y
			// 250 gives floor(90 / 80) = 1, so the next item scrolls to the center; a tap inside
			// the slot gives 0 and counts as a click.
			int offset = (int) Math.floor((e.getY() - centerTop - scrollingOffset) / (float) h);
			if (offset == 0) {
				notifyClickListenersAboutClick(currentItem);
			} else {
				setCurrentItem(currentItem + offset, true);
			}
			return true;
		}
	};

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			notifyScrollingStarted();
		}
	}

	/** 偏移 delta 像素；越过整项时更换当前项 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int h = getItemHeight();
		scrollingOffset += delta;
		// Division truncates toward zero, so the item changes only after a full row. With h 80, an
		// offset of -170 gives shift -2, pos currentItem + 2 and a leftover of -10.
		int shift = scrollingOffset / h;
		int pos = currentItem - shift;
		if (cyclic) {
			pos = ((pos % count) + count) % count;
		} else if (pos < 0) {
			// Clamping pos and recomputing shift keeps the excess in offset, which is then capped:
			// with h 80, the first item can be pulled down at most 40 px.
			shift = currentItem;
			pos = 0;
		} else if (pos >= count) {
			shift = currentItem - count + 1;
			pos = count - 1;
		}
		int offset = scrollingOffset - shift * h;
		if (!cyclic) {
			// 两端最多拉出半项
			if (pos == 0 && offset > h / 2) {
				offset = h / 2;
			} else if (pos == count - 1 && offset < -h / 2) {
				offset = -h / 2;
			}
		}
		// Listeners hear about every change of the center item during a scroll, not only at its
		// end.
		if (pos != currentItem) {
			int old = currentItem;
			currentItem = pos;
			notifyChangingListeners(old, currentItem);
		}
		scrollingOffset = offset;
		invalidate();
	}

	/**
	 * Restarts the scroller from 0 for an exact pixel distance. Removing pending posts first keeps
	 * a single runnable chain running.
	 */
	private void startScroll(int distance) {
		startScrolling();
		justifying = true;
		lastScrollY = 0;
		scroller.forceFinished(true);
		scroller.startScroll(0, 0, 0, distance, SCROLL_DURATION);
		removeCallbacks(scrollRunnable);
		post(scrollRunnable);
	}

	/** 对齐到最近的整项 */
	private void justify() {
		int h = getItemHeight();
		int offset = scrollingOffset;
		// Rounds to the nearest row with h 80. An offset of 50 becomes -30, so a 30 px scroll
		// completes the move to the previous item; an offset of 30 scrolls 30 px back to the same
		// item.
		if (Math.abs(offset) > h / 2) {
			offset = offset < 0 ? offset + h : offset - h;
		}
		if (offset != 0) {
			startScroll(-offset);
		} else {
			// Already aligned, so the scroll session ends without animation.
			scrollingOffset = 0;
			invalidate();
			finishScrolling();
		}
	}

	private void finishScrolling() {
		justifying = false;
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			notifyScrollingFinished();
		}
	}

	private Runnable scrollRunnable = new Runnable() {
		@Override
		public void run() {
			// Each frame advances the scroller, applies only the change since the last frame, and
			// reposts itself while motion remains.
			boolean more = scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// 非循环滚到头时停下
			if (!cyclic && more && !justifying) {
				int count = getItemsCount();
				if ((currentItem == 0 && scrollingOffset >= getItemHeight() / 2)
						|| (currentItem == count - 1 && scrollingOffset <= -getItemHeight() / 2)) {
					scroller.forceFinished(true);
					more = false;
				}
			}
			if (more) {
				post(this);
			} else if (justifying) {
				scrollingOffset = 0;
				invalidate();
				finishScrolling();
			} else {
				justify();
			}
		}
	};
}

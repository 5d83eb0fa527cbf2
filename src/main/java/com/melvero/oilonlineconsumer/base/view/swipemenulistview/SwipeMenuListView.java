/*
 * ListView that wraps its adapter so every row becomes a MenuRow: the content spans the full
 * width, and the menu sits just past its right edge, revealed by scrolling the row horizontally.
 * handleDown records the start point and target row. checkSwipe classifies each gesture once as
 * horizontal or vertical after the touch slop. onTouchEvent drags the row's scrollX and, on
 * release, snaps it open or closed. openRow tracks the expanded row so that touching another row
 * or rebinding closes it; item clicks go to the listener and close the row.
 */
package com.melvero.oilonlineconsumer.base.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

import java.util.List;

/**
 * 可左滑出菜单的 ListView：每行右侧藏着由 SwipeMenuCreator 建的菜单，
 * 左滑超过菜单一半宽度松手即展开，点菜单项回调 OnMenuItemClickListener 后收起。
 */
public class SwipeMenuListView extends ListView {

    /**
     * Gesture state: NONE is still undecided, X is a horizontal swipe handled here, and Y is a
     * vertical scroll left to the ListView.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_X = 1;
    private static final int STATE_Y = 2;
    private static final int ANIM_DURATION = 200;

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;

    /**
     * Distance from ViewConfiguration that the finger must move before a gesture is classified.
     */
    private int touchSlop;
    private float downX;
    private float downY;
    private int touchState = STATE_NONE;
    /**
     * Row scrollX at finger down, so dragging an already open row continues from its open offset
     * instead of jumping.
     */
    private int startScrollX;
    private MenuRow touchRow;
    /**
     * The one row currently known to be open, or null.
     */
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        super(context);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list works through MenuAdapter; the caller's adapter stays reachable through
        // getWrappedAdapter.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    // ---------------- 触摸 ----------------

    private void handleDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = STATE_NONE;
        // getChildAt counts only on-screen children, so the adapter position is shifted by the
        // first visible position: with first visible 10 and position 12, child 2 is used.
        int position = pointToPosition((int) downX, (int) downY);
        View view = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
        // A touch outside any MenuRow leaves touchRow null, and checkSwipe then never starts a
        // horizontal swipe.
        touchRow = view instanceof MenuRow ? (MenuRow) view : null;
        // 按到别的行时收起已展开的菜单
        if (openRow != null && openRow != touchRow) {
            openRow.smoothScrollTo(0);
            openRow = null;
        }
        startScrollX = touchRow == null ? 0 : touchRow.getScrollX();
    }

    /** 判断这次是横滑还是竖滑，横滑返回 true */
    private boolean checkSwipe(MotionEvent ev) {
        // The decision is made once per gesture; later moves only return the stored state.
        if (touchState == STATE_NONE) {
            float dx = Math.abs(ev.getX() - downX);
            float dy = Math.abs(ev.getY() - downY);
            // A horizontal swipe needs movement past the slop, more horizontal than vertical
            // movement, a row under the finger and a menu wider than 0. With slop 16: dx 20, dy 5
            // gives X; dx 10, dy 20 gives Y; dx 10, dy 10 stays NONE.
            if (dx > touchSlop && dx > dy && touchRow != null && touchRow.getMenuWidth() > 0) {
                touchState = STATE_X;
                // Keeps parent views from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            } else if (dy > touchSlop) {
                touchState = STATE_Y;
            }
        }
        return touchState == STATE_X;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Finger down can arrive both here and in onTouchEvent; handleDown only recomputes
                // the same fields, so a second call does no harm.
                handleDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the rest of the gesture away from the row's children, so
                // later moves arrive in onTouchEvent.
                if (checkSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                handleDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Remembers whether the swipe was already running, so the cancel below is sent
                // only on the first horizontal move.
                boolean wasSwiping = touchState == STATE_X;
                if (checkSwipe(ev)) {
                    if (!wasSwiping) {
                        // 横滑开始：取消列表自身的按下和点击
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        // Feeds ACTION_CANCEL to the ListView's own handling, clearing its pressed
                        // state and any pending click or long press.
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Moving the finger left increases scrollX: start 0, downX 300, x 220 gives
                    // 80, and scrollMenuTo clamps that to [0, menu width]. Returning true skips
                    // the ListView's own scrolling.
                    touchRow.scrollMenuTo((int) (startScrollX + downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState == STATE_X) {
                    touchState = STATE_NONE;
                    // Snap rule with a 200 px menu: scrollX 120 is more than 100, so the row
                    // opens; exactly 100 closes it.
                    if (touchRow.getScrollX() > touchRow.getMenuWidth() / 2) {
                        touchRow.smoothScrollTo(touchRow.getMenuWidth());
                        openRow = touchRow;
                    } else {
                        touchRow.smoothScrollTo(0);
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    // Consuming the release keeps the ListView from treating the end of a swipe as
                    // a row click.
                    return true;
                }
                // Vertical or undecided gestures reset the state and go to normal ListView
                // handling.
                touchState = STATE_NONE;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * The listener gets the row's adapter position, the SwipeMenu built at its last bind and the
     * item index; the row closes whether or not a listener is set.
     */
    private void onMenuItemClick(MenuRow row, int index) {
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(row.position, row.menu, index);
        }
        row.smoothScrollTo(0);
        if (openRow == row) {
            openRow = null;
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * @param position 行的位置
         * @param menu     该行的菜单
         * @param index    菜单项的序号
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    // ---------------- 行 ----------------

    /**
     * 一行：左边是原来的内容，右边紧挨着菜单；横向 scrollX 即露出的菜单宽度
     */
    private class MenuRow extends ViewGroup {
        /**
         * The content is added at child index 0, and menuView is the other child.
         */
        private View contentView;
        private LinearLayout menuView;
        private SwipeMenu menu;
        /**
         * Adapter position set by MenuAdapter.getView on each bind and passed on to the click
         * listener.
         */
        private int position;
        /**
         * A row has at most one scroll animation at a time; each scroll method cancels it first,
         * so an old animation cannot overwrite a newer position.
         */
        private ValueAnimator animator;

        MenuRow(Context context) {
            super(context);
            menuView = new LinearLayout(context);
            menuView.setOrientation(LinearLayout.HORIZONTAL);
            addView(menuView);
        }

        void setContentView(View view) {
            // A recycled row handed back its own content needs no change; otherwise the old
            // content view is removed.
            if (contentView == view) {
                return;
            }
            if (contentView != null) {
                removeView(contentView);
            }
            contentView = view;
            // A view can have only one parent, so the new content is detached from wherever it was
            // before.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Index 0 keeps the content ahead of the menu in child order.
            addView(view, 0);
        }

        void setMenu(SwipeMenu menu) {
            this.menu = menu;
            // Old item views are dropped on each bind. Each item becomes an ImageView with a
            // centered icon, its own width and the full row height.
            menuView.removeAllViews();
            List<SwipeMenuItem> items = menu.getMenuItems();
            for (int i = 0; i < items.size(); i++) {
                SwipeMenuItem item = items.get(i);
                ImageView itemView = new ImageView(getContext());
                itemView.setScaleType(ImageView.ScaleType.CENTER);
                itemView.setBackgroundDrawable(item.getBackground());
                itemView.setImageDrawable(item.getIcon());
                // Copies the loop index into a final local so each click listener reports its own
                // item.
                final int index = i;
                itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onMenuItemClick(MenuRow.this, index);
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(item.getWidth(),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                menuView.addView(itemView, lp);
            }
        }

        /**
         * Recomputed on every call as the sum of item widths: items of 120 and 80 give 200. It is
         * 0 with no menu or no items, which blocks swipes in checkSwipe.
         */
        int getMenuWidth() {
            int width = 0;
            if (menu != null) {
                for (SwipeMenuItem item : menu.getMenuItems()) {
                    width += item.getWidth();
                }
            }
            return width;
        }

        void scrollMenuTo(int x) {
            if (animator != null) {
                animator.cancel();
            }
            // Clamped to the menu: x of -30 becomes 0, and x of 260 with a 200 px menu becomes
            // 200.
            scrollTo(Math.max(0, Math.min(x, getMenuWidth())), 0);
        }

        void smoothScrollTo(int x) {
            if (animator != null) {
                animator.cancel();
            }
            // When the row is already at the target, no animator is created; otherwise scrollX is
            // animated from its current value to x over ANIM_DURATION.
            if (getScrollX() == x) {
                return;
            }
            animator = ValueAnimator.ofInt(getScrollX(), x);
            animator.setDuration(ANIM_DURATION);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    scrollTo((Integer) animation.getAnimatedValue(), 0);
                }
            });
            animator.start();
        }

        /**
         * Jumps to closed without animation; used on rebind so a recycled row never shows an
         * earlier row's menu open.
         */
        void closeAtOnce() {
            if (animator != null) {
                animator.cancel();
            }
            scrollTo(0, 0);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The row takes the width from the spec, and the content is measured to exactly that
            // width. The height comes from the content unless its layout params give a positive
            // fixed height. The menu is measured to the menu width and the content's height, so it
            // lines up with the row.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int contentHeightSpec = heightMeasureSpec;
            LayoutParams lp = contentView.getLayoutParams();
            if (lp != null && lp.height > 0) {
                contentHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            }
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), contentHeightSpec);
            int height = contentView.getMeasuredHeight();
            menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            int width = r - l;
            int height = b - t;
            contentView.layout(0, 0, width, height);
            // The menu is laid out just past the right edge, off-screen at scrollX 0 and fully
            // shown when scrollX equals the menu width.
            menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
        }
    }

    // ---------------- 适配器 ----------------

    /**
     * 包住调用方的适配器：每行的内容外面套一个 MenuRow
     */
    private class MenuAdapter implements WrapperListAdapter {
        /**
         * The caller's adapter; every call other than getView is forwarded to it, so counts, ids,
         * enabled states and view types stay the same.
         */
        private ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row;
            View content;
            // For a recycled MenuRow the caller receives its old content view as convertView, so
            // the caller's own recycling still works; a new row gets null. View types are
            // forwarded, so the reused content matches the row's type.
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                content = adapter.getView(position, row.contentView, parent);
            } else {
                row = new MenuRow(getContext());
                content = adapter.getView(position, null, parent);
            }
            row.setContentView(content);
            row.position = position;
            // A new SwipeMenu is built on every bind, and create is given only the menu, not the
            // position. Without a creator the menu stays empty with width 0, and the row cannot be
            // swiped.
            SwipeMenu menu = new SwipeMenu(getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            row.setMenu(menu);
            // 复用的行一律收起
            row.closeAtOnce();
            // The recycled row may have been the open one; clearing openRow stops a later finger
            // down from closing a row that now shows other data.
            if (openRow == row) {
                openRow = null;
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}

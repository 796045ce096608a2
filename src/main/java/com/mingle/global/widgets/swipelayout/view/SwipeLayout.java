/*
 * Keeps the row's horizontal scroll offset between 0 (closed) and the menu width (open), so a
 * larger offset slides the content off and the laid-out menu in. Touch moves set the offset
 * directly. A release, or either smooth method, hands the remaining distance to an OverScroller,
 * which computeScroll advances frame by frame until it finishes. The listener hears a begin
 * callback when an animation starts and an end callback when computeScroll sees it finish.
 * onInterceptTouchEvent and onTouchEvent share downX, lastX and dragging across one gesture.
 */
package com.mingle.global.widgets.swipelayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.annotation.Nullable;

import com.mingle.global.widgets.swipelayout.listener.SwipeSwitchListener;

/**
 * A row whose first child is its content and whose other children form the end menu, laid out
 * after the content: swiping the row towards its start (or smoothOpenEndMenu) scrolls the menu in,
 * swiping back (or smoothCloseMenu) scrolls it out. A swipe ending past half the menu opens it.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * Length in milliseconds of every open or close animation.
     */
    private static final int DURATION = 200;

    private final OverScroller scroller;
    private final int touchSlop;
    private SwipeSwitchListener swipeListener;
    /**
     * X of the gesture's down event; the slop test measures total travel from it.
     */
    private float downX;
    /**
     * X of the previous event, so each move scrolls by only the change since then.
     */
    private float lastX;
    /**
     * Set once a gesture has travelled past the slop; read and cleared on release to decide
     * whether the menu snaps.
     */
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeListener(SwipeSwitchListener listener) {
        this.swipeListener = listener;
    }

    /** The width of the end menu: every child after the content. */
    protected int getMenuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    public boolean isMenuOpen() {
        // A row with no menu children has width 0 and never counts as open, though its offset of 0
        // would pass the second test.
        return getMenuWidth() > 0 && getScrollX() >= getMenuWidth();
    }

    public void smoothOpenEndMenu() {
        smoothScrollTo(getMenuWidth());
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        // Any target above 0 counts as opening, so smoothOpenEndMenu reports open and
        // smoothCloseMenu reports closed.
        boolean opening = x > 0;
        if (swipeListener != null) {
            if (opening) {
                swipeListener.beginMenuOpened(this);
            } else {
                swipeListener.beginMenuClosed(this);
            }
        }
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        invalidate();
        if (scroller.isFinished()) {
            notifyEnd(opening);
        }
    }

    private void notifyEnd(boolean opened) {
        if (swipeListener == null) {
            return;
        }
        if (opened) {
            swipeListener.endMenuOpened(this);
        } else {
            swipeListener.endMenuClosed(this);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
            if (scroller.isFinished()) {
                // An offset above 0 at rest is reported as opened.
                notifyEnd(getScrollX() > 0);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu child keeps its natural width but is stretched to the row's measured
            // height.
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (getChildCount() == 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        getChildAt(0).layout(0, 0, width, height);
        // Menus start at the row's right edge, side by side, so they stay off screen until
        // scrolled in; a 1080-wide row with menus 150 and 200 wide places them at 1080–1230 and
        // 1230–1430, a menu width of 350.
        int x = width;
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            menu.layout(x, 0, x + menu.getMeasuredWidth(), height);
            x += menu.getMeasuredWidth();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    // Stops the parent, such as a scrolling list, from taking the rest of this
                    // horizontal gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE: {
                // Moving the finger left raises the offset: with menu width 200 and offset 180, a
                // 40 pixel move left gives 220, clamped to 200.
                int x = getScrollX() + (int) (lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(getMenuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging || Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = false;
                    // Snaps by the halfway mark, integer-divided: with menu width 200, offset 101
                    // opens and 100 closes.
                    if (getScrollX() > getMenuWidth() / 2) {
                        smoothOpenEndMenu();
                    } else {
                        smoothCloseMenu();
                    }
                    return true;
                }
                // A tap without a drag falls through to normal click handling.
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }
}

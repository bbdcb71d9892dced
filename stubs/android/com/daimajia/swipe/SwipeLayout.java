// Stand-in for the AndroidSwipeLayout library (the served 1.2.0 needs the old android.support
// library, which can't be had here): a row whose top child (the surface) slides left to show the
// child below it.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum ShowMode {LayDown, PullOut}

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private boolean swipeEnabled = true;
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-bottomWidth(), Math.min(0, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return bottomWidth();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Dragging reports only onUpdate here; the library also fires the start, open and
                // close callbacks while the surface is being dragged.
                for (SwipeListener listener : listeners) listener.onUpdate(SwipeLayout.this, left, top);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener listener : listeners) listener.onHandRelease(SwipeLayout.this, xvel, yvel);
                if (-releasedChild.getLeft() > bottomWidth() / 2) open(); else close();
            }
        });
    }

    /**
     * Stored only: the surface slides the same way under LayDown and PullOut, while the library
     * lays out the bottom view differently for each mode.
     */
    public void setShowMode(ShowMode mode) {
        showMode = mode;
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int bottomWidth() {
        return getChildCount() < 2 ? 0 : getChildAt(0).getWidth();
    }

    /**
     * Moves the surface at once with no animation, whereas the library's open() and close()
     * animate by default.
     */
    public void open() {
        slideTo(-bottomWidth(), true);
    }

    public void close() {
        slideTo(0, false);
    }

    private void slideTo(int left, boolean opening) {
        View surface = getSurfaceView();
        if (surface == null || opening == open && surface.getLeft() == left) return;
        for (SwipeListener listener : listeners) {
            if (opening) listener.onStartOpen(this); else listener.onStartClose(this);
        }
        surface.offsetLeftAndRight(left - surface.getLeft());
        open = opening;
        for (SwipeListener listener : listeners) {
            if (opening) listener.onOpen(this); else listener.onClose(this);
        }
    }

    public boolean isOpen() {
        return open;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }
}

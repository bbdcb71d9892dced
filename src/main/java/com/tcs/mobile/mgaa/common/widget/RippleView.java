/*
 * A RelativeLayout that, on each finger lift while enabled, grows a translucent circle from the
 * lift point until it covers the whole view, then clears it and calls the listener. onTouchEvent
 * records the point and starts the animator, whose updates set radius and invalidate; draw paints
 * the circle over the children from x, y and radius.
 */
package com.tcs.mobile.mgaa.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A layout that draws a ripple from the touch point when tapped and then tells its listener.
 */
public class RippleView extends RelativeLayout {

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRippleCompleteListener onCompletionListener;
    private float x;
    private float y;
    private float radius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // ViewGroups skip their own drawing by default; without this the circle in draw would
        // never appear.
        setWillNotDraw(false);
        paint.setColor(Color.argb(60, 255, 255, 255));
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        onCompletionListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Passing intercepted events through onTouchEvent lets a tap on a child view ripple too,
        // while returning the default still lets the child receive the event.
        onTouchEvent(event);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled() && event.getActionMasked() == MotionEvent.ACTION_UP) {
            x = event.getX();
            y = event.getY();
            // The diagonal reaches every corner from any point inside the view: a 300 by 400 view
            // grows to radius 500 in 200 ms.
            ValueAnimator animator = ValueAnimator.ofFloat(0, (float) Math.hypot(getWidth(), getHeight()));
            animator.setDuration(200);
            animator.addUpdateListener(a -> {
                radius = (float) a.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // A zero radius hides the circle, since draw paints only a positive one.
                    radius = 0;
                    invalidate();
                    if (onCompletionListener != null) {
                        onCompletionListener.onComplete(RippleView.this);
                    }
                }
            });
            animator.start();
        }
        super.onTouchEvent(event);
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (radius > 0) {
            canvas.drawCircle(x, y, radius, paint);
        }
    }
}

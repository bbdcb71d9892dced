package com.tcs.mobile.mgaa.common.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The fragment container; its x fraction (of its width) lets object animators slide it.
 */
public class SlidingRelativeLayout extends RelativeLayout {

    public SlidingRelativeLayout(Context context) {
        super(context);
    }

    public SlidingRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The width is 0 before layout, so the fraction reads 0 instead of dividing by zero.
     */
    public float getXFraction() {
        int width = getWidth();
        return width == 0 ? 0 : getX() / width;
    }

    /**
     * For example, 1.0 on a 1080 px wide view sets x to 1080, one full width to the right. Before
     * layout the view stays at 0.
     */
    public void setXFraction(float xFraction) {
        setX(getWidth() > 0 ? xFraction * getWidth() : 0);
    }
}

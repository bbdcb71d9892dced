// Stand-in for the UltraViewPager library (the served 1.0.7.8 is built on the old android.support
// ViewPager, which can't be had here): an androidx ViewPager that can show a slice of its
// neighbouring pages, with a row of dots for the current page.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {HORIZONTAL, VERTICAL}

    public enum Orientation {HORIZONTAL, VERTICAL}

    private final ViewPager viewPager;
    private float multiScreen = 1f;
    private double itemRatio = Double.NaN;
    private boolean autoMeasureHeight;
    private Indicator indicator;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        viewPager.setClipToPadding(false);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * The mode argument is ignored, so VERTICAL still pages sideways, unlike the library, which
     * then scrolls pages up and down.
     */
    public void setScrollMode(ScrollMode mode) {
        // Pages scroll horizontally, the only mode the app uses.
    }

    public void setAdapter(PagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        if (indicator != null) indicator.invalidate();
    }

    /** Each page takes this share of the width; the rest shows the neighbouring pages. */
    public void setMultiScreen(float ratio) {
        multiScreen = ratio;
        requestLayout();
    }

    /** Height of a page as a multiple of its width, when the height is measured from the pages. */
    public void setItemRatio(double ratio) {
        itemRatio = ratio;
        requestLayout();
    }

    public void setAutoMeasureHeight(boolean auto) {
        autoMeasureHeight = auto;
        requestLayout();
    }

    public void setPageTransformer(boolean reverseDrawingOrder, ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder, transformer);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public IUltraIndicatorBuilder initIndicator() {
        if (indicator != null) removeView(indicator);
        indicator = new Indicator(getContext());
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int side = Math.round(width * (1 - multiScreen) / 2);
        viewPager.setPadding(side, 0, side, 0);
        if (autoMeasureHeight && !Double.isNaN(itemRatio)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) ((width - 2 * side) * itemRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private final class Indicator extends View implements IUltraIndicatorBuilder {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int focusColor;
        private int normalColor;
        private int radius = 8;
        private Orientation orientation = Orientation.HORIZONTAL;
        private int gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        private final int[] margin = new int[4];

        Indicator(Context context) {
            super(context);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    invalidate();
                }
            });
        }

        @Override
        public IUltraIndicatorBuilder setFocusColor(int color) {
            focusColor = color;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setNormalColor(int color) {
            normalColor = color;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setOrientation(Orientation orientation) {
            this.orientation = orientation;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        @Override
        public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
            margin[0] = left;
            margin[1] = top;
            margin[2] = right;
            margin[3] = bottom;
            return this;
        }

        @Override
        public void build() {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            UltraViewPager.this.addView(this, new LayoutParams(params));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            PagerAdapter adapter = viewPager.getAdapter();
            int count = adapter == null ? 0 : adapter.getCount();
            if (count == 0) return;
            int step = radius * 3;
            int length = step * (count - 1);
            boolean horizontal = orientation == Orientation.HORIZONTAL;
            int hGravity = gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
            int vGravity = gravity & Gravity.VERTICAL_GRAVITY_MASK;
            float x = hGravity == Gravity.LEFT ? margin[0] + radius
                    : hGravity == Gravity.RIGHT ? getWidth() - margin[2] - radius - (horizontal ? length : 0)
                    : (getWidth() - (horizontal ? length : 0)) / 2f;
            float y = vGravity == Gravity.TOP ? margin[1] + radius
                    : vGravity == Gravity.BOTTOM ? getHeight() - margin[3] - radius - (horizontal ? 0 : length)
                    : (getHeight() - (horizontal ? 0 : length)) / 2f;
            for (int i = 0; i < count; i++) {
                paint.setColor(i == viewPager.getCurrentItem() ? focusColor : normalColor);
                canvas.drawCircle(horizontal ? x + i * step : x, horizontal ? y : y + i * step, radius, paint);
            }
        }
    }
}

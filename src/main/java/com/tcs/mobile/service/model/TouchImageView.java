/*
 * Lets the user pinch-zoom the shown image: every touch goes to a ScaleGestureDetector, whose
 * listener clamps each step so the running scale stays between 1 and MAX_SCALE, then posts that
 * step around the pinch point onto a matrix that becomes the image matrix.
 */
package com.tcs.mobile.service.model;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view the user can zoom with two fingers (1x to 4x around the pinch point).
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final Matrix zoom = new Matrix();
    /**
     * Product of every factor applied so far; 1 means the image as first laid out.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the detector's factor so scale times factor stays in [1, MAX_SCALE]: at
                // scale 3 a factor of 2 becomes min(2, 4/3) = 1.33, reaching 4; at scale 1.5 a
                // factor of 0.5 becomes max(1/1.5, 0.5) = 0.67, back to 1.
                float factor = Math.max(1f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                // On the first zoom, starts from the matrix the current scale type produced, so
                // the image does not jump when the view switches to MATRIX.
                if (getScaleType() != ScaleType.MATRIX) {
                    zoom.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                zoom.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(zoom);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Returns true even when no scale is in progress, so the view keeps receiving the later
        // events of each gesture.
        return true;
    }
}

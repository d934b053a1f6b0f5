/*
 * Lets a two-finger gesture scale and pan the first child by setting its scale and translation.
 * Single-finger touches pass through to the child. Once a second finger is down,
 * onInterceptTouchEvent takes the gesture, and onTouchEvent feeds both the scale detector and the
 * pan. The pan follows the fingers' mean point from one event to the next. MyDrawViewPlus calls
 * reset whenever its page changes.
 */
package com.brabevel.yymarkviewlibrary.Core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Frame round the drawing view: two fingers zoom (pinch) and move its child, one finger is left
 * to the child.
 */
public class MyZoomLayout extends FrameLayout {
    private static final float MIN_SCALE = 0.5f;
    private static final float MAX_SCALE = 5f;
    private final ScaleGestureDetector mScaleDetector;
    private float mScale = 1f;
    private float[] mLastFocus = new float[2];

    public MyZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped after each step; for example, 4.5 × 1.2 = 5.4 becomes 5.
                mScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                View child = getChildAt(0);
                child.setScaleX(mScale);
                child.setScaleY(mScale);
                return true;
            }
        });
    }

    /**
     * Back to scale 1, unmoved.
     */
    public void reset() {
        mScale = 1f;
        View child = getChildAt(0);
        if (child != null) {
            child.setScaleX(1f);
            child.setScaleY(1f);
            child.setTranslationX(0);
            child.setTranslationY(0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getPointerCount() >= 2 && getChildCount() > 0) {
            mScaleDetector.onTouchEvent(ev);
            // Records the focus so that the first move after taking the gesture pans from here and
            // not from a stale point.
            mLastFocus = focus(ev);
            // Returning true sends the rest of the gesture to onTouchEvent and sends the child a
            // cancel.
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getChildCount() == 0) {
            return false;
        }
        mScaleDetector.onTouchEvent(event);
        float[] focus = focus(event);
        // Only moves pan the child; other actions just reset the reference point below.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View child = getChildAt(0);
            child.setTranslationX(child.getTranslationX() + focus[0] - mLastFocus[0]);
            child.setTranslationY(child.getTranslationY() + focus[1] - mLastFocus[1]);
        }
        mLastFocus = focus;
        return true;
    }

    /**
     * Mean position of the fingers that stay down.
     */
    private static float[] focus(MotionEvent ev) {
        // On ACTION_POINTER_UP, the lifting finger is still counted in getPointerCount, so it is
        // skipped. Example: fingers at x 100 and 300 with the second one lifting give a focus of
        // 100, not 200, so the next move does not jump.
        int up = ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float x = 0;
        float y = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != up) {
                x += ev.getX(i);
                y += ev.getY(i);
                count++;
            }
        }
        return new float[]{x / count, y / count};
    }
}

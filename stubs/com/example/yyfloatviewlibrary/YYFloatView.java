// Stand-in for the maker's floating-window library (com.example.yyfloatviewlibrary): the root of
// one overlay window. It holds the caller's view, moves the window as the user drags it (as its
// FloatType allows) and reports taps and the final position.
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class YYFloatView extends FrameLayout {

    public enum FloatType {
        /** dragged freely */
        Move,
        /** stays where it was put */
        Stop,
        /** dragged, then snapped to the nearer side of the screen */
        Slid
    }

    public interface OnMoveListener {
        void onMove(int x, int y);
    }

    public interface OnViewClickListener {
        void onClick(String tag, View view);
    }

    private final String mTag;
    private final View mView;
    private final FloatType mType;
    private final WindowManager mWindowManager;
    private final WindowManager.LayoutParams mParams;
    private final OnMoveListener mMoveListener;
    private final OnViewClickListener mClickListener;
    private final int mSlop;
    private float mDownX, mDownY;
    private int mStartX, mStartY;
    private boolean mMoved;

    YYFloatView(Context context, String tag, View view, FloatType type, WindowManager.LayoutParams params,
                OnMoveListener moveListener, OnViewClickListener clickListener) {
        super(context);
        mTag = tag;
        mView = view;
        mType = type;
        mParams = params;
        mMoveListener = moveListener;
        mClickListener = clickListener;
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Follows the finger; true once the touch has become a drag. */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartX = mParams.x;
                mStartY = mParams.y;
                mMoved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                if (mType != FloatType.Stop && (mMoved || Math.hypot(dx, dy) > mSlop)) {
                    mMoved = true;
                    mParams.x = mStartX + (int) dx;
                    mParams.y = mStartY + (int) dy;
                    mWindowManager.updateViewLayout(this, mParams);
                }
                break;
        }
        return mMoved;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        drag(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mMoved) {
                if (mType == FloatType.Slid) {
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    mParams.x = mParams.x + getWidth() / 2 < screenWidth / 2 ? 0 : screenWidth - getWidth();
                    mWindowManager.updateViewLayout(this, mParams);
                }
                if (mMoveListener != null) {
                    mMoveListener.onMove(mParams.x, mParams.y);
                }
            } else if (mClickListener != null) {
                mClickListener.onClick(mTag, mView);
            }
        }
        return true;
    }
}

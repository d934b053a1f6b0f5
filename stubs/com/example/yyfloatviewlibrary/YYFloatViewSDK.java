// Stand-in for the maker's floating-window library (com.example.yyfloatviewlibrary): builds
// overlay windows through WindowManager and keeps them by tag (show, hide, destroy).
package com.example.yyfloatviewlibrary;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Map;

/**
 * One shared instance keeps overlay views in a map by tag; show and hide change only visibility,
 * while destroy drops the entry and removes the view from its window manager. Builder fills window
 * layout params with defaults, and build adds the view and registers it. A positive duration posts
 * a main-looper task that destroys the tag only if it still maps to that same view, so a newer
 * window under the tag survives.
 */
public class YYFloatViewSDK {

    private static final YYFloatViewSDK instance = new YYFloatViewSDK();
    private final Map<String, YYFloatView> mViews = new HashMap<>();

    public static YYFloatViewSDK getInstance() {
        return instance;
    }

    public Builder getBulider(Context context) {
        return new Builder(context.getApplicationContext());
    }

    public void show(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void hide(String tag) {
        YYFloatView view = mViews.get(tag);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void destroy(String tag) {
        YYFloatView view = mViews.remove(tag);
        if (view != null) {
            ((WindowManager) view.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(view);
        }
    }

    public class Builder {
        private final Context mContext;
        private String mTag;
        private View mView;
        private YYFloatView.FloatType mType = YYFloatView.FloatType.Move;
        private long mDuration = -1;
        private YYFloatView.OnMoveListener mMoveListener;
        private YYFloatView.OnViewClickListener mClickListener;
        private final WindowManager.LayoutParams mParams = new WindowManager.LayoutParams();

        Builder(Context context) {
            mContext = context;
            mParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            mParams.format = PixelFormat.TRANSLUCENT;
            mParams.gravity = Gravity.TOP | Gravity.START;
            mParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }

        public Builder setTag(String tag) {
            mTag = tag;
            return this;
        }

        public Builder setStartX(int x) {
            mParams.x = x;
            return this;
        }

        public Builder setStartY(int y) {
            mParams.y = y;
            return this;
        }

        public Builder setWidth(int width) {
            mParams.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            mParams.height = height;
            return this;
        }

        public Builder setFloatType(YYFloatView.FloatType type) {
            mType = type;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        /**
         * Milliseconds the window stays; -1 keeps it until it is destroyed.
         */
        public Builder setShowDuration(long duration) {
            mDuration = duration;
            return this;
        }

        public Builder setOnMoveListener(YYFloatView.OnMoveListener listener) {
            mMoveListener = listener;
            return this;
        }

        public Builder setOnViewClickListener(YYFloatView.OnViewClickListener listener) {
            mClickListener = listener;
            return this;
        }

        /**
         * Adds the window; one already kept under the same tag is destroyed first.
         */
        public void build() {
            destroy(mTag);
            final YYFloatView view = new YYFloatView(mContext, mTag, mView, mType, mParams, mMoveListener, mClickListener);
            ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).addView(view, mParams);
            mViews.put(mTag, view);
            if (mDuration > 0) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mViews.get(mTag) == view) {
                            destroy(mTag);
                        }
                    }
                }, mDuration);
            }
        }
    }
}

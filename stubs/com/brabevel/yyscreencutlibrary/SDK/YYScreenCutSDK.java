// Stand-in for the maker's screen-capture library (com.brabevel.yyscreencutlibrary). The screen is
// the device's; this stand-in captures what this app's own windows show (activities, dialogs,
// overlay windows), drawn at their places on a screen-sized picture. The windows are listed through
// android.view.WindowManagerGlobal, the framework's record of this process's windows. cutRect lets
// the user drag the rectangle on that picture, shown in an overlay window.
package com.brabevel.yyscreencutlibrary.SDK;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Method;

public class YYScreenCutSDK {

    public interface OnCutListener {
        void result(boolean isOK, Bitmap bitmap);
    }

    private static final YYScreenCutSDK instance = new YYScreenCutSDK();

    public static YYScreenCutSDK getInstance() {
        return instance;
    }

    /**
     * Answers with the whole screen once the windows closed just before the call are gone.
     */
    public void cutFull(final Context context, final OnCutListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = capture(context);
                listener.result(bitmap != null, bitmap);
            }
        });
    }

    /**
     * Answers with the given rectangle of the screen, or with the one the user drags when rect is
     * null; false when the user cancels.
     */
    public void cutRect(final Context context, final Rect rect, final OnCutListener listener) {
        cutFull(context, new OnCutListener() {
            @Override
            public void result(boolean isOK, Bitmap bitmap) {
                if (!isOK) {
                    listener.result(false, null);
                } else if (rect != null) {
                    listener.result(true, Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()));
                } else {
                    choose(context, bitmap, listener);
                }
            }
        });
    }

    /**
     * Shows the picture over the screen where it was taken; the user drags a rectangle and lifts
     * the finger to take it. Back or a tap without dragging cancels.
     */
    private void choose(Context context, final Bitmap bitmap, final OnCutListener listener) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.result(false, null);
            }
        });
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.RED);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        dialog.setContentView(new View(context) {
            // the rectangle in screen (= picture) coordinates
            private final Rect mRect = new Rect();
            private final int[] mLocation = new int[2];
            private int mX, mY;

            @Override
            protected void onDraw(Canvas canvas) {
                getLocationOnScreen(mLocation);
                canvas.translate(-mLocation[0], -mLocation[1]);
                canvas.drawBitmap(bitmap, 0, 0, null);
                canvas.drawRect(mRect, paint);
            }

            @Override
            public boolean onTouchEvent(MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        mX = x;
                        mY = y;
                        mRect.setEmpty();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mRect.set(Math.min(mX, x), Math.min(mY, y), Math.max(mX, x), Math.max(mY, y));
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mRect.width() < 2 || mRect.height() < 2
                                || !mRect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
                            dialog.cancel();
                        } else {
                            dialog.dismiss();
                            listener.result(true, Bitmap.createBitmap(bitmap, mRect.left, mRect.top, mRect.width(), mRect.height()));
                        }
                        break;
                }
                return true;
            }
        });
        dialog.show();
    }

    private Bitmap capture(Context context) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object windows = global.getMethod("getInstance").invoke(null);
            Method getRootView = global.getMethod("getRootView", String.class);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            int[] location = new int[2];
            for (String name : (String[]) global.getMethod("getViewRootNames").invoke(windows)) {
                View root = (View) getRootView.invoke(windows, name);
                if (root == null || root.getVisibility() != View.VISIBLE || root.getWidth() == 0) {
                    continue;
                }
                root.getLocationOnScreen(location);
                canvas.save();
                canvas.translate(location[0], location[1]);
                root.draw(canvas);
                canvas.restore();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}

// Stand-in for the maker's picture-cutting library (com.brabevel.yycutsdklibrary): shows the
// picture full screen; the user drags a rectangle on it and lifts the finger to cut it out. Back
// (or a tap without dragging) cancels when the cut is cancelable.
package com.brabevel.yycutsdklibrary.SDK;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

public class YYCutSDK {

    public enum CutShape {
        Rect
    }

    public interface OnYYCutListener {
        /** msg is the picture's path on success, else why nothing was cut. */
        void result(boolean ok, String msg, Bitmap bitmap);
    }

    private final Context mContext;

    private YYCutSDK(Context context) {
        mContext = context;
    }

    /**
     * An Activity shows the cut over itself; any other context needs the overlay permission.
     */
    public static YYCutSDK getInstance(Context context) {
        return new YYCutSDK(context);
    }

    public void cut(final String path, final boolean cancelable, CutShape shape, final OnYYCutListener listener) {
        final Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            listener.result(false, "图片读取失败", null);
            return;
        }
        final Dialog dialog = new Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        if (!(mContext instanceof Activity)) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.result(false, "取消", null);
            }
        });
        dialog.setContentView(new ChooseView(mContext, bitmap) {
            @Override
            void onChosen(Rect rect) {
                if (rect.width() < 2 || rect.height() < 2) {
                    if (cancelable) {
                        dialog.cancel();
                    }
                } else {
                    dialog.dismiss();
                    listener.result(true, path, Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height()));
                }
            }
        });
        dialog.show();
    }

    /**
     * The picture fitted to the view, with the rectangle the finger draws over it.
     */
    abstract static class ChooseView extends View {
        private final Bitmap mBitmap;
        private final Matrix mMatrix = new Matrix();
        private final RectF mRect = new RectF();
        private final Paint mPaint = new Paint();
        private float mX, mY;

        ChooseView(Context context, Bitmap bitmap) {
            super(context);
            mBitmap = bitmap;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.RED);
            mPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        }

        /** The chosen rectangle in the picture's pixels (empty after a tap). */
        abstract void onChosen(Rect rect);

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            mMatrix.setRectToRect(new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawBitmap(mBitmap, mMatrix, null);
            canvas.drawRect(mRect, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mX = event.getX();
                    mY = event.getY();
                    mRect.setEmpty();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mRect.set(Math.min(mX, event.getX()), Math.min(mY, event.getY()),
                            Math.max(mX, event.getX()), Math.max(mY, event.getY()));
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    Matrix inverse = new Matrix();
                    mMatrix.invert(inverse);
                    RectF chosen = new RectF(mRect);
                    inverse.mapRect(chosen);
                    Rect rect = new Rect();
                    chosen.round(rect);
                    if (!rect.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
                        rect.setEmpty();
                    }
                    onChosen(rect);
                    break;
            }
            return true;
        }
    }
}

/*
 * Lets the user place images by dragging out rectangles, and move an existing rectangle or drag
 * one of its corners to resize it. A press runs checkChose over the stored items of the current
 * model. On a hit, the rectangle's original edges are remembered, and later moves apply the offset
 * from the press point, clamped to the bounds from setSize. On a miss, a new rectangle is anchored
 * at the press, and add turns it into a DrawDataBean holding the image last given to setBitmap.
 * draw scales each item's image to its rectangle's width and centres it vertically, outlining the
 * chosen item with corner handles.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.List;

public class RandomView_Bitmap extends BaseDraw {
    /**
     * mRectFChose is the stored rectangle under the press, edited in place by moves; mRectFNew is
     * the rectangle of the current draw gesture.
     */
    private RectF mRectFChose, mRectFNew;

    /**
     * Edges of the chosen rectangle at the press. Each move is applied to these, not to the edges
     * left by the previous move.
     */
    private float mOriginLeft, mOriginRight, mOriginTop, mOriginBottom;

    public void setBitmap(Bitmap bitmap) {
        // add stores the bitmap set at that moment on each new item, so a later call only changes
        // the image of items added afterwards.
        this.bitmap = bitmap;
    }

    private Bitmap bitmap;

    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove = false;
                mChosePosition = -1;
                // Clearing the chosen rectangle first keeps a miss from acting on the previous
                // selection.
                mRectFChose = null;
                checkChose(x, y);
                if (mIsMove) {
                    Log.d(TAG, "点中" + mIsMove);
                    mOffX0 = x;
                    mOffY0 = y;
                    mOriginLeft = mRectFChose.left;
                    mOriginRight = mRectFChose.right;
                    mOriginTop = mRectFChose.top;
                    mOriginBottom = mRectFChose.bottom;

                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    mRectFNew = new RectF();
                    mRectFNew.left = (int) event.getX();
                    mRectFNew.right = (int) event.getX();
                    mRectFNew.top = (int) event.getY();
                    mRectFNew.bottom = (int) event.getY();
                    // The press point is the anchor that each move starts the new shape from.
                    mOffX0 = (int) event.getX();
                    mOffY0 = (int) event.getY();
                    isNew = true;
                    isNoticChang = true;
                }
                break;

            case MotionEvent.ACTION_MOVE:

                if (mIsMove) {
                    // Offsets are measured from the press point, since mOffX0 and mOffY0 are not
                    // updated during the drag.
                    int offX = (int) event.getX() - mOffX0;
                    int offY = (int) event.getY() - mOffY0;

                    // The clamps keep the original edges, shifted by the offset, inside 0..mWidth
                    // and 0..mHeight. Example: mOriginLeft = 10 and a drag of -30 gives offX =
                    // -10, so left lands on 0. All four edges are tested in every mode, so a
                    // corner drag is also limited by the edges that stay put.
                    if (mOriginLeft + offX <= 0) {
                        offX = -1 * (int) mOriginLeft;
                    }

                    if ((mOriginRight + offX) >= mWidth) {
                        offX = (int) (mWidth - mOriginRight);
                    }

                    if (mOriginTop + offY <= 0) {
                        offY = -1 * (int) mOriginTop;
                    }
                    if ((mOriginBottom + offY) >= mHeight) {
                        offY = (int) (mHeight - mOriginBottom);
                    }
                    // 0 moves the whole rectangle; 1 to 4 move one corner, in the order top-left,
                    // top-right, bottom-right, bottom-left that checkChose tests them. A corner
                    // dragged past the opposite one leaves left > right or top > bottom, which is
                    // not reordered here.
                    switch (mMoveType) {
                        case 0:
                            mRectFChose.left = mOriginLeft + offX;
                            mRectFChose.top = mOriginTop + offY;
                            mRectFChose.right = mOriginRight + offX;
                            mRectFChose.bottom = mOriginBottom + offY;
                            break;
                        case 1:
                            mRectFChose.left = mOriginLeft + offX;
                            mRectFChose.top = mOriginTop + offY;
                            break;
                        case 2:
                            mRectFChose.right = mOriginRight + offX;
                            mRectFChose.top = mOriginTop + offY;
                            break;
                        case 3:
                            mRectFChose.right = mOriginRight + offX;
                            mRectFChose.bottom = mOriginBottom + offY;
                            break;
                        case 4:
                            mRectFChose.left = mOriginLeft + offX;
                            mRectFChose.bottom = mOriginBottom + offY;
                            break;
                    }
                } else {

                    int right = (int) event.getX();
                    int bottom = (int) event.getY();


                    // Only the finger end is clamped to the view; the anchor is the raw press
                    // point.
                    if (right <= 0) {
                        right = 0;
                    }

                    if (right >= mWidth) {
                        right = mWidth;
                    }

                    if (bottom <= 0) {
                        bottom = 0;
                    }

                    if (bottom >= mHeight) {
                        bottom = mHeight;
                    }


                    mRectFNew.left = mOffX0;
                    mRectFNew.top = mOffY0;
                    mRectFNew.right = right;
                    mRectFNew.bottom = bottom;

                    // The rectangle runs from the press point to the finger, normalised so left
                    // <= right and top <= bottom while dragging up or to the left.
                    mRectFNew = DrawUtils.getRealRect(mRectFNew);

                    // The bean is created on the first move only. mRectFNew is reassigned on every
                    // move, so release hands the latest rectangle to the bean.
                    if (isNew) {
                        isNew = false;
                        //添加数据项
                        mDrawDataBeanNew = add(mRectFNew);
                    }
                }
                break;

            case MotionEvent.ACTION_UP: {
                mIsMove = false;


                // After a move that created an item, the final rectangle is set on the bean and
                // onAdd fires a second time for it. A press with no move drops the new rectangle.
                if (!isNew) {
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        mDrawDataBeanNew.setRectF(mRectFNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    mRectFNew = null;
                    isNew = false;
                    isNoticChang = false;
                }
            }
        }
    }

    private static final String TAG = "RandomView_Rect";

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean real = getDataList().get(i);
            RectF rectF = real.getRectF();
            // The chosen item gets a handle at each corner and an outline, both drawn with
            // paintDrag.
            if (i == mChosePosition) {
                paint.setColor(Color.RED);
                float radius = real.getStrokeWith() * 2;
                radius = Math.max(touchRadius, radius);
                canvas.drawCircle(rectF.left, rectF.top, radius, paintDrag);
                canvas.drawCircle(rectF.left, rectF.bottom, radius, paintDrag);
                canvas.drawCircle(rectF.right, rectF.top, radius, paintDrag);
                canvas.drawCircle(rectF.right, rectF.bottom, radius, paintDrag);
                //矩形
                canvas.drawRect(rectF, paintDrag);
            } else {
                paint.setColor(real.getColor());
            }
            paint.setStrokeWidth(real.getStrokeWith());

            float width = rectF.width();
            // The image is scaled uniformly to the rectangle's width and then centred vertically.
            // A shorter image is moved down by half the gap; a taller one is moved up by half the
            // excess and overflows equally above and below. Example: a 200 x 100 rectangle at (0,
            // 0) and a 400 x 300 image give 200 x 150 with offY = 25, drawn from y = -25 to 125. A
            // new scaled copy is made on every draw.
            Bitmap bitmap = zoomImg(real.getBitmap(),(int)width);
            if (bitmap!=null){
                float height = bitmap.getHeight();
                if (height<rectF.height()){
                    float offY = (rectF.height() - height)/2;
                    canvas.drawBitmap(bitmap,rectF.left,rectF.top+offY,null);
                }else {
                    float offY = (height - rectF.height())/2;
                    canvas.drawBitmap(bitmap,rectF.left,rectF.top-offY,null);
                }
            }
        }
    }

    /**
     * Scales bm by targetWidth / width on both axes, keeping the aspect ratio. Any exception, such
     * as one from a null bitmap, returns null, and draw then shows no image for that item.
     */
    public static Bitmap zoomImg(Bitmap bm, int targetWidth) {
        // targetWidth 这里要显示的图片定义的宽
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            Matrix matrix = new Matrix();
            float scaleWidth = ((float) targetWidth / width);
            matrix.postScale(scaleWidth, scaleWidth);
            Bitmap newbm = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
            return newbm;
        } catch (Exception e) {
            return null;
        }
    }


    @Override
    public void setSize(int w, int h) {
        // These bounds clamp both moves and new rectangles in onTouchEvent.
        this.mWidth = w;
        this.mHeight = h;
    }

    /**
     * Reorders the edges in place so that left <= right and top <= bottom.
     */
    private void getRealRect(RectF rectf) {
        float x1 = Math.min(rectf.left, rectf.right);
        float x2 = Math.max(rectf.left, rectf.right);

        float y1 = Math.min(rectf.top, rectf.bottom);
        float y2 = Math.max(rectf.top, rectf.bottom);

        rectf.left = x1;
        rectf.right = x2;

        rectf.top = y1;
        rectf.bottom = y2;

    }

    private boolean insideRect(RectF rectf, int x, int y) {

        // contains only holds for a rectangle with left < right and top < bottom. A rectangle
        // flipped by a corner drag is therefore tested again with its edges sorted, and this
        // second test also counts points on the edges.
        boolean is = rectf.contains(x, y);
        if (is) {
            return true;
        }

        float x1 = Math.min(rectf.left, rectf.right);
        float x2 = Math.max(rectf.left, rectf.right);

        float y1 = Math.min(rectf.top, rectf.bottom);
        float y2 = Math.max(rectf.top, rectf.bottom);


        if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clearChose() {
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {

        // Items are tested in list order and the first hit wins. For each item, the corners are
        // tested top-left, top-right, bottom-right, bottom-left, then the interior. The handle
        // radius is max(touchRadius, 2 * stroke width), and corners are truncated to int before
        // the distance is taken.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean drawDataBean = getDataList().get(i);
            RectF rectfN = getDataList().get(i).getRectF();
            float radius = drawDataBean.getStrokeWith() * 2;
            radius = Math.max(touchRadius, radius);
            double distance0 = DrawUtils.distance(x, y, (int) rectfN.left, (int) rectfN.top);
            double distance1 = DrawUtils.distance(x, y, (int) rectfN.right, (int) rectfN.top);
            double distance2 = DrawUtils.distance(x, y, (int) rectfN.right, (int) rectfN.bottom);
            double distance3 = DrawUtils.distance(x, y, (int) rectfN.left, (int) rectfN.bottom);
            mMoveType = 0;
            if (distance0 <= radius) {
                mMoveType = 1;
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectfN;
                break;
            }

            if (distance1 <= radius) {
                mMoveType = 2;
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectfN;
                break;

            }

            if (distance2 <= radius) {
                mMoveType = 3;
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectfN;
                break;
            }

            if (distance3 <= radius) {
                mMoveType = 4;
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectfN;
                break;
            }


            mMoveType = 0;
            boolean insideRect = insideRect(rectfN, x, y);
            if (insideRect) {
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectfN;
                break;
            }
        }
        // mIsMove is only set here, never cleared, so callers reset it before calling, as
        // onTouchEvent does.
        if (mIsMove && mOnDataChangeListener != null) {
            mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }


    private DrawDataBean add(RectF rectFBase) {
        // The new item takes the current color, strokeWidth and bitmap plus a fresh ID, and is
        // reported on the first move, before the drag ends.
        DrawDataBean real = new DrawDataBean(model);
        real.setRectF(rectFBase);
        real.setID(createID());
        real.setColor(color);
        real.setStrokeWith(strokeWidth);
        real.setBitmap(bitmap);

        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(real);
        }
        return real;
    }

    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }
}

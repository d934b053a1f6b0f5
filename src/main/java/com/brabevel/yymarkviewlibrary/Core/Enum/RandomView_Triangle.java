/*
 * Draws and edits isosceles triangles, each stored as a RectF bounding box with the apex at the
 * middle of the top edge and the base along the bottom edge. On a press, checkChose picks the
 * first item whose apex, bottom-right or bottom-left vertex is within the handle radius, or whose
 * box contains the touch. A hit drags that vertex or the whole box; a miss starts a new square box
 * from the press point. Drag offsets are measured from the press and added to edges saved then, so
 * press, moves and release must arrive in that order. draw renders the same per-model list, with
 * handles on the selected item.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.List;

/**
 * 渲染三角形
 */
public class RandomView_Triangle extends BaseDraw {

    private static final String TAG = "RandomView_Triangle";

    /**
     * The model picks the list this drawer reads and the type given to new beans.
     */
    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // 获取触摸坐标
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // 根据触摸事件的类型进行处理
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Selection state is cleared before hit testing because checkChose only sets it on
                // a hit.
                mIsMove = false;
                mChosePosition = -1;
                mRectFChose = null;
                checkChose(touchX, touchY);
                if (mIsMove) {
                    Log.d(TAG, "点中" + mIsMove);

                    mOffX0 = touchX;
                    mOffY0 = touchY;

                    // The chosen box's edges at the press are the base that every later move
                    // offset is added to, so repeated moves do not accumulate error.
                    mOriginLeft = mRectFChose.left;
                    mOriginRight = mRectFChose.right;
                    mOriginTop = mRectFChose.top;
                    mOriginBottom = mRectFChose.bottom;
                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    // A miss starts a zero-size box at the press; it only becomes a bean on the
                    // first move.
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
                    // The offset is the total movement since the press, since mOffX0/mOffY0 are
                    // not updated during a drag.
                    int offX0 = (int) event.getX() - mOffX0;
                    int offY0 = (int) event.getY() - mOffY0;

                    // Each clamp limits the offset so the saved edge stays within 0..mWidth or
                    // 0..mHeight; e.g. origin left 20 with an offset of -30 becomes -20, putting
                    // left at 0. All four edges are checked even when the handle moves only two of
                    // them.
                    if (mOriginLeft + offX0 <= 0) {
                        offX0 = (int) mOriginLeft * -1;
                    }
                    if (mOriginRight + offX0 >= mWidth) {
                        offX0 = (int) (mWidth - mOriginRight);
                    }

                    if (mOriginTop + offY0 <= 0) {
                        offY0 = (int) mOriginTop * -1;
                    }

                    if (mOriginBottom + offY0 >= mHeight) {
                        offY0 = (int) (mHeight - mOriginBottom);
                    }

                    float width = mRectFChose.width();
                    // Type 1 (apex) moves left and top, type 2 (bottom-right) moves right and
                    // bottom, type 3 (bottom-left) moves left and bottom, and type 0 (inside)
                    // shifts all four edges by the same offset.
                    switch (mMoveType) {
                        case 1:
                            //中间点
                            mRectFChose.left = mOriginLeft + offX0;
                            mRectFChose.top = mOriginTop + offY0;
                            break;
                        case 2:
                            //右侧位置
                            mRectFChose.right = mOriginRight + offX0;
                            mRectFChose.bottom = mOriginBottom + offY0;
                            break;
                        case 3:
                            //左侧位置
                            mRectFChose.left = mOriginLeft + offX0;
                            mRectFChose.bottom = mOriginBottom + offY0;
                            break;

                        case 0:
                            mRectFChose.left = mOriginLeft + offX0;
                            mRectFChose.top = mOriginTop + offY0;

                            mRectFChose.right = mOriginRight + offX0;
                            mRectFChose.bottom = mOriginBottom + offY0;

                            break;

                    }
                } else {
                    int x1 = (int) event.getX();
                    int y1 = (int) event.getY();
                    // The finger position is clamped to the view, so setSize must have been called
                    // first.
                    if (x1 <= 0) x1 = 0;
                    if (x1 >= mWidth) x1 = mWidth;
                    if (y1 <= 0) y1 = 0;
                    if (y1 >= mHeight) y1 = mHeight;

                    // Each move rebuilds the box from the press point, kept in mOffX0/mOffY0, to
                    // the clamped finger.
                    mRectFNew.left = mOffX0;
                    mRectFNew.top = mOffY0;
                    mRectFNew.right = x1;
                    mRectFNew.bottom = y1;
                    float width = mRectFNew.width();
                    float height = mRectFNew.height();

                    // The box runs from the press point to the finger; the longer side is cut to
                    // the shorter, anchored at the current corner, so the box is a square; e.g.
                    // width 80, height 50 sets left to right minus 50. This can run backwards
                    // when dragging up or left.
                    if (width >= height) {
                        //右底为锚点
                        mRectFNew.left = mRectFNew.right - height;
                    } else {
                        mRectFNew.top = mRectFNew.bottom - width;
                    }

                    // The first move creates the bean through add; later moves only reshape
                    // mRectFNew.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mRectFNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsMove = false;
                // If isNew is false and isNoticChang is still set, this gesture drew a new
                // triangle, so its final box is stored and onAdd fires again. If isNew is still
                // true, the press never moved and the pending box is dropped.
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
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // Items are painted in list order; the one at mChosePosition is drawn red with handles on
        // its three vertices.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean bean = getDataList().get(i);
            RectF rectF = bean.getRectF();
            if (i == mChosePosition) {
                paint.setColor(Color.RED);
                //拖动点半径
                float min = bean.getStrokeWith() * 2;
                float radius = Math.max(touchRadius, min);
                float width = rectF.width() / 2;
                canvas.drawCircle(rectF.left + width, rectF.top, radius, paintDrag);
                canvas.drawCircle(rectF.left, rectF.bottom, radius, paintDrag);
                canvas.drawCircle(rectF.right, rectF.bottom, radius, paintDrag);
            } else {
                paint.setColor(bean.getColor());
            }
            paint.setStrokeWidth(bean.getStrokeWith());
            // The path runs apex, bottom-right, bottom-left and back to the apex, the same
            // vertices checkChose tests as handles.
            Path path = new Path();
            path.moveTo(rectF.left + rectF.width() / 2, rectF.top);
            path.lineTo(rectF.right, rectF.bottom);
            path.lineTo(rectF.left, rectF.bottom);
            path.lineTo(rectF.left + rectF.width() / 2, rectF.top);
            path.close();
            // 绘制路径
            canvas.drawPath(path, paint);

        }
    }

    @Override
    public void setSize(int mWinWidth, int mWinHeight) {
        this.mWidth = mWinWidth;
        this.mHeight = mWinHeight;
    }


    //重新设置非负数矩形
    private void getRealRect(RectF rectF) {
        // Normalises the box in place so that left <= right and top <= bottom; e.g. left 50, right
        // 10 becomes left 10, right 50.
        float dx1 = Math.min(rectF.left, rectF.right);
        float dx2 = Math.max(rectF.left, rectF.right);

        float dy1 = Math.min(rectF.top, rectF.bottom);
        float dy2 = Math.max(rectF.top, rectF.bottom);

        rectF.left = dx1;
        rectF.right = dx2;

        rectF.top = dy1;
        rectF.bottom = dy2;
    }

    /**
     * 检测点是否在矩形内,需要对非负数矩形调整一下
     */
    private boolean insideRect(RectF rectF, int touchX, int touchY) {

        //先直接判断
        boolean b = rectF.contains(touchX, touchY);
        // RectF.contains is false for a box whose left exceeds its right or whose top exceeds its
        // bottom, which dragging a vertex past the opposite edge can produce, so the normalised
        // bounds are tested next, inclusive on every side.
        if (b) {
            return true;
        }

        //切换为非负数矩形再次判断
        float dx1 = Math.min(rectF.left, rectF.right);
        float dx2 = Math.max(rectF.left, rectF.right);

        float dy1 = Math.min(rectF.top, rectF.bottom);
        float dy2 = Math.max(rectF.top, rectF.bottom);

        if (touchX >= dx1 && touchX <= dx2
                && touchY >= dy1 && touchY <= dy2) {
            return true;
        }

        return false;
    }

    @Override
    public void clearChose() {
        // Only clears the index used by draw; mRectFChose keeps its last value until the next
        // press.
        mChosePosition = -1;
    }

    /**
     * Edges of the chosen box captured at the press.
     */
    private float mOriginLeft, mOriginRight, mOriginTop, mOriginBottom;
    /**
     * Box returned by the chosen bean's getRectF; drags write their new edges into it.
     */
    private RectF mRectFChose;
    /**
     * Box of the triangle being drawn by the current gesture.
     */
    private RectF mRectFNew;

    @Override
    public boolean checkChose(int touchX, int touchY) {

        // Items are tested in list order and the first hit wins: the apex, then bottom-right, then
        // bottom-left handle, then the whole bounding box, so a tap in a box corner outside the
        // triangle still selects it as a type-0 drag of the whole shape.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean bean = getDataList().get(i);
            RectF rectF = getDataList().get(i).getRectF();
            float width = rectF.width() / 2;
            //拖动点半径
            float min = bean.getStrokeWith() * 2;
            // The handle radius matches the circles draw paints: the larger of touchRadius and
            // twice the stroke width.
            float radius = Math.max(touchRadius, min);
            // Vertex coordinates are cut to int before the distance is measured.
            double distance = DrawUtils.distance(touchX, touchY, (int) (rectF.left + width), (int) (rectF.top));
            double distance2 = DrawUtils.distance(touchX, touchY, (int) (rectF.right), (int) (rectF.bottom));
            double distance3 = DrawUtils.distance(touchX, touchY, (int) (rectF.left), (int) (rectF.bottom));

            mMoveType = 0;
            if (distance <= radius) {
                //中间点
                mMoveType = 1;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            } else if (distance2 <= radius) {
                //右侧位置
                mMoveType = 2;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            } else if (distance3 <= radius) {
                //左侧位置
                mMoveType = 3;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            }

            //判断是否在矩形内
            mMoveType = 0;
            boolean b = insideRect(rectF, touchX, touchY);
            if (b) {
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            }


        }
        // Listeners get the chosen ID only when something was hit.
        if (mIsMove && mOnDataChangeListener != null) {
            mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }

    /**
     * Builds the bean for a new triangle with this drawer's model, a fresh ID and the current
     * color and stroke width, and reports it straight away; the release reports it again with the
     * final box.
     */
    private DrawDataBean add(RectF rectF) {
        DrawDataBean drawDataBean = new DrawDataBean(model);
        drawDataBean.setRectF(rectF);
        drawDataBean.setID(createID());
        drawDataBean.setColor(color);
        drawDataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(drawDataBean);
        }
        return drawDataBean;
    }

    /**
     * Fetched on every call from the base class for the current model.
     */
    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }
}

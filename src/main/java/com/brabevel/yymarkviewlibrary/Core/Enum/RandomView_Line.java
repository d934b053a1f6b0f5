/*
 * Draws straight line segments and lets touch input create, move or re-aim them. Each segment is a
 * PathBean from (x0,y0) to (x1,y1); draw strokes it and, for the chosen one, marks both ends with
 * handles. onTouchEvent runs one gesture. ACTION_DOWN calls checkChose to pick an endpoint handle
 * or the segment body. ACTION_MOVE moves that end, the whole segment, or the end of a new segment.
 * ACTION_UP reports a finished new segment. A few public geometry helpers compute an angle, a
 * distance and a midpoint.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.Bean.PathBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.Arrays;
import java.util.List;

public class RandomView_Line extends BaseDraw {
    private static final String TAG = "RandomView_Line";

    /**
     * Segment being created in the current gesture; its start is the press position.
     */
    private PathBean mPathBeanNew;
    /**
     * Path of the segment last hit by checkChose; drags edit it in place.
     */
    private PathBean mPathBeanChose;

    private Point mTouchPoint01;//起始点
    private Point mTouchPoint02;//结束点

    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }


    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean mDataBean = getDataList().get(i);
            PathBean pathBean = mDataBean.getPathBean();
            // Stroke width is set before the color branch because one paint is reused for every
            // segment.
            paint.setStrokeWidth(mDataBean.getStrokeWith());
            if (i == mChosePosition) {
                paint.setColor(Color.RED);

                float strokeRadius = mDataBean.getStrokeWith() * 2;
                float centerRadius = Math.max(touchRadius, strokeRadius);//实际绘画半径=要显示的半径 与画笔宽度2被   取较大的值

                // Handles use the same radius as the hit test in checkChose, so what is shown is
                // what can be grabbed.
                canvas.drawCircle(pathBean.getX0(), pathBean.getY0(), centerRadius, paintDrag);
                canvas.drawCircle(pathBean.getX1(), pathBean.getY1(), centerRadius, paintDrag);
            } else {
                paint.setColor(mDataBean.getColor());
            }
            Path path = new Path();
            path.moveTo(pathBean.getX0(), pathBean.getY0());
            path.lineTo(pathBean.getX1(), pathBean.getY1());
            canvas.drawPath(path, paint);

        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cleared first because checkChose only ever sets mIsMove to true.
                mIsMove = false;
                mChosePosition = -1;
                checkChose(x, y);
                if (mIsMove) {//点中拖动
                    Log.d(TAG, "点中" + mIsMove + ",移动方式=" + mMoveType);
                    //记录按下的位置信息,方便偏移计算
                    mTouchPoint01 = new Point(mPathBeanChose.getX0(), mPathBeanChose.getY0());
                    mTouchPoint02 = new Point(mPathBeanChose.getX1(), mPathBeanChose.getY1());

                    mOffX0 = x;
                    mOffY0 = y;
                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    //新建时
                    mPathBeanNew = new PathBean();
                    mPathBeanNew.setX0(x);
                    mPathBeanNew.setY0(y);
                    isNew = true;
                    isNoticChang = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {//点中拖动
                    // Delta since the previous event. Example: last at (50,50) and now at (58,46)
                    // gives (8,-4).
                    int dx01 = x - mOffX0;
                    int dy01 = y - mOffY0;

                    mTouchPoint01.offset(dx01, dy01);
                    mTouchPoint02.offset(dx01, dy01);

                    // Type 1 writes only the start and type 2 only the end. The other touch point
                    // is offset too but not written back; it is rebuilt from the path on the next
                    // press.
                    switch (mMoveType) {
                        case 0://整体都很移动
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);

                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                        case 1://起点位移
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            break;
                        case 2://结束点移动
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                    }
                    mOffX0 = x;
                    mOffY0 = y;
                } else {//新建时
                    // Only a new segment's end point is clamped, to 0..mWidth and 0..mHeight from
                    // setSize.
                    if (x <= 0) {
                        x = 0;
                    }
                    if (x >= mWidth) {
                        x = mWidth;
                    }
                    if (y <= 0) {
                        y = 0;
                    }
                    if (y >= mHeight) {
                        y = mHeight;
                    }
                    mPathBeanNew.setX1(x);
                    mPathBeanNew.setY1(y);

                    // The first move creates the bean through add, which calls onAdd; later moves
                    // only edit mPathBeanNew.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mPathBeanNew);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                mIsMove = false;
                if (!isNew) {
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        // onAdd is called again for the same bean, now carrying the final end
                        // point.
                        mDrawDataBeanNew.setPathBean(mPathBeanNew);
                        if (mOnDataChangeListener != null)
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                    }
                } else {
                    // A tap with no move made no bean, so the pending path is dropped.
                    mPathBeanNew = null;
                    isNew = false;
                    isNoticChang = false;
                }
                isNew = false;
                break;
        }
    }


    /**
     * Slope angle in degrees, from -90 to 90, with direction lost: (0,0) to (10,10) and (10,10) to
     * (0,0) both give 45. Equal x values give ±infinity from the double division and so ±90, or
     * NaN when both points match.
     */
    public static double calculateRotationAngle(double x1, double y1, double x2, double y2) {
        return Math.atan((y2 - y1) / (x2 - x1)) * 180 / Math.PI;
    }

    /**
     * The squares are computed in int before widening, so coordinate differences must stay under
     * 46341 or they overflow. Example: (0,0) to (3,4) gives 5.
     */
    public double distance(int startX, int startY, int endX, int endY) {
        return Math.sqrt((startX - endX) * (startX - endX) + (startY - endY) * (startY - endY));
    }

    /**
     * Returns the midpoint, e.g. (0,0) and (10,4) give {5,2}.
     */
    public float[] getCenterPoint(float centerX, float centerY, float x, float y) {
        float[] f = new float[2];
        calculateCenterPoint(centerX, centerY, x, y, f);
        centerX = f[0];
        centerY = f[1];
        return f;
    }

    /**
     * f must hold at least two elements; the midpoint is written to f[0] and f[1].
     */
    public void calculateCenterPoint(float centerX, float centerY, float x, float y, float[] f) {
        float newX = (x + centerX) / 2;
        float newY = (y + centerY) / 2;

        f[0] = newX;
        f[1] = newY;
    }


    @Override
    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void clearChose() {
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {
        // Stops at the first hit in list order. For each segment the start handle is tried first,
        // then the end handle, then the body.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean mDataBean = getDataList().get(i);
            PathBean pathBean = mDataBean.getPathBean();
            //==========================拖动检测
            float strokeRadius = mDataBean.getStrokeWith() * 2;
            // Example: stroke 20 with touchRadius 30 gives max(30, 40) = 40.
            float radius = Math.max(touchRadius, strokeRadius);//实际绘画半径=要显示的半径 与画笔宽度2被   取较大的值

            double distanceX0 = DrawUtils.distance(x, y, pathBean.getX0(), pathBean.getY0());
            double distanceX1 = DrawUtils.distance(x, y, pathBean.getX1(), pathBean.getY1());
            // Reset per segment so a miss leaves type 0.
            mMoveType = 0;
            Log.d(TAG, "点中000000大小判断=" + (int) radius + ":" + (int) distanceX0 + ":" + (int) distanceX1);
            if (distanceX0 <= radius) {//判断是否落在一个按钮点上,设置拖动状态
                mMoveType = 1;
                mChosePosition = i;
                this.mPathBeanChose = pathBean;
                mDrawDataBeanChose = mDataBean;
                mIsMove = true;
                break;
            } else if (distanceX1 <= radius) {//判断是否落在一个按钮点上,设置拖动状态
                mMoveType = 2;
                mChosePosition = i;
                this.mPathBeanChose = pathBean;
                mDrawDataBeanChose = mDataBean;
                mIsMove = true;
                break;
            } else {
                mMoveType = 0;
                // The body area is the four corners twoPointToRect builds from the segment, with
                // three times the stroke width as its last argument. Example: stroke 10 gives 30;
                // the int cast drops fractions.
                if (DrawUtils.isPointInRect(x, y, Arrays.asList(DrawUtils.twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), (int) (mDataBean.getStrokeWith() * 3))))) {
                    mChosePosition = i;
                    this.mPathBeanChose = pathBean;
                    mDrawDataBeanChose = mDataBean;
                    mIsMove = true;
                    break;
                }
            }
        }

        Log.d(TAG, "点中000000=" + mIsMove + ",移动方式=" + mMoveType);
        // onChoseID fires only on a hit. Callers must clear mIsMove first, as onTouchEvent does,
        // or a bean from an earlier gesture would be reported.
        if (mIsMove) {
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
            }
        }
        return mIsMove;
    }

    private DrawDataBean add(PathBean mPathBean) {
        // A new bean takes the current model, color and stroke width, and a fresh ID.
        DrawDataBean mDrawDataBean = new DrawDataBean(model);
        mDrawDataBean.setPathBean(mPathBean);
        mDrawDataBean.setID(createID());
        mDrawDataBean.setColor(color);
        mDrawDataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null)
            mOnDataChangeListener.onAdd(mDrawDataBean);
        return mDrawDataBean;
    }

    private List<DrawDataBean> getDataList() {
        // Reads the list for this instance's model from BaseDraw; setModel changes which list draw
        // and checkChose use.
        return getDrawDataList(model);
    }

}

/*
 * Draws four-cornered outlines built from two points and lets touch input create and move them.
 * Each shape is a PathBean with two points. draw and checkChose both turn it into four corners
 * with DrawUtils.twoPointToRect using the same arguments, so the area that reacts to touch is the
 * outline that is drawn. onTouchEvent runs one gesture: ACTION_DOWN asks checkChose for a hit,
 * ACTION_MOVE shifts the chosen shape or stretches a new one, and ACTION_UP reports a finished new
 * shape. There are no resize handles, and every drag moves both points together.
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

/**
 * 首次点中代处理,点中不是先前点中的起始位置,而是整个框内的任意位置都可拉动
 */
public class RandomView_DirectRect extends BaseDraw {
    private static final String TAG = "RandomView_DirectRect";

    /**
     * Shape being created in the current gesture; it is null again after a tap that never moved.
     */
    private PathBean mPathBeanNew;
    /**
     * Path of the shape last hit by checkChose; drags write straight into it.
     */
    private PathBean mPathBeanChose;

    private Point mTouchPoint01;//绘制起始点
    private Point mTouchPoint02;//绘制结束点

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
                // Cleared first because checkChose only ever sets mIsMove to true.
                mIsMove = false;
                mChosePosition = -1;
                checkChose(x, y);
                if (mIsMove) {//点中拖动
                    Log.d(TAG, "点中" + mIsMove);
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
                    mPathBeanNew.setX1(x);
                    mPathBeanNew.setY1(y);

                    isNew = true;
                    isNoticChang = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {//点中拖动
                    // Delta since the previous event, so the whole shape keeps its size and
                    // follows the finger; the offsets are then moved up to this event.
                    int dxW = x - mOffX0;
                    int dyH = y - mOffY0;

                    mTouchPoint01.offset(dxW, dyH);
                    mTouchPoint02.offset(dxW, dyH);

                    mPathBeanChose.setX0(mTouchPoint01.x);
                    mPathBeanChose.setY0(mTouchPoint01.y);

                    mPathBeanChose.setX1(mTouchPoint02.x);
                    mPathBeanChose.setY1(mTouchPoint02.y);
                    mOffX0 = x;
                    mOffY0 = y;
                } else {
                    //新建时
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

                    // The first move builds the bean through add, which also calls onAdd; later
                    // moves only edit mPathBeanNew.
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
                        // The listener gets onAdd a second time for the same bean, now with the
                        // final end point.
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


    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean mDataBean = getDataList().get(i);
            PathBean pathBean = mDataBean.getPathBean();
            if (i == mChosePosition) {
                paint.setColor(Color.RED);
            } else {
                paint.setColor(mDataBean.getColor());
            }
            paint.setStrokeWidth(mDataBean.getStrokeWith());

            //==========================绘制底色
            Point[] mPointsView = DrawUtils.twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), 200);

            Path mPath = new Path();
            mPath.moveTo(mPointsView[0].x, mPointsView[0].y);
            mPath.lineTo(mPointsView[1].x, mPointsView[1].y);
            mPath.lineTo(mPointsView[2].x, mPointsView[2].y);
            mPath.lineTo(mPointsView[3].x, mPointsView[3].y);
            // The path returns to the first corner, which closes the four-sided outline.
            mPath.lineTo(mPointsView[0].x, mPointsView[0].y);
            canvas.drawPath(mPath, paint);
        }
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
        // There is no break: every shape is tested and the last hit in list order wins. That is
        // also the shape draw paints last, the one on top.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean mDataBean = getDataList().get(i);
            PathBean pathBean = mDataBean.getPathBean();
            Point[] mPointsView = DrawUtils.twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), 200);//获取4点

            boolean isChosen = DrawUtils.isPointInRect(x, y, Arrays.asList(mPointsView));
            Log.d(TAG, "是否在上面：" + i + ":" + isChosen);
            if (isChosen) {
                mChosePosition = i;
                this.mPathBeanChose = pathBean;
                mIsMove = true;
            }
        }
        // mDrawDataBeanChose is not set here, so the bean is found again by comparing path
        // references. onChoseID fires for each bean holding that same PathBean.
        if (mIsMove) {
            for (DrawDataBean mDataBean : getDrawDataList(model)) {
                if (mDataBean.getPathBean() == mPathBeanChose) {
                    if (mOnDataChangeListener != null)
                        mOnDataChangeListener.onChoseID(mDataBean.getID());
                }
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
        // Reads the list for this instance's model from BaseDraw.
        return getDrawDataList(model);
    }

}

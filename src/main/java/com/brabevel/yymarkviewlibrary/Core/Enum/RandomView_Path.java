/*
 * Lets the user draw freehand strokes, select one and drag it; each stroke is a DrawDataBean that
 * holds a start point and a list of quadratic segments. On ACTION_DOWN, checkChose rebuilds each
 * stroke as a Path and tests the touch against it: a hit starts a drag that shifts every point of
 * the chosen stroke, and a miss starts a new stroke. Moves on a new stroke append smoothed
 * segments, and the bean is added on the first move; ACTION_UP sends the final segment list
 * through mOnDataChangeListener. draw rebuilds the same Path for each bean and paints the selected
 * one red.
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

import java.util.ArrayList;
import java.util.List;

/**
 * 随机画线条
 */
public class RandomView_Path extends BaseDraw {
    private static final String TAG = "RandomView_Path";
    /**
     * Segment list of the stroke in progress; it is passed to add on the first move and to
     * setPathList again at ACTION_UP.
     */
    private List<PathBean> mPathList;
    /**
     * Bean hit by the last checkChose; the drag edits its start point and segments.
     */
    private DrawDataBean mPathChose;
    /**
     * Last clamped finger position, used as the control point of the next segment.
     */
    private int mLastX;
    private int mLastY;
    private Point mPathStart;

    @Override
    public void setModel(DrawEnum drawEnum) {
        model = drawEnum;
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean dataBean = getDataList().get(i);
            if (i == mChosePosition) {//如果是当前选中画布
                paint.setColor(Color.RED);
            } else {
                paint.setColor(dataBean.getColor());
            }
            paint.setStrokeWidth(dataBean.getStrokeWith());
            Path mPath = new Path();
            // The Path is rebuilt on every draw from the start point and quadTo segments, the same
            // construction that checkChose hit-tests against.
            mPath.moveTo(dataBean.getPathStart().x, dataBean.getPathStart().y);
            List<PathBean> pathBeanList = dataBean.getPathList();
            for (PathBean pathBean : pathBeanList) {
                mPath.quadTo(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
            }
            canvas.drawPath(mPath, paint);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN://和ACTION_POINTER_DOWN区别主要看手指数量多少
                mIsMove = false;
                mChosePosition = -1;
                //1看是否点中对象
                checkChose(x, y);
                if (mIsMove) {//生成移动对象
                    Log.d(TAG, "点中" + mIsMove);
                    this.mOffX0 = x;
                    this.mOffY0 = y;
                } else {//生成随机点 表示需要新建
                    Log.d(TAG, "不点中" + mIsMove + ":" + motionEvent.getPointerCount());
                    mPathStart = new Point(x, y);
                    mPathList = new ArrayList<>();
                    mLastX = x;
                    mLastY = y;
                    isNoticChang = true;//需要里面的非空才通知改变
                    isNew = true;//是新的对象
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {//移动点中对象 相对点
                    // Unlike the oval drag, offsets here are per event: mOffX0 and mOffY0 advance
                    // after each move, so each step shifts the stroke by the distance since the
                    // last event.
                    int offsetX = x - mOffX0;
                    int offsetY = y - mOffY0;
                    Point pathStart = mPathChose.getPathStart();//每个对象都有开始点
                    List<PathBean> pathList = mPathChose.getPathList();//每个对象都有集合
                    List<PathBean> newList = new ArrayList<>();
                    // The start Point is shifted in place, while the segments are rebuilt into a
                    // new list that is set back on the bean.
                    pathStart.offset(offsetX, offsetY);//1更新数据
                    for (PathBean pathBean : pathList) {
                        Point p0 = new Point(pathBean.getX0(), pathBean.getY0());
                        Point p1 = new Point(pathBean.getX1(), pathBean.getY1());
                        p0.offset(offsetX, offsetY);
                        p1.offset(offsetX, offsetY);
                        PathBean newPathBean = new PathBean(p0.x, p0.y, p1.x, p1.y);
                        newList.add(newPathBean);
                    }
                    mPathChose.setPathStart(pathStart);
                    mPathChose.setPathList(newList);
                    // Every drag step reports the moved bean through onAdd.
                    if (mOnDataChangeListener != null) {
                        mOnDataChangeListener.onAdd(mPathChose);
                    }
                    mOffX0 = x;
                    mOffY0 = y;
                } else {//随机产生点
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
                    // Each segment curves from the last point to the midpoint of the last and
                    // current points, with the last point as control. Example: last (10,10) and
                    // now (30,20) give PathBean(10,10,20,15); integer division drops halves.
                    mPathList.add(new PathBean(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2));
                    // The bean is added on the first move only, so a tap draws nothing.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mPathStart, mPathList);//增加一个
                    }
                    mLastX = x;
                    mLastY = y;
                }
                break;
            case MotionEvent.ACTION_UP://和ACTION_POINTER_UP区别主要看手指数量多少
                mIsMove = false;
                if (!isNew) {//move 中已经添加过
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        mDrawDataBeanNew.setPathList(mPathList);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    // A tap with no move: the empty segment list is replaced.
                    mPathList = new ArrayList<>();//没有画出线条，丢弃
                    isNew = false;
                    isNoticChang = false;
                }
                isNew = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN://另一根手指触到屏幕
                break;
        }
    }

    @Override
    public void setSize(int with, int height) {
        this.mWidth = with;
        this.mHeight = height;
    }

    /**
     * 清除选中
     */
    @Override
    public void clearChose() {
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {/*判断是否点中对象*/
        // The loop does not break, so when several strokes contain the point, the last one in the
        // list is selected.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean dataBean = getDataList().get(i);
            Path mPathPre = new Path();
            mPathPre.moveTo(dataBean.getPathStart().x, dataBean.getPathStart().y);
            List<PathBean> pathBeanList = dataBean.getPathList();
            for (PathBean pathBean : pathBeanList) {
                mPathPre.quadTo(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
            }
            boolean isPointInPath = DrawUtils.isPointInPath(mPathPre, x, y);
            Log.d(TAG, "是否在上面：" + i + ":" + isPointInPath);
            if (isPointInPath) {
                mChosePosition = i;
                mPathChose = dataBean;
                mIsMove = true;
            }
        }

        if (mIsMove) {
            List<DrawDataBean> drawDataList = getDrawDataList(model);
            // Finds the chosen bean by identity in the list to report its ID.
            for (DrawDataBean dataBean : drawDataList) {
                if (dataBean == mPathChose) {
                    if (mOnDataChangeListener != null) {
                        mOnDataChangeListener.onChoseID(dataBean.getID());
                    }
                }
            }
        }
        return mIsMove;
    }

    /**
     * 添加新的数据
     */
    private DrawDataBean add(Point start, List<PathBean> pathBeanList) {
        // Same setup as for ovals: current color, strokeWidth, a fresh ID and an immediate onAdd.
        DrawDataBean dataBean = new DrawDataBean(model);
        dataBean.setPathStart(start);
        dataBean.setPathList(pathBeanList);
        dataBean.setID(createID());
        dataBean.setColor(color);
        dataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(dataBean);
        }
        return dataBean;
    }

    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }
}

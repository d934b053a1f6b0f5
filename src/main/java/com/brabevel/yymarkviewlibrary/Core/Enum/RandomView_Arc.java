/*
 * Lets the user create, select and drag angle marks, each made of a vertex and two arm end points,
 * and draws them with the angle's size labelled in degrees. Touch events drive a small state
 * machine: ACTION_DOWN either hit-tests existing marks through checkChose or starts a new arc,
 * ACTION_MOVE drags the chosen handle or places the new arc, and ACTION_UP commits or discards it.
 * Marks live in the base class list for the current model, and draw reads that list together with
 * mChosePosition to highlight the selected mark. setSize must run before touches, since new arcs
 * are sized from the stored view width and height.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.ArcBean;
import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.List;

/**
 * 角度三个点
 */
public class RandomView_Arc extends BaseDraw {
    private static final String TAG = "RandomView_Arc";

    /**
     * Arc being dragged, set only by checkChose; it is the object the stored data bean holds, so
     * edits show on the next draw.
     */
    private ArcBean mArcBeanChose;
    /**
     * Arc being created by the current gesture; it joins a data bean on the first move and is
     * dropped if the finger lifts without moving.
     */
    private ArcBean mArcBeanNew;
    /**
     * Working copies of the chosen arc's three points, shifted by each move delta; only the ones
     * picked by mMoveType are written back.
     */
    private Point mTouchPoint0;
    private Point mTouchPoint1;
    private Point mTouchPoint2;

    private float mOriginTop;
    private float mOriginLeft;
    private float mOriginRight;
    private float mOriginBottom;

    @Override
    public void setModel(DrawEnum model) {
        // The model picks which stored list getDataList returns and the type given to newly added
        // marks.
        this.model = model;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //在这里判断是否可以拖动
                mIsMove = false;
                // mIsMove must be false before checkChose, which only ever sets it to true on a
                // hit.
                mChosePosition = -1;
                mArcBeanChose = null;
                checkChose(x, y);
                if (mIsMove) {
                    Log.d(TAG, "点中" + mIsMove);
                    // Last touch position; each move applies only the delta since the previous
                    // event.
                    mOffX0 = x;
                    mOffY0 = y;
                    mTouchPoint0 = new Point(mArcBeanChose.getX0(), mArcBeanChose.getY0());
                    mTouchPoint1 = new Point(mArcBeanChose.getX1(), mArcBeanChose.getY1());
                    mTouchPoint2 = new Point(mArcBeanChose.getX2(), mArcBeanChose.getY2());
                } else {//进行添加
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    // A new arc puts its vertex at the touch, the first arm end a quarter of the
                    // view width to the right, and the second arm end a quarter width right and a
                    // quarter height up: in an 800x600 view a touch at (100,300) gives (100,300),
                    // (300,300) and (300,150).
                    mArcBeanNew = new ArcBean();
                    mArcBeanNew.setX0(x);
                    mArcBeanNew.setY0(y);
                    mArcBeanNew.setX1(mWidth / 4 + x);
                    mArcBeanNew.setY1(y);
                    mArcBeanNew.setX2(x + mWidth / 4);
                    mArcBeanNew.setY2(y - mHeight / 4);
                    // isNew stays true until the first move, so ACTION_UP can tell a bare tap from
                    // a placed arc.
                    isNoticChang = true;
                    isNew = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {//移动操作
                    int offsetx = x - mOffX0;
                    int offsety = y - mOffY0;
                    mTouchPoint0.offset(offsetx, offsety);
                    mTouchPoint1.offset(offsetx, offsety);
                    mTouchPoint2.offset(offsetx, offsety);
                    // 1 moves the vertex, 2 the first arm end, 3 the second arm end, and 0, from a
                    // hit on the lines, the whole arc.
                    switch (mMoveType) {
                        case 1:
                            mArcBeanChose.setX0(mTouchPoint0.x);
                            mArcBeanChose.setY0(mTouchPoint0.y);
                            break;
                        case 2:
                            mArcBeanChose.setX1(mTouchPoint1.x);
                            mArcBeanChose.setY1(mTouchPoint1.y);
                            break;
                        case 3:
                            mArcBeanChose.setX2(mTouchPoint2.x);
                            mArcBeanChose.setY2(mTouchPoint2.y);
                            break;
                        case 0:
                            mArcBeanChose.setX0(mTouchPoint0.x);
                            mArcBeanChose.setY0(mTouchPoint0.y);
                            mArcBeanChose.setX1(mTouchPoint1.x);
                            mArcBeanChose.setY1(mTouchPoint1.y);
                            mArcBeanChose.setX2(mTouchPoint2.x);
                            mArcBeanChose.setY2(mTouchPoint2.y);
                            break;
                    }
                    mOffX0 = x;
                    mOffY0 = y;
                } else {
                    int x0 = (int) event.getX();
                    int y0 = (int) event.getY();
                    // The new angle follows the touch clamped to the view.
                    x0 = x0 <= 0 ? 0 : x0;
                    // Only the vertex is clamped; the arm ends derived from it can still fall
                    // outside the view, for example a quarter width past the right edge.
                    x0 = x0 >= mWidth ? mWidth : x0;
                    y0 = y0 <= 0 ? 0 : y0;
                    y0 = y0 >= mHeight ? mHeight : y0;
                    mArcBeanNew.setX0(x0);
                    mArcBeanNew.setY0(y0);
                    mArcBeanNew.setX1(mWidth / 4 + x0);
                    mArcBeanNew.setY1(y0);
                    mArcBeanNew.setX2(x0 + mWidth / 4);
                    mArcBeanNew.setY2(y0 - mHeight / 4);
                    // The first move registers the mark through add, which also fires onAdd; later
                    // moves only change the same ArcBean that the stored bean already holds.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mArcBeanNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsMove = false;
                if (!isNew) {//新建后拖动过才提交
                    isNew = false;
                    // onAdd is called again here with the final arc, after the call made by add on
                    // the first move; after dragging an existing mark isNoticChang is already
                    // false, so nothing is sent.
                    if (isNoticChang) {
                        isNoticChang = false;
                        mDrawDataBeanNew.setArcBean(mArcBeanNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    // A tap with no move never called add, so the pending arc is simply thrown
                    // away.
                    mArcBeanNew = null;
                    isNew = false;
                    isNoticChang = false;
                }
                isNew = false;
                break;
        }
    }


    @Override
    public void draw(Canvas canvas) {

        // Marks are drawn in list order, so later ones paint over earlier ones.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean bean = getDataList().get(i);
            ArcBean arcBean = bean.getArcBean();

            //抓手拖动点的绘制
            if (i == mChosePosition) {
                paint.setColor(Color.RED);
                // Handles are drawn at twice the stroke width, but never smaller than touchRadius,
                // which matches the hit radius used in checkChose.
                float radius = bean.getStrokeWith() * 2;
                radius = Math.max(touchRadius, radius);
                canvas.drawCircle(arcBean.getX0(), arcBean.getY0(), radius, paintDrag);
                canvas.drawCircle(arcBean.getX1(), arcBean.getY1(), radius, paintDrag);
                canvas.drawCircle(arcBean.getX2(), arcBean.getY2(), radius, paintDrag);
            } else {
                paint.setColor(bean.getColor());
            }
            paint.setStrokeWidth(bean.getStrokeWith());
            /**
             * 绘制角度两边
             */
            Path path = new Path();
            // The two arms form one path from the first arm end through the vertex to the second
            // arm end.
            path.moveTo(arcBean.getX1(), arcBean.getY1());
            path.lineTo(arcBean.getX0(), arcBean.getY0());
            path.lineTo(arcBean.getX2(), arcBean.getY2());
            canvas.drawPath(path, paint);
            double length2 = DrawUtils.distance(arcBean.getX0(), arcBean.getY0(), arcBean.getX2(), arcBean.getY2());
            double length1 = DrawUtils.distance(arcBean.getX0(), arcBean.getY0(), arcBean.getX1(), arcBean.getY1());
            // Label size is half the shorter arm, capped at 50: arms of 80 and 200 give 40.
            double textSize = Math.min(50, Math.min(length1, length2) / 2);
            // angle1 is the direction of the second arm and angle2 of the first, both from atan2
            // in screen coordinates, where y grows downward so positive angles turn clockwise as
            // in Canvas.drawArc.
            double angle1 = getAngle(arcBean.getX0(), arcBean.getY0(), length2, arcBean.getX2(), arcBean.getY2());
            double angle2 = getAngle(arcBean.getX0(), arcBean.getY0(), length1, arcBean.getX1(), arcBean.getY1());
            Log.d(TAG, "角度001=" + angle1);
            Log.d(TAG, "角度002=" + angle2);
            // The sweep is the signed difference brought into -180..180, so arms at 170 and -170
            // degrees give a sweep of -20, not 340; the label shows its size.
            double angle = angle2 - angle1;
            if (angle > 180) {
                angle -= 360;
            } else if (angle < -180) {
                angle += 360;
            }
            // The arc radius is half the smaller of the arms' largest horizontal and vertical
            // extents; for the default new arc in an 800x600 view these are 200 and 150, giving
            // 75. If both arms are horizontal or both vertical the radius is 0 and no arc shows.
            int width1 = Math.abs(arcBean.getX1() - arcBean.getX0());
            int width2 = Math.abs(arcBean.getX2() - arcBean.getX0());
            int height1 = Math.abs(arcBean.getY1() - arcBean.getY0());
            int height2 = Math.abs(arcBean.getY2() - arcBean.getY0());
            int maxWidth = Math.max(width1, width2);
            int maxHeight = Math.max(height1, height2);
            int minHeightWidth = Math.min(maxWidth, maxHeight);
            int arcRadius = minHeightWidth / 2;

            RectF rectF = new RectF(arcBean.getX0() - arcRadius, arcBean.getY0() - arcRadius, arcBean.getX0() + arcRadius, arcBean.getY0() + arcRadius);
            /**
             * 画弧度和角度
             */
            canvas.drawArc(rectF, (float) angle1, (float) angle, false, paint);
            canvas.save();

            // Rotating about the vertex to the bisector lets the label sit on a horizontal line at
            // two thirds of the arc box width, four thirds of the radius, from the vertex, just
            // outside the arc; save and restore keep the rotation from reaching the next mark.
            canvas.rotate((float) (angle1 + angle / 2), arcBean.getX0(), arcBean.getY0());
            paintText.setTextSize((float) textSize);
            canvas.drawText((int) Math.abs(angle) + "°", arcBean.getX0() + (rectF.width() * 2 / 3) , arcBean.getY0(), paintText);
            //恢复旋转之前的画布状态
            canvas.restore();
        }
    }

    /**
     * Returns the direction from (x0, y0) to (x1, y1) in degrees, in the range -180 to 180.
     */
    public float getAngle(float x0, float y0, double a, float x1, float y1) {
        PointF p0 = new PointF();
        p0.x=(x1-x0);
        p0.y=(y1-y0);
        return (float) Math.toDegrees(Math.atan2(p0.y, p0.x));
    }

    @Override
    public void setSize(int w, int h) {
        // The stored size feeds the quarter-size arms of new arcs and the clamping in ACTION_MOVE.
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void clearChose() {
        // With no position chosen, draw shows no handles and paints each mark in its own color.
        mChosePosition = -1;
    }


    private boolean insideRect(RectF rectF, int x, int y) {
        if (rectF.contains(x, y))
            return true;
        // Falls back to sorted bounds so a rectangle with left greater than right or top greater
        // than bottom still matches, edges included.
        float x1 = Math.min(rectF.left, rectF.right), x2 = Math.max(rectF.left, rectF.right);
        float y1 = Math.min(rectF.top, rectF.bottom), y2 = Math.max(rectF.top, rectF.bottom);
        return x >= x1 && x <= x2 && y >= y1 && y <= y2;
    }

    //检测选中
    @Override
    public boolean checkChose(int x, int y) {
        // The first mark in list order with a hit wins, and within a mark the vertex is tested
        // before the arm ends, so overlapping handles favour the vertex.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean bean = getDataList().get(i);
            ArcBean arcBean = bean.getArcBean();
            // Same radius as the handles drawn in draw: twice the stroke width, at least
            // touchRadius.
            float radius = bean.getStrokeWith() * 2;
            radius = Math.max(touchRadius, radius);
            double distance0 = DrawUtils.distance(x, y, arcBean.getX0(), arcBean.getY0());
            double distance1 = DrawUtils.distance(x, y, arcBean.getX1(), arcBean.getY1());
            double distance2 = DrawUtils.distance(x, y, arcBean.getX2(), arcBean.getY2());
            mMoveType = 0;
            if (distance0 <= radius) {
                mMoveType = 1;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mArcBeanChose = arcBean;
                break;
            }
            if (distance1 <= radius) {
                mMoveType = 2;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mArcBeanChose = arcBean;
                break;
            }
            if (distance2 <= radius) {
                mMoveType = 3;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mArcBeanChose = arcBean;
                break;
            }

            //继续判断是否点在线上
            mMoveType = 0;
            Path path = new Path();
            path.moveTo(arcBean.getX0(), arcBean.getY0());
            path.lineTo(arcBean.getX1(), arcBean.getY1());
            path.lineTo(arcBean.getX2(), arcBean.getY2());
            if (DrawUtils.isPointInPath(path, x, y)) {
                mDrawDataBeanChose = bean;
                mIsMove = true;
                mChosePosition = i;
                mArcBeanChose = arcBean;
                break;
            }

        }
        // The listener hears the chosen mark's ID only on a hit.
        if (mIsMove) {
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
            }
        }
        return mIsMove;
    }

    /**
     * 判断点是否在矩形内 顶点按顺序或逆序传入均可
     *
     * @param points 矩形顶点点集合
     */
    public static boolean isPointInRectThree(int px, int py, List<Point> points) {
        // Needs at least four points; any beyond the fourth are ignored.
        Point p1 = points.get(0);
        Point p2 = points.get(1);
        Point p3 = points.get(2);
        Point p4 = points.get(3);

        boolean isPointIn = true;

        //判断点与矩形每条边的位置关系
        //    点在上方   (p2.x - p1.x) * (py - p1.y) - (p2.y - p1.y) * (px - p1.x) > 0
        //    点在线上   (p2.x - p1.x) * (py - p1.y) - (p2.y - p1.y) * (px - p1.x) = 0
        //    点在下方   (p2.x - p1.x) * (py - p1.y) - (p2.y - p1.y) * (px - p1.x) < 0
        int isPointInLineP1P2 = (p2.x - p1.x) * (py - p1.y) - (p2.y - p1.y) * (px - p1.x);
        int isPointInLineP2P3 = (p3.x - p2.x) * (py - p2.y) - (p3.y - p2.y) * (px - p2.x);
        int isPointInLineP3P4 = (p4.x - p3.x) * (py - p3.y) - (p4.y - p3.y) * (px - p3.x);
        // Each value is the cross product of an edge with the vector to the point, and its sign
        // tells the side; for the square (0,0),(10,0),(10,10),(0,10) and point (5,5) all four come
        // to 50, so the point is inside.
        int isPointInLineP4P1 = (p1.x - p4.x) * (py - p4.y) - (p1.y - p4.y) * (px - p4.x);
        //在点集合的每条边的同一侧则必在矩形内
        if ((isPointInLineP1P2 > 0 && isPointInLineP2P3 > 0 && isPointInLineP3P4 > 0 && isPointInLineP4P1 > 0)
                || (isPointInLineP1P2 < 0 && isPointInLineP2P3 < 0 && isPointInLineP3P4 < 0 && isPointInLineP4P1 < 0)) {
            isPointIn = true;
        } else {
            // Mixed signs, or a zero from a point exactly on an edge line, count as outside.
            isPointIn = false;
        }

        return isPointIn;
    }

    private DrawDataBean add(ArcBean arcBean) {
        // The new bean takes the tool's current color, stroke width and a fresh ID, and holds the
        // same ArcBean object, so later changes to that arc reach it without another set.
        DrawDataBean dataBean = new DrawDataBean(model);
        dataBean.setArcBean(arcBean);
        dataBean.setID(createID());
        dataBean.setColor(color);
        dataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(dataBean);
        }
        return dataBean;
    }

    private List<DrawDataBean> getDataList() {
        // Both draw and checkChose walk this list, the base class store for the current model.
        return getDrawDataList(model);
    }


}

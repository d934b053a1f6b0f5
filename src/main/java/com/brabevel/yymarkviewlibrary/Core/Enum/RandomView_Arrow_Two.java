/*
 * Lets the user draw straight lines with an arrowhead at each end, and move them, by touch on a
 * canvas. On a press, onTouchEvent calls checkChose to hit-test the stored lines. A hit drags the
 * whole line or one endpoint; a miss starts a new PathBean whose end follows the finger. The lines
 * come from the base class's list for the current model via getDataList, and draw paints the item
 * at mChosePosition red with handle circles. Flags mIsMove, mMoveType, isNew and isNoticChang
 * carry state across one gesture, and the listener hears of additions and selections.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.Bean.PathBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.Arrays;
import java.util.List;

/**
 * desc 随机画双向箭头
 */

public class RandomView_Arrow_Two extends BaseDraw {

    private static final String TAG = "RandomView_Arrow_Two";
    /**
     * Line being drawn in the current gesture; its start is set on press and its end on every
     * move.
     */
    private PathBean mPathBeanNew;
    /**
     * Path of the line hit on press; each drag move writes its new coordinates into this object.
     */
    private PathBean mPathBeanChose;
    /**
     * Working copies of the hit line's two endpoints, shifted by each move's delta before being
     * written back according to mMoveType.
     */
    private Point mTouchPoint01, mTouchPoint02;

    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }

    /**
     * Handles one gesture: the press chooses between dragging a hit line and drawing a new one,
     * moves update coordinates, and release finishes the new line.
     */
    @Override
    public void onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to whole pixels because the PathBean endpoints are handled as
        // ints.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //1.重置移动标志
                mIsMove = false;
                //2.清空多边形点中判断
                mChosePosition = -1;
                //3.1 点中旧的形状
                checkChose(x, y);
                // checkChose only ever sets mIsMove on a hit, which is why it was cleared just
                // before the call.
                if (mIsMove) {//点中旧的---处理移动
                    Log.d(TAG, "点中" + mIsMove);
                    //新开始点击点位
                    mTouchPoint01 = new Point(mPathBeanChose.getX0(), mPathBeanChose.getY0());
                    mTouchPoint02 = new Point(mPathBeanChose.getX1(), mPathBeanChose.getY1());
                    //记录移动的点
                    mOffX0 = x;
                    // The press position becomes the reference for the first move's delta.
                    mOffY0 = y;

                } else {//点中空白点---处理画新的
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    // A blank press only records the start point; the line is not added until a
                    // move supplies its end, so a plain tap leaves nothing behind.
                    mPathBeanNew = new PathBean();
                    mPathBeanNew.setX0(x);
                    mPathBeanNew.setY0(y);

                    // isNew marks that the line still has to be added on the first move;
                    // isNoticChang marks that the release must report it.
                    isNew = true;
                    isNoticChang = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                //处理移动
                if (mIsMove) {//处理旧点的移动
                    //实时计算当前点位与移动起点之间的偏移
                    int offX = x - mOffX0;
                    // The delta is measured from the previous event, not from the press, because
                    // mOffX0/mOffY0 are reset after each move. Example: endpoint (10,10), press at
                    // (12,12), move to (15,14) gives offset (3,2) and endpoint (13,12).
                    int offY = y - mOffY0;
                    //处理起点
                    mTouchPoint01.offset(offX, offY);
                    //处理终点
                    mTouchPoint02.offset(offX, offY);
                    //保存新数据

                    switch (mMoveType) {//记录点中类型--根据这个放点
                        // Type 0 is a hit on the line body, so both ends shift and the line keeps
                        // its length and direction. Both working points are offset in every case,
                        // but only the chosen ones are written back.
                        case 0:
                            //选中内部框---移动--同步移动两点
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                        case 1:
                            //选中第一个点---移动设置第一个点的坐标
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            break;
                        case 2:
                            //选中第二个点---移动设置第二个点坐标
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                    }

                    // Dragged positions are not clamped to the view, unlike the end of a new line.
                    mOffX0 = x;
                    mOffY0 = y;
                } else {//处理新点的移动===移动数据
                    //保证最后一个点位在点位移动范围内
                    if (x <= 0) x = 0;
                    // Clamps the new line's end into 0..mWidth and 0..mHeight, the bounds given by
                    // setSize; the start point from the press is not clamped.
                    if (x >= mWidth) x = mWidth;
                    if (y <= 0) y = 0;
                    if (y >= mHeight) y = mHeight;

                    mPathBeanNew.setX1(x);
                    mPathBeanNew.setY1(y);

                    // Only the first move adds the line, so one gesture creates one DrawDataBean;
                    // later moves only update mPathBeanNew, which is attached to the bean again on
                    // release.
                    if (isNew) {
                        //不在沿用
                        isNew = false;
                        //加入新的形状
                        mDrawDataBeanNew = add(mPathBeanNew);
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                //重置移动标志
                mIsMove = false;

                // isNew is still true here only after a blank press with no move, so that branch
                // drops the unused start. After a drag of an existing line isNew and isNoticChang
                // are both false, so nothing is reported.
                if (!isNew) {
                    //设置不再是新的
                    isNew = false;
                    if (isNoticChang) {
                        //不再是新的
                        isNoticChang = false;
                        // The finished path is set on the bean and passed to onAdd, which add()
                        // also called with the same bean on the first move.
                        mDrawDataBeanNew.setPathBean(mPathBeanNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    //重置画的点位
                    mPathBeanNew = null;
                    //设置画新的标志
                    isNew = false;
                    isNoticChang = false;
                }
                //设置不再是新的
                isNew = false;

                break;
        }

    }


    /**
     * Paints every stored line for this model in list order, so later items cover earlier ones.
     * The selected item is red with a circle on each endpoint, and every line gets an arrowhead at
     * both ends.
     */
    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean drawDataBean = getDataList().get(i);
            PathBean mPathBean = drawDataBean.getPathBean();

            if (i == mChosePosition) {
                paint.setColor(Color.RED);
                //绘制选中状态下的圈
                //1.绘制选中两个点
                //绘制起点
                float radius = drawDataBean.getStrokeWith() * 2;
                // Handle radius is twice the stroke width but never below touchRadius, the same
                // radius checkChose uses. Example: stroke 4 and touchRadius 30 give 30.
                radius = Math.max(
                        touchRadius,
                        radius);
                canvas.drawCircle(mPathBean.getX0(), mPathBean.getY0(), radius, paintDrag);
                //绘制终点
                canvas.drawCircle(mPathBean.getX1(), mPathBean.getY1(), radius, paintDrag);
            } else {
                paint.setColor(drawDataBean.getColor());
            }
            // Set before the arrows are drawn because drawArraw sizes the heads from
            // paint.getStrokeWidth().
            paint.setStrokeWidth(drawDataBean.getStrokeWith());
            canvas.drawLine(
                    mPathBean.getX0(),
                    mPathBean.getY0(),
                    mPathBean.getX1(),
                    mPathBean.getY1(),
                    paint);

            //绘制两端箭头
            drawArraw(canvas,
                    mPathBean.getX0(),
                    mPathBean.getY0(),
                    mPathBean.getX1(),
                    mPathBean.getY1()
            );

            // Reversed arguments put the second arrowhead's tip at the start point.
            drawArraw(canvas,
                    mPathBean.getX1(),
                    mPathBean.getY1(),
                    mPathBean.getX0(),
                    mPathBean.getY0()
            );
        }

    }


    /**
     * 画箭头
     */
    public void drawArraw(Canvas canvas,
                          int mTouchPointX0,
                          int mTouchPointY0,
                          int mTouchPointX1,
                          int mTouchPointY1
    ) {
        // A line whose ends coincide has no direction, so it gets no arrowhead.
        if (mTouchPointX0 == mTouchPointX1 && mTouchPointY0 == mTouchPointY1) {
            // Without this return, lenXY would be zero and rotateVec would divide by a zero
            // length, giving NaN coordinates.
            return;
        }
        //求箭头角度
        //箭头长度取画笔宽度的5倍,箭头半宽取画笔宽度的2倍
        double x = 5 * paint.getStrokeWidth();
        double y = 2 * paint.getStrokeWidth();
        // The head's tip is at (mTouchPointX1, mTouchPointY1); two barbs lie 5 strokes back and 2
        // strokes to each side. angle is the barb's angle off the line, atan(2/5), about 21.8
        // degrees, and len is the barb length, sqrt(29) strokes.
        double angle = Math.atan(y / x); // arctan(y/x)
        double len = Math.sqrt(x * x + y * y);

        // Rotating the start-to-tip direction by plus and minus angle and subtracting it from the
        // tip gives the barbs. Example: stroke 4, line (0,0) to (100,0): x=20, y=8, barbs at
        // (80,-8) and (80,8).
        double[] arrXY_1 = rotateVec(mTouchPointX1 - mTouchPointX0,
                mTouchPointY1 - mTouchPointY0, angle, len);
        double[] arrXY_2 = rotateVec(mTouchPointX1 - mTouchPointX0,
                mTouchPointY1 - mTouchPointY0, -angle, len);
        double x_3 = mTouchPointX1 - arrXY_1[0]; // (x3,y3)是第一端点
        double y_3 = mTouchPointY1 - arrXY_1[1];
        double x_4 = mTouchPointX1 - arrXY_2[0]; // (x4,y4)是第二端点
        double y_4 = mTouchPointY1 - arrXY_2[1];

        double lenXY = Math.sqrt((double) (mTouchPointX0 - mTouchPointX1) * (mTouchPointX0 - mTouchPointX1)
                + (double) (mTouchPointY0 - mTouchPointY1) * (mTouchPointY0 - mTouchPointY1));

        //箭头中心线上向线内缩进的点
        double D_X = (mTouchPointX0 - mTouchPointX1) * y / lenXY;
        // The notch point sits y pixels back from the tip along the line toward the start; in the
        // example it is (92,0).
        double D_Y = y * (mTouchPointY0 - mTouchPointY1) / lenXY;

        Path trianglePath = new Path();
        // Coordinates are truncated toward zero by the int casts.
        trianglePath.moveTo(mTouchPointX1, mTouchPointY1);
        trianglePath.lineTo((int) x_3, (int) y_3);
        trianglePath.lineTo(
                (int) (D_X + mTouchPointX1),
                (int) (D_Y + mTouchPointY1)
        );
        trianglePath.lineTo((int) x_4, (int) y_4);
        // The path runs tip, barb, notch, barb and closes, so how it renders depends on the
        // paint's style.
        trianglePath.close();

        canvas.drawPath(trianglePath, paint);

    }


    /**
     * 旋转向量并缩放到指定长度
     */
    public double[] rotateVec(float ox, float oy, double angle, double newLen) {
        // Rotates (ox, oy) by angle radians with the standard rotation matrix, then rescales it to
        // newLen. A zero input vector makes d zero and the result NaN, which drawArraw prevents
        // with its early return.
        double[] Vec = new double[2];
        double vx = ox * Math.cos(angle) - oy * Math.sin(angle);
        double vy = ox * Math.sin(angle) + oy * Math.cos(angle);
        double d = Math.sqrt(vx * vx + vy * vy);
        vx = vx / d * newLen;
        vy = vy / d * newLen;
        Vec[0] = vx;
        Vec[1] = vy;
        return Vec;
    }

    /**
     * 根据两点计算线的坡度，然后算出对应的角度
     */
    public static double calculateRotationAngle(double x1, double y1, double x2, double y2) {
        // atan of the slope gives only -90..90 degrees, so a line and its reverse get the same
        // angle. A vertical line gives plus or minus 90 through double division by zero, and two
        // equal points give NaN. Example: (0,0) to (10,10) gives 45.
        double angle = Math.atan((y2 - y1) / (x2 - x1));
        return angle * 180 / Math.PI;
    }

    /**
     * 两点 之间的距离
     */
    public double distance(int centreX, int centreY, int pX, int pY) {
        // Squares are computed in int before the square root, so the result holds only while each
        // squared difference and their sum fit in an int.
        return Math.sqrt((centreX - pX) * (centreX - pX)
                + (centreY - pY) * (centreY - pY));
    }

    /**
     * 获取上下 点的中心坐标
     */
    public float[] getCenterPoint(float x1, float y1, float x2, float y2) {
        // Midpoint returned in a new two-element array.
        float[] fArr = new float[2];
        calculateCenterPoint(x1, y1, x2, y2, fArr);
        return fArr;
    }

    /**
     * 获取上下 点的中心坐标，结果写入fArr
     */
    public void calculateCenterPoint(float x1, float y1, float x2, float y2, float[] fArr) {
        // fArr must have at least two elements; index 0 gets the mid x and index 1 the mid y.
        float x = (x1 + x2) / 2;
        float y = (y1 + y2) / 2;
        fArr[0] = x;
        fArr[1] = y;
    }

    /**
     * 创建两个点---矩形四个点
     */
    public Point[] twoPointToRect(int x0,
                                  int y0,
                                  int x1,
                                  int y1,
                                  int strokeWith
    ) {
        //求中心点
        float[] fArr = getCenterPoint(x0, y0, x1, y1);
        // Builds the corners of a band around the segment. It makes an axis-aligned rectangle as
        // long as the segment and strokeWith thick, centred on the midpoint, then turns it about
        // its centre by the segment's angle. Example: (0,0) to (6,8) with 4: length 10, rect
        // (-2,2)-(8,6), angle about 53.13 degrees, first corner (1,-1).
        double distanceM = distance(x0, y0, x1, y1);

        // Integer halving drops the remainder, so an odd width loses a pixel.
        strokeWith = strokeWith / 2;
        //创建中心矩形----直线为长，strokeWith为直线粗细
        Rect rect = new Rect(
                (int) (fArr[0] - (int) (distanceM / 2d)),
                (int) (fArr[1] - (strokeWith)),
                (int) (fArr[0] + (int) (distanceM / 2d)),
                (int) (fArr[1] + (strokeWith))
        );


        //矩形四个顶点
        Point point0 = new Point();
        Point point1 = new Point();
        Point point2 = new Point();
        Point point3 = new Point();

        /**计算两点直接的角度*/
        double angle = calculateRotationAngle(x0, y0, x1, y1);
        Log.d(TAG, "两点直接度角=" + angle);
        // Rect.centerX/centerY are ints, so the pivot can differ from the float midpoint by
        // rounding.
        float centerX = rect.centerX();
        float centerY = rect.centerY();

        // Each corner is rotated about the centre by x' = cx + dx cos a - dy sin a and y' = cy +
        // dx sin a + dy cos a, with the angle converted back to radians.
        float topLeftX = rect.left;
        float topLeftY = rect.top;

        float topRightX = rect.right;
        float topRightY = rect.top;

        float bottomRightX = rect.right;
        float bottomRightY = rect.bottom;

        float bottomLeftX = rect.left;
        float bottomLeftY = rect.bottom;

        /**计算矩形的顶点坐标**/
        //计算第1个坐标
        point0.x = (int) (centerX + (topLeftX - centerX) * Math.cos(angle * Math.PI / 180) - (topLeftY - centerY) * Math.sin(angle * Math.PI / 180));
        point0.y = (int) (centerY + (topLeftX - centerX) * Math.sin(angle * Math.PI / 180) + (topLeftY - centerY) * Math.cos(angle * Math.PI / 180));

        //计算第2个坐标
        point1.x = (int) (centerX + (topRightX - centerX) * Math.cos(angle * Math.PI / 180) - (topRightY - centerY) * Math.sin(angle * Math.PI / 180));
        point1.y = (int) (centerY + (topRightX - centerX) * Math.sin(angle * Math.PI / 180) + (topRightY - centerY) * Math.cos(angle * Math.PI / 180));

        //计算顶点角3个坐标
        point2.x = (int) (centerX + (bottomRightX - centerX) * Math.cos(angle * Math.PI / 180) - (bottomRightY - centerY) * Math.sin(angle * Math.PI / 180));
        point2.y = (int) (centerY + (bottomRightX - centerX) * Math.sin(angle * Math.PI / 180) + (bottomRightY - centerY) * Math.cos(angle * Math.PI / 180));

        //计算顶点4个坐标
        point3.x = (int) (centerX + (bottomLeftX - centerX) * Math.cos(angle * Math.PI / 180) - (bottomLeftY - centerY) * Math.sin(angle * Math.PI / 180));
        point3.y = (int) (centerY + (bottomLeftX - centerX) * Math.sin(angle * Math.PI / 180) + (bottomLeftY - centerY) * Math.cos(angle * Math.PI / 180));


        // Corners are in the order top-left, top-right, bottom-right, bottom-left before rotation,
        // so consecutive points are neighbours on the band outline.
        return new Point[]{
                point0,
                point1,
                point2,
                point3
        };
    }


    @Override
    public void setSize(int width, int height) {
        // These bounds clamp the end point of a line being drawn.
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void clearChose() {
        // -1 matches no index, so draw highlights nothing.
        mChosePosition = -1;
    }

    /**
     * Hit-tests the lines in list order and stops at the first hit, so an earlier item wins where
     * lines overlap. For each line it tries the start point, then the end, then the body, so on a
     * line shorter than the radius the start wins. It never resets mIsMove or mChosePosition on a
     * miss; onTouchEvent clears both first.
     */
    @Override
    public boolean checkChose(int x, int y) {
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean drawDataBean = getDataList().get(i);
            //1.先查看是否点中端点
            PathBean tmpPathBean = drawDataBean.getPathBean();
            // Grab radius is twice the stroke width, at least touchRadius, matching the handle
            // circles in draw.
            float radius = drawDataBean.getStrokeWith() * 2;
            radius = Math.max(
                    touchRadius,
                    radius);
            double distance01 = DrawUtils.distance(x,
                    y,
                    tmpPathBean.getX0(),
                    tmpPathBean.getY0());
            double distance02 = DrawUtils.distance(x,
                    y,
                    tmpPathBean.getX1(),
                    tmpPathBean.getY1());

            mMoveType = 0;
            Log.d(TAG, "点中000000大小判断=" + (int) radius + ":" + (int) distance01 + ":" + (int) distance02);
            if (distance01 <= radius) {//点中第一个点
                mMoveType = 1;
                mChosePosition = i;
                mPathBeanChose = tmpPathBean;
                //记录选中的模型
                mDrawDataBeanChose = drawDataBean;
                //设置移动
                mIsMove = true;
                break;
            } else if (distance02 <= radius) {//点中第二个点
                mMoveType = 2;
                mChosePosition = i;
                mPathBeanChose = tmpPathBean;
                //记录选中的模型
                mDrawDataBeanChose = drawDataBean;
                //设置移动
                mIsMove = true;
                break;
            } else {//未点中端点-判断是否在线上
                // The body test uses a band three strokes wide built by DrawUtils, so the line is
                // easier to hit than it is thick.
                mMoveType = 0;
                //进行矩形碰撞检测
                Point[] curPointArr = DrawUtils.twoPointToRect(tmpPathBean.getX0(),
                        tmpPathBean.getY0(),
                        tmpPathBean.getX1(),
                        tmpPathBean.getY1(),
                        (int) (drawDataBean.getStrokeWith() * 3));

                if (DrawUtils.isPointInRect(x, y, Arrays.asList(curPointArr))) {//设置选中点
                    mChosePosition = i;
                    mPathBeanChose = tmpPathBean;
                    //记录选中的模型
                    mDrawDataBeanChose = drawDataBean;
                    //设置移动
                    mIsMove = true;
                    break;
                }
            }

        }
        Log.d(TAG, "点中000000=" + mIsMove + ",移动方式=" + mMoveType);

        // Selection is reported only on a hit, with the chosen bean's ID.
        if (mIsMove && mOnDataChangeListener != null) {
            mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }


    /**
     * Wraps the path in a DrawDataBean carrying the current model, a fresh ID and the current
     * color and stroke width, then passes it to onAdd. onTouchEvent keeps the returned bean as
     * mDrawDataBeanNew so the release can attach the final path.
     */
    private DrawDataBean add(PathBean pathBean) {
        DrawDataBean drawDataBean = new DrawDataBean(model);
        drawDataBean.setPathBean(pathBean);
        drawDataBean.setID(createID());
        drawDataBean.setColor(color);
        drawDataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(drawDataBean);
        }
        return drawDataBean;
    }


    //list列表
    private List<DrawDataBean> getDataList() {
        // The list is fetched anew on each call for whatever model is set, so setModel changes
        // which lines are drawn and hit-tested.
        return getDrawDataList(model);
    }


}

/*
 * Lets the user draw straight lines with an arrowhead at each end and a short cross bar just
 * beyond each end, and lets them pick up an existing line to move it or drag one of its ends.
 * onTouchEvent drives the work. A press first runs checkChose against the lines stored for the
 * current model. A hit edits the chosen PathBean on later moves, while a miss starts a new
 * PathBean that add turns into a DrawDataBean on the first move. draw walks the same list and
 * highlights the entry at mChosePosition, and new end points are clamped to the bounds given to
 * setSize.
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

public class RandomView_Arrow_Two_Line extends BaseDraw {
    /**
     * Working copies of the chosen line's two ends. Each move shifts both by the same step, and
     * mMoveType decides which of them are written back to the PathBean.
     */
    private Point mTouchPoint01, mTouchPoint02;
    /**
     * mPathBeanNew is the line being drawn by the current gesture; mPathBeanChose is the stored
     * line that the press landed on.
     */
    private PathBean mPathBeanNew, mPathBeanChose;

    @Override
    public void setModel(DrawEnum model) {
        // The model picks which stored list getDataList reads, so draw and checkChose only see
        // lines of this model.
        this.model = model;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove = false;
                // Clearing the selection first means a press on empty space leaves nothing
                // highlighted. checkChose sets mIsMove, mMoveType and mChosePosition only when it
                // hits a line.
                mChosePosition = -1;
                checkChose(x, y);
                if (mIsMove) {
                    Log.d(TAG, "点中" + mIsMove);
                    mTouchPoint01 = new Point(mPathBeanChose.getX0(), mPathBeanChose.getY0());
                    mTouchPoint02 = new Point(mPathBeanChose.getX1(), mPathBeanChose.getY1());
                    // The press point is where the first move measures its step from.
                    mOffX0 = x;
                    mOffY0 = y;
                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    mPathBeanNew = new PathBean();
                    mPathBeanNew.setX0(x);
                    mPathBeanNew.setY0(y);
                    // isNew stays true until the first move creates the bean; if the finger lifts
                    // without moving, release drops the line.
                    isNew = true;
                    isNoticChang = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:

                if (mIsMove) {
                    // The step is measured from the previous event, not from the press, because
                    // mOffX0 and mOffY0 are moved on at the end of each move. Example: press at x
                    // = 10, then moves to 15 and 18 give steps of 5 and 3.
                    int offX = x - mOffX0;
                    int offY = y - mOffY0;

                    mTouchPoint01.offset(offX, offY);
                    mTouchPoint02.offset(offX, offY);
                    // Type 0 moves the whole line, 1 only the start (x0, y0) and 2 only the end
                    // (x1, y1). These moves are not clamped to the view.
                    switch (mMoveType) {
                        case 0:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                        case 1:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            break;
                        case 2:
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;

                    }
                    mOffX0 = x;
                    mOffY0 = y;
                } else {
                    // Only the new line's end point is clamped into 0..mWidth and 0..mHeight; its
                    // start is the raw press point.
                    if (x <= 0) {
                        x = 0;
                    }
                    if (x>= mWidth) {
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
                    // The first move creates and reports the bean; later moves only update
                    // mPathBeanNew.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mPathBeanNew);
                    }
                }
                break;

            case MotionEvent.ACTION_UP:

                mIsMove = false;
                // After a move that created a line, the final PathBean is set on the bean and
                // onAdd is called a second time for the same bean. Listeners therefore see it once
                // on the first move and again on release.
                if (!isNew) {
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        mDrawDataBeanNew.setPathBean(mPathBeanNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    // A press on empty space with no move leaves isNew true, so the unfinished
                    // line is dropped and no bean was ever created for it.
                    mPathBeanNew = null;
                    isNew = false;
                    isNoticChang = false;
                }

                isNew = false;
                break;
        }

    }

    private static final String TAG = "RandomView__Line";

    /**
     * 直线箭头，箭头画在 (x1, y1) 端
     */
    public void drawArraw(Canvas canvas, int x0, int y0, int x1, int y1) {
        // A line whose ends coincide has no direction, so it gets no arrowhead.
        if (x0 == x1 && y0 == y1) {
            return;
        }

        // 箭头高度
        double h = paint.getStrokeWidth() * 5;
        // 箭头半宽
        double w = paint.getStrokeWidth() * 2;

        // angle is the half-angle at the tip and arrawLenght is the length of each side edge. For
        // stroke width 2, h = 10 and w = 4, so the angle is about 21.8 degrees and each side is
        // about 10.77 px.
        double angle = Math.atan(w / h);
        double arrawLenght = Math.sqrt(w * w + h * h);

        float dx0 = x1 - x0;
        float dy0 = y1 - y0;
        // 计算旋转后的点坐标
        double[] arrowPoint0 = rotateVec(dx0, dy0, angle, arrawLenght);
        double[] arrowPoint1 = rotateVec(dx0, dy0, -angle, arrawLenght);

        // Rotating the line's direction by plus and minus the half-angle and stepping back from
        // the tip gives the two back corners. For a line from (0, 0) to (100, 0) with stroke width
        // 2, the corners are (90, -4) and (90, 4).
        double x0_ = x1 - arrowPoint0[0];
        double y0_ = y1 - arrowPoint0[1];
        double vx = arrowPoint1[0];
        double vy = arrowPoint1[1];
        Path path = new Path();
        path.moveTo(x1, y1);
        // 渲染箭头
        path.lineTo((int) x0_, (int) y0_);

        // The third point lies w px back from the tip along the line, giving a notched arrowhead.
        double d = Math.sqrt(((double) x1 - x0) * ((double) x1 - x0) + ((double) y1 - y0) * ((double) y1 - y0));
        // Same example: d = 100, so this point is (96, 0), and the path runs (100, 0), (90, -4),
        // (96, 0), (90, 4) and back to the tip.
        x0_ = x1 + w * (x0 - x1) / d;
        y0_ = y1 + w * (y0 - y1) / d;
        path.lineTo((int) x0_, (int) y0_);
        path.lineTo((int) (x1 - vx), (int) (y1 - vy));
        path.close();

        // 渲染箭头
        canvas.drawPath(path, paint);
    }

    /**
     * 计算箭头坐标
     *
     * @param dx0    直线长度x方向分量
     * @param dy0    直线长度y方向分量
     * @param angle  箭头夹角
     * @param length 箭头(斜边)长
     * @return 旋转后并缩放到 length 的向量
     */
    public double[] rotateVec(float dx0, float dy0, double angle, double length) {

        double newX, newY, length_;
        double[] rotated = new double[2];
        // The vector is rotated by angle radians with the 2D rotation formula and then rescaled to
        // length. A zero vector would divide by zero, which drawArraw avoids by returning early
        // when the ends coincide.
        newX = dx0 * Math.cos(angle) - dy0 * Math.sin(angle);
        newY = dx0 * Math.sin(angle) + dy0 * Math.cos(angle);
        length_ = Math.sqrt(newX * newX + newY * newY);
        rotated[0] = newX / length_ * length;
        rotated[1] = newY / length_ * length;
        return rotated;
    }

    public static double calculateRotationAngle(double x0, double y0, double x1, double y1) {
        double dx = x1 - x0;
        double dy = y1 - y0;
        // atan of the slope drops the direction, so the result lies between -90 and 90 degrees and
        // a line and its reverse get the same angle. For a vertical line dx is 0, and the infinite
        // slope gives 90 or -90; if both ends coincide, 0/0 gives NaN.
        double slope = dy / dx;
        double rotationRadians = Math.atan(slope); // 使用反正切函数计算旋转角度（弧度）
        double rotationDegrees = rotationRadians * (180 / Math.PI); // 将弧度转换为度数
        return rotationDegrees;
    }

    public double distance(int x0, int y0, int x1, int y1) {
        return Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
    }

    public float[] getCenterPoint(float x1, float y1, float x2, float y2) {
        float[] point = new float[2]; // 用于存储结果的数组

        calculateCenterPoint(x1, y1, x2, y2, point); // 调用函数计算中点坐标

        float centerX = point[0];
        float centerY = point[1];

        return point;
    }

    public void calculateCenterPoint(float x1, float y1, float x2, float y2, float[] result) {
        result[0] = (x1 + x2) / 2;
        result[1] = (y1 + y2) / 2;
    }


    /**
     * Returns a box around the line as four corners. The box starts as an axis-aligned rectangle
     * centred on the midpoint, line length plus 4 * widthK wide and about heightK tall, and is
     * then rotated about its centre by the line's angle. The corners come back in the order
     * top-left, top-right, bottom-right, bottom-left of the unrotated rectangle.
     */
    public Point[] twoPointToRect(int x0, int y0, int x1, int y1, int heightK, int widthK) {
        float[] pCenter = getCenterPoint(x0, y0, x1, y1);
        // Example for (0, 0) to (100, 0) with stroke width 2, as called from draw: heightK = 6 and
        // widthK = 2, so kWidth = 108 and kHeight = 3. That gives the rectangle (-4, -3) to (104,
        // 3), which angle 0 leaves unrotated.
        int kWidth = (int) (distance(x0, y0, x1, y1) + 4 * widthK);
        int kHeight = heightK / 2;
        // Create a rect to use as source
        Rect rect = new Rect((int) (pCenter[0] - kWidth / 2), (int) (pCenter[1] - kHeight), (int) (pCenter[0] + kWidth / 2), (int) (pCenter[1] + kHeight));

        double angel = calculateRotationAngle(x0, y0, x1, y1);
        Log.d(TAG, "两点直接度角=" + angel);
        float centerX = rect.centerX(); // 旋转中心点x坐标
        float centerY = rect.centerY(); // 旋转中心点Y坐标
        float left0 = rect.left;
        float top0 = rect.top;
        float left1 = rect.right;
        float top1 = rect.top;
        float left2 = rect.right;
        float top2 = rect.bottom;
        float left3 = rect.left;
        float top3 = rect.bottom;
        // 角度转弧度
        double radians = angel * Math.PI / 180;
        // 对四个角点绕中心进行旋转运算
        double rotatedLeft0 = centerX + (left0 - centerX) * Math.cos(radians) - (top0 - centerY) * Math.sin(radians);
        double rotatedTop0 = centerY + (left0 - centerX) * Math.sin(radians) + (top0 - centerY) * Math.cos(radians);

        double rotatedLeft1 = centerX + (left1 - centerX) * Math.cos(radians) - (top1 - centerY) * Math.sin(radians);
        double rotatedTop1 = centerY + (left1 - centerX) * Math.sin(radians) + (top1 - centerY) * Math.cos(radians);

        double rotatedLeft2 = centerX + (left2 - centerX) * Math.cos(radians) - (top2 - centerY) * Math.sin(radians);
        double rotatedTop2 = centerY + (left2 - centerX) * Math.sin(radians) + (top2 - centerY) * Math.cos(radians);

        double rotatedLeft3 = centerX + (left3 - centerX) * Math.cos(radians) - (top3 - centerY) * Math.sin(radians);
        double rotatedTop3 = centerY + (left3 - centerX) * Math.sin(radians) + (top3 - centerY) * Math.cos(radians);
        return new Point[]{new Point((int) rotatedLeft0, (int) rotatedTop0), new Point((int) rotatedLeft1, (int) rotatedTop1), new Point((int) rotatedLeft2, (int) rotatedTop2),
                new Point((int) rotatedLeft3, (int) rotatedTop3)};
    }

    @Override
    public void draw(Canvas canvas) {
        // Lines are drawn in list order, so later entries paint over earlier ones.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean real = getDataList().get(i);
            PathBean pathBean = real.getPathBean();
            // The selected line is drawn in red with a handle at each end; the handle radius is at
            // least touchRadius, the same radius used for hit tests.
            if (i == mChosePosition) {
                paint.setColor(Color.RED);
                float radius = real.getStrokeWith() * 2;
                radius = Math.max(touchRadius, radius);
                canvas.drawCircle(pathBean.getX0(), pathBean.getY0(), radius, paintDrag);
                canvas.drawCircle(pathBean.getX1(), pathBean.getY1(), radius, paintDrag);
            } else {
                paint.setColor(real.getColor());
            }


            float strokeWith = real.getStrokeWith();
            paint.setStrokeWidth(strokeWith);
            canvas.drawLine(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), paint);
            // Both arrowheads use paint, which already carries this line's colour and stroke
            // width. Calling drawArraw with the ends swapped puts the second head at (x0, y0).
            drawArraw(canvas, pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
            drawArraw(canvas, pathBean.getX1(), pathBean.getY1(), pathBean.getX0(), pathBean.getY0());


            // Sides 0 to 3 and 1 to 2 are the two short ends of the box. These paths therefore
            // draw cross bars about 3 times the stroke width long, set 2 times the stroke width
            // beyond each end of the line.
            Point[] pointBody = twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), (int) (strokeWith * 3), (int) (strokeWith));
            //矩形
            Path linePath = new Path();
            linePath.moveTo(pointBody[0].x, pointBody[0].y);
            linePath.lineTo(pointBody[3].x, pointBody[3].y);
            canvas.drawPath(linePath, paint);

            Path linePath1 = new Path();
            linePath1.moveTo(pointBody[1].x, pointBody[1].y);
            linePath1.lineTo(pointBody[2].x, pointBody[2].y);
            canvas.drawPath(linePath1, paint);

        }
    }

    @Override
    public void setSize(int w, int h) {
        this.mWidth = w;
        this.mHeight = h;
    }


    @Override
    public void clearChose() {
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {
        // Lines are tested in list order and the first hit wins. Within one line, the start handle
        // is tested first, then the end handle, then the box that draw uses for the cross bars, so
        // a press inside the box but outside both handles moves the whole line.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean drawDataBean = getDataList().get(i);
            PathBean pathBean = drawDataBean.getPathBean();
            // The handle radius is at least touchRadius, so thin lines stay easy to grab; a stroke
            // width of 20 gives a radius of 40 when touchRadius is smaller.
            float radius = drawDataBean.getStrokeWith() * 2;
            radius = Math.max(touchRadius, radius);
            double distance0 = DrawUtils.distance(x, y, pathBean.getX0(), pathBean.getY0());
            double distance1 = DrawUtils.distance(x, y, pathBean.getX1(), pathBean.getY1());
            mMoveType = 0;
            Log.d(TAG, "点中000000大小判断=" + (int) radius + ":" + (int) distance0 + ":" + (int) distance1);
            if (distance0 <= radius) {
                mMoveType = 1;
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                break;
            }

            if (distance1 <= radius) {
                mMoveType = 2;
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                break;
            }

            mMoveType = 0;
            Point[] pointBody = twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), (int) (drawDataBean.getStrokeWith() * 3), (int) (drawDataBean.getStrokeWith()));
            boolean pInRect = DrawUtils.isPointInRect(x, y, Arrays.asList(pointBody));
            if (pInRect) {
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = drawDataBean;
                mIsMove = true;
                break;
            }

        }
        Log.d(TAG, "点中000000=" + mIsMove + ",移动方式=" + mMoveType);
        // mIsMove is only set here, never cleared, so callers reset it first, as onTouchEvent does
        // on each press.
        if (mIsMove && mOnDataChangeListener != null) {
            mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }


    private DrawDataBean add(PathBean pathBean) {
        // The new line takes the current color and strokeWidth and a fresh ID, and the listener is
        // told at once, before the drag ends.
        DrawDataBean real = new DrawDataBean(model);
        real.setPathBean(pathBean);
        real.setID(createID());
        real.setColor(color);
        real.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(real);
        }
        return real;
    }

    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }
}

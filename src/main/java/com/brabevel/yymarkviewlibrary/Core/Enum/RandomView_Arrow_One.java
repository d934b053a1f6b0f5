/*
 * Lets the user draw straight arrows and then select and drag an existing one by either end or by
 * its body. onTouchEvent drives the flow. On a press it calls checkChose, which hit-tests the
 * arrows in the current model's list and records the selected arrow and how it should move. Later
 * moves either shift that arrow's endpoints or stretch a new arrow, which add registers through
 * the data-change listener on the first move. draw paints every arrow through drawArraw and
 * highlights the selected index in red with drag circles, while the flags isNew, isNoticChang and
 * mIsMove carry state from press to release.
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
 * 箭头绘制、点选只允许一个
 */
public class RandomView_Arrow_One extends BaseDraw {
    private static final String TAG = "RandomView_Arrow_One";
    /**
     * Set by checkChose: 1 drags the start point, 2 drags the end point, and 0 moves the whole
     * arrow.
     */
    private int mMoveType;//记录当前移动类型
    /**
     * Working copies of the selected arrow's start and end, shifted by every move delta; mMoveType
     * decides which of them is written back.
     */
    private Point mTouchPoint01;
    private Point mTouchPoint02;

    private PathBean  mPathBeanNew;//新建的元素
    /**
     * PathBean of the arrow hit by checkChose; moves write its coordinates directly.
     */
    private PathBean mPathBeanChose;

    @Override
    public void setModel(DrawEnum drawEnum) {
        // The model picks which list getDataList reads and which type add stamps on new arrows.
        this.model = drawEnum;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove = false;
                // checkChose does not clear these itself, so they are reset here before every hit
                // test.
                mChosePosition = -1;
                checkChose(x, y);//检索是否点选
                if (mIsMove) {//移动状态 按照控制进行调整
                    Log.d(TAG, "点中" + mIsMove);
                    mTouchPoint01 = new Point(mPathBeanChose.getX0(), mPathBeanChose.getY0());
                    mTouchPoint02 = new Point(mPathBeanChose.getX1(), mPathBeanChose.getY1());
                    // Last touch position, used to turn each move into a delta rather than an
                    // absolute jump.
                    mOffX0 = x;
                    mOffY0 = y;
                } else {//添加状态
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    mPathBeanNew = new PathBean();
                    mPathBeanNew.setX0(x);
                    mPathBeanNew.setY0(y);
                    // isNew stays true until the first move, so a tap with no move creates
                    // nothing.
                    isNoticChang = true;
                    isNew = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {//移动
                    // Deltas are applied incrementally: a drag of +3 then +2 pixels in x shifts
                    // both working points by 5 in total.
                    int offsetX = x - mOffX0;
                    int offsetY = y - mOffY0;
                    mTouchPoint01.offset(offsetX, offsetY);
                    mTouchPoint02.offset(offsetX, offsetY);
                    switch (mMoveType) {//移动
                        case 1:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            break;
                        case 2:
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                        default:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                    }
                    mOffX0 = x;
                    mOffY0 = y;
                } else {//添加移动 完成创建
                    // Only the end point of a new arrow is clamped to [0, mWidth] x [0, mHeight];
                    // the start point is taken as pressed.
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
                    mPathBeanNew.setX1(x);//当前点的坐标
                    mPathBeanNew.setY1(y);//当前点的位置
                    if (isNew) {//第一次需要先创建
                        isNew = false;
                        // The arrow is registered only on the first move, and later moves keep
                        // updating mPathBeanNew.
                        mDrawDataBeanNew = add(mPathBeanNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsMove = false;
                // isNew is false here either after a drag of a selected arrow, where isNoticChang
                // is normally already false, or after a new arrow got at least one move. In the
                // latter case the finished bean is reported through onAdd once more.
                if (!isNew) {
                    isNew = false;
                    if (isNoticChang) {//完成变更
                        isNoticChang = false;
                        mDrawDataBeanNew.setPathBean(mPathBeanNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    // A press and release with no move on empty space discards the unfinished
                    // arrow.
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
            DrawDataBean drawDataBean = getDataList().get(i);
            PathBean pathBean = drawDataBean.getPathBean();
            if (i == mChosePosition) {
                paint.setColor(Color.RED);
                // Drag circles use the same radius as hit testing, max(touchRadius, 2 × stroke),
                // so they mark where a press will grab an end.
                float width = drawDataBean.getStrokeWith() * 2;
                float radius = Math.max(touchRadius, width);
                canvas.drawCircle(pathBean.getX0(), pathBean.getY0(), radius, paintDrag);
                canvas.drawCircle(pathBean.getX1(), pathBean.getY1(), radius, paintDrag);
            } else {
                paint.setColor(drawDataBean.getColor());
            }
            // The stroke width is set after the colour choice and before drawArraw, which sizes
            // the head from paint's current stroke width.
            paint.setStrokeWidth(drawDataBean.getStrokeWith());
            drawArraw(canvas, pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
        }
    }

    /**
     * 绘制箭头 起点0
     */
    public void drawArraw(Canvas canvas, int sx, int sy, int ex, int ey) {
        paint.setAntiAlias(true);
        float stroke = paint.getStrokeWidth();
        // The head scales with the stroke: stroke 4 gives x_1 = 20 and y_1 = 8, an angle of
        // atan(0.4) ≈ 21.8° and a barb length of √464 ≈ 21.5.
        double x_1 = 5.0f * stroke;
        double y_1 = 2.0f * stroke;
        double angle = Math.atan(y_1 / x_1); // 箭头角度
        double arrowLen = Math.sqrt(y_1 * y_1 + x_1 * x_1); // 箭头斜边长度
        float dx = ex - sx;
        float dy = ey - sy;
        double[] arrXY_1 = DrawUtils.rotateVec(dx, dy, angle, arrowLen);
        double[] arrXY_2 = DrawUtils.rotateVec(dx, dy, -angle, arrowLen);
        // The two vectors from rotateVec, for +angle and -angle, are subtracted from the end point
        // to place the barb tips behind the tip.
        double x_1_p = ex - arrXY_1[0]; // 箭头一侧的端点
        double y_1_p = ey - arrXY_1[1];
        double x_2_p = ex - arrXY_2[0]; // 反角度箭头的端点
        double y_2_p = ey - arrXY_2[1];

        Path normal = new Path();
        normal.moveTo(ex, ey);
        normal.lineTo((int) x_1_p, (int) y_1_p);

        // 箭头底部的内凹点：自终点沿线段向起点回退 y_1 的距离
        double lineX = (double) ex - sx;
        double lineY = (double) ey - sy;
        double lineLen = Math.sqrt(lineX * lineX + lineY * lineY);
        // This point lies y_1 back from the end along the line, giving the head a notched base.
        double x_1_p_vetical = y_1 * ((double) sx - ex) / lineLen + ex;
        // For a line from (0,0) to (100,0) with stroke 4, lineLen is 100 and this gives (100 - 8,
        // 0) = (92, 0).
        double y_1_p_vetical = ((double) sy - ey) * y_1 / lineLen + ey;
        // The outline runs tip, first barb, notch, second barb, and close returns it to the tip.
        normal.lineTo((int) x_1_p_vetical, (int) y_1_p_vetical);
        normal.lineTo((int) x_2_p, (int) y_2_p);

        normal.close();

        canvas.drawLine(sx, sy, ex, ey, paint);
        // An arrow whose ends coincide has no direction, so it gets no head.
        if (lineLen > 0) {
            canvas.drawPath(normal, paint);
        }
    }

    @Override
    public void setSize(int width, int height) {
        // Stored bounds clamp the end point of arrows being drawn in onTouchEvent.
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void clearChose() {
        // With -1 no index matches in draw, so no arrow is highlighted.
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {
        // The first match in list order wins, and end circles are tested before the body of the
        // same arrow. The hit radius is the larger of touchRadius and twice the stroke width.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean drawDataBean = getDataList().get(i);
            PathBean pathBean = drawDataBean.getPathBean();
            // With stroke 10 and a touchRadius of 15 the radius is max(15, 20) = 20.
            float width = drawDataBean.getStrokeWith() * 2;
            float radius = Math.max(touchRadius, width);
            double d0 = DrawUtils.distance(x, y, pathBean.getX0(), pathBean.getY0());
            double d1 = DrawUtils.distance(x, y, pathBean.getX1(), pathBean.getY1());
            mMoveType = 0;
            Log.d(TAG, "点中000000大小判断=" + (int) radius + ":" + (int) d0 + ":" + (int) d1);
            if (d0 <= radius) {
                mMoveType = 1;
                mIsMove = true;
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = drawDataBean;
                break;
            }
            if (d1 <= radius) {
                mMoveType = 2;
                mIsMove = true;
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = drawDataBean;
                break;
            }

            //矩形判断
            mMoveType = 0;
            // The body test uses a rectangle that twoPointToRect builds from both ends and a width
            // of three times the stroke.
            if (DrawUtils.isPointInRect(x, y, Arrays.asList(DrawUtils.twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), (int) (drawDataBean.getStrokeWith() * 3))))) {
                mIsMove = true;
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = drawDataBean;
                break;
            }

        }
        Log.d(TAG, "点中000000=" + mIsMove + ",移动方式=" + mMoveType);
        // On a miss mIsMove keeps the value it had on entry, which onTouchEvent has set to false.
        if (mIsMove) {
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
            }
        }
        return mIsMove;
    }

    //添加数据
    private DrawDataBean add(PathBean pathBean) {
        // The new arrow takes the current model, a fresh ID, and the current color and
        // strokeWidth, then is announced through onAdd.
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

    private List<DrawDataBean> getDataList() {
        // All reads go through the list for the current model, so setModel switches which arrows
        // are drawn and hit-tested.
        return getDrawDataList(model);
    }

}

/*
 * Draws circles on a canvas and lets touch input create, select, move and resize them. Each circle
 * is stored as the two ends of one diameter in a PathBean. draw derives the center and radius from
 * those ends, while checkChose and the corner drags work on the square that bounds the circle.
 * onTouchEvent runs one gesture: ACTION_DOWN asks checkChose for a hit, ACTION_MOVE shifts or
 * resizes the chosen shape or stretches a new one, and ACTION_UP reports a finished new shape. The
 * chosen index, move type, drag offsets and flags are BaseDraw fields shared from press to
 * release.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.Bean.PathBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.Arrays;
import java.util.List;

public class RandomView_Circle extends BaseDraw {
    private static final String TAG = "RandomView_Line";

    /**
     * Shape being created in the current gesture; x0/y0 stay at the press position while x1/y1
     * follow the finger.
     */
    private PathBean mPathBeanNew;
    /**
     * Path of the shape hit by the last checkChose; drags write into this same object, so the
     * stored shape changes in place.
     */
    private PathBean mPathBeanChose;

    private Point mTouchPoint01;//绘制起始点
    private Point mTouchPoint02;//绘制结束点
    /**
     * Rebuilt on each corner press from the circle's current ends, so a resize always starts from
     * the shape as it is now.
     */
    private PathBean mBox;//拖动角时的外接正方形

    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }


    @Override
    public void draw(Canvas canvas) {
        // Shapes are drawn in list order, so later entries paint over earlier ones.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean mDataBean = getDataList().get(i);
            PathBean pathBean = mDataBean.getPathBean();
            float[] center = DrawUtils.getCenterPoint(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
            // Example: ends (0,0) and (60,80) give center (30,40) and radius 100 / 2 = 50.
            float radius = (float) (DrawUtils.distance(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1()) / 2.0);
            if (i == mChosePosition) {
                paint.setColor(Color.RED);

                float strokeRadius = mDataBean.getStrokeWith() * 2;
                // Handles are never smaller than twice the stroke width, so thick strokes do not
                // hide them, e.g. stroke 20 with touchRadius 30 gives 40.
                float centerRadius = Math.max(touchRadius, strokeRadius);//实际绘画半径=要显示的半径 与画笔宽度2被   取较大的值

                // Handles sit on the corners of the square of side 2 * radius around the circle;
                // with center (30,40) and radius 50, this top-left handle is at (-20,-10).
                canvas.drawCircle(center[0] - radius, center[1] - radius, centerRadius, paintDrag);
                canvas.drawCircle(center[0] + radius, center[1] - radius, centerRadius, paintDrag);
                canvas.drawCircle(center[0] + radius, center[1] + radius, centerRadius, paintDrag);
                canvas.drawCircle(center[0] - radius, center[1] + radius, centerRadius, paintDrag);
                canvas.drawRect(center[0] - radius, center[1] - radius, center[0] + radius, center[1] + radius, paintDrag);
            } else {
                paint.setColor(mDataBean.getColor());
            }
            // Stroke width is set per shape because one paint is reused for every shape in the
            // loop.
            paint.setStrokeWidth(mDataBean.getStrokeWith());
            canvas.drawCircle(center[0], center[1], radius, paint);
        }
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both are cleared before the hit test because checkChose only ever sets mIsMove
                // to true; without this reset a drag from the last gesture would carry over.
                mIsMove = false;
                mChosePosition = -1;
                checkChose(x, y);
                if (mIsMove) {//点中拖动
                    Log.d(TAG, "点中" + mIsMove);
                    //记录按下的位置信息,方便偏移计算
                    mTouchPoint01 = new Point(mPathBeanChose.getX0(), mPathBeanChose.getY0());
                    mTouchPoint02 = new Point(mPathBeanChose.getX1(), mPathBeanChose.getY1());
                    if (mMoveType != 0) {
                        // A corner handle drags a corner of the bounding square, so the points to
                        // move are the square's top-left and bottom-right corners.
                        Point[] box = DrawUtils.centerPointToRect(mPathBeanChose.getX0(), mPathBeanChose.getY0(), mPathBeanChose.getX1(), mPathBeanChose.getY1());
                        mTouchPoint01 = box[0];
                        mTouchPoint02 = box[2];
                        mBox = new PathBean(box[0].x, box[0].y, box[2].x, box[2].y);
                    }

                    // The press position is the base for the first move delta; ACTION_MOVE
                    // replaces it on every event, so deltas are taken step by step rather than
                    // from the press.
                    mOffX0 = x;
                    mOffY0 = y;
                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    //新建时
                    mPathBeanNew = new PathBean();
                    mPathBeanNew.setX0(x);
                    mPathBeanNew.setY0(y);
                    isNew = true;
                    // isNoticChang tells ACTION_UP that it must hand the finished shape to the
                    // listener.
                    isNoticChang = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {//点中拖动
                    // Delta since the previous event. Example: last at (100,100) and now at
                    // (104,97) gives (4,-3).
                    int dx01 = x - mOffX0;
                    int dy01 = y - mOffY0;

                    // Both points always move by the same delta; the switch below decides which of
                    // their coordinates are written back.
                    mTouchPoint01.offset(dx01, dy01);
                    mTouchPoint02.offset(dx01, dy01);

                    // 0 moves both points; 1 to 4 move one corner of the bounding square in mBox
                    // by changing one coordinate from each of its two corners.
                    switch (mMoveType) {
                        case 0://整个盒子移动
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);

                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                        case 1://左上角移动
                            mBox.setX0(mTouchPoint01.x);
                            mBox.setY0(mTouchPoint01.y);
                            break;
                        case 2://右上角移动
                            mBox.setX1(mTouchPoint02.x);
                            mBox.setY0(mTouchPoint01.y);
                            break;
                        case 3://右下角移动
                            mBox.setX1(mTouchPoint02.x);
                            mBox.setY1(mTouchPoint02.y);
                            break;
                        case 4://左下角移动
                            mBox.setX0(mTouchPoint01.x);
                            mBox.setY1(mTouchPoint02.y);
                            break;
                    }
                    if (mMoveType != 0) {
                        // The circle is the one in the dragged square: its diameter lies on the
                        // square's diagonal, shortened by the square root of two.
                        float[] center = DrawUtils.getCenterPoint(mBox.getX0(), mBox.getY0(), mBox.getX1(), mBox.getY1());
                        // Example: box (0,0)-(100,100) has center (50,50). With k ≈ 0.7071 the
                        // corners map to (14,14) and (85,85) after the int cast truncates. That is
                        // a diameter of about 100, so the circle fits the square of side 100.
                        double k = Math.sqrt(0.5);
                        mPathBeanChose.setX0((int) (center[0] + (mBox.getX0() - center[0]) * k));
                        mPathBeanChose.setY0((int) (center[1] + (mBox.getY0() - center[1]) * k));
                        mPathBeanChose.setX1((int) (center[0] + (mBox.getX1() - center[0]) * k));
                        mPathBeanChose.setY1((int) (center[1] + (mBox.getY1() - center[1]) * k));
                    }
                    // Store this event as the base for the next delta.
                    mOffX0 = x;
                    mOffY0 = y;
                } else {//新建时
                    // Only a new shape's end point is clamped, to 0..mWidth and 0..mHeight from
                    // setSize; drags are not limited here.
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

                    // The first move creates the bean through add, which already calls onAdd;
                    // later moves only edit mPathBeanNew.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mPathBeanNew);
                    }
                }

                break;
            case MotionEvent.ACTION_UP:

                mIsMove = false;
                // A create press that moved has cleared isNew. A drag press leaves isNew as the
                // last gesture left it and does not set isNoticChang, so a drag reports nothing
                // here.
                if (!isNew) {
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        // Sets the final path and calls onAdd again for the same bean, so the
                        // listener sees the shape once when it appears and once with its final end
                        // point.
                        mDrawDataBeanNew.setPathBean(mPathBeanNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    // A tap with no move made no bean, so only the flags are reset.
                    isNew = false;
                    isNoticChang = false;
                }


                break;
        }
    }

    @Override
    public boolean checkChose(int x, int y) {
        // Beans are tested in list order and the loop stops at the first hit. The earliest
        // matching shape is chosen even where a later one is drawn over it.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean mDataBean = getDataList().get(i);
            PathBean pathBean = mDataBean.getPathBean();
            Point[] mPointsView = DrawUtils.centerPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());

            //==========================拖动检测
            float strokeRadius = mDataBean.getStrokeWith() * 2;
            // Same radius as the handles drawn in draw, so a touch on a visible handle counts.
            // Example: stroke 5 with touchRadius 30 gives max(30, 10) = 30.
            float radius = Math.max(touchRadius, strokeRadius);//实际绘画半径=要显示的半径 与画笔宽度2被   取较大的值

            double distanceW0H0 = DrawUtils.distance(x, y, mPointsView[0].x, mPointsView[0].y);//与宽度高度0点间距离
            double distanceW1H0 = DrawUtils.distance(x, y, mPointsView[1].x, mPointsView[1].y);//与宽度高度1点间距离
            double distanceW1H1 = DrawUtils.distance(x, y, mPointsView[2].x, mPointsView[2].y);//与宽度高度2点间距离
            double distanceW0H1 = DrawUtils.distance(x, y, mPointsView[3].x, mPointsView[3].y);//与宽度高度3点间距离
            // Corner handles win over the body: corners 0 to 3 are tested in that order as move
            // types 1 to 4, and only then the inside of the square, as type 0.
            mMoveType = 0;
            if (distanceW0H0 <= radius) {//判断是否落在一个按钮点上,设置拖动状态
                mMoveType = 1;
                mDrawDataBeanChose = mDataBean;
                mIsMove = true;
                mChosePosition = i;
                this.mPathBeanChose = pathBean;
                break;
            } else if (distanceW1H0 <= radius) {//判断是否落在一个按钮点上,设置拖动状态
                mMoveType = 2;
                mDrawDataBeanChose = mDataBean;
                mIsMove = true;
                mChosePosition = i;
                this.mPathBeanChose = pathBean;
                break;
            } else if (distanceW1H1 <= radius) {//判断是否落在一个按钮点上,设置拖动状态
                mMoveType = 3;
                mDrawDataBeanChose = mDataBean;
                mIsMove = true;
                mChosePosition = i;
                this.mPathBeanChose = pathBean;
                break;
            } else if (distanceW0H1 <= radius) {//判断是否落在一个按钮点上,设置拖动状态
                mMoveType = 4;
                mDrawDataBeanChose = mDataBean;
                mIsMove = true;
                mChosePosition = i;
                this.mPathBeanChose = pathBean;
                break;
            } else {//点击框体时倾向拖动所有内容
                mMoveType = 0;
                if (DrawUtils.isPointInRect(x, y, Arrays.asList(mPointsView))) {
                    mDrawDataBeanChose = mDataBean;
                    mIsMove = true;
                    mChosePosition = i;
                    this.mPathBeanChose = pathBean;
                    break;
                }
            }
        }
        // onChoseID fires only on a hit. Callers must clear mIsMove first, as onTouchEvent does;
        // otherwise a leftover true would report mDrawDataBeanChose from an earlier gesture.
        if (mIsMove) {
            if (mOnDataChangeListener != null)
                mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }

    @Override
    public void setSize(int width, int height) {
        // These limits clamp a new shape's end point while it is being drawn.
        this.mWidth = width;
        this.mHeight = height;
    }

    @Override
    public void clearChose() {
        // Only removes the red highlight and handles in draw; the chosen path, move type and drag
        // flags keep their values.
        mChosePosition = -1;
    }

    private DrawDataBean add(PathBean mPathBean) {
        // A new bean takes the model, color and stroke width in effect when the first move
        // happens, plus a fresh ID from createID.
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
        // and checkChose work on.
        return getDrawDataList(model);
    }

}

/*
 * Lets the user draw, select, move and resize ovals, one DrawDataBean per oval, kept in the list
 * for the current model. onTouchEvent drives the flow: ACTION_DOWN calls checkChose to hit-test
 * existing ovals, then either saves the chosen rectangle's edges for a drag or starts a zero-size
 * rectangle at the touch point. ACTION_MOVE resizes or moves it, and the first move of a new shape
 * calls add. ACTION_UP reports the finished shape through mOnDataChangeListener. draw paints every
 * stored oval and marks the one at mChosePosition with red and four corner handles; setSize should
 * run first, since mWidth and mHeight bound every drag.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.List;

/**
 * 随机画椭圆
 */
public class RandomView_Oval extends BaseDraw {
    private static final String TAG = "RandomView_Oval";
    /**
     * Rectangle grown by a new-shape gesture: left and top stay at the down point while right and
     * bottom follow the finger.
     */
    private RectF mRectFNew;//随机点击产生的新矩形
    /**
     * RectF of the selected bean as returned by getRectF; ACTION_MOVE writes the dragged edges
     * into this object.
     */
    private RectF mRectFChose;//被选中矩形
    /**
     * Edges of mRectFChose saved at ACTION_DOWN; each move recomputes from these plus the total
     * finger offset, so steps never add up.
     */
    private float mOriginRight;
    private float mOriginLeft;
    private float mOriginTop;
    private float mOriginBottom;

    @Override
    public void setSize(int with, int height) {
        mWidth = with;
        mHeight = height;
    }

    /**
     * 1 选中 有没有选中的，没有选中就随机画
     */
    @Override
    public void onTouchEvent(MotionEvent motionEvent) {
        int x = (int) motionEvent.getX();
        int y = (int) motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN://和ACTION_POINTER_DOWN区别主要看手指数量多少
                mIsMove = false;
                // Selection is reset before hit-testing so that a miss leaves nothing selected.
                mChosePosition = -1;
                mRectFChose = null;
                //1看是否点中对象
                checkChose(x, y);
                // checkChose sets mIsMove only when a corner handle or the body of an oval was
                // hit.
                if (mIsMove) {//生成移动对象
                    Log.d(TAG, "点中" + mIsMove);
                    this.mOffX0 = x;
                    this.mOffY0 = y;
                    this.mOriginLeft = mRectFChose.left;
                    this.mOriginRight = mRectFChose.right;
                    this.mOriginTop = mRectFChose.top;
                    this.mOriginBottom = mRectFChose.bottom;
                } else {//生成随机点 表示需要新建
                    Log.d(TAG, "不点中" + mIsMove + ":" + motionEvent.getPointerCount());
                    // A zero-size rectangle anchored at the down point; nothing joins the list
                    // until the finger moves.
                    mRectFNew = new RectF();
                    mRectFNew.left = (int) motionEvent.getX();
                    mRectFNew.right = (int) motionEvent.getX();
                    mRectFNew.top = (int) motionEvent.getY();
                    mRectFNew.bottom = (int) motionEvent.getY();
                    // isNew means add has not yet run for this gesture; isNoticChang means
                    // ACTION_UP must send the final rectangle.
                    isNew = true;//是新的对象
                    isNoticChang = true;//需要里面的非空才通知改变
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {//移动点中对象 相对点
                    // The offset is measured from the down point, not from the previous move
                    // event. Example: down at x=100 and now x=130 give offsetX=30, so left becomes
                    // mOriginLeft + 30.
                    int offsetX = (int) motionEvent.getX() - mOffX0;
                    int offsetY = (int) motionEvent.getY() - mOffY0;
                    // Offsets are clamped against the original bounds so no edge passes the view.
                    // Example: mOriginLeft = 30 and a drag of -50 gives offsetX = -30, so left lands
                    // on 0.
                    if (mOriginLeft + offsetX <= 0) {
                        offsetX = (-1) * (int) mOriginLeft;
                    }
                    // Both horizontal edges limit the offset even when only one edge is dragged,
                    // so a left-corner drag to the right is also capped by how far the original
                    // right edge could travel.
                    if (mOriginRight + offsetX >= mWidth) {
                        offsetX = (int) (mWidth - mOriginRight);
                    }
                    if (mOriginTop + offsetY <= 0) {
                        offsetY = (-1) * (int) mOriginTop;
                    }
                    if (mOriginBottom + offsetY >= mHeight) {
                        offsetY = (int) (mHeight - mOriginBottom);
                    }
                    // mMoveType comes from checkChose: 1 to 4 move the two edges that meet at the
                    // hit corner, and 0 moves the whole rectangle. A corner dragged past its
                    // opposite edge leaves left > right or top > bottom, which insideRect still
                    // handles.
                    switch (mMoveType) {
                        case 1://left top
                            mRectFChose.left = mOriginLeft + offsetX;
                            mRectFChose.top = mOriginTop + offsetY;
                            break;
                        case 2://right top
                            mRectFChose.right = mOriginRight + offsetX;
                            mRectFChose.top = mOriginTop + offsetY;
                            break;
                        case 3://right bottom
                            mRectFChose.right = mOriginRight + offsetX;
                            mRectFChose.bottom = mOriginBottom + offsetY;
                            break;
                        case 4://left bottom
                            mRectFChose.left = mOriginLeft + offsetX;
                            mRectFChose.bottom = mOriginBottom + offsetY;
                            break;
                        case 0://整体移动
                            mRectFChose.left = mOriginLeft + offsetX;
                            mRectFChose.top = mOriginTop + offsetY;
                            mRectFChose.right = mOriginRight + offsetX;
                            mRectFChose.bottom = mOriginBottom + offsetY;
                            break;
                    }
                } else {//随机产生点
                    // The free corner is clamped into 0..mWidth and 0..mHeight before it becomes
                    // right and bottom.
                    int realX = (int) motionEvent.getX();
                    int realY = (int) motionEvent.getY();
                    if (realX <= 0) {
                        realX = 0;
                    }
                    if (realX >= mWidth) {
                        realX = mWidth;
                    }
                    if (realY <= 0) {
                        realY = 0;
                    }
                    if (realY >= mHeight) {
                        realY = mHeight;
                    }
                    mRectFNew.right = realX;//drawOval 在 RectF 框内画椭圆
                    mRectFNew.bottom = realY;//drawOval 在 RectF 框内画椭圆
                    // Only the first move adds the bean, so a tap without movement creates
                    // nothing.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mRectFNew);//增加一个
                    }
                }
                break;
            case MotionEvent.ACTION_UP://和ACTION_POINTER_UP区别主要看手指数量多少
                mIsMove = false;
                // isNoticChang is set only on a down that starts a new shape, so a drag of an
                // existing oval skips this report.
                if (!isNew) {//move 中已经添加过
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        // The finished rectangle is written back and sent again through onAdd,
                        // after the first onAdd made by add.
                        mDrawDataBeanNew.setRectF(mRectFNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    // A tap with no move: the empty rectangle is dropped.
                    mRectFNew = null;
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
    public void setModel(DrawEnum drawEnum) {
        model = drawEnum;
    }

    @Override
    public void draw(Canvas canvas) {
        // Beans are drawn in list order, so later ovals paint over earlier ones.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean dataBean = getDataList().get(i);
            RectF rectF = dataBean.getRectF();
            if (i == mChosePosition) {//选中的
                paint.setColor(Color.RED);
                // The handle radius is the larger of touchRadius and twice the stroke width, the
                // same value checkChose uses for hit-testing corners.
                float radius = Math.max(this.touchRadius, 2 * dataBean.getStrokeWith());
                canvas.drawCircle(rectF.left, rectF.top, radius, paintDrag);//左上
                canvas.drawCircle(rectF.left, rectF.bottom, radius, paintDrag);//左下
                canvas.drawCircle(rectF.right, rectF.top, radius, paintDrag);//右上
                canvas.drawCircle(rectF.right, rectF.bottom, radius, paintDrag);//右下
                // Handles and frame use paintDrag; the oval itself is still drawn below with
                // paint, now set to red.
                canvas.drawRect(rectF, paintDrag);
            } else {
                paint.setColor(dataBean.getColor());
            }
            paint.setStrokeWidth(dataBean.getStrokeWith());
            canvas.drawOval(rectF, paint);
        }
    }

    /**
     * Orders the edges in place so that left <= right and top <= bottom; for example, left 50 and
     * right 20 become left 20 and right 50.
     */
    private void getRealRect(RectF rectF) {
        /**
         * 获取真实矩形
         */
        float left;
        float right;
        float top;
        float bottom;
        left = Math.min(rectF.left, rectF.right);
        right = Math.max(rectF.left, rectF.right);
        top = Math.min(rectF.top, rectF.bottom);
        bottom = Math.max(rectF.top, rectF.bottom);
        rectF.left = left;
        rectF.right = right;
        rectF.top = top;
        rectF.bottom = bottom;
    }

    /**
     * 判断rectF中是否包含点P 处理好顺序
     */
    private boolean insideRect(RectF rectF, int X, int Y) {
        // RectF.contains expects ordered edges, so the fallback compares against the min and max
        // of each pair to cover rectangles flipped by a corner drag or an up-left draw.
        if (rectF.contains(X, Y)) {//以RectF的框架来分析
            return true;
        }
        float left = Math.min(rectF.left, rectF.right);
        float right = Math.max(rectF.left, rectF.right);
        float top = Math.min(rectF.top, rectF.bottom);
        float bottom = Math.max(rectF.top, rectF.bottom);
        return (float) X >= left && (float) X <= right && (float) Y >= top && (float) Y <= bottom;
    }

    /**
     * 清除选中
     */
    @Override
    public void clearChose() {
        // Only the index is reset; mRectFChose and mIsMove keep their values.
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {/*判断是否点中对象*/
        // Beans are checked in list order, corners before body, and the loop stops at the first
        // hit, so the earliest bean wins where shapes overlap.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean dataBean = getDataList().get(i);
            RectF rectF = getDataList().get(i).getRectF();
            // The hit radius is the larger of touchRadius and twice the stroke width; with
            // touchRadius 20 and stroke 15 it is 30.
            float radius = Math.max(this.touchRadius, 2 * dataBean.getStrokeWith());
            double distance_left_top = DrawUtils.distance(x, y, (int) rectF.left, (int) rectF.top);
            double distance_right_top = DrawUtils.distance(x, y, (int) rectF.right, (int) rectF.top);
            double distance_right_bottom = DrawUtils.distance(x, y, (int) rectF.right, (int) rectF.bottom);
            double distance_left_bottom = DrawUtils.distance(x, y, (int) rectF.left, (int) rectF.bottom);
            mMoveType = 0;
            if(distance_left_top <= radius){
                mMoveType = 1;
                mDrawDataBeanChose = dataBean;//拖动的是这个
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            }
            if(distance_right_top <= radius){
                mMoveType = 2;
                mDrawDataBeanChose = dataBean;//拖动的是这个
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            }
            if(distance_right_bottom <= radius){
                mMoveType = 3;
                mDrawDataBeanChose = dataBean;//拖动的是这个
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            }
            if(distance_left_bottom <= radius){
                mMoveType = 4;
                mDrawDataBeanChose = dataBean;//拖动的是这个
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            }

            mMoveType = 0;
            boolean inside;//点击在对象内
            inside = insideRect(rectF, x, y);
            if (inside) {
                mDrawDataBeanChose = dataBean;//拖动的是这个
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectF;
                break;
            }
        }
        // The listener hears the chosen bean's ID only on a hit.
        if (mIsMove) {
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
            }
        }
        return mIsMove;
    }

    /**
     * 添加新的数据
     */
    private DrawDataBean add(RectF rectf) {
        // A new bean takes the current color, strokeWidth and a fresh ID; the listener gets onAdd
        // here and again at ACTION_UP.
        DrawDataBean dataBean = new DrawDataBean(model);
        dataBean.setRectF(rectf);
        dataBean.setID(createID());
        dataBean.setColor(color);
        dataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(dataBean);
        }
        return dataBean;
    }

    /**
     * Shapes live in the list kept per model, so setModel decides which list this class reads and
     * edits.
     */
    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }
}

/*
 * Lets the user draw, select, move and resize square outlines on a canvas, one touch gesture at a
 * time. A press runs checkChose over the shapes of the current model. A hit on a corner handle or
 * on the body marks that shape for dragging; a miss starts a new shape at the press point. Moves
 * then shift or resize the chosen rectangle within the bounds given to setSize, or stretch the new
 * one, and make width and height equal after each move. The first move adds the new shape through
 * add, and draw paints every shape, with handles on the selected one.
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

public class RandomView_Square extends BaseDraw {


    private static final String TAG = "RandomView_Square";
    /**
     * Rectangle returned by getRectF for the shape hit on press; moves write to it directly, and
     * it is null after a press that hit nothing.
     */
    private RectF mRectFChose;
    /**
     * Edges of the chosen rectangle at press time; each move offsets these rather than the last
     * move's result, so offsets do not add up.
     */
    private float mOriginLeft, mOriginBottom, mOriginRight, mOriginTop;
    /**
     * Rectangle of the shape being drawn in this gesture; dropped on release if no move followed
     * the press.
     */
    private RectF mRectFNew;

    public RandomView_Square() {
    }

    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }


    @Override
    public void onTouchEvent(MotionEvent event) {
        int dataOffX, dataOffY;
        int touchPositionX = (int) event.getX();
        int touchPositionY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // These are reset before checkChose because that method sets them only on a hit,
                // so a miss leaves mIsMove false and mChosePosition -1.
                mIsMove = false;
                mChosePosition = -1;
                mRectFChose = null;
                checkChose(touchPositionX, touchPositionY);
                if (mIsMove) {
                    Log.d(TAG, "点中" + mIsMove);
                    mOffX0 = touchPositionX;
                    mOffY0 = touchPositionY;
                    //点中
                    mOriginLeft = mRectFChose.left;
                    mOriginRight = mRectFChose.right;
                    mOriginTop = mRectFChose.top;
                    mOriginBottom = mRectFChose.bottom;
                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    //不点中
                    //新增
                    mRectFNew = new RectF();
                    mRectFNew.left = (int) event.getX();
                    mRectFNew.right = (int) event.getX();
                    mRectFNew.top = (int) event.getY();
                    mRectFNew.bottom = (int) event.getY();
                    // The press point is the anchor that each move starts the new shape from.
                    mOffX0 = (int) event.getX();
                    mOffY0 = (int) event.getY();
                    // isNew marks a shape not yet added; isNoticChang asks the release to report
                    // its final rectangle.
                    isNew = true;
                    isNoticChang = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {
                    //点中
                    dataOffX = (int) event.getX() - mOffX0;
                    dataOffY = (int) event.getY() - mOffY0;
                    //边界判断
                    if (mOriginLeft + dataOffX <= 0) {
                        dataOffX = (int) mOriginLeft * -1;
                    }
                    if (mOriginRight + dataOffX >= mWidth) {
                        dataOffX = (int) (mWidth - mOriginRight);
                    }
                    if (mOriginTop + dataOffY <= 0) {
                        dataOffY = (int) mOriginTop * -1;
                    }
                    if (mOriginBottom + dataOffY >= mHeight) {
                        dataOffY = (int) (mHeight - mOriginBottom);
                    }
                    // mMoveType comes from checkChose: 0 moves the whole rectangle, and 1 to 4
                    // move only the two edges that meet at the top-left, top-right, bottom-right
                    // or bottom-left corner.
                    switch (mMoveType) {
                        case 0:
                            //主体
                            mRectFChose.left = mOriginLeft + dataOffX;
                            mRectFChose.top = mOriginTop + dataOffY;
                            mRectFChose.right = mOriginRight + dataOffX;
                            mRectFChose.bottom = mOriginBottom + dataOffY;
                            break;
                        case 1://左上
                            mRectFChose.left = mOriginLeft + dataOffX;
                            mRectFChose.top = mOriginTop + dataOffY;
                            break;
                        case 2://右上
                            mRectFChose.right = mOriginRight + dataOffX;
                            mRectFChose.top = mOriginTop + dataOffY;

                            break;
                        case 3://右下
                            mRectFChose.right = mOriginRight + dataOffX;
                            mRectFChose.bottom = mOriginBottom + dataOffY;

                            break;
                        case 4://左下
                            mRectFChose.left = mOriginLeft + dataOffX;
                            mRectFChose.bottom = mOriginBottom + dataOffY;

                            break;
                    }
                    // Squares the result by trimming the longer side to the shorter one while
                    // right or bottom stays fixed: a 100 by 60 rectangle gets left = right - 60.
                    float widthChose = mRectFChose.width();
                    float heightChose = mRectFChose.height();
                    if (widthChose >= heightChose) {
                        mRectFChose.left = mRectFChose.right - heightChose;
                    } else {
                        mRectFChose.top = mRectFChose.bottom - widthChose;
                    }
                } else {
                    //不点中
                    //新增
                    int positionX = (int) event.getX();
                    int positionY = (int) event.getY();
                    if (positionX <= 0) {
                        positionX = 0;
                    }
                    if (positionX >= mWidth) {
                        positionX = mWidth;
                    }
                    if (positionY <= 0) {
                        positionY = 0;
                    }
                    if (positionY >= mHeight) {
                        positionY = mHeight;
                    }
                    // Each move rebuilds the rectangle from the press anchor to the clamped point,
                    // then squares it the same way a drag does.
                    mRectFNew.left = mOffX0;
                    mRectFNew.top = mOffY0;
                    mRectFNew.right = positionX;
                    mRectFNew.bottom = positionY;
                    float widthNew = mRectFNew.width();
                    float heightNew = mRectFNew.height();
                    if (widthNew >= heightNew) {
                        mRectFNew.left = mRectFNew.right - heightNew;
                    } else {
                        mRectFNew.top = mRectFNew.bottom - widthNew;
                    }
                    // Only the first move adds the shape; later moves keep changing mRectFNew, the
                    // rectangle handed to the new bean.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mRectFNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Every branch below leaves isNew and isNoticChang false, so a later drag of an
                // existing shape sends no onAdd here.
                mIsMove = false;
                // After a move has added a new shape, isNew is false and isNoticChang true, so the
                // final rectangle is set on the bean and onAdd is sent a second time for it.
                if (!isNew) {
                    //点中
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        mDrawDataBeanNew.setRectF(mRectFNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    //新增
                    mRectFNew = null;
                    isNew = false;
                    isNoticChang = false;
                }
                break;
        }
    }


    /**
     * Draws each shape of the current model in list order with its own stroke width. The shape at
     * mChosePosition is red and gets a circle at each corner, with the same radius as the hit area
     * in checkChose.
     */
    @Override
    public void draw(Canvas mCanvas) {
        //绘制列表
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean drawDataBean = getDataList().get(i);
            RectF rectF = drawDataBean.getRectF();
            if (i == mChosePosition) {
                //被选中
                paint.setColor(Color.RED);
                float radius = 2 * drawDataBean.getStrokeWith();
                radius = Math.max(touchRadius, radius);
                //绘制选中的拖拽标志
                mCanvas.drawCircle(rectF.left, rectF.top, radius, paintDrag);
                mCanvas.drawCircle(rectF.left, rectF.bottom, radius, paintDrag);
                mCanvas.drawCircle(rectF.right, rectF.top, radius, paintDrag);
                mCanvas.drawCircle(rectF.right, rectF.bottom, radius, paintDrag);
            } else {
                paint.setColor(drawDataBean.getColor());
            }
            paint.setStrokeWidth(drawDataBean.getStrokeWith());
            mCanvas.drawRect(rectF, paint);
        }
    }


    @Override
    public void setSize(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }


    /**
     * Reorders edges so left <= right and top <= bottom; left 80, right 20 becomes left 20, right
     * 80.
     */
    private void getRealRect(RectF rectF) {
        float minX = Math.min(rectF.left, rectF.right);
        float maxX = Math.max(rectF.left, rectF.right);
        float minY = Math.min(rectF.top, rectF.bottom);
        float maxY = Math.max(rectF.top, rectF.bottom);
        rectF.left = minX;
        rectF.right = maxX;
        rectF.top = minY;
        rectF.bottom = maxY;
    }

    /**
     * RectF.contains rejects rectangles with inverted edges and excludes the right and bottom
     * edges. The fallback tests the sorted edges inclusively.
     */
    private boolean insideRect(RectF rectF, int x, int y) {
        //规范化矩形
        if (rectF.contains(x, y)) {
            return true;
        }
        float minX = Math.min(rectF.left, rectF.right);
        float maxX = Math.max(rectF.left, rectF.right);
        float minY = Math.min(rectF.top, rectF.bottom);
        float maxY = Math.max(rectF.top, rectF.bottom);

        if (x >= minX && x <= maxX && y >= minY && y <= maxY) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Clears only the selected index, which removes the highlight on the next draw; mIsMove and
     * mRectFChose are left as they are.
     */
    @Override
    public void clearChose() {
        mChosePosition = -1;
    }

    /**
     * Picks the first shape in list order under (x, y) and records it as chosen with its move
     * type. Within one shape, the corners are tested top-left, top-right, bottom-right,
     * bottom-left, before the body. A handle is hit within twice the stroke width, never less than
     * touchRadius: a stroke of 5 gives 10, raised to touchRadius if that is larger. mIsMove is not
     * cleared on a miss, so callers reset it first. Returns true and sends onChoseID only on a
     * hit.
     */
    @Override
    public boolean checkChose(int x, int y) {
        //优先判断选中控制点
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean dataBean = getDataList().get(i);
            RectF rectFTemp = getDataList().get(i).getRectF();
            double radius = 2 * dataBean.getStrokeWith();
            radius = Math.max(touchRadius, radius);
            double leftTopDis = DrawUtils.distance(x, y, (int) rectFTemp.left, (int) rectFTemp.top);
            double RightTopDis = DrawUtils.distance(x, y, (int) rectFTemp.right, (int) rectFTemp.top);
            double RightBottomDis = DrawUtils.distance(x, y, (int) rectFTemp.right, (int) rectFTemp.bottom);
            double leftBottomDis = DrawUtils.distance(x, y, (int) rectFTemp.left, (int) rectFTemp.bottom);
            mMoveType = 0;
            if (leftTopDis <= radius) {
                //在左上角控制点范围
                mMoveType = 1;
                mDrawDataBeanChose = dataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectFTemp;
                break;
            } else if (RightTopDis <= radius) {
                //在右上角控制点范围
                mMoveType = 2;
                mDrawDataBeanChose = dataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectFTemp;
                break;
            } else if (RightBottomDis <= radius) {
                //在右下角控制点范围
                mMoveType = 3;
                mDrawDataBeanChose = dataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectFTemp;
                break;
            } else if (leftBottomDis <= radius) {
                //在左下角控制点范围
                mMoveType = 4;
                mDrawDataBeanChose = dataBean;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rectFTemp;
                break;
            } else {
                //不在控制点范围，判断矩形范围
                mMoveType = 0;
                if (insideRect(rectFTemp, x, y)) {
                    //在矩形范围
                    mDrawDataBeanChose = dataBean;
                    mIsMove = true;
                    mChosePosition = i;
                    mRectFChose = rectFTemp;
                    break;
                }
            }
        }

        //通知数据选中监听
        if (mIsMove) {
            if (mOnDataChangeListener != null) {
                mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
            }
        }
        return mIsMove;
    }

    /**
     * Builds a bean for the current model with a fresh ID and the current color and stroke width,
     * sends onAdd, and returns the bean so the release step can update it.
     */
    private DrawDataBean add(RectF rectF) {
        DrawDataBean dataBean = new DrawDataBean(model);
        dataBean.setRectF(rectF);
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

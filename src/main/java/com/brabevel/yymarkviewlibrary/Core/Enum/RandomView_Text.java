/*
 * Lets the user place, select, move and resize text labels, each drawn inside a rectangle, through
 * single touch gestures. A press runs checkChose: a hit drags the chosen rectangle within the
 * setSize bounds, and a miss starts a new rectangle at the press point. The new rectangle's far
 * corner follows the finger with no aspect constraint. The first move adds a bean that carries the
 * string last passed to setTextValue. draw renders each label's text centered in its rectangle,
 * sized from the shorter side, with a red outline and corner handles on the selected one.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;

import java.util.List;

public class RandomView_Text extends BaseDraw {

    private static final String TAG = "RandomView_Rect";
    /**
     * Rectangle of the label hit on press, moved or resized in place; null after a press that hit
     * nothing.
     */
    private RectF mRectFChose;
    /**
     * Edges at press time; each move offsets these, so successive moves do not add up.
     */
    private float mOriginLeft, mOriginBottom, mOriginRight, mOriginTop;
    /**
     * Rectangle of the label being created; its left and top stay at the press point for the whole
     * gesture.
     */
    private RectF mRectFNew;

    public RandomView_Text() {
    }

    /**
     * String used for labels; add reads it when the first move creates a bean, so it must be set
     * before that move.
     */
    private String textValue;

    public void setTextValue(String textValue) {
        this.textValue = textValue;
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
                // Reset before checkChose, which sets selection fields only on a hit.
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
                    // Unlike a drag, no anchor is stored, because later moves change only right
                    // and bottom.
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
                    // Corner drags can pull an edge past the opposite one, leaving left > right or
                    // top > bottom. insideRect and the unsigned text size in draw both accept
                    // that.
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
                    mRectFNew.right = positionX;
                    mRectFNew.bottom = positionY;
                    // The first move creates the bean through add, which sends onAdd; mRectFNew
                    // keeps changing after that.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mRectFNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsMove = false;
                // After a move created a label, isNew is false and isNoticChang true, so the final
                // rectangle is set on the bean and onAdd is sent a second time. A drag of an
                // existing label arrives here with both flags false from the last release, so
                // nothing is sent.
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
     * Draws each label of the current model. The selected one gets red text, four corner circles
     * and an outline in paintDrag; the others use their own color.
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
                mCanvas.drawRect(rectF, paintDrag);
            } else {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(drawDataBean.getColor());
            }
            paint.setStrokeWidth(drawDataBean.getStrokeWith());

            // The text size is half the shorter side: for a 120x60 rectangle, the size is 30. The
            // sides are taken without sign, as a rectangle dragged up or left has inverted edges.
            float textSize = Math.min(Math.abs(rectF.width()), Math.abs(rectF.height()));
            paint.setTextSize(textSize / 2);
            paint.setTypeface(Typeface.DEFAULT_BOLD);//字体加粗
            paint.setTextAlign(Paint.Align.CENTER);//文字居中

            // Vertical centering: FontMetrics top is negative and bottom positive relative to the
            // baseline. With top -30 and bottom 8, the height is 38 and textBaseY is 19 - 8 = 11,
            // so the baseline sits 11 px below the rectangle's center.
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            //计算文字高度
            float fontHeight = fontMetrics.bottom - fontMetrics.top;
            //计算文字baseline
            float textBaseY = fontHeight / 2 - fontMetrics.bottom;

            float dy = rectF.centerY() + textBaseY;

            // Horizontally centered at centerX because the paint's alignment is CENTER.
            mCanvas.drawText(drawDataBean.getText(), rectF.centerX(), dy, paint);

        }
    }


    @Override
    public void setSize(int mWidth, int mHeight) {
        this.mWidth = mWidth;
        this.mHeight = mHeight;
    }


    /**
     * Sorts each pair of edges so left <= right and top <= bottom; left 90, right 30 becomes left
     * 30, right 90.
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
     * RectF.contains returns false for an inverted rectangle and excludes the right and bottom
     * edges. The inclusive test on sorted edges keeps labels that were dragged up or left
     * selectable.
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
     * Removes the highlight on the next draw by clearing only the index; mIsMove and mRectFChose
     * are untouched.
     */
    @Override
    public void clearChose() {
        mChosePosition = -1;
    }

    /**
     * Returns true for the first label in list order whose corner handle or body contains (x, y).
     * Within one label, handles are tested before the body, in the order top-left, top-right,
     * bottom-right, bottom-left. The handle radius is twice the stroke width, never below
     * touchRadius. A hit sets the chosen bean, index, rectangle and mMoveType and sends onChoseID.
     * A miss changes at most mMoveType, so the caller resets the rest beforehand.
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
     * Builds a bean for the current model with a fresh ID and the current textValue, color and
     * stroke width, sends onAdd, and returns the bean for the release step.
     */
    private DrawDataBean add(RectF rectF) {
        DrawDataBean dataBean = new DrawDataBean(model);
        dataBean.setRectF(rectF);
        dataBean.setID(createID());
        dataBean.setText(textValue);
        dataBean.setColor(color);
        dataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(dataBean);
        }
        return dataBean;
    }

    /**
     * Labels of the model set through setModel.
     */
    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }
}

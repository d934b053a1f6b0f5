/*
 * Draws and edits measurement-style annotations: each item is a straight segment from a start
 * point (x0,y0) to an end point (x1,y1), with a text label in a rounded box centred on the end
 * point. onTouchEvent first asks checkChose whether a press lands on an existing item's start
 * handle, label box or line body. A hit turns the gesture into a drag of that part; a miss starts
 * a new segment whose end follows the finger. Selection, drag offsets and the new-item flags live
 * in fields shared by these methods, so press, moves and release must arrive in that order. draw
 * reads the same per-model list and selection index to render.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.Bean.PathBean;
import com.brabevel.yymarkviewlibrary.Core.DrawUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.Arrays;
import java.util.List;

/**
 * 渲染带文字的标注线
 */
public class RandomView_Text_Sign extends BaseDraw {

    /**
     * Segment being created by the current gesture; set on a press that hits nothing and set to
     * null on a release without movement.
     */
    private PathBean mPathBeanNew;
    /**
     * Segment picked by checkChose; the drag code writes the moved coordinates straight into it.
     */
    private PathBean mPathBeanChose;
    private static final String TAG = "RandomView_Line";

    /**
     * The model selects which list getDrawDataList returns for this drawer and the type given to
     * new beans.
     */
    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }

    @Override
    public void draw(Canvas canvas) {
        // Items are painted in list order, so later ones cover earlier ones; mChosePosition marks
        // the one drawn in red with a drag handle.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean bean = getDataList().get(i);
            PathBean pathBean = bean.getPathBean();
            paint.setStrokeWidth(bean.getStrokeWith());
            //是否是选中状态
            if (i == mChosePosition) {
                //选中点击状态
                paint.setColor(Color.RED);
                //拖动点半径
                float min = bean.getStrokeWith() * 2;
                // Handle radius is at least touchRadius, and grows to twice the stroke width for
                // thick lines so the handle stays larger than the line.
                float radius = Math.max(touchRadius, min);
                // Only the start point gets a visible handle; the end point is grabbed through its
                // label box.
                canvas.drawCircle(pathBean.getX0(), pathBean.getY0(), radius, paintDrag);
            } else {
                paint.setColor(bean.getColor());
            }
            //绘制线段
            Path path1 = new Path();
            path1.moveTo(pathBean.getX0(), pathBean.getY0());
            path1.lineTo(pathBean.getX1(), pathBean.getY1());
            canvas.drawPath(path1, paint);

            //绘制文字,需要知道字体宽度和高度,并且以线段为终点,
            int strokeWidth = DrawUtils.getDrawStrokeWidth(context);
            // Label size is five times the device drawing stroke width from DrawUtils, not the
            // item's own stroke width, so every label has the same size; checkChose later measures
            // with this same paint, so its hit box matches what was drawn.
            paintText.setTextSize(strokeWidth * 5);
            String text = pathBean.getText();
            // An empty or null label falls back to the default text, and checkChose uses the same
            // fallback so the hit box is the same size.
            if (TextUtils.isEmpty(text)) {
                text = "0cm";
            }
            int textWidth = DrawUtils.getTextWidth(paintText, text);
            int textHeight = DrawUtils.getTextHeight(paintText, text);
            int cx = pathBean.getX1();
            int cy = pathBean.getY1();
            // The background box spans twice the text size and is centred on the end point; e.g.
            // text 40 wide and 12 high at (200,100) gives left 160, top 88, right 240, bottom 112.
            Rect rect = new Rect(cx - textWidth, cy - textHeight,
                    cx + textWidth, cy + textHeight);

            //绘制圆角背景
            int fR = textWidth / 4;
            // The corner radius is a quarter of the text width; the float overload of
            // drawRoundRect needs API 21, so older devices draw the label with no background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                canvas.drawRoundRect(rect.left, rect.top, rect.right, rect.bottom, fR, fR, paintFill);
            }

            //绘制字体
            paintText.setColor(Color.WHITE);
            // drawText takes the left end of the baseline, so shifting left by half the width and
            // down by half the height roughly centres the text on the end point; e.g. 40 by 12 at
            // (200,100) starts at (180,106).
            canvas.drawText(text, cx - textWidth / 2, cy + textHeight / 2, paintText);

        }
    }

    /**
     * 计算两点的中心点
     */
    public  float[] getCenterPoint(float startX, float startY, float endX, float endY) {
        // Allocates the result array and lets calculateCenterPoint fill it.
        float[] centerPoint = new float[2];
        calculateCenterPoint(startX, startY, endX, endY, centerPoint);
        return centerPoint;
    }

    /**
     * Writes the midpoint into centerPoint, which must have at least two slots; e.g. (0,0) and
     * (10,4) give (5,2).
     */
    public  void calculateCenterPoint(float startX, float startY, float endX, float endY, float[] centerPoint) {
        centerPoint[0] = (startX + endX) / 2;
        centerPoint[1] = (startY + endY) / 2;
    }

    // 计算两点之间的旋转角度（单位为度）
    public static double calculateRotationAngle(double x0, double y0, double x1, double y1) {
        // Uses atan of the slope rather than atan2, so the result lies between -90 and 90 degrees
        // and a segment and its reverse give the same angle; e.g. (0,0) to (10,10) and (10,10) to
        // (0,0) both give 45.
        double deltaX = x1 - x0;
        double deltaY = y1 - y0;

        // 计算反正切（弧度）
        double radians = Math.atan(deltaY / deltaX);

        // 将弧度转换为度
        double degrees = radians * 180.0 / Math.PI;

        return degrees;
    }

    // 计算两点之间的直线距离
    public double distance(int x0, int y0, int x1, int y1) {
        // Euclidean length from integer differences; e.g. (0,0) to (3,4) gives 5.
        int deltaX = x0 - x1;
        int deltaY = y0 - y1;
        return Math.sqrt(deltaX * deltaX + deltaY * deltaY);
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // 获取触摸坐标
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        // 根据触摸事件的类型进行处理
        switch (event.getAction()) {
            // The previous selection is cleared before hit testing because checkChose only sets
            // mIsMove and mChosePosition on a hit and never clears them.
            case MotionEvent.ACTION_DOWN:
                mIsMove = false;
                mChosePosition = -1;
                checkChose(touchX, touchY);

                if (mIsMove) {
                    Log.d(TAG, "点中" + mIsMove + ",移动方式=" + mMoveType);
                    // Both end points are copied into working Points that the move handler shifts,
                    // so they can be written back depending on which part was grabbed.
                    mTouchPoint01 = new Point(mPathBeanChose.getX0(), mPathBeanChose.getY0());
                    mTouchPoint02 = new Point(mPathBeanChose.getX1(), mPathBeanChose.getY1());

                    // mOffX0/mOffY0 track the last touch for incremental drags, while
                    // mDownX/mDownY keep the press position for the tap test on release.
                    mOffX0 = touchX;
                    mOffY0 = touchY;
                    mDownX = touchX;
                    mDownY = touchY;
                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    // A miss starts a new segment anchored at the press; it only becomes a bean on
                    // the first move, so a plain tap adds nothing.
                    mPathBeanNew = new PathBean();
                    mPathBeanNew.setX0(touchX);
                    mPathBeanNew.setY0(touchY);
                    isNew = true;
                    isNoticChang = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:

                if (mIsMove) {
                    // The offset is the change since the previous event; it is applied to both
                    // working points and then the reference advances; e.g. press at (100,100) and
                    // move to (110,105) shifts both by (10,5). Drags are not clamped to the view.
                    int offX0 = touchX - mOffX0;
                    int offY0 = touchY - mOffY0;
                    mTouchPoint01.offset(offX0, offY0);
                    mTouchPoint02.offset(offX0, offY0);

                    // Type 1 (start handle) moves only the start point, type 2 (label) only the
                    // end point, type 0 (line body) the whole segment.
                    switch (mMoveType) {
                        case 1:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            break;
                        case 2:
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                        case 0:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);

                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;

                    }
                    mOffX0 = touchX;
                    mOffY0 = touchY;
                } else {
                    int x1 = touchX;
                    int y1 = touchY;
                    // While drawing, the end point is clamped to 0..mWidth and 0..mHeight, so
                    // setSize must have been called before.
                    if (x1 <= 0) x1 = 0;
                    if (x1 >= mWidth) x1 = mWidth;
                    if (y1 <= 0) y1 = 0;
                    if (y1 >= mHeight) y1 = mHeight;

                    mPathBeanNew.setX1(x1);
                    mPathBeanNew.setY1(y1);
                    // The first move creates the bean through add; later moves only update
                    // mPathBeanNew, which is set on the bean again at release.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mPathBeanNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIsMove) {
                    if (mMoveType == 2) {
                        int offX0 = touchX - mDownX;
                        int offY0 = touchY - mDownY;
                        // The offset is measured from the press, so the label counts as tapped and
                        // opens the text editor only when the finger stayed within 5 px of it.
                        if (Math.abs(offX0) <= 5 && Math.abs(offY0) <= 5) {
                            Log.d(TAG, "文字被点击ddddd");
                            // The entered text is written into the chosen segment when the dialog
                            // is confirmed, after the gesture has already ended.
                            YYSDK.getInstance().showEdit(context, "输入文字", "请输入", mPathBeanChose.getText(), new OnInputConfirmListener() {
                                @Override
                                public void onConfirm(String text) {
                                    mPathBeanChose.setText(text);
                                }
                            });
                        }
                    }
                }
                mIsMove = false;
                // After any move isNew is false; if isNoticChang is still set, this gesture
                // created a segment, so its final path is stored and listeners get onAdd again. If
                // isNew is still true, the press never moved and the pending segment is dropped.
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
                    mPathBeanNew = null;
                    isNew = false;
                    isNoticChang = false;
                }
                isNew = false;
                break;
        }
    }

    @Override
    public void setSize(int mWinWidth, int mWinHeight) {
        this.mWidth = mWinWidth;
        this.mHeight = mWinHeight;
    }

    @Override
    public void clearChose() {
        // Only resets the index used by draw; mPathBeanChose and the drag fields keep their last
        // values until the next press.
        mChosePosition = -1;
    }

    /**
     * Working copies of the chosen segment's start and end, shifted during a drag.
     */
    private Point mTouchPoint01;
    private Point mTouchPoint02;
    /**
     * Press position, left unchanged through a drag for the tap test on release.
     */
    private int mDownX, mDownY;

    /**
     * 检测触摸点是否选中已有标注
     */
    @Override
    public boolean checkChose(int touchX, int touchY) {

        // Items are tested in list order and the first hit wins; for each, the start handle is
        // checked first, then the label box around the end point (type 2), then a band along the
        // line three stroke widths wide (type 0).
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean bean = getDataList().get(i);
            PathBean pathBean = bean.getPathBean();

            float min = bean.getStrokeWith() * 2;
            // Same radius as the handle drawn in draw, so the touch area matches the circle on
            // screen.
            float radius = Math.max(touchRadius, min);
            double distance = DrawUtils.distance(touchX, touchY, pathBean.getX0(), pathBean.getY0());
            mMoveType = 0;
            if (distance <= radius) {
                mMoveType = 1;
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                break;
            }
            //计算文字区域,
            // 需要知道字体宽度和高度,并且以线段为终点,
            String text = pathBean.getText();
            if (TextUtils.isEmpty(text)) {
                text = "0cm";
            }
            // Measured with paintText as draw last configured it, so this is the same box that is
            // drawn around the end point.
            int textWidth = DrawUtils.getTextWidth(paintText, text);
            int textHeight = DrawUtils.getTextHeight(paintText, text);
            //文字区域以线段终点 x1,y1 为中心
            int cx = pathBean.getX1();
            int cy = pathBean.getY1();
            Rect rect = new Rect(cx - textWidth, cy - textHeight,
                    cx + textWidth, cy + textHeight);
            if (rect.contains(touchX, touchY)) {
                mMoveType = 2;
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                break;
            }

            //计算两点直线
            mMoveType = 0;
            // twoPointToRect builds a shape around the segment from its two points and a width of
            // three stroke widths, and isPointInRect tests the touch against it.
            boolean pointInRect = DrawUtils.isPointInRect(touchX, touchY,
                    Arrays.asList(DrawUtils.twoPointToRect(pathBean.getX0(), pathBean.getY0(),
                            pathBean.getX1(), pathBean.getY1(), (int) (bean.getStrokeWith() * 3))));
            if (pointInRect) {
                mChosePosition = i;
                mPathBeanChose = pathBean;
                mDrawDataBeanChose = bean;
                mIsMove = true;
                break;
            }

        }
        Log.d(TAG, "点中000000=" + mIsMove + ",移动方式=" + mMoveType);
        // Listeners learn the chosen item's ID only when something was hit.
        if (mIsMove && mOnDataChangeListener != null) {
            mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }

    /**
     * Creates the bean for a new segment with this drawer's model, a fresh ID and the current
     * color and stroke width, and reports it at once, before the segment is finished; the release
     * reports it again with its final path.
     */
    private DrawDataBean add(PathBean lineBean) {
        DrawDataBean drawDataBean = new DrawDataBean(model);
        drawDataBean.setPathBean(lineBean);
        drawDataBean.setID(createID());
        drawDataBean.setColor(color);
        drawDataBean.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(drawDataBean);
        }
        return drawDataBean;
    }

    /**
     * Fetched on every call for the current model, so setModel must be called before drawing or
     * touch handling.
     */
    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }
}

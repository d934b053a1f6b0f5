/*
 * Same press, drag and release handling as the plain rectangle tool, but each stored RectF is
 * painted with rounded corners of radius 50 in both axes. Hit-testing still uses the sharp corner
 * points and the full bounding box, not the rounded outline. checkChose picks a stored shape and a
 * move type, onTouchEvent edits that RectF or grows a new one, add builds the DrawDataBean and
 * notifies the listener, and draw paints the model's list. Edges stay clamped to the size given by
 * setSize.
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

public class RandomView_RoundRect extends BaseDraw {

    private static final String TAG = "RandomView_RoundRect";
    /**
     * Rectangle under construction; its left/top is fixed at the press point and right/bottom
     * track the finger.
     */
    private RectF mRectFNew;
    /**
     * RectF of the hit shape, taken from getRectF and edited in place while dragging; null when
     * the press hit nothing.
     */
    private RectF mRectFChose;
    /**
     * Press-time edges of the chosen shape; every move derives new edges from these plus the
     * finger's total offset since the press.
     */
    private float mOriginLeft;
    private float mOriginTop;
    private float mOriginRight;
    private float mOriginBottom;

    @Override
    public void setModel(DrawEnum model) {
        this.model = model;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Touch coordinates are truncated to int pixels.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reset before hit-testing, since checkChose sets selection fields only on a hit.
                mIsMove = false;
                mChosePosition = -1;
                mRectFChose = null;
                checkChose(x, y);
                if (mIsMove) {//选中
                    Log.d(TAG, "点中" + mIsMove);
                    mOffX0 = x;
                    mOffY0 = y;
                    mOriginLeft = mRectFChose.left;
                    mOriginRight = mRectFChose.right;
                    mOriginTop = mRectFChose.top;
                    mOriginBottom = mRectFChose.bottom;
                } else {
                    Log.d(TAG, "不点中" + mIsMove + ":" + event.getPointerCount());
                    // Empty area: begin a zero-size rectangle at the press point. isNew means add
                    // has not been called yet; isNoticChang asks the release to report final
                    // bounds.
                    mRectFNew = new RectF();
                    mRectFNew.left = (int) event.getX();
                    mRectFNew.right = (int) event.getX();
                    mRectFNew.top = (int) event.getY();
                    mRectFNew.bottom = (int) event.getY();
                    isNew = true;
                    isNoticChang = true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mIsMove) {
                    // Offset is clamped so none of the four original edges crosses the canvas,
                    // e.g. mOriginBottom 980 with mHeight 1000 and dy 50 becomes dy 20. The clamp
                    // covers all four edges even when only one corner moves.
                    int dx = (int) event.getX() - mOffX0;
                    int dy = (int) event.getY() - mOffY0;
                    if (mOriginLeft + dx <= 0) {
                        dx = -1 * (int) mOriginLeft;
                    }
                    if (mOriginRight + dx >= mWidth) {
                        dx = (int) (mWidth - mOriginRight);
                    }
                    if (mOriginTop + dy <= 0) {
                        dy = -1 * (int) mOriginTop;
                    }
                    if (mOriginBottom + dy >= mHeight) {
                        dy = (int) (mHeight - mOriginBottom);
                    }
                    // 0 moves all edges; 1 to 4 move the two edges meeting at the left-top,
                    // right-top, right-bottom or left-bottom corner. A corner pulled past the
                    // opposite edge inverts the rectangle, which insideRect still handles.
                    switch (mMoveType) {
                        case 0:
                            mRectFChose.left = mOriginLeft + dx;
                            mRectFChose.top = mOriginTop + dy;
                            mRectFChose.right = mOriginRight + dx;
                            mRectFChose.bottom = mOriginBottom + dy;
                            break;
                        case 1:
                            mRectFChose.left = mOriginLeft + dx;
                            mRectFChose.top = mOriginTop + dy;
                            break;
                        case 2:
                            mRectFChose.right = mOriginRight + dx;
                            mRectFChose.top = mOriginTop + dy;
                            break;
                        case 3:
                            mRectFChose.right = mOriginRight + dx;
                            mRectFChose.bottom = mOriginBottom + dy;
                            break;
                        case 4:
                            mRectFChose.left = mOriginLeft + dx;
                            mRectFChose.bottom = mOriginBottom + dy;
                            break;
                        default:
                            break;
                    }
                } else {
                    // right/bottom follow the finger within 0..mWidth and 0..mHeight while
                    // left/top stay at the anchor, so drawing toward the upper-left yields left >
                    // right or top > bottom.
                    int new_right = (int) event.getX();
                    int new_bottom = (int) event.getY();
                    if (new_right <= 0) {
                        new_right = 0;//xy > 0
                    }
                    if (new_right >= mWidth) {
                        new_right = mWidth;
                    }
                    if (new_bottom <= 0) {
                        new_bottom = 0;//xy > 0
                    }
                    if (new_bottom >= mHeight) {
                        new_bottom = mHeight;
                    }
                    mRectFNew.right = new_right;
                    mRectFNew.bottom = new_bottom;
                    // add happens on the first move, so a tap with no movement never creates a
                    // shape.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mRectFNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // A finished new-shape drag has isNew false and isNoticChang true, so the bean
                // gets the final bounds and onAdd fires again; a drag of an existing shape has
                // isNoticChang false and reports nothing; a tap with no move still has isNew true
                // and discards the rectangle.
                mIsMove = false;
                if (!isNew) {
                    isNew = false;
                    if (isNoticChang) {
                        isNoticChang = false;
                        mDrawDataBeanNew.setRectF(mRectFNew);
                        if (mOnDataChangeListener != null) {
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                } else {
                    mRectFNew = null;
                    isNew = false;
                    isNoticChang = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The chosen index is drawn red with corner handles sized like the hit distance in
        // checkChose; stroke width is reapplied for every item because paint is shared.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean item = getDataList().get(i);
            RectF rectF = item.getRectF();
            if (i == mChosePosition) {
                paint.setColor(Color.RED);
                float size = item.getStrokeWith() * 2;
                float dis = Math.max(touchRadius, size);
                canvas.drawCircle(rectF.left, rectF.top, dis, paintDrag);
                canvas.drawCircle(rectF.left, rectF.bottom, dis, paintDrag);
                canvas.drawCircle(rectF.right, rectF.top, dis, paintDrag);
                canvas.drawCircle(rectF.right, rectF.bottom, dis, paintDrag);
            } else {
                paint.setColor(item.getColor());
            }
            paint.setStrokeWidth(item.getStrokeWith());
            // Corner radius 50 is fixed for every shape, independent of its size or stroke width.
            canvas.drawRoundRect(rectF, 50, 50, paint);
        }
    }

    @Override
    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Orders edges so left <= right and top <= bottom, e.g. top 200, bottom 50 becomes top 50,
     * bottom 200.
     */
    private void getRealRect(RectF rf) {
        float l, t, r, b;
        l = Math.min(rf.left, rf.right);
        r = Math.max(rf.left, rf.right);
        t = Math.min(rf.top, rf.bottom);
        b = Math.max(rf.top, rf.bottom);
        rf.left = l;
        rf.right = r;
        rf.top = t;
        rf.bottom = b;
    }

    /**
     * RectF.contains rejects inverted rectangles and points on the right or bottom edge, so a
     * second test with sorted edges accepts both.
     */
    private boolean insideRect(RectF rect, int x, int y) {
        if (rect.contains(x, y)) {
            return true;
        }
        float l, t, r, b;
        l = Math.min(rect.left, rect.right);
        r = Math.max(rect.left, rect.right);
        t = Math.min(rect.top, rect.bottom);
        b = Math.max(rect.top, rect.bottom);
        if (x >= l && x <= r && y >= t && y <= b) {
            return true;
        }
        return false;
    }

    @Override
    public void clearChose() {
        // Clears only the highlight index; mRectFChose and mIsMove are left unchanged.
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {
        // First matching item in list order wins. Reach is max(touchRadius, 2 × stroke width),
        // e.g. stroke 20 with touchRadius 30 gives 40. The sharp corners of the bounding box are
        // tried before the interior, so a press near one resizes rather than moves.
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean item = getDataList().get(i);
            RectF rl = getDataList().get(i).getRectF();
            float size = item.getStrokeWith() * 2;
            float dis = Math.max(touchRadius, size);
            double dLT = DrawUtils.distance(x, y, (int) rl.left, (int) rl.top);
            double dRT = DrawUtils.distance(x, y, (int) rl.right, (int) rl.top);
            double dRB = DrawUtils.distance(x, y, (int) rl.right, (int) rl.bottom);
            double dLB = DrawUtils.distance(x, y, (int) rl.left, (int) rl.bottom);
            mMoveType = 0;
            if (dis >= dLT) {
                mMoveType = 1;
                mDrawDataBeanChose = item;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rl;
                break;
            }
            if (dis >= dRT) {
                mMoveType = 2;
                mDrawDataBeanChose = item;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rl;
                break;
            }
            if (dis >= dRB) {
                mMoveType = 3;
                mDrawDataBeanChose = item;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rl;
                break;
            }
            if (dis >= dLB) {
                mMoveType = 4;
                mDrawDataBeanChose = item;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rl;
                break;
            }
            // No corner matched; a point inside the bounding box, including its rounded-off corner
            // areas, selects the whole shape for moving.
            mMoveType = 0;
            if (insideRect(rl, x, y)) {
                mDrawDataBeanChose = item;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rl;
                break;
            }
        }
        // The listener gets the chosen ID only on a hit; on a miss the method returns false and
        // leaves earlier fields as they were.
        if (mIsMove && mOnDataChangeListener != null) {
            mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }

    private DrawDataBean add(RectF rect) {
        // Builds the bean from the current model, color, strokeWidth and a new ID from createID,
        // and reports it to the listener right away.
        DrawDataBean result = new DrawDataBean(model);
        result.setRectF(rect);
        result.setID(createID());
        result.setColor(color);
        result.setStrokeWith(strokeWidth);
        if (mOnDataChangeListener != null) {
            mOnDataChangeListener.onAdd(result);
        }
        return result;
    }

    /**
     * Fetched from the per-model store for the current model each time it is called.
     */
    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }

}

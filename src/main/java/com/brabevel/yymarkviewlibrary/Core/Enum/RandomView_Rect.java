/*
 * Lets the user draw, select, move and resize rectangles for the current DrawEnum model on a
 * canvas of known size. onTouchEvent drives the gesture: a press runs checkChose, which hit-tests
 * stored shapes at their four corners and then inside their bounds. A hit starts a drag that edits
 * the chosen RectF; a miss starts a new rectangle that add turns into a DrawDataBean on the first
 * move and reports to the listener. draw paints the list getDrawDataList returns, marking the
 * selected index in red with corner handles. setSize supplies the bounds that clamp every edge.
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

public class RandomView_Rect extends BaseDraw {

    private static final String TAG = "RandomView_Rect";
    /**
     * Rectangle of the current new-shape gesture; left/top stay at the press point while
     * right/bottom follow the finger.
     */
    private RectF mRectFNew;
    /**
     * The RectF returned by getRectF for the shape checkChose hit, edited in place during a drag;
     * null after a press that hit nothing.
     */
    private RectF mRectFChose;
    /**
     * Edges of the chosen rectangle captured at press time; each move recomputes the edges from
     * these plus the finger's total travel since the press, instead of adding per-event deltas.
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
        // Coordinates are truncated to whole pixels before hit-testing and offset math.
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Selection state is cleared first because checkChose only sets mIsMove and
                // mChosePosition on a hit and never resets them on a miss.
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
                    // Nothing was hit: start a zero-size rectangle at the press point. isNew marks
                    // that add has not run yet; isNoticChang marks that the release should report
                    // final bounds.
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
                    // Offset is measured from the press point, then shrunk so no original edge
                    // leaves the canvas, e.g. mOriginLeft 30 with dx -50 becomes dx -30, putting
                    // left at 0. All four edges are checked even for a corner drag, so a corner
                    // also stops when the opposite edge would cross a bound.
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
                    // mMoveType set by checkChose: 0 shifts the whole rectangle, 1 to 4 move only
                    // the two edges at the left-top, right-top, right-bottom or left-bottom
                    // corner. Dragging a corner past its opposite edge leaves left > right or top
                    // > bottom, which insideRect still accepts.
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
                    // Only right/bottom track the finger, clamped to 0..mWidth and 0..mHeight, so
                    // dragging up or left of the anchor gives an inverted rectangle, e.g. anchor
                    // (100,100) and finger (-20,50) gives left 100, right 0, bottom 50.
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
                    // add runs on the first move only, so a press and release without movement
                    // creates no DrawDataBean.
                    if (isNew) {
                        isNew = false;
                        mDrawDataBeanNew = add(mRectFNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // After a new-shape drag, isNew is already false and isNoticChang still true, so
                // the final bounds are set and onAdd fires a second time; after a drag of an
                // existing shape isNoticChang is false and nothing is reported; after a tap with
                // no move isNew is still true and the pending rectangle is dropped.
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
        // The selected index is drawn red with a handle at each corner whose radius equals the
        // corner hit distance used by checkChose; other items use their own color. Stroke width is
        // set per item because paint is shared across all items.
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
            canvas.drawRect(rectF, paint);
        }
    }

    @Override
    public void setSize(int width, int height) {
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Sorts the edges so left <= right and top <= bottom, e.g. left 100, right 0 becomes left 0,
     * right 100.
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
     * RectF.contains requires left < right and top < bottom and excludes the right and bottom
     * edges, so the second test uses sorted edges to also accept inverted rectangles and points on
     * those edges.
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
        // Only drops the highlight; mRectFChose and mIsMove keep their values.
        mChosePosition = -1;
    }

    @Override
    public boolean checkChose(int x, int y) {
        // Items are tested in list order and the first hit wins. Corner reach is the larger of
        // touchRadius and twice the stroke width, e.g. stroke 10 with touchRadius 30 gives 30.
        // Corners are tried before the interior, so a press near a corner resizes instead of
        // moving.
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
            // No corner of this item matched; fall back to a whole-shape move if the point lies
            // within its bounds.
            mMoveType = 0;
            if (insideRect(rl, x, y)) {
                mDrawDataBeanChose = item;
                mIsMove = true;
                mChosePosition = i;
                mRectFChose = rl;
                break;
            }
        }
        // The chosen shape's ID is sent only on a hit; a miss returns false without touching
        // earlier selection fields.
        if (mIsMove && mOnDataChangeListener != null) {
            mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }

    private DrawDataBean add(RectF rect) {
        // The new shape takes the current model, color and strokeWidth plus a fresh ID from
        // createID, and is announced to the listener at once.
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
     * Looked up on each call from the store keyed by the current model.
     */
    private List<DrawDataBean> getDataList() {
        return getDrawDataList(model);
    }

}

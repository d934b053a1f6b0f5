/*
 * Keeps every mark in one list that is shared with one BaseDraw per DrawEnum. The constructor
 * builds those modes by reflection. Touches go to the current mode, which reports new marks back
 * through onAdd. Undo and redo hold copies of the list taken before each change, and the copies
 * hold the same bean objects, so edits made inside a bean are not reverted. Colour and stroke
 * width persist in shared preferences and are pushed to every mode. A page size fixes the view's
 * measured size, and getBitmap renders the page off screen.
 */
package com.brabevel.yymarkviewlibrary.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brabevel.yymarkviewlibrary.Core.Bean.ArcBean;
import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;
import com.brabevel.yymarkviewlibrary.Core.Bean.PathBean;
import com.brabevel.yymarkviewlibrary.Core.Enum.BaseDraw;
import com.brabevel.yymarkviewlibrary.Core.Enum.DrawEnum;
import com.brabevel.yymarkviewlibrary.Core.Enum.RandomView_Bitmap;
import com.brabevel.yymarkviewlibrary.Core.Enum.RandomView_Text;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The page being marked up: a background bitmap (or a blank page of a given size) with the marks
 * of every draw mode over it. Touches go to the mode chosen with setModel.
 */
public class MyDrawViewPlus extends View {
    /**
     * How far a copy lies from its original, right and down.
     */
    private static final int COPY_OFFSET = 30;

    /**
     * Every mode gets this same list object, so it is cleared and refilled but never replaced.
     */
    private final List<DrawDataBean> mData = new ArrayList<>();
    /**
     * Each entry is a copy of mData taken before a change; the last entry is the most recent.
     */
    private final List<List<DrawDataBean>> mUndo = new ArrayList<>();
    private final List<List<DrawDataBean>> mRedo = new ArrayList<>();
    /**
     * An EnumMap iterates in DrawEnum declaration order, so onDraw paints each mode's marks over
     * those of the modes declared earlier.
     */
    private final Map<DrawEnum, BaseDraw> mDraws = new EnumMap<>(DrawEnum.class);
    /**
     * Null until the first setModel call; until then, touches are refused.
     */
    private BaseDraw mDraw;
    /**
     * Set by a mode through onChoseID. remove and copy act on the mark with this ID.
     */
    private String mChoseID;
    private Bitmap mBgBitmap;
    private int mPageWidth;
    private int mPageHeight;
    private int mColor;
    private int mStrokeWidth;
    private MyZoomLayout mZoomLayout;

    public MyDrawViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColor = getColor(context);
        mStrokeWidth = getStrokeWidth(context);
        BaseDraw.OnDataChangeListener listener = new BaseDraw.OnDataChangeListener() {
            @Override
            public void onAdd(DrawDataBean dataBean) {
                // A mode calls onAdd again and again for the same mark as it grows. Only the first
                // call for a bean takes a snapshot and adds it, so one undo takes back the whole
                // mark.
                if (!mData.contains(dataBean)) {
                    saveState();
                    mData.add(dataBean);
                }
                invalidate();
            }

            @Override
            public void onChoseID(String id) {
                mChoseID = id;
            }
        };
        for (DrawEnum drawEnum : DrawEnum.values()) {
            BaseDraw draw;
            try {
                // Each DrawEnum's class needs an accessible no-argument constructor, otherwise
                // building this view throws IllegalStateException.
                draw = drawEnum.getCls().newInstance();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            draw.init(context, mData, listener);
            draw.setModel(drawEnum);
            draw.setStyle(mColor, mStrokeWidth);
            mDraws.put(drawEnum, draw);
        }
    }

    public void setZoomLayout(MyZoomLayout zoomLayout) {
        mZoomLayout = zoomLayout;
    }

    public void setModel(DrawEnum drawEnum) {
        // Clears the choice first, so the previous mode's handles do not stay on screen.
        clearChose();
        mDraw = mDraws.get(drawEnum);
        invalidate();
    }

    /**
     * drawEnum must map to a RandomView_Text mode, or the cast below throws ClassCastException.
     */
    public void setModel(DrawEnum drawEnum, String text) {
        setModel(drawEnum);
        ((RandomView_Text) mDraw).setTextValue(text);
    }

    /**
     * drawEnum must map to a RandomView_Bitmap mode, or the cast below throws ClassCastException.
     */
    public void setModel(DrawEnum drawEnum, Bitmap bitmap) {
        setModel(drawEnum);
        ((RandomView_Bitmap) mDraw).setBitmap(bitmap);
    }

    public int getColor(Context context) {
        return context.getSharedPreferences(DrawUtils.SP_NAME, Context.MODE_PRIVATE).getInt(DrawUtils.SP_COLOR, Color.BLUE);
    }

    public void setColor(Context context, int color) {
        // apply() writes in the background; the field and every mode pick up the new colour at
        // once.
        context.getSharedPreferences(DrawUtils.SP_NAME, Context.MODE_PRIVATE).edit().putInt(DrawUtils.SP_COLOR, color).apply();
        mColor = color;
        applyStyle();
    }

    public int getStrokeWidth(Context context) {
        return DrawUtils.getDrawStrokeWidth(context);
    }

    public void setStrokeWidth(Context context, int strokeWidth) {
        context.getSharedPreferences(DrawUtils.SP_NAME, Context.MODE_PRIVATE).edit().putInt(DrawUtils.SP_STROKE_WIDTH, strokeWidth).apply();
        mStrokeWidth = strokeWidth;
        applyStyle();
    }

    private void applyStyle() {
        for (BaseDraw draw : mDraws.values()) {
            draw.setStyle(mColor, mStrokeWidth);
        }
    }

    /**
     * The picture to mark up; the page takes its size. Null leaves the page blank at its size.
     */
    public void setBgBitmap(Bitmap bitmap) {
        mBgBitmap = bitmap;
        // A null bitmap keeps the page size already set.
        if (bitmap != null) {
            setPageSize(bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public void setPageSize(int width, int height) {
        // A positive width makes onMeasure use this size. Every mode is told the new bounds, and
        // the zoom is reset because the page has changed.
        mPageWidth = width;
        mPageHeight = height;
        for (BaseDraw draw : mDraws.values()) {
            draw.setSize(width, height);
        }
        if (mZoomLayout != null) {
            mZoomLayout.reset();
        }
        requestLayout();
        invalidate();
    }

    /**
     * The page with its marks, none of them drawn as chosen.
     */
    public Bitmap getBitmap() {
        // The choice is cleared first so that selection handles are not drawn into the picture.
        clearChose();
        // Without a page size, the view's own size is used. A view that has not been laid out yet
        // has size 0, and createBitmap throws IllegalArgumentException for that.
        int width = mPageWidth > 0 ? mPageWidth : getWidth();
        int height = mPageHeight > 0 ? mPageHeight : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (getBackground() != null) {
            getBackground().setBounds(0, 0, width, height);
            getBackground().draw(canvas);
        }
        // Calling onDraw directly paints the background bitmap and every mode's marks onto the
        // off-screen canvas.
        onDraw(canvas);
        return bitmap;
    }

    public void undo() {
        if (!mUndo.isEmpty()) {
            // The current list goes onto redo before the last snapshot is restored. Example: start
            // empty, add A, then add B, giving undo [[],[A]]. Undo then gives data [A] and redo
            // [[A,B]]; redo gives back [A,B] with undo [[],[A]].
            mRedo.add(new ArrayList<>(mData));
            restore(mUndo.remove(mUndo.size() - 1));
        }
    }

    public void redo() {
        if (!mRedo.isEmpty()) {
            mUndo.add(new ArrayList<>(mData));
            restore(mRedo.remove(mRedo.size() - 1));
        }
    }

    /**
     * Removes the chosen mark.
     */
    public void remove() {
        DrawDataBean chosen = getChosen();
        if (chosen != null) {
            saveState();
            // The snapshot is taken before the removal, so undo brings the mark back.
            mData.remove(chosen);
            clearChose();
            invalidate();
        }
    }

    public void clear() {
        // An empty page takes no snapshot, so undo gets no empty step.
        if (!mData.isEmpty()) {
            saveState();
            restore(new ArrayList<DrawDataBean>());
        }
    }

    /**
     * Adds a copy of the chosen mark, a little right of and below it.
     */
    public void copy() {
        DrawDataBean chosen = getChosen();
        if (chosen == null) {
            return;
        }
        // The copy gets a fresh ID so it can be chosen on its own. Every stored coordinate is
        // shifted by COPY_OFFSET on both axes; for example, rect (10,10,50,50) becomes
        // (40,40,80,80).
        DrawDataBean bean = new DrawDataBean(chosen.getDrawEnum());
        bean.setID(BaseDraw.createID());
        bean.setColor(chosen.getColor());
        bean.setStrokeWith(chosen.getStrokeWith());
        bean.setText(chosen.getText());
        bean.setBitmap(chosen.getBitmap());
        if (chosen.getRectF() != null) {
            RectF rectF = new RectF(chosen.getRectF());
            rectF.offset(COPY_OFFSET, COPY_OFFSET);
            bean.setRectF(rectF);
        }
        if (chosen.getPathBean() != null) {
            bean.setPathBean(copy(chosen.getPathBean()));
        }
        // A freehand mark's start point and each segment are shifted alike. This step expects
        // getPathList to be set whenever getPathStart is.
        if (chosen.getPathStart() != null) {
            bean.setPathStart(new Point(chosen.getPathStart().x + COPY_OFFSET, chosen.getPathStart().y + COPY_OFFSET));
            List<PathBean> pathList = new ArrayList<>();
            for (PathBean pathBean : chosen.getPathList()) {
                pathList.add(copy(pathBean));
            }
            bean.setPathList(pathList);
        }
        ArcBean arc = chosen.getArcBean();
        if (arc != null) {
            ArcBean arcBean = new ArcBean();
            arcBean.setX0(arc.getX0() + COPY_OFFSET);
            arcBean.setY0(arc.getY0() + COPY_OFFSET);
            arcBean.setX1(arc.getX1() + COPY_OFFSET);
            arcBean.setY1(arc.getY1() + COPY_OFFSET);
            arcBean.setX2(arc.getX2() + COPY_OFFSET);
            arcBean.setY2(arc.getY2() + COPY_OFFSET);
            bean.setArcBean(arcBean);
        }
        // The copy is added but not chosen; mChoseID still names the original.
        saveState();
        mData.add(bean);
        invalidate();
    }

    private static PathBean copy(PathBean pathBean) {
        PathBean copy = new PathBean(pathBean.getX0() + COPY_OFFSET, pathBean.getY0() + COPY_OFFSET,
                pathBean.getX1() + COPY_OFFSET, pathBean.getY1() + COPY_OFFSET);
        copy.setText(pathBean.getText());
        return copy;
    }

    private DrawDataBean getChosen() {
        for (DrawDataBean bean : mData) {
            // Bean IDs must not be null. A null mChoseID matches nothing, so the result is null.
            if (bean.getID().equals(mChoseID)) {
                return bean;
            }
        }
        return null;
    }

    private void clearChose() {
        mChoseID = null;
        for (BaseDraw draw : mDraws.values()) {
            draw.clearChose();
        }
    }

    private void saveState() {
        mUndo.add(new ArrayList<>(mData));
        // Any new change discards the redo history.
        mRedo.clear();
    }

    private void restore(List<DrawDataBean> state) {
        mData.clear();
        mData.addAll(state);
        // The chosen mark may no longer exist after a restore, so the choice is cleared.
        clearChose();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDraw == null) {
            return false;
        }
        // The current mode's checkChose sets the choice again through onChoseID when the touch
        // lands on a mark.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A touch that takes no mark leaves none chosen.
            mChoseID = null;
        }
        mDraw.onTouchEvent(event);
        invalidate();
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // setPageSize always sets the height together with the width, so a positive width means
        // both are valid.
        if (mPageWidth > 0) {
            setMeasuredDimension(mPageWidth, mPageHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The modes take the actual laid-out size here. While a page size is set, onMeasure makes
        // this equal to that page size.
        for (BaseDraw draw : mDraws.values()) {
            draw.setSize(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is drawn unscaled at the origin, matching the page size taken from it.
        if (mBgBitmap != null) {
            canvas.drawBitmap(mBgBitmap, 0, 0, null);
        }
        for (BaseDraw draw : mDraws.values()) {
            draw.draw(canvas);
        }
    }
}

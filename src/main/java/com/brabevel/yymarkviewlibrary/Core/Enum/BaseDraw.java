package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.brabevel.yymarkviewlibrary.Core.Bean.DrawDataBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * One draw mode: it creates, chooses, moves and draws the marks of its DrawEnum. The marks of all
 * modes live in one list shared with the view; a new mark reaches it through onAdd.
 */
public abstract class BaseDraw {

    public interface OnDataChangeListener {
        /**
         * A mark was made or changed; called again for the same mark as it grows.
         */
        void onAdd(DrawDataBean dataBean);

        /**
         * The mark with this ID was chosen by a touch.
         */
        void onChoseID(String id);
    }

    protected DrawEnum model;
    protected Context context;
    protected OnDataChangeListener mOnDataChangeListener;
    /**
     * init replaces this with the view's list, so every mode sees the marks of all modes. This
     * empty list only serves before init.
     */
    private List<DrawDataBean> mDataList = new ArrayList<>();

    protected int color = Color.BLUE;
    protected int strokeWidth = 5;
    protected int mWidth;
    protected int mHeight;
    /**
     * Smallest radius of the handles at a chosen mark's points, and of the touch that takes one.
     */
    protected float touchRadius = 30;

    protected boolean mIsMove;
    protected boolean isNew;
    protected boolean isNoticChang;
    /**
     * -1 means no handle of the chosen mark is held.
     */
    protected int mChosePosition = -1;
    protected int mMoveType;
    protected int mOffX0;
    protected int mOffY0;
    protected DrawDataBean mDrawDataBeanNew;
    protected DrawDataBean mDrawDataBeanChose;

    protected Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint paintDrag = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected Paint paintFill = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BaseDraw() {
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paintDrag.setStyle(Paint.Style.STROKE);
        paintDrag.setStrokeWidth(2);
        paintDrag.setColor(Color.RED);
        paintText.setTextSize(30);
        // Gives the text and fill paints the default colour. The stroke paint's colour and width
        // are not set here.
        setStyle(color, strokeWidth);
    }

    public void init(Context context, List<DrawDataBean> dataList, OnDataChangeListener listener) {
        this.context = context;
        this.mDataList = dataList;
        this.mOnDataChangeListener = listener;
    }

    /**
     * Colour and stroke width of the marks made from now on; labels take the colour too.
     */
    public void setStyle(int color, int strokeWidth) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        paintText.setColor(color);
        paintFill.setColor(color);
    }

    /**
     * The marks of one mode, in the order they were made.
     */
    protected List<DrawDataBean> getDrawDataList(DrawEnum drawEnum) {
        List<DrawDataBean> list = new ArrayList<>();
        for (DrawDataBean bean : mDataList) {
            if (bean.getDrawEnum() == drawEnum) {
                list.add(bean);
            }
        }
        return list;
    }

    public static String createID() {
        // A random UUID, so a copy never shares its original's ID in practice.
        return UUID.randomUUID().toString();
    }

    public abstract void setModel(DrawEnum drawEnum);

    public abstract void draw(Canvas canvas);

    public abstract void onTouchEvent(MotionEvent event);

    /**
     * Size of the page: new marks stay inside it.
     */
    public abstract void setSize(int width, int height);

    public abstract void clearChose();

    /**
     * Chooses the mark under (x, y), if any, and tells the listener its ID.
     */
    public abstract boolean checkChose(int x, int y);
}

/*
 * Holds the data for one mark on the drawing view: its DrawEnum type, color, stroke width and ID,
 * plus geometry fields chosen by that type, such as a rectangle, a path or path list, text, a
 * bitmap or the three points of an arc. The drawing classes create and fill it through setters and
 * read it back each time they draw. The angle tool, for example, sets only the type, arc, ID,
 * color and stroke width.
 */
package com.brabevel.yymarkviewlibrary.Core.Bean;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;

import com.brabevel.yymarkviewlibrary.Core.Enum.DrawEnum;

import java.io.Serializable;
import java.util.List;

public class DrawDataBean implements Serializable {
    private DrawEnum drawEnum;//当前类型
    private int color;//颜色
    /**
     * 4个角的坐标
     */
    private RectF rectF;
    /**
     * path的绘制坐标集合
     */
    private PathBean pathBean;
    private List<PathBean> pathList;
    private String text;

    /**
     * 路径的起点
     */
    private Point pathStart;
    /**
     * 唯一ID,根据此ID去做外部的处理
     */
    private String ID;
    /**
     * Stroke width for this mark; the angle tool also sizes its drag handles and hit radius from
     * it, at twice this value but never below its touch radius.
     */
    private float strokeWith;
    private Bitmap mBitmap;
    /**
     * Filled for Arc marks by the angle tool, whose draw and hit test read it without a null
     * check.
     */
    private ArcBean arcBean;

    public ArcBean getArcBean() {
        return arcBean;
    }

    public void setArcBean(ArcBean arcBean) {
        this.arcBean = arcBean;
    }

    /**
     * Type-only constructor used when a tool registers a new mark; every other field starts null
     * or zero until set.
     */
    public DrawDataBean(DrawEnum drawEnum) {
        this.drawEnum = drawEnum;
    }

    public DrawDataBean() {
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public DrawEnum getDrawEnum() {
        return drawEnum;
    }

    public void setDrawEnum(DrawEnum drawEnum) {
        this.drawEnum = drawEnum;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }

    public PathBean getPathBean() {
        return pathBean;
    }

    public void setPathBean(PathBean pathBean) {
        this.pathBean = pathBean;
    }

    public Point getPathStart() {
        return pathStart;
    }

    public void setPathStart(Point pathStart) {
        this.pathStart = pathStart;
    }

    public List<PathBean> getPathList() {
        return pathList;
    }

    public void setPathList(List<PathBean> pathList) {
        this.pathList = pathList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public float getStrokeWith() {
        return strokeWith;
    }

    public void setStrokeWith(float strokeWith) {
        this.strokeWith = strokeWith;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }
}

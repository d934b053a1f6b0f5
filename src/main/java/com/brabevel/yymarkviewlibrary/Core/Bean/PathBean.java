package com.brabevel.yymarkviewlibrary.Core.Bean;

import java.io.Serializable;

/**
 * Two points of a mark: the ends of a line or arrow (with the text of a measuring mark), or the
 * control and end point of one quadratic segment of a freehand line.
 */
public class PathBean implements Serializable {
    private int x0;
    private int y0;
    private int x1;
    private int y1;
    /**
     * Null except on measuring marks; copies take the same text unchanged.
     */
    private String text;

    /**
     * All points start at 0 and the text at null until the setters fill them.
     */
    public PathBean() {
    }

    public PathBean(int x0, int y0, int x1, int y1) {
        this.x0 = x0;
        this.y0 = y0;
        this.x1 = x1;
        this.y1 = y1;
    }

    public int getX0() {
        return x0;
    }

    public void setX0(int x0) {
        this.x0 = x0;
    }

    public int getY0() {
        return y0;
    }

    public void setY0(int y0) {
        this.y0 = y0;
    }

    public int getX1() {
        return x1;
    }

    public void setX1(int x1) {
        this.x1 = x1;
    }

    public int getY1() {
        return y1;
    }

    public void setY1(int y1) {
        this.y1 = y1;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}

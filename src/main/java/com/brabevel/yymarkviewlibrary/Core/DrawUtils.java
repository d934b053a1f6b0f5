package com.brabevel.yymarkviewlibrary.Core;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import java.util.List;

/**
 * Geometry shared by the draw modes, and the stroke width kept for a context.
 */
public class DrawUtils {
    /**
     * MyDrawViewPlus stores and reads the colour under these names too; renaming one loses the
     * value already saved.
     */
    static final String SP_NAME = "yy_mark_view";
    static final String SP_STROKE_WIDTH = "strokeWidth";
    static final String SP_COLOR = "color";

    /**
     * Stroke width chosen last on this device, 5 until one is chosen.
     */
    public static int getDrawStrokeWidth(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getInt(SP_STROKE_WIDTH, 5);
    }

    public static double distance(int x0, int y0, int x1, int y1) {
        return Math.hypot(x0 - x1, y0 - y1);
    }

    public static float[] getCenterPoint(float x0, float y0, float x1, float y1) {
        // Kept in float so halves survive: (0, 0) and (3, 5) give (1.5, 2.5).
        return new float[]{(x0 + x1) / 2, (y0 + y1) / 2};
    }

    /**
     * Angle of the line in degrees, -90 to 90: a band around the line is the same either way.
     */
    public static double calculateRotationAngle(double x0, double y0, double x1, double y1) {
        // A vertical line divides by zero and gives plus or minus 90. Two equal points give 0/0,
        // which is NaN, and twoPointToRect handles it.
        return Math.toDegrees(Math.atan((y1 - y0) / (x1 - x0)));
    }

    /**
     * Rotates (x, y) by angle radians and scales it to length newLen.
     */
    public static double[] rotateVec(float x, float y, double angle, double newLen) {
        double vx = x * Math.cos(angle) - y * Math.sin(angle);
        double vy = x * Math.sin(angle) + y * Math.cos(angle);
        // A zero-length input gives d = 0 and NaN in both results.
        double d = Math.sqrt(vx * vx + vy * vy);
        return new double[]{vx / d * newLen, vy / d * newLen};
    }

    /**
     * Corners (in order round the edge) of a band of the given width along the segment from
     * (x0, y0) to (x1, y1).
     */
    public static Point[] twoPointToRect(int x0, int y0, int x1, int y1, int width) {
        float[] c = getCenterPoint(x0, y0, x1, y1);
        double half = distance(x0, y0, x1, y1) / 2;
        double rad = Math.toRadians(calculateRotationAngle(x0, y0, x1, y1));
        // Only equal end points give NaN. Half is then 0, so the band collapses to a vertical
        // segment of the given width through that point.
        if (Double.isNaN(rad)) {
            rad = 0;
        }
        // Integer division: width 5 puts the long edges 2 either side of the line, so the band is
        // 4 wide.
        double[][] corners = {{-half, -width / 2}, {half, -width / 2}, {half, width / 2}, {-half, width / 2}};
        Point[] points = new Point[4];
        for (int i = 0; i < 4; i++) {
            double dx = corners[i][0];
            double dy = corners[i][1];
            // The casts truncate toward zero, so corners can be a pixel off the exact band.
            points[i] = new Point((int) (c[0] + dx * Math.cos(rad) - dy * Math.sin(rad)),
                    (int) (c[1] + dx * Math.sin(rad) + dy * Math.cos(rad)));
        }
        return points;
    }

    /**
     * Corners (top left, top right, bottom right, bottom left) of the square round the circle whose
     * diameter runs from (x0, y0) to (x1, y1).
     */
    public static Point[] centerPointToRect(int x0, int y0, int x1, int y1) {
        float[] c = getCenterPoint(x0, y0, x1, y1);
        // The radius is truncated. For ends (0, 0) and (3, 4) the distance is 5 and r is 2; the
        // centre (1.5, 2) becomes (1, 2).
        int r = (int) (distance(x0, y0, x1, y1) / 2);
        int cx = (int) c[0];
        int cy = (int) c[1];
        return new Point[]{new Point(cx - r, cy - r), new Point(cx + r, cy - r),
                new Point(cx + r, cy + r), new Point(cx - r, cy + r)};
    }

    /**
     * True when (x, y) lies on the same side of every edge of the polygon (corners in order).
     */
    public static boolean isPointInRect(int x, int y, List<Point> points) {
        int positive = 0;
        int negative = 0;
        for (int i = 0; i < points.size(); i++) {
            Point a = points.get(i);
            Point b = points.get((i + 1) % points.size());
            // Products are taken in long so large coordinates can't overflow int. A point exactly
            // on an edge gives 0 and counts on neither side, so it tests as outside.
            long cross = (long) (b.x - a.x) * (y - a.y) - (long) (b.y - a.y) * (x - a.x);
            if (cross > 0) {
                positive++;
            } else if (cross < 0) {
                negative++;
            }
        }
        // Correct only for convex polygons with their corners in order, such as the bands and
        // squares above. An empty list gives 0 == 0, so it returns true.
        return positive == points.size() || negative == points.size();
    }

    /**
     * True when (x, y) lies inside the path taken as closed, or within a finger's reach of its
     * line.
     */
    public static boolean isPointInPath(Path path, int x, int y) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The outline reaches 20 pixels either side of the line, so a touch need not hit the
        // stroke itself.
        paint.setStrokeWidth(40);
        Path outline = new Path();
        paint.getFillPath(path, outline);
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        // One pixel of slack beyond the bounds keeps the outline's edge pixels in the region.
        Region clip = new Region((int) bounds.left - 1, (int) bounds.top - 1,
                (int) bounds.right + 1, (int) bounds.bottom + 1);
        Region region = new Region();
        region.setPath(outline, clip);
        Region inside = new Region();
        // Region fills the path as if it were closed, so an open shape still takes touches inside
        // it.
        inside.setPath(path, clip);
        region.op(inside, Region.Op.UNION);
        return region.contains(x, y);
    }

    /**
     * Puts left above right and top above bottom, in place.
     */
    public static RectF getRealRect(RectF rectF) {
        // Swaps edges so that left <= right and top <= bottom. The argument itself is changed and
        // also returned.
        rectF.sort();
        return rectF;
    }

    public static int getTextWidth(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    public static int getTextHeight(Paint paint, String text) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        // This is the height of the ink of this text, not of the font, so "ace" measures shorter
        // than "Ag".
        return rect.height();
    }
}

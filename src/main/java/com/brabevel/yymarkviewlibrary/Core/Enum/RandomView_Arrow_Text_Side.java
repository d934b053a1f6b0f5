/*
 * Lets the user draw, select and drag double-headed measurement arrows on a canvas, each with a
 * bar across the line beyond both ends and a label along the line that opens an edit dialog when
 * tapped. onTouchEvent drives the gesture: a press asks checkChose which stored shape is under the
 * finger and how it was hit, then move events either shift the chosen shape's endpoints or stretch
 * a new shape, which add registers on the first move. draw renders every shape in the current
 * model's list and highlights the one at mChosePosition. draw and checkChose both call
 * twoPointToRect, so the drawn end bars and the body hit area share one geometry. State inherited
 * from the base class (mIsMove, mMoveType, mChosePosition, isNew, isNoticChang) carries the
 * gesture from one event to the next.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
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

public class RandomView_Arrow_Text_Side extends BaseDraw {

    /**
     * mPathBeanChose is the geometry of the shape last hit by checkChose and is changed in place
     * while dragging; mPathBeanNew is the shape being stretched by the current gesture, and is set
     * to null after a tap that never moved.
     */
    private PathBean mPathBeanChose, mPathBeanNew;//当前操作的bean
    /**
     * Working copies of the chosen shape's endpoints; every move offsets both by the same delta,
     * and mMoveType decides which of them are written back.
     */
    private Point mTouchPoint01,mTouchPoint02;
    private final static String TAG="RandomView_Center";

    @Override
    public void setModel(DrawEnum model) {
        // The model selects the list that getDataList returns and is stamped on new shapes by add,
        // so it must be set before touches or drawing.
        this.model=model;
    }

    @Override
    public void onTouchEvent(MotionEvent event) {
        // Coordinates are truncated to int to match PathBean's integer endpoints.
        int mActionX = (int) event.getX();
        int mActionY= (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // checkChose writes mIsMove and mChosePosition only on a hit, so both are cleared
                // first; otherwise a previous selection would survive a press on empty canvas.
                mIsMove=false;
                //获取当前手势位置的bean
                mChosePosition=-1;
                checkChose(mActionX,mActionY);
                if(mIsMove){
                    Log.d(TAG,"点中"+mIsMove);
                    mTouchPoint01=new Point(mPathBeanChose.getX0(),mPathBeanChose.getY0());
                    mTouchPoint02=new Point(mPathBeanChose.getX1(),mPathBeanChose.getY1());
                    // mOffX0/mOffY0 hold the last touch position; moves use the difference from
                    // it, not from the press, so each event applies only its own increment.
                    mOffX0 = mActionX;
                    mOffY0 = mActionY;
                    // Type 3 means the label was hit: the dialog opens at once with the current
                    // text, and a following drag moves nothing because the move switch has no case
                    // 3.
                    if(mMoveType==3){
                        Log.d(TAG,"文字被点击ddddd");
                        OnInputConfirmListener onInputConfirmListener= new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // The field is read when the dialog confirms, so the text goes to
                                // whichever shape is chosen at that moment.
                                mPathBeanChose.setText(text);
                            }
                        };
                        YYSDK.getInstance().showEdit(context, "输入文字", "请输入", mPathBeanChose.getText(),onInputConfirmListener);
                    }

                }else{
                    Log.d(TAG,"不点中"+mIsMove+":"+event.getPointerCount());
                    // A press on empty canvas starts a new shape here; isNew marks that it is not
                    // yet stored, and isNoticChang marks that the finished shape is still to be
                    // reported on release.
                    mPathBeanNew=new PathBean();
                    mPathBeanNew.setX0(mActionX);
                    mPathBeanNew.setY0(mActionY);
                    isNew=true;
                    isNoticChang=true;
                }
                break;
            case MotionEvent.ACTION_MOVE://计算偏移量
                if(mIsMove){//表示绘制的是旧图
                    //计算出偏移量
                    int offx=mActionX-mOffX0;
                    int offy=mActionY-mOffY0;
                    mTouchPoint01.offset(offx,offy);
                    mTouchPoint02.offset(offx,offy);
                    // 0 drags the whole shape after a body hit, 1 only the start point, 2 only the
                    // end point.
                    switch (mMoveType){
                        case 0:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);

                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                        case 1:
                            mPathBeanChose.setX0(mTouchPoint01.x);
                            mPathBeanChose.setY0(mTouchPoint01.y);
                            break;
                        case 2:
                            mPathBeanChose.setX1(mTouchPoint02.x);
                            mPathBeanChose.setY1(mTouchPoint02.y);
                            break;
                    }
                    mOffX0=mActionX;
                    mOffY0=mActionY;
                }else{
                    // Only the free end of a new shape is clamped to 0..mWidth and 0..mHeight from
                    // setSize; dragged shapes are not clamped.
                    if (mActionX <= 0){
                        mActionX = 0;
                    }
                    if (mActionX >= mWidth){
                        mActionX = mWidth;
                    }
                    if (mActionY <= 0){
                        mActionY = 0;
                    }
                    if (mActionY >= mHeight){
                        mActionY = mHeight;
                    }
                    mPathBeanNew.setX1(mActionX);
                    mPathBeanNew.setY1(mActionY);
                    // The shape is stored on the first move only, so a tap without movement never
                    // creates a zero-length arrow.
                    if(isNew){
                        isNew=false;
                        mDrawDataBeanNew=add(mPathBeanNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsMove=false;
                // isNew is false here either after a new shape was stored or after a press that
                // hit an existing shape; isNoticChang separates the two, since only the new-shape
                // branch sets it.
                if(!isNew){
                    isNew=false;
                    if(isNoticChang){
                        isNoticChang=false;
                        // Reports the finished shape through onAdd with its final end point, after
                        // add already reported it on the first move.
                        mDrawDataBeanNew.setPathBean(mPathBeanNew);
                        if(mOnDataChangeListener!=null){
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                }else{
                    // A tap that never moved: the pending shape is dropped and nothing was stored.
                    mPathBeanNew=null;
                    isNew=false;
                    isNoticChang=false;
                }
                isNew=false;
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        for (int i = 0; i < getDataList().size(); i++) {
            DrawDataBean mDrawDataBean=getDataList().get(i);
            PathBean mPathBean = mDrawDataBean.getPathBean();
            // The selected shape is drawn red with a handle at each endpoint, using the same
            // radius that checkChose uses for endpoint hits.
            if (i == mChosePosition){
                paint.setColor(Color.RED);
                float touchR = mDrawDataBean.getStrokeWith() * 2;
                float radius = Math.max(touchRadius, touchR);
                canvas.drawCircle(mPathBean.getX0(), mPathBean.getY0(),radius, paintDrag);
                canvas.drawCircle(mPathBean.getX1(), mPathBean.getY1(), radius, paintDrag);
            }else{
                paint.setColor(mDrawDataBean.getColor());
            }
            float mStrokeWith=mDrawDataBean.getStrokeWith();
            // Must come before drawArraw, which sizes the arrowhead from the paint's current
            // stroke width.
            paint.setStrokeWidth(mStrokeWith);
            //绘制中心线
            canvas.drawLine(mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1(), paint);
            //绘制箭头
            drawArraw(canvas,mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1());
            // Called twice with the ends swapped, so each endpoint gets a head pointing outward.
            drawArraw(canvas,mPathBean.getX1(), mPathBean.getY1(), mPathBean.getX0(), mPathBean.getY0());
            //计算出中心线旁边的2直线的端点
            Point r[]=twoPointToRect(mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1(), (int)(mStrokeWith*3),(int)mStrokeWith);
            //绘制平边1
            Path path1 = new Path();
            // Corners come back as top-left, top-right, bottom-right, bottom-left of the unrotated
            // box, so r[0]→r[3] and r[1]→r[2] are its short edges: bars across the line, about
            // 3×stroke long and 2×stroke beyond each endpoint.
            path1.moveTo(r[0].x,r[0].y);
            path1.lineTo(r[3].x,r[3].y);
            canvas.drawPath(path1, paint);
            //绘制平边2
            Path path2 = new Path();
            path2.moveTo(r[1].x,r[1].y);
            path2.lineTo(r[2].x,r[2].y);
            canvas.drawPath(path2, paint);
            //计算线段的中心点
            int width = DrawUtils.getDrawStrokeWidth(context);
            // Label size follows DrawUtils' stroke width for the context, not the shape's stroke;
            // checkChose later measures its label hit box with this same paintText.
            paintText.setTextSize(width*5);
            float[] point= DrawUtils.getCenterPoint(mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1());
            double rotationAngle= DrawUtils.calculateRotationAngle(mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1());
            // save/restore limits the rotation to the label; without restore, every later shape
            // would be drawn rotated.
            canvas.save();
            canvas.rotate((float) rotationAngle, point[0], point[1]);
            String text=mPathBean.getText();
            if(TextUtils.isEmpty(text)){
                text="0cm";
            }
            int textW= DrawUtils.getTextWidth(paintText,text);
            int textH= DrawUtils.getTextHeight(paintText,text)*2;
            Rect mRect=new Rect((int)(point[0]-textW),(int)(point[1]-textH),(int)(point[0]+textW),(int)(point[1]+textH));
            // The text starts half its width left of the midpoint, so it is centred along the
            // line, and its baseline sits textH/2 above the line.
            canvas.drawText(text, point[0]-textW/2,point[1]-textH/2, paintText);
            canvas.restore();
        }
    }
    public void drawArraw(Canvas canvas,int x0,int y0,int x1,int y1) {
        // A line whose ends coincide has no direction, so it gets no arrowhead.
        if(x0==x1&&y0==y1){
            return;
        }
        // Head length d is 5×stroke and half-width h is 2×stroke; turning the line direction by
        // ±atan(h/d) and scaling it to the hypotenuse puts each barb d back and h to the side.
        // Example: stroke 2 gives d 10, h 4, angle about 21.8°, side about 10.77.
        float strokeWidth= paint.getStrokeWidth();
        double d = 5*strokeWidth;
        double h = 2*strokeWidth;
        double slope=h/d;
        double angle=Math.atan(slope);
        double side=Math.sqrt(h*h + d*d);

        float vabX = x1 - x0;
        float vabY = y1 - y0;
        //h是箭头的宽，d是箭头的长
        double [] pointOneVec=rotateVec(vabX, vabY, angle, side);  //顺时针旋转a度
        double [] pointTwoVec=rotateVec(vabX, vabY, -angle, side);  //逆时针旋转a度

        // Each barb is the tip minus a rotated vector; sx/sy keep the second vector and are
        // subtracted when the path is built.
        double ox=x1-pointOneVec[0];
        double oy=y1-pointOneVec[1];
        double sx=pointTwoVec[0];
        double sy=pointTwoVec[1];
        //线段长度
        double len=Math.sqrt((double)(x1-x0)*(x1-x0)+(double)(y1-y0)*(y1-y0));
        // Notch point h back from the tip toward x0; since h is smaller than d, the back of the
        // head is indented, giving a tip, barb, notch, barb outline.
        double ox2=(x0-x1)*h/len+x1;
        double oy2=(y0-y1)*h/len+y1;
        Path path = new Path();
        path.moveTo(x1,y1);
        path.lineTo((int)ox,(int)oy);
        path.lineTo((int)ox2, (int)oy2);
        path.lineTo((int)(x1-sx), (int)(y1-sy));
        path.close();//回到起点
        canvas.drawPath(path,paint);
    }

    /**
     * Rotates (px,py) by ang radians with the standard rotation matrix, then rescales it to length
     * newLen; a zero input vector would give NaN, which the guard in drawArraw prevents.
     */
    public double[] rotateVec(float px, float py, double ang, double newLen) {
        double [] vec = new double[2];
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = Math.sqrt(vx * vx + vy * vy);
        vx = vx / d * newLen;
        vy = vy / d * newLen;

        vec[0] = vx;
        vec[1] = vy;
        return vec;
    }
    /**
     * Angle in degrees from atan of the slope, so it lies within -90..90 and gives the same value
     * for opposite directions; that is enough for twoPointToRect, whose box looks the same turned
     * by 180°. A vertical line gives dy/dx of ±Infinity and so ±90.
     */
    public static double calculateRotationAngle(double x1, double y1, double x2, double y2) {
        double dx = (double)(x2 - x1);
        double dy = (double)(y2 - y1);
        return Math.atan(dy / dx) * 180 / Math.PI;
    }

    /**
     * Euclidean distance; the differences and their squares are computed in int before the square
     * root.
     */
    public double distance(int x0,int y0,int x1,int y1){
        int x=x0-x1;
        int y=y0-y1;
        double distance=Math.sqrt(x*x+y*y);
        return distance;
    }
    // 计算两点的中心点
    public float[] getCenterPoint(float x1, float y1, float x2, float y2) {
        float[] point=new float[2];
        calculateCenterPoint(x1, y1, x2, y2,point);
        float centerX =point[0];
        float centerY=point[1];
        return point;
    }
    public  void calculateCenterPoint(float x1, float y1, float x2, float y2,float point[]) {
        float centerX = (x1 + x2) / 2;
        float centerY = (y1 + y2) / 2;
        point[0]=centerX;
        point[1]=centerY;
    }
    // 计算中线旁边的矩形的四个顶点
    public Point[] twoPointToRect( int x0, int y0, int x1, int y1,int sideHight,int w) {
        float[] point = getCenterPoint(x0, y0, x1, y1);
        double h = distance(x0, y0, x1, y1)+w*4;
        int r = sideHight / 2;
        int halfH = (int) (h / 2);
        Rect mRect = new Rect((int) (point[0] - halfH), (int) (point[1] - r), (int) (point[0] + halfH), (int) (point[1] + r));

        double rotationAngle= calculateRotationAngle(x0, y0, x1, y1);

        Log.d(TAG,"两点直接度角="+rotationAngle);
        // 计算中心坐标
        float px = mRect.centerX();
        float py = mRect.centerY();
        // 原始顶点坐标
        float x0b=mRect.left;
        float y0b=mRect.top;
        float x1b=mRect.right;
        float y1b=mRect.top;
        float x2b=mRect.right;
        float y2b=mRect.bottom;
        float x3b=mRect.left;
        float y3b=mRect.bottom;
        //将x0，y0绕px，py，旋转
        double x0c= px + (x0b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y0b - py) * Math.sin(Math.PI * rotationAngle / 180);
        double y0c= py + (x0b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y0b - py) * Math.cos(Math.PI * rotationAngle / 180);
        //将x1，y1绕px，py，旋转
        double x1c= px + (x1b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y1b - py) * Math.sin(Math.PI * rotationAngle / 180);
        double y1c= py + (x1b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y1b - py) * Math.cos(Math.PI * rotationAngle / 180);
        //将x2，y2绕px，py，旋转
        double x2c= px + (x2b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y2b - py) * Math.sin(Math.PI * rotationAngle / 180);
        double y2c= py + (x2b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y2b - py) * Math.cos(Math.PI * rotationAngle / 180);
        //将x3，y3绕px，py，旋转
        double x3c= px + (x3b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y3b - py) * Math.sin(Math.PI * rotationAngle / 180);
        double y3c= py + (x3b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y3b - py) * Math.cos(Math.PI * rotationAngle / 180);

        // Rotated corners are truncated toward zero to whole pixels.
        Point p0=new Point((int)x0c,(int)y0c);
        Point p1=new Point((int)x1c,(int)y1c);
        Point p2=new Point((int)x2c,(int)y2c);
        Point p3=new Point((int)x3c,(int)y3c);
        Point[] mPoints={p0,p1,p2,p3};
        return mPoints;
    }
    @Override
    public void setSize(int width, int height) {
        // These bounds are used only to clamp the free end of a new shape in ACTION_MOVE.
        mWidth=width;
        mHeight=height;
    }

    @Override
    public void clearChose() {
        // -1 matches no index, so draw stops showing the handles.
        mChosePosition=-1;
    }

    /**
     * @param x 画布触摸点x
     * @param y 画布触摸点y
     * @return 是当前区间里面包含的点在当前元素中
     */
    @Override
    public boolean checkChose(int x,int y){
        // Shapes are tested in list order and the first hit wins; for each shape the start point
        // (type 1), end point (type 2), label (type 3) and body (type 0) are checked in turn.
        // Selection state is written only on a hit, so the caller must reset it first.
        for( int i=0;i<getDataList().size();i++){
            DrawDataBean mDrawDataBean=getDataList().get(i);
            PathBean mPathBean=mDrawDataBean.getPathBean();
            //开始判断每个点击处理
            //判断是否点中点
                float touchR = mDrawDataBean.getStrokeWith() * 2;
                float radius = Math.max(touchRadius, touchR);
                double distance0 = DrawUtils.distance(x, y,mPathBean.getX0(), mPathBean.getY0());
                double distance1 = DrawUtils.distance(x, y, mPathBean.getX1(),mPathBean.getY1());
                mMoveType=0;
                Log.d(TAG,"点中000000大小判断="+((int)radius)+":"+((int) distance0)+":"+((int) distance1));
                // The start point is checked first, so when both ends lie within the radius, the
                // start point is the one dragged.
                if(radius>=distance0){
                    mMoveType=1;
                    mChosePosition=i;
                    mPathBeanChose=mPathBean;
                    mDrawDataBeanChose = mDrawDataBean;
                    mIsMove=true;
                    break;
                }else{
                    if(radius>=distance1){
                        mMoveType=2;
                        mChosePosition=i;
                        mPathBeanChose=mPathBean;
                        mDrawDataBeanChose = mDrawDataBean;
                        mIsMove=true;
                        break;
                    }
                }
                //判断是否点中文字区域
                String text=mPathBean.getText();
                // Same fallback as draw, so the hit box matches the label on screen.
                if(TextUtils.isEmpty(text)){
                    text="0cm";
                }
                int textW= DrawUtils.getTextWidth(paintText,text);
                int textH= DrawUtils.getTextHeight(paintText,text)*2;
                float[] point= DrawUtils.getCenterPoint(mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1());
                // The label hit box is centred on the midpoint and spans textW to each side and
                // textH above and below, twice the drawn text's width, then is rotated like the
                // drawn label.
                Rect mRect=new Rect((int)(point[0]-textW),(int)(point[1]-textH),(int)(point[0]+textW),(int)(point[1]+textH));

                // 计算中心坐标
                float px = mRect.centerX();
                float py = mRect.centerY();
                // 原始顶点坐标
                float x0b=mRect.left;
                float y0b=mRect.top;
                float x1b=mRect.right;
                float y1b=mRect.top;
                float x2b=mRect.right;
                float y2b=mRect.bottom;
                float x3b=mRect.left;
                float y3b=mRect.bottom;
                double rotationAngle= DrawUtils.calculateRotationAngle(mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1());
                //将x0，y0绕px，py，旋转
                double x0c= px + (x0b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y0b - py) * Math.sin(Math.PI * rotationAngle / 180);
                double y0c= py + (x0b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y0b - py) * Math.cos(Math.PI * rotationAngle / 180);
                //将x1，y1绕px，py，旋转
                double x1c= px + (x1b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y1b - py) * Math.sin(Math.PI * rotationAngle / 180);
                double y1c= py + (x1b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y1b - py) * Math.cos(Math.PI * rotationAngle / 180);
                //将x2，y2绕px，py，旋转
                double x2c= px + (x2b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y2b - py) * Math.sin(Math.PI * rotationAngle / 180);
                double y2c= py + (x2b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y2b - py) * Math.cos(Math.PI * rotationAngle / 180);
                //将x3，y3绕px，py，旋转
                double x3c= px + (x3b - px) * Math.cos(Math.PI * rotationAngle / 180) - (y3b - py) * Math.sin(Math.PI * rotationAngle / 180);
                double y3c= py + (x3b - px) * Math.sin(Math.PI * rotationAngle / 180) + (y3b - py) * Math.cos(Math.PI * rotationAngle / 180);
                Path path1 = new Path();
                path1.moveTo((float) x0c,(float)y0c);
                path1.lineTo((float) x1c,(float)y1c);
                path1.lineTo((float) x2c,(float)y2c);
                path1.lineTo((float) x3c,(float)y3c);
                boolean isin = DrawUtils.isPointInPath(path1, x, y);
                //判断矩形
                if(isin){
                    mMoveType=3;
                    mChosePosition=i;
                    mPathBeanChose=mPathBean;
                    mDrawDataBeanChose = mDrawDataBean;
                    mIsMove=true;
                    break;
                }
                //判断是否点中线段区域
                mMoveType=0;
                // Uses the same stroke-based sizes as draw, so the body hit area is the box whose
                // short ends are drawn as bars.
                Point mPoints[]=twoPointToRect(mPathBean.getX0(), mPathBean.getY0(), mPathBean.getX1(), mPathBean.getY1(),(int)(mDrawDataBean.getStrokeWith()*3), (int)mDrawDataBean.getStrokeWith());
                boolean isHas=DrawUtils.isPointInRect(x, y, Arrays.asList(mPoints));
                if(isHas){//判断是否在平行四边形内部
                    mChosePosition=i;
                    mPathBeanChose=mPathBean;
                    mDrawDataBeanChose = mDrawDataBean;
                    mIsMove=true;
                    break;
            }
        }
        Log.d(TAG,"点中000000="+mIsMove+",移动方式="+mMoveType);
        // The listener gets the chosen shape's ID only when something was hit.
        if(mIsMove){
            if(mOnDataChangeListener!=null){
                mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
            }
        }
        return mIsMove;
    }

    /**
     * Stamps the new shape with the current model, a fresh ID and the current colour and stroke
     * width, and reports it through onAdd at once.
     */
    private DrawDataBean add(PathBean pathBean){
        DrawDataBean mDrawDataBean=new DrawDataBean(model);
        mDrawDataBean.setPathBean(pathBean);
        mDrawDataBean.setID(createID());
        mDrawDataBean.setColor(color);
        mDrawDataBean.setStrokeWith(strokeWidth);
        if(mOnDataChangeListener!=null){
            mOnDataChangeListener.onAdd(mDrawDataBean);
        }
        return mDrawDataBean;
    }
    /**
     * Shapes are fetched by model through getDrawDataList, so this instance reads only the list
     * for its own model.
     */
    private List<DrawDataBean> getDataList(){
        return getDrawDataList(model);
    }
}

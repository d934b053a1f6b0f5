/*
 * Draws, selects, drags and labels double-headed measuring arrows, reading its items from
 * getDrawDataList for the current model. onTouchEvent first hit-tests through checkChose. A hit
 * drags one end or the whole line, or opens a text edit for the label. A miss starts a new line
 * whose end follows the finger; it goes to the listener through add on the first move and again on
 * release. draw paints each item with arrowheads at both ends, end ticks and a rotated label box,
 * and checkChose rebuilds the same box and band shapes so taps match what is drawn; the selection
 * state it writes is read by onTouchEvent and draw.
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

public class RandomView_Arrow_Text_Center extends BaseDraw {
    private static final String TAG ="RandomView_Center" ;

    /**
     * The PathBean of the item checkChose last hit; drags and label edits write to this object
     * through its setters.
     */
    private PathBean mPathBeanChose;
    /**
     * Endpoints of the line being drawn: set on ACTION_DOWN with no hit, given its end on each
     * move, and set to null when the finger lifts without having moved.
     */
    private PathBean mPathBeanNew;

    @Override
    public void setModel(DrawEnum model) {
        // The model picks which list getDataList reads, and add stamps it on every bean it
        // creates.
        this.model=model;
    }

    /**
     * Working copies of the selected line's start and end, taken on ACTION_DOWN; each move shifts
     * both by the finger delta, then only the ones named by mMoveType are written back.
     */
    private Point mTouchPoint01,mTouchPoint02;

    /**
     * touch事件
     * @param event
     */
    @Override
    public void onTouchEvent(MotionEvent event){
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mIsMove=false;
                // checkChose only sets mChosePosition and mIsMove on a hit, so both are cleared
                // first; otherwise a stale selection would survive a miss.
                mChosePosition=-1;   //重置为未选中
                //检查是否有选中目标
                checkChose(x,y);
                // checkChose has set mIsMove, mMoveType and mPathBeanChose if the touch hit an
                // endpoint, the label or the line body.
                if(mIsMove){
                    //点中了，是移动

                    Log.d(TAG,"点中"+mIsMove);
                    //记录点位
                    mTouchPoint01 =new Point(mPathBeanChose.getX0(),mPathBeanChose.getY0());
                    mTouchPoint02 =new Point(mPathBeanChose.getX1(),mPathBeanChose.getY1());

                    // Last pointer position; each ACTION_MOVE applies only the delta from it. For
                    // example, down at (50,50) then a move to (53,48) shifts the points by (3,-2).
                    mOffX0=x;
                    mOffY0=y;

                    // Type 3 is a label hit: the edit dialog opens at once with the current text,
                    // and the confirmed string replaces it. Later moves in this gesture change
                    // nothing, because case 3 writes no points.
                    if(mMoveType==3){
                        //文字被点
                        Log.d(TAG,"文字被点击ddddd");
                        YYSDK.getInstance().showEdit(context, "输入文字", "请输入",mPathBeanChose.getText(), new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                mPathBeanChose.setText(text);
                            }
                        });
                    }

                }else{
                    //没有点中，是添加
                    Log.d(TAG,"不点中"+mIsMove+":"+event.getPointerCount());
                    // A miss starts a new line at the touch point; isNew marks that nothing is
                    // added yet, and isNoticChang that a final notify is due on release.
                    mPathBeanNew =new PathBean();
                    mPathBeanNew.setX0(x);
                    mPathBeanNew.setY0(y);
                    isNew =true;
                    isNoticChang =true;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if(mIsMove){
                    //移动
                    int offX=x-mOffX0;
                    int offY=y-mOffY0;

                    //更新记录点
                    mTouchPoint01.offset( offX,  offY);
                    mTouchPoint02.offset( offX,  offY);

                    //赋值所有移动点
                    switch (mMoveType){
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
                        case 3:
                            break;
                    }

                    //更新位置
                    mOffX0=x;
                    mOffY0=y;

                }else{
                    //正在添加
                    x=x<=0?0:x;
                    x=x>=mWidth?mWidth:x;
                    y=y<=0?0:y;
                    y=y>=mHeight?mHeight:y;
                    mPathBeanNew.setX1(x);
                    mPathBeanNew.setY1(y);

                    // The line is created only on the first move, so a plain tap adds nothing;
                    // later moves keep writing the end into mPathBeanNew, the object passed to
                    // add.
                    if(isNew){
                        //添加
                        isNew=false;
                        mDrawDataBeanNew = add(mPathBeanNew);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                mIsMove=false;

                // isNew is false here once a drawn line has had at least one move. isNoticChang,
                // set only when a new line starts, then makes this branch send the line with its
                // final end through onAdd a second time. After a drag both flags are already
                // false, so nothing is sent.
                if(!isNew){
                    //移动松手后发送数据
                    isNew=false;
                    if(isNoticChang){
                        //更新最新数据
                        isNoticChang=false;
                        mDrawDataBeanNew.setPathBean(mPathBeanNew);
                        if(mOnDataChangeListener!=null){
                            mOnDataChangeListener.onAdd(mDrawDataBeanNew);
                        }
                    }
                }else {
                    //移除临时变量
                    mPathBeanNew =null;
                    isNew=false;
                    //替换后，通知更新
                    isNoticChang=false;
                }
                isNew=false;
                break;
            default:
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // The selected item is drawn red and gets drag circles at both ends, with radius
        // touchRadius but at least twice the stroke width, the same radius checkChose uses for
        // hit-testing.
        for (int i=0;i<getDataList().size();i++){
            DrawDataBean drawDataBean = getDataList().get(i);
            PathBean pathBean =  drawDataBean.getPathBean();

            //选中改变颜色
            if(i==mChosePosition){
                paint.setColor(Color.RED);
                //绘制两端点
                float radius = touchRadius<drawDataBean.getStrokeWith()*2?drawDataBean.getStrokeWith()*2:touchRadius;
                canvas.drawCircle(pathBean.getX0(), pathBean.getY0(), radius,paintDrag);
                canvas.drawCircle(pathBean.getX1(), pathBean.getY1(), radius,paintDrag);
            }else {
                paint.setColor(drawDataBean.getColor());
            }

            //绘制实体线
            float strokeWith = drawDataBean.getStrokeWith();
            // drawArraw reads this stroke width back from paint, so it must be set before the
            // arrowheads are drawn.
            paint.setStrokeWidth(strokeWith);
            canvas.drawLine(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), paint);


            // Two calls with swapped ends put a tip at each end of the line.
            drawArraw(canvas,pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
            drawArraw(canvas,pathBean.getX1(), pathBean.getY1(), pathBean.getX0(), pathBean.getY0());

           //画两端线
            Point[] points_01 = twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), (int) (strokeWith*3), (int) strokeWith);
            Path path = new Path();
            path.moveTo(points_01[0].x,points_01[0].y);
            path.lineTo(points_01[3].x,points_01[3].y);
            canvas.drawPath(path,paint);
            Path path01 = new Path();
            path01.moveTo(points_01[1].x,points_01[1].y);
            path01.lineTo(points_01[2].x,points_01[2].y);
            canvas.drawPath(path01,paint);

            //绘制文字
            int drawStrokeWidth = DrawUtils.getDrawStrokeWidth(context);
            // The label size comes from DrawUtils.getDrawStrokeWidth(context), not from the item's
            // stroke; checkChose later measures the label with paintText as it is left here.
            paintText.setTextSize(drawStrokeWidth*5);
            float[] centerPoint = DrawUtils.getCenterPoint(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());

            //根据两点来获取线得度数
             double angle = DrawUtils.calculateRotationAngle(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());

            // 保存画布状态
            canvas.save();
            // 旋转画布
            canvas.rotate((float) angle,centerPoint[0],centerPoint[1]);
            //处理是否为空
            String text = pathBean.getText();
            // An empty label shows "0cm"; checkChose uses the same default so its hit box matches.
            if(TextUtils.isEmpty(text)){
                text="0cm";
            }
            int textWidth = DrawUtils.getTextWidth(paintText, text);
            int textHeight = DrawUtils.getTextHeight(paintText, text);
            // The background box spans twice the text size (± width and ± height around the
            // midpoint). It is drawn in the rotated frame, so it turns with the line, and
            // checkChose rotates its corners by the same angle.
            canvas.drawRect(new Rect((int) (centerPoint[0]-textWidth), (int) (centerPoint[1]-textHeight), (int) (centerPoint[0]+textWidth), (int) (centerPoint[1]+textHeight)), paintFill);
            paintText.setColor(Color.WHITE);
            // The text starts half its width left of the midpoint, with its baseline half its
            // height below, which roughly centres it in the box.
            canvas.drawText(text, centerPoint[0]-textWidth/2, centerPoint[1]+textHeight/2, paintText);
            // 恢复画布状态
            canvas.restore();


        }
    }

    /**
     * 绘制箭头
     * @param canvas
     */
    public void drawArraw(Canvas canvas,int x0,int y0,int x1,int y1){
        // A segment whose ends coincide has no direction, so it gets no arrowhead.
        if(x0==x1&&y0==y1){
            return;
        }
        // Uses the stroke width draw last set on paint. With width 5×stroke and height 2×stroke,
        // the barbs sit atan(2/5), about 21.8°, off the line and are sqrt(29)×stroke, about
        // 5.39×stroke, long.
        float strokeWidth = paint.getStrokeWidth();

        double width = 5*strokeWidth;
        double height =2*strokeWidth;
        double angle =Math.atan(height/width);
        double lenth =Math.sqrt(width*width+height*height);


        //向量计算
        float dx = x1 - x0;
        float dy = y1 - y0;

        // The vector points from start to tip; rotating it both ways and subtracting it from the
        // tip gives the two barb ends. For example, (0,0)→(100,0) with stroke 2 gives vectors
        // (10,4) and (10,-4), barbs at (90,-4) and (90,4), and a notch vertex at (96,0).
        double[] doubles = rotateVec(dx, dy, angle,lenth);
        double[] doubles01 = rotateVec(dx, dy, -angle,lenth);


        //终点左侧点
        double minX = x1 - doubles[0];
        double minY = y1 - doubles[1];
        double minX01 = x1 - doubles01[0];
        double minY01 = y1 - doubles01[1];

        Path path = new Path();
        path.moveTo(x1,y1);
        path.lineTo((int)minX,(int)minY);

        // The fourth vertex lies 2×stroke back from the tip along the line, giving a notched head.
        double len = (double) Math.sqrt((x0 - x1) * (x0 - x1) + (y0 - y1) * (y0 - y1));
        double mindx = (x0 - x1) * height / len;
        double mindy = (y0 - y1) * height / len;
        double x02 = x1 + mindx;
        double y02 = y1 + mindy;

        path.lineTo((int)x02,(int)y02);

        path.lineTo((int)minX01,(int)minY01);
        path.close();
        canvas.drawPath(path,paint);
    }


    /**
     * Applies the standard 2D rotation matrix, then rescales the result to length scale, so the
     * input length does not matter; a zero vector would divide by zero, which drawArraw avoids by
     * returning early for coincident ends.
     */
    public double[] rotateVec(float dx, float dy, double angle,double scale) {
        double[] doubles = new double[2];
        double newX = dx * Math.cos(angle) - dy * Math.sin(angle);
        double newY = dx * Math.sin(angle) + dy * Math.cos(angle);

        double lenth = Math.sqrt(newX * newX + newY * newY); // 计算向量的长度
        newX = newX / lenth * scale; // 缩放 x 坐标
        newY = newY / lenth * scale; // 缩放 y 坐标

        doubles[0]=newX;
        doubles[1]=newY;

        return doubles;
    }


    /**
     * Uses atan rather than atan2, so the result lies between -90 and 90 degrees and a line and
     * its reverse give the same angle, which suits shapes symmetric about the midpoint. A vertical
     * line gives deltaX 0, an infinite ratio and ±90. twoPointToRect uses this method, while draw
     * and checkChose use the DrawUtils one.
     */
    public static double calculateRotationAngle(double x1, double y1, double x2, double y2) {
        double deltaY = y2 - y1;
        double deltaX = x2 - x1;
        double angleInRadians = Math.atan(deltaY / deltaX);
        double angleInDegrees = (angleInRadians * 180 / Math.PI);
        return angleInDegrees;
    }

    /**
     * Euclidean distance; the squares are computed in int before the square root.
     */
    public double distance (int x1,int y1,int x01,int y01) {
        double d= (Math.sqrt((x1-x01)*(x1-x01)+(y1-y01)*(y1-y01)));
        return d;
    }

    /**
     * Returns the midpoint, x then y, in a new two-element array; calculateCenterPoint fills a
     * caller's array instead.
     */
    public float[] getCenterPoint(float x1, float y1, float x2, float y2) {
        float[] floats = new float[2];
        calculateCenterPoint(x1,y1,x2,y2,floats);
        return floats;
    }


    public void calculateCenterPoint(float x1, float y1, float x2, float y2,float [] floats) {
        float centerX = (x1 + x2) / 2;
        float centerY = (y1 + y2) / 2;
        floats[0]=centerX;
        floats[1]=centerY;
    }

    /**
     * Centres a rectangle on the segment's midpoint, distance plus 4×height long and width wide,
     * and rotates its corners about the centre by the segment's angle. The corners come back as
     * top-left, top-right, bottom-right, bottom-left of the unrotated box. draw uses the short
     * edges as end ticks, and checkChose uses the whole box as the line's hit area.
     */
    public Point[] twoPointToRect(int x1, int y1, int x2, int y2, int width, int height) {
        float[] centerPoint = getCenterPoint(x1, y1, x2, y2);
        double length = distance(x1, y1, x2, y2) + height * 4;
        int halfWidth = width / 2;
        int halfLength = (int) (length / 2);
        Rect rect = new Rect((int) (centerPoint[0] - halfLength), (int) (centerPoint[1] - halfWidth), (int) (centerPoint[0] + halfLength), (int) (centerPoint[1] + halfWidth));
        double angle = calculateRotationAngle(x1, y1, x2, y2);
        Log.d(TAG, "两点直接度角="+angle);

        float centerX = rect.centerX();
        float centerY = rect.centerY();
        float TL_X = rect.left;
        float TL_Y = rect.top;
        float TR_X = rect.right;
        float TR_Y = rect.top;
        float BR_X = rect.right;
        float BR_Y = rect.bottom;
        float BL_X = rect.left;
        float BL_Y = rect.bottom;


        // 计算旋转后的四个顶点坐标
        double rotatedX0 = centerX + (TL_X - centerX) * Math.cos(angle * Math.PI / 180) - (TL_Y - centerY) * Math.sin(angle * Math.PI / 180);
        double rotatedY0 = centerY + (TL_X - centerX) * Math.sin(angle * Math.PI / 180) + (TL_Y - centerY) * Math.cos(angle * Math.PI / 180);


        double rotatedX1 = centerX + (TR_X - centerX) * Math.cos(angle * Math.PI / 180) - (TR_Y - centerY) * Math.sin(angle * Math.PI / 180);
        double rotatedY1 = centerY + (TR_X - centerX) * Math.sin(angle * Math.PI / 180) + (TR_Y - centerY) * Math.cos(angle * Math.PI / 180);
        double rotatedX2 = centerX + (BR_X - centerX) * Math.cos(angle * Math.PI / 180) - (BR_Y - centerY) * Math.sin(angle * Math.PI / 180);
        double rotatedY2 = centerY + (BR_X - centerX) * Math.sin(angle * Math.PI / 180) + (BR_Y - centerY) * Math.cos(angle * Math.PI / 180);
        double rotatedX3 = centerX + (BL_X - centerX) * Math.cos(angle * Math.PI / 180) - (BL_Y - centerY) * Math.sin(angle * Math.PI / 180);
        double rotatedY3 = centerY + (BL_X - centerX) * Math.sin(angle * Math.PI / 180) + (BL_Y - centerY) * Math.cos(angle * Math.PI / 180);

        return new Point[]
                {new Point((int) rotatedX0, (int) rotatedY0),
                new Point((int) rotatedX1, (int) rotatedY1),
                        new Point((int) rotatedX2, (int) rotatedY2),
                        new Point((int) rotatedX3, (int) rotatedY3)};
    }



    @Override
    public void setSize(int width, int height) {
        // In this class these bounds only clamp a new line's end during ACTION_MOVE.
        mWidth =width;
        mHeight =height;
    }

    @Override
    public void clearChose() {
        // With -1 no index matches in draw, so no item is drawn red or gets drag circles.
        mChosePosition =-1;
    }


    @Override
    public boolean checkChose(int x, int y) {
        // Items are tested in list order and the first hit wins. Within an item the start beats
        // the end, then the label box, then the line body, so a tap near an endpoint that also
        // lies in the label still drags the endpoint.
        for (int i=0;i<getDataList().size();i++){
            DrawDataBean drawDataBean = getDataList().get(i);
            PathBean pathBean =  drawDataBean.getPathBean();

            //取端点范围
            float radius = touchRadius < drawDataBean.getStrokeWith() * 2 ? drawDataBean.getStrokeWith() * 2 : touchRadius;
            double distance0 = DrawUtils.distance(x,y,pathBean.getX0(),pathBean.getY0());
            double distance1 = DrawUtils.distance(x,y,pathBean.getX1(),pathBean.getY1());

            //记录值
            mMoveType =0;
            Log.d(TAG,"点中000000大小判断="+(int)radius+":"+(int)distance0+":"+(int)distance1);
            if(distance0<=radius){
                mMoveType =1;
                mChosePosition=i;
                mPathBeanChose =pathBean;
                mDrawDataBeanChose = drawDataBean;
                mIsMove =true;
                break;
            }
            if(distance1<=radius){
                mMoveType =2;
                mChosePosition=i;
                mPathBeanChose =pathBean;
                mDrawDataBeanChose = drawDataBean;
                mIsMove =true;
                break;
            }

            //处理是否为空
            String text = pathBean.getText();
            if(TextUtils.isEmpty(text)){
                text="0cm";
            }
            // Measured with paintText as draw last sized it, so the hit box follows the drawn
            // label size.
            int textWidth = DrawUtils.getTextWidth(paintText, text);
            int textHeight = DrawUtils.getTextHeight(paintText, text);
            float[] centerPoint = DrawUtils.getCenterPoint(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
            // Rebuilds the label background from draw (± text width and height around the
            // midpoint) and rotates its corners by the line angle, because the drawn box sits in a
            // rotated canvas.
            Rect rect = new Rect((int) (centerPoint[0] - textWidth), (int) (centerPoint[1] - textHeight), (int) (centerPoint[0] + textWidth), (int) (centerPoint[1] + textHeight));
            //获取文字框的四点
            float centerX = rect.centerX();
            float centerY = rect.centerY();
            float TL_X = rect.left;
            float TL_Y = rect.top;
            float TR_X = rect.right;
            float TR_Y = rect.top;
            float BR_X = rect.right;
            float BR_Y = rect.bottom;
            float BL_X = rect.left;
            float BL_Y = rect.bottom;
            double angle = DrawUtils.calculateRotationAngle(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1());
            double rotatedX0 = centerX + (TL_X - centerX) * Math.cos(angle * Math.PI / 180) - (TL_Y - centerY) * Math.sin(angle * Math.PI / 180);
            double rotatedY0 = centerY + (TL_X - centerX) * Math.sin(angle * Math.PI / 180) + (TL_Y - centerY) * Math.cos(angle * Math.PI / 180);
            double rotatedX1 = centerX + (TR_X - centerX) * Math.cos(angle * Math.PI / 180) - (TR_Y - centerY) * Math.sin(angle * Math.PI / 180);
            double rotatedY1 = centerY + (TR_X - centerX) * Math.sin(angle * Math.PI / 180) + (TR_Y - centerY) * Math.cos(angle * Math.PI / 180);
            double rotatedX2 = centerX + (BR_X - centerX) * Math.cos(angle * Math.PI / 180) - (BR_Y - centerY) * Math.sin(angle * Math.PI / 180);
            double rotatedY2 = centerY + (BR_X - centerX) * Math.sin(angle * Math.PI / 180) + (BR_Y - centerY) * Math.cos(angle * Math.PI / 180);
            double rotatedX3 = centerX + (BL_X - centerX) * Math.cos(angle * Math.PI / 180) - (BL_Y - centerY) * Math.sin(angle * Math.PI / 180);
            double rotatedY3 = centerY + (BL_X - centerX) * Math.sin(angle * Math.PI / 180) + (BL_Y - centerY) * Math.cos(angle * Math.PI / 180);
            // The four rotated corners form the quadrilateral tested by DrawUtils.isPointInPath.
            Path path = new Path();
            path.moveTo((float) rotatedX0,(float)rotatedY0);
            path.lineTo((float)rotatedX1, (float)rotatedY1);
            path.lineTo( (float)rotatedX2,(float)rotatedY2);
            path.lineTo( (float)rotatedX3,(float)rotatedY3);
            boolean pointInPath = DrawUtils.isPointInPath(path, x, y);
            if(pointInPath){
                mMoveType = 3;
                mChosePosition=i;
                mPathBeanChose =pathBean;
                mDrawDataBeanChose = drawDataBean;
                mIsMove =true;
                break;
            }

            //点在线段范围内，整体移动
            mMoveType =0;
            // The body hit area is the same box as the end ticks, 3×stroke wide and reaching
            // 2×stroke past each end; a hit keeps mMoveType 0 so the whole line is dragged.
            List<Point> points = Arrays.asList( twoPointToRect(pathBean.getX0(), pathBean.getY0(), pathBean.getX1(), pathBean.getY1(), (int) (drawDataBean.getStrokeWith()*3), (int) drawDataBean.getStrokeWith()));
            if(DrawUtils.isPointInRect(x,y, points)){
                mChosePosition=i;
                mPathBeanChose =pathBean;
                mDrawDataBeanChose = drawDataBean;
                mIsMove =true;
                break;
            }

        }
        Log.d(TAG,"点中000000="+mIsMove+",移动方式="+mMoveType);
        // On any hit the listener gets the ID of the selected item.
        if(mIsMove&&mOnDataChangeListener!=null){
           mOnDataChangeListener.onChoseID(mDrawDataBeanChose.getID());
        }
        return mIsMove;
    }

    /**
     * 添加画笔数据
     * @param pathBean
     */
    private DrawDataBean add(PathBean pathBean){
        //记录画笔大小
        DrawDataBean drawDataBean=new DrawDataBean(model);
        // Color and stroke come from the current brush settings at creation. This method does not
        // put the bean into a list itself; it passes it to onAdd and returns it.
        drawDataBean.setPathBean(pathBean);
        drawDataBean.setID(createID());
        drawDataBean.setColor(color);
        drawDataBean.setStrokeWith(strokeWidth);

        if(mOnDataChangeListener!=null){
            mOnDataChangeListener.onAdd(drawDataBean);
        }
        return drawDataBean;
    }

    private List<DrawDataBean> getDataList(){
        // Items for the current model; draw and checkChose both iterate this list, so its indices
        // match mChosePosition.
        return getDrawDataList(model);
    }

}

/*
 * Lists the drawable mark types, pairing a display label with the BaseDraw subclass for that type.
 * A DrawDataBean records its type as one of these constants, and the angle tool looks up its
 * stored marks by the constant held in its model.
 */
package com.brabevel.yymarkviewlibrary.Core.Enum;

public enum DrawEnum {

    ArrowTextCenter("标尺（居中文字）", RandomView_Arrow_Text_Center.class),
    TextSign("文字标记", RandomView_Text_Sign.class),
    ArrowTextSide("标尺（侧边文字）", RandomView_Arrow_Text_Side.class),
    /**
     * 3个点一个移动
     */
    Arc("角度", RandomView_Arc.class),
    ArrowTwo("双箭头", RandomView_Arrow_Two.class),
    ArrowOne("单箭头", RandomView_Arrow_One.class),
    Line("直线", RandomView_Line.class),
    ArrowTwoLine("标尺（无文字）", RandomView_Arrow_Two_Line.class),
    Circle("圆形", RandomView_Circle.class),
    Oval("椭圆", RandomView_Oval.class),
    Rect("矩形", RandomView_Rect.class),
    Triangle("三角形", RandomView_Triangle.class),
    RoundRect("圆角矩形", RandomView_RoundRect.class),
    Square("正方形", RandomView_Square.class),
    Bitmap("图片", RandomView_Bitmap.class),
    Text("文字", RandomView_Text.class),
    Path("绘图", RandomView_Path.class),
    ;

    private String name;
    private Class<? extends BaseDraw> cls;

    DrawEnum(String name, Class<? extends BaseDraw> cls) {
        this.name = name;
        this.cls = cls;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Class<? extends BaseDraw> getCls() {
        return cls;
    }

    /**
     * Enum constants are single shared instances, so this setter changes the class for every user
     * of the constant.
     */
    public void setCls(Class<? extends BaseDraw> cls) {
        this.cls = cls;
    }
}

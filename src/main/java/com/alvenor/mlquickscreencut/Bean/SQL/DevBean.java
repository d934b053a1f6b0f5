/*
 * Holds one device record as plain mutable state: text values, boolean switches, a numeric sort
 * position and a nullable Long id. DaoSession registers this class as the entity of DevBeanDao, so
 * these values are what that DAO reads and writes. The class itself checks or derives nothing, and
 * every field has a plain getter and setter.
 */
package com.alvenor.mlquickscreencut.Bean.SQL;

public class DevBean {

    /**
     * The id is a boxed Long rather than a primitive, so it can be null, unlike the boolean and
     * int fields below.
     */
    private Long id;
    private String devID;
    private String devType;
    private String devName;
    private String devImg;
    private String devBrand;
    private String devModel;
    private String devSysOS;
    private String devAppOS;
    /**
     * Width and the height field below are kept as strings, so a caller that needs numbers has to
     * parse them and handle a null or non-numeric value itself.
     */
    private String devWidth;
    private String devHeigth;
    private boolean devAs;
    private boolean devOp;
    private boolean devScreenOn;
    private boolean devLock;
    private boolean devEnableControl;
    private String devConnectPass;
    private String devScreenImg;
    private String devUpdateTime;
    /**
     * The group identifier and group name are stored independently; nothing here keeps them
     * consistent with each other.
     */
    private String groupID;
    private String groupName;
    private boolean isTop;
    /**
     * sortNum is a primitive int, so an instance made with the no-arg constructor reports 0 here
     * rather than null.
     */
    private int sortNum;

    /**
     * All twenty-three values are positional and many share a type, so passing two Strings or two
     * booleans in swapped order still compiles and stores them under the wrong fields. The order
     * here has to match every caller.
     */
    public DevBean(Long id, String devID, String devType, String devName,
                   String devImg, String devBrand, String devModel, String devSysOS, String devAppOS,
                   String devWidth, String devHeigth, boolean devAs, boolean devOp,
                   boolean devScreenOn, boolean devLock, boolean devEnableControl, String devConnectPass,
                   String devScreenImg, String devUpdateTime, String groupID, String groupName, boolean isTop, int sortNum) {
        this.id = id;
        this.devID = devID;
        this.devType = devType;
        this.devName = devName;
        this.devImg = devImg;
        this.devBrand = devBrand;
        this.devModel = devModel;
        this.devSysOS = devSysOS;
        this.devAppOS = devAppOS;
        this.devWidth = devWidth;
        this.devHeigth = devHeigth;
        this.devAs = devAs;
        this.devOp = devOp;
        this.devScreenOn = devScreenOn;
        this.devLock = devLock;
        this.devEnableControl = devEnableControl;
        this.devConnectPass = devConnectPass;
        this.devScreenImg = devScreenImg;
        this.devUpdateTime = devUpdateTime;
        this.groupID = groupID;
        this.groupName = groupName;
        this.isTop = isTop;
        this.sortNum = sortNum;
    }

    /**
     * Leaves the id and every String null, every boolean false and sortNum at 0, for callers that
     * fill the fields through setters afterwards.
     */
    public DevBean() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDevID() {
        return this.devID;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    public String getDevType() {
        return this.devType;
    }

    public void setDevType(String devType) {
        this.devType = devType;
    }

    public String getDevName() {
        return this.devName;
    }

    public void setDevName(String devName) {
        this.devName = devName;
    }

    public String getDevImg() {
        return this.devImg;
    }

    public void setDevImg(String devImg) {
        this.devImg = devImg;
    }

    public String getDevBrand() {
        return this.devBrand;
    }

    public void setDevBrand(String devBrand) {
        this.devBrand = devBrand;
    }

    public String getDevModel() {
        return this.devModel;
    }

    public void setDevModel(String devModel) {
        this.devModel = devModel;
    }

    public String getDevSysOS() {
        return this.devSysOS;
    }

    public void setDevSysOS(String devSysOS) {
        this.devSysOS = devSysOS;
    }

    public String getDevAppOS() {
        return this.devAppOS;
    }

    public void setDevAppOS(String devAppOS) {
        this.devAppOS = devAppOS;
    }

    public String getDevWidth() {
        return this.devWidth;
    }

    public void setDevWidth(String devWidth) {
        this.devWidth = devWidth;
    }

    public String getDevHeigth() {
        return this.devHeigth;
    }

    public void setDevHeigth(String devHeigth) {
        this.devHeigth = devHeigth;
    }

    /**
     * Boolean getters in this class use the get prefix rather than is, so callers use getDevAs,
     * getDevOp and the like.
     */
    public boolean getDevAs() {
        return this.devAs;
    }

    public void setDevAs(boolean devAs) {
        this.devAs = devAs;
    }

    public boolean getDevOp() {
        return this.devOp;
    }

    public void setDevOp(boolean devOp) {
        this.devOp = devOp;
    }

    public boolean getDevScreenOn() {
        return this.devScreenOn;
    }

    public void setDevScreenOn(boolean devScreenOn) {
        this.devScreenOn = devScreenOn;
    }

    public boolean getDevLock() {
        return this.devLock;
    }

    public void setDevLock(boolean devLock) {
        this.devLock = devLock;
    }

    public boolean getDevEnableControl() {
        return this.devEnableControl;
    }

    public void setDevEnableControl(boolean devEnableControl) {
        this.devEnableControl = devEnableControl;
    }

    public String getDevConnectPass() {
        return this.devConnectPass;
    }

    public void setDevConnectPass(String devConnectPass) {
        this.devConnectPass = devConnectPass;
    }

    public String getDevScreenImg() {
        return this.devScreenImg;
    }

    public void setDevScreenImg(String devScreenImg) {
        this.devScreenImg = devScreenImg;
    }

    public String getDevUpdateTime() {
        return this.devUpdateTime;
    }

    public void setDevUpdateTime(String devUpdateTime) {
        this.devUpdateTime = devUpdateTime;
    }

    public String getGroupID() {
        return this.groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Because the field is named isTop, its getter and setter are getIsTop and setIsTop rather
     * than isTop and setTop.
     */
    public boolean getIsTop() {
        return isTop;
    }

    public void setIsTop(boolean isTop) {
        this.isTop = isTop;
    }

    /**
     * Returns the position exactly as it was set; nothing here enforces an ordering among records,
     * so several records may share the same value.
     */
    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}

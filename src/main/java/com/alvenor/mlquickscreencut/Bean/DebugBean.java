/*
 * Collects a flat snapshot of string and boolean values that are set one by one through setters
 * and read back through getters. There is no constructor taking values, so a new instance holds
 * null for every string and false for every boolean until it is set. Nothing is validated or
 * derived; the class only stores what it is given.
 */
package com.alvenor.mlquickscreencut.Bean;

public class DebugBean {

    private String userID;
    private String phoneBrand;
    private String phoneModel;
    /**
     * This field and a few others start with a capital letter, so their setters can assign without
     * this. because the lower-case parameter name does not shadow them.
     */
    private String AndroidVersion;
    private String appVersion;
    private String OCRNum;
    private boolean isVIP;
    private boolean LockOcrState;
    private boolean LockUerState;
    private boolean permissionFloat;
    private boolean permissionAs;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getPhoneBrand() {
        return phoneBrand;
    }

    public void setPhoneBrand(String phoneBrand) {
        this.phoneBrand = phoneBrand;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        AndroidVersion = androidVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getOCRNum() {
        return OCRNum;
    }

    public void setOCRNum(String OCRNum) {
        this.OCRNum = OCRNum;
    }

    /**
     * The method has the same name as the boolean field isVIP, which Java allows because methods
     * and fields live in separate namespaces.
     */
    public boolean isVIP() {
        return isVIP;
    }

    public void setVIP(boolean VIP) {
        isVIP = VIP;
    }

    public boolean isLockOcrState() {
        return LockOcrState;
    }

    public void setLockOcrState(boolean lockOcrState) {
        LockOcrState = lockOcrState;
    }

    public boolean isLockUerState() {
        return LockUerState;
    }

    public void setLockUerState(boolean lockUerState) {
        LockUerState = lockUerState;
    }

    public boolean isPermissionFloat() {
        return permissionFloat;
    }

    public void setPermissionFloat(boolean permissionFloat) {
        this.permissionFloat = permissionFloat;
    }

    public boolean isPermissionAs() {
        return permissionAs;
    }

    public void setPermissionAs(boolean permissionAs) {
        this.permissionAs = permissionAs;
    }
}

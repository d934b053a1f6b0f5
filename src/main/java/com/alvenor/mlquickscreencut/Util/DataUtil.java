/*
 * Keeps the app's settings and a little runtime state behind static get/set pairs, so callers
 * never create an instance. Each stored setting opens its preferences file by name on every call,
 * writes one key with commit(), and reads it back with a fixed default. A getter therefore returns
 * its default until its setter has run once. Several pairs build the key from a prefix plus a
 * caller string, which gives one entry per string. The auto ID, the auto-text maps and the
 * location values live only in static fields, so they start empty or zero in each new process, and
 * setShowBall is the one setter that also shows or destroys a floating view.
 */
package com.alvenor.mlquickscreencut.Util;

import android.content.Context;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.alvenor.mlquickscreencut.AD.MyApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Static holder for app settings. Most values live in SharedPreferences, but some live only in
 * memory. Nearly every stored value goes to the file "DataUtil_1" in private mode; only
 * setShowBall/getShowBall use "VoiceData_1". Setters call commit(), so each write is synchronous
 * and finishes before the method returns.
 */
public class DataUtil {

    /**
     * Public with no accessor, so any class can read or overwrite these two strings directly.
     * Nothing in this class persists them, and both are null until something assigns them.
     */
    public static String editImgType;
    public static String editImgPath;
    /**
     * Held only in memory through setAutoID and getAutoID. It is null in each new process until
     * setAutoID runs.
     */
    private static String autoID;
    /**
     * Maps a caller key to its replacement text and is kept in memory only. The add and remove
     * methods ignore null arguments, and the getter returns this same map instance. It is a plain
     * HashMap, and this class adds no locking around it.
     */
    private static Map<String, String> autoNoticText = new HashMap<String, String>();
    /**
     * Same shape and rules as autoNoticText, but it is filled and drained only by the ScreenText
     * methods further down.
     */
    private static Map<String, String> autoScreenText = new HashMap<String, String>();

    /**
     * These four fields start at 0.0 and at empty strings in every process. They change only
     * through the Set/Get pairs near the end of the class and are never written to preferences.
     */
    private static double longitude;
    private static double latitude;
    private static String locationName = "";
    private static String locationDetail = "";


    /**
     * The key is "setlocationPause" + axis, so every axis gets its own stored value. A
     * missing value reads back as 300.
     */
    public static void   setlocationPause(Context paramContext,int coordinate,String axis){
        // A null axis still makes a key through string concatenation: "setlocationPause" + null
        // gives "setlocationPausenull".
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setlocationPause" + axis,coordinate ).commit();
    }

    public static int getlocationPause(Context paramContext,String axis){
        // For axis "x" this reads "setlocationPausex". getlocation reads the bare key "x", so the
        // two getters keep separate values for the same axis even though both fall back to 300.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt("setlocationPause" + axis,300);
    }


    public static void   setFisrtData(Context paramContext,boolean paramBoolean){
        // The stored key is "setFisrtData22", not the method name. Changing that string makes
        // existing installs read the default true again.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setFisrtData22" ,paramBoolean ).commit();
    }

    public static boolean getFisrtData(Context paramContext){
        // The default is true, so a fresh install reports true until setFisrtData(context, false)
        // has been committed.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setFisrtData22" ,true);
    }

    public static void   setCutNotic(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setCutNotic" ,paramBoolean ).commit();
    }

    public static boolean getCutNotic(Context paramContext){
        // Reads false until setCutNotic has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setCutNotic" ,false);
    }

    public static void   setShowBall(Context paramContext,boolean paramBoolean){
        // The flag is committed before the float view is touched, so any code that calls
        // getShowBall while the view is being shown or destroyed already sees the new value.
        paramContext.getSharedPreferences( "VoiceData_1", Context.MODE_PRIVATE ).edit().putBoolean( "setShowBall" ,paramBoolean ).commit();
        // When true, two steps run in order: MyApp's showFloatView, then the SDK shows the view
        // tagged "locationMove". When false, the SDK only destroys that tag, and MyApp is not
        // called.
        if(paramBoolean){
            MyApp.getInstance().showFloatView();
            YYFloatViewSDK.getInstance().show("locationMove");
        }else{
            YYFloatViewSDK.getInstance().destroy("locationMove");
        }
    }

    public static boolean getShowBall(Context paramContext){
        // Reads "VoiceData_1" rather than "DataUtil_1", so this flag and the rest of the settings
        // sit in separate files and change independently.
        return paramContext.getSharedPreferences( "VoiceData_1", Context.MODE_PRIVATE ).getBoolean( "setShowBall" ,false);
    }

    public static void   setSaveFolder(Context paramContext,String filepath){
        // A null filepath removes the entry, because SharedPreferences treats putString with null
        // as remove. getSaveFolder then returns its default again.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putString( "setSaveFolder" ,filepath ).commit();
    }

    public static String getSaveFolder(Context paramContext){
        // Returns the literal default until a folder has been saved. A stored null is impossible,
        // since null removes the key.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getString( "setSaveFolder" , "" );
    }

    public static void   setTipFloatMenu(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setTipFloatMenu" ,paramBoolean ).commit();
    }

    public static boolean getTipFloatMenu(Context paramContext){
        // Reads false until setTipFloatMenu has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setTipFloatMenu" ,false);
    }
    public static void   setNowHandPlusNum(Context paramContext,int num){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setNowHandPlusNum" , num ).commit();
    }


    public static int getNowHandPlusNum(Context paramContext){
        // Returns 2 until setNowHandPlusNum has been called once.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setNowHandPlusNum" , 2 );
    }

    public static void   setHideSearch(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setHideSearch" ,paramBoolean ).commit();
    }

    public static boolean getHideSearch(Context paramContext){
        // The default is true, so search counts as hidden until setHideSearch(context, false) is
        // committed.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setHideSearch" ,true);
    }

    public static void   setHideGroup(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setHideGroup" ,paramBoolean ).commit();
    }

    public static boolean getHideGroup(Context paramContext){
        // The default is true here as well; only an explicit false changes what callers see.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setHideGroup" ,true);
    }

    public static void   setCheckSPlashActivity(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setCheckSPlashActivity" ,paramBoolean ).commit();
    }

    public static boolean getCheckSPlashActivity(Context paramContext){
        // Reads false until setCheckSPlashActivity has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setCheckSPlashActivity" ,false);
    }

    public static String getSign(Context paramContext){
        // Mode 0 equals Context.MODE_PRIVATE, so the accessors that pass 0 open the same
        // "DataUtil_1" file as the rest. When nothing is stored, the fixed constant is lowercased
        // on each call and returned.
        return paramContext.getSharedPreferences( "DataUtil_1", 0 ).getString( "getSign" , "231985E37CF25FD00266F409D089F87E".toLowerCase() );
    }

    public static void   setUserRetist(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", 0 ).edit().putBoolean( "setUserRetist" ,paramBoolean ).commit();
    }

    public static boolean getUserRetist(Context paramContext){
        // Reads false until setUserRetist has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", 0 ).getBoolean( "setUserRetist" ,false);
    }

    public static void   setGDT(Context paramContext,boolean paramBoolean){
        // A null context makes this setter do nothing, where unguarded setters throw
        // NullPointerException. The same guard appears in the setters for GDT, Vip, LocalPay,
        // Locked, LockOCR, SupportHuaWerOCR, ShowShare and FriendGroup.
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setGDT", paramBoolean).commit();
        }
    }

    public static boolean getGDT(Context paramContext){
        // A null context returns false, the same value as an unset key, so a caller cannot tell
        // "no context" apart from "never set". The other guarded getters behave the same way.
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setGDT" ,false);
    }

    public static void   setVip(Context paramContext,boolean paramBoolean){
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setVip", paramBoolean).commit();
        }
    }

    public static boolean getVip(Context paramContext){
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", 0 ).getBoolean( "setVip" ,false);
    }

    public static void   setLocalPay(Context paramContext,boolean paramBoolean){
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setLocalPay", paramBoolean).commit();
        }
    }

    public static boolean getLocalPay(Context paramContext){
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", 0 ).getBoolean( "setLocalPay" ,false);
    }

    public static void   setLocked(Context paramContext,boolean paramBoolean){
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setLocked", paramBoolean).commit();
        }
    }

    public static boolean getLocked(Context paramContext){
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", 0 ).getBoolean( "setLocked" ,false);
    }

    public static void   setLockOCR(Context paramContext,boolean paramBoolean){
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", 0).edit().putBoolean("setLockOCR", paramBoolean).commit();
        }
    }

    public static boolean getLockOCR(Context paramContext){
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", 0 ).getBoolean( "setLockOCR" ,false);
    }


    public static void   setSupportHuaWerOCR(Context paramContext,boolean paramBoolean){
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setSupportHuaWerOCR", paramBoolean).commit();
        }
    }

    public static boolean getSupportHuaWerOCR(Context paramContext){
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setSupportHuaWerOCR" ,false);
    }

    public static void setSessionID(Context paramContext,String sessionID) {
        // Passing null removes the entry, and getSessionID then returns its default again.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putString( "setSessionID" ,sessionID ).commit();
    }

    public static String getSessionID(Context paramContext){
        // Returns the literal default, not null, until a session ID has been stored.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getString("setSessionID","");
    }
    public static void   setHandClickTime(Context paramContext,int clickTime){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setHandClickTime" ,clickTime ).commit();
    }

    public static int getHandClickTime(Context paramContext){
        // Returns 1000 until setHandClickTime has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt("setHandClickTime",1000);
    }

    public static void   setRecentBackFile(Context paramContext,String backFile){
        // Like the other string setters, a null backFile removes the key instead of storing null.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putString( "setRecentBackFile" ,backFile ).commit();
    }

    public static String getRecentBackFile(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getString("setRecentBackFile","");
    }

    public static void   setShowShare(Context paramContext,boolean paramBoolean){
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setShowShare", paramBoolean).commit();
        }
    }

    public static boolean getShowShare(Context paramContext){
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setShowShare" ,false);
    }

    public static void   setShowViewTip(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setShowViewTip" ,paramBoolean ).commit();
    }

    public static boolean getShowViewTip(Context paramContext){
        // Reads false until setShowViewTip has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setShowViewTip" ,false);
    }

    public static void   setADDayNum(Context paramContext,String paramString,int num){
        // The key is "setADDayNum" plus paramString. For example, "abc" gives "setADDayNumabc",
        // and null gives "setADDayNumnull" through Java string concatenation.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setADDayNum" +paramString ,num ).commit();
    }

    public static int getADDayNum(Context paramContext,String appName){
        // Returns 1 for any name never written. The setter and getter must receive the same
        // string, or they address different entries.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setADDayNum" +appName ,1);
    }

    public static void   setShowAuto(Context paramContext,String paramString,boolean paramBoolean){
        // Same prefix-plus-string key scheme as setADDayNum. Each distinct appName gets its own
        // flag.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setShowAuto" +paramString ,paramBoolean ).commit();
    }

    public static boolean getShowAuto(Context paramContext,String appName){
        // Unlike most flags here, this one defaults to true, so every new appName starts enabled.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setShowAuto" +appName ,true);
    }

    public static void   setTrackClick(Context paramContext,int trackClick){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setTrackClick" , trackClick ).commit();
    }

    public static int getTrackClick(Context paramContext){
        // Returns 60 until setTrackClick has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setTrackClick" ,60);
    }


    public static void   setFriendGroup(Context paramContext,boolean paramBoolean){
        if(paramContext != null) {
            paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFriendGroup", paramBoolean).commit();
        }
    }

    public static boolean getFriendGroup(Context paramContext){
        if(paramContext == null){
            return false;
        }
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setFriendGroup" ,false);
    }

    public static void   setNowADNum(Context paramContext,int num){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setNowADNum" , num ).commit();
    }

    public static int getNowADNum(Context paramContext){
        // Returns 1 until setNowADNum has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setNowADNum" ,1);
    }

    public static void   setPushNum(Context paramContext,String appName,int num){
        // The key is "setPushNum" plus appName, so each name keeps its own count. The getter falls
        // back to 3000 for a name never written.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setPushNum" + appName, num ).commit();
    }

    public static int getPushNum(Context paramContext,String appName){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setPushNum"+ appName,3000);
    }

    public static void   setAutoBackEdit(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setAutoBackEdit" ,paramBoolean ).commit();
    }

    public static boolean getAutoBackEdit(Context paramContext){
        // Defaults to true until an explicit false is committed.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setAutoBackEdit" ,true);
    }


    public static void   setTT(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setTT" ,paramBoolean ).commit();
    }

    public static boolean getTT(Context paramContext){
        // Defaults to true until an explicit false is committed.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setTT" ,true);
    }

    public static void   setLastFullOrReward(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setLastFullOrReward" ,paramBoolean ).commit();
    }

    public static boolean getLastFullOrReward(Context paramContext){
        // Defaults to true until an explicit false is committed.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setLastFullOrReward" ,true);
    }


    public static void   setShowVoice(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setShowVoice" ,paramBoolean ).commit();
    }

    public static boolean getShowVoice(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setShowVoice" ,false);
    }

    public static void   setShowVibrate(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setShowVibrate" ,paramBoolean ).commit();
    }

    public static boolean getShowVibrate(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setShowVibrate" ,false);
    }

    public static void   setLockFloatFace(Context paramContext,boolean paramBoolean){
        // The stored key is "setLockFloatFace00", which differs from the method name. Changing it
        // makes saved values read as false again.
        paramContext.getSharedPreferences( "DataUtil_1", 0 ).edit().putBoolean( "setLockFloatFace00" ,paramBoolean ).commit();
    }

    public static boolean getLockFloatFace(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", 0 ).getBoolean( "setLockFloatFace00" ,false);
    }

    public static void   setWaterText(Context paramContext,String text){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putString( "setWaterText" ,text ).commit();
    }

    public static String getWaterText(Context paramContext){
        // When no text is stored, a fixed Chinese placeholder is returned. Storing null removes
        // the key, so the placeholder comes back.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getString( "setWaterText" ,"水印文字样式");
    }

    public static void   setWaterColor(Context paramContext,int color){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setWaterColor" ,color ).commit();
    }

    public static int getWaterColor(Context paramContext){
        // 0xFF888888 has its top bit set, so as a Java int it is -7829368. A check such as color >
        // 0 is false for the default.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setWaterColor" ,0xFF888888);
    }
    public static void   setWaterDegree(Context paramContext,int degree){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setWaterDegree" ,degree ).commit();
    }

    public static int getWaterDegree(Context paramContext){
        // The default is -45, so a negative value is a normal reading here and not a marker for
        // "unset".
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setWaterDegree" ,-45);
    }
    public static void   setWaterFontSize(Context paramContext,int fontSize){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setWaterFontSize" ,fontSize ).commit();
    }

    public static int getWaterFontSize(Context paramContext){
        // Returns 13 until setWaterFontSize has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setWaterFontSize" ,13);
    }
    public static void   setWaterAlpha(Context paramContext,int alpha){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setWaterAlpha" ,alpha ).commit();
    }

    public static int getWaterAlpha(Context paramContext){
        // Returns 100 until setWaterAlpha has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setWaterAlpha" ,100);
    }

    public static void   setCanRemote(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setCanRemote" ,paramBoolean ).commit();
    }

    public static boolean getCanRemote(Context paramContext){
        // Defaults to true until an explicit false is committed.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setCanRemote" ,true);
    }

    public static void   setAccountingNum(Context paramContext,String paramString,int num){
        // The key is "setAccountingNum" plus paramString. The getter returns 0 for any name not
        // yet written.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setAccountingNum" +paramString ,num ).commit();
    }

    public static int getAccountingNum(Context paramContext,String appName){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setAccountingNum" +appName ,0);
    }

    public static void   setlocation(Context paramContext,int coordinate,String axis){
        // axis is used as the raw key with no prefix, so it can collide with any other key in
        // "DataUtil_1", such as "setAlpha". An entry of the wrong type there makes getInt throw a
        // ClassCastException.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( axis,coordinate ).commit();
    }

    public static int getlocation(Context paramContext,String axis){
        // Returns 300 for an axis never written, the same fallback as getlocationPause.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt(axis,300);
    }


    public static void   setSize(Context paramContext,int size){
        // The value is stored under "setIntData", a key unrelated to the method name. getSize
        // reads the same key and returns 150 when it is absent.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setIntData" ,size ).commit();
    }

    public static int getSize(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setIntData" ,150);
    }

    public static void   setAlpha(Context paramContext,int alpha){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setAlpha" ,alpha ).commit();
    }

    public static int getAlpha(Context paramContext){
        // Returns 1000 until setAlpha has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setAlpha" ,1000);
    }

    public static void   setBallType(Context paramContext,int ballType){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setBallType" ,ballType ).commit();
    }

    public static int getBallType(Context paramContext){
        // Returns 0 until setBallType has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setBallType" ,0);
    }

    public static void   setResultType(Context paramContext,int resultType){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setResultType" , resultType ).commit();
    }

    public static int getResultType(Context paramContext){
        // Returns 2 until setResultType has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setResultType" ,2);
    }


    public static void   setDirectData(Context paramContext,String paramString,String str){
        // The key is "setDirectData" plus paramString. A null str removes that one entry.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putString( "setDirectData" +paramString ,str ).commit();
    }

    public static String getDirectData(Context paramContext,String paramString){
        // The default is null, so callers must handle null for any key never written.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getString( "setDirectData" +paramString ,null);
    }
    public static void   setHasReadNoticID(Context paramContext,String paramString,boolean paramBoolean){
        // There is one flag per notice ID. For example, ID "7" is stored under
        // "setHasReadNoticID7", and any ID reads false until it is marked.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setHasReadNoticID" +paramString ,paramBoolean ).commit();
    }

    public static boolean getHasReadNoticID(Context paramContext,String paramString){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setHasReadNoticID" +paramString ,false);
    }
    public static void   setFloatData(Context paramContext,String paramString,String str){
        // The prefix is "FloatData" with no "set", so these keys never overlap the setDirectData
        // entries even for the same paramString.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putString( "FloatData" +paramString ,str ).commit();
    }

    public static String getFloatData(Context paramContext,String paramString){
        // Returns null for any paramString never written.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getString( "FloatData" +paramString ,null);
    }

    public static void setAutoID(String id) {
        // Memory only. The value is lost when the process ends and is not read back from
        // preferences.
        autoID = id;
    }

    public static String getAutoID() {
        return autoID;
    }

    public static void addNoticTextAutoList(String autoKey, String replaceDetail) {
        // A null key or null text is ignored without any signal. An existing key has its text
        // replaced, because HashMap.put overwrites.
        if (autoKey == null || replaceDetail == null) {
            return;
        }
        autoNoticText.put(autoKey, replaceDetail);
    }

    public static void removeNoticTextAutoList(String autoKey) {
        // A null key is ignored, and removing a key that is not present leaves the map unchanged.
        if (autoKey == null) {
            return;
        }
        autoNoticText.remove(autoKey);
    }

    public static Map<String, String> getNoticTextAutoList() {
        // Returns the live map, not a copy. Changes made by the caller show up in later calls, and
        // an add or remove during the caller's iteration can throw
        // ConcurrentModificationException.
        return autoNoticText;
    }

    public static void addScreenTextAutoList(String autoKey, String replaceDetail) {
        // Same rules as addNoticTextAutoList: null arguments are dropped and a repeated key
        // overwrites its text.
        if (autoKey == null || replaceDetail == null) {
            return;
        }
        autoScreenText.put(autoKey, replaceDetail);
    }

    public static void removeScreenTextAutoList(String autoKey) {
        // A null key is ignored, and an absent key is a no-op.
        if (autoKey == null) {
            return;
        }
        autoScreenText.remove(autoKey);
    }

    public static Map<String, String> getScreenTextAutoList() {
        // Returns the live screen-text map with the same sharing and iteration rules as
        // getNoticTextAutoList.
        return autoScreenText;
    }

    public static void SetLongtitude(double value) {
        // Memory only: 0.0 until this runs in the current process.
        longitude = value;


    }

    public static double GetLongtitude() {
        return longitude;
    }

    public static void setLatitude(double value) {
        // Memory only: 0.0 until this runs in the current process.
        latitude = value;
    }

    public static double GetLatitude() {
        return latitude;
    }

    public static void SetLocationName(String name) {
        // A null name is stored as given, so GetLocationName can return null after this call.
        locationName = name;
    }

    public static String GetLocationName() {
        return locationName;
    }

    public static void SetLocationDetail(String detail) {
        // A null detail is stored as given, so GetLocationDetail can return null after this call.
        locationDetail = detail;
    }

    public static String GetLocationDetail() {
        return locationDetail;
    }


    public static void  setHasShowGuide(Context paramContext,boolean paramBoolean){
        // Reads false until setHasShowGuide has stored a value.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setHasShowGuide" ,paramBoolean ).commit();
    }

    public static boolean getHasShowGuide(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setHasShowGuide" ,false);
    }

    public static void   setPermission(Context paramContext,boolean paramBoolean){
        // Reads false until setPermission has stored a value.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setPermission" ,paramBoolean ).commit();
    }

    public static boolean getPermission(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setPermission" ,false);
    }


    public static void setFre(Context paramContext, String paramString) {
        // The voice settings are kept as strings, not ints, so getFre returns "50" by default and
        // callers must parse it. Any non-numeric text stored here reaches that parsing unchanged.
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_fre", paramString).commit();
    }

    public static String getFre(Context paramContext) {
        return paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_fre", "50");
    }

    public static void setSpeed(Context paramContext, String paramString) {
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_speed", paramString).commit();
    }


    public static String getSpeed(Context paramContext) {
        // Returns the string "50" when unset, like getFre.
        return paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_speed", "50");
    }

    public static void setVoice(Context paramContext, String paramString) {
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_voice", paramString).commit();
    }

    public static String getVoice(Context paramContext) {
        // Returns the string "50" when unset, like getFre.
        return paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_voice", "50");
    }

    public static void setFisrtTip(Context paramContext,boolean paramBoolean) {
        // The key is "setFisrtTip01". The getter defaults to true, so the tip counts as pending
        // until false is committed.
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putBoolean("setFisrtTip01" ,paramBoolean ).commit();
    }
    public static boolean getFisrtTip(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setFisrtTip01" ,true);
    }

    public static void setLanguage(Context paramContext, String paramString) {
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_language", paramString).commit();
    }

    public static String getLanguage(Context paramContext) {
        // Returns "mandarin" until setLanguage has stored a value.
        return paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_language", "mandarin");
    }

    public static void setQuietTime(Context paramContext, String paramString) {
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_quiet_time", paramString).commit();
    }

    public static String getQuietTime(Context paramContext) {
        // Returns the string "3000", not a number, when unset. Callers must convert it themselves.
        return paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_quiet_time", "3000");
    }

    public static void setStopTime(Context paramContext, String paramString) {
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("voice_stop_time", paramString).commit();
    }

    public static String getStopTime(Context paramContext) {
        // Returns the string "3000" when unset, the same as getQuietTime.
        return paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("voice_stop_time", "3000");
    }

    public static void setUserID(Context paramContext, String paramString) {
        // Stored under the key "getUserID". getUserID returns null until a value is saved.
        paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).edit().putString("getUserID", paramString).commit();
    }

    public static String getUserID(Context paramContext) {
        return paramContext.getSharedPreferences("DataUtil_1", Context.MODE_PRIVATE).getString("getUserID",null);
    }


    public static void   setTopNoticFloat(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setTopNoticFloat" ,paramBoolean ).commit();
    }

    public static boolean getTopNoticFloat(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setTopNoticFloat" ,false);
    }

    public static void   setShareFen(Context paramContext,int shareFen){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putInt( "setShareFen" ,shareFen ).commit();
    }

    public static int getShareFen(Context paramContext){
        // Returns -1 until setShareFen has stored a value.
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getInt( "setShareFen" ,-1);
    }

    public static void   setFirstVersionData(Context paramContext,String paramString,boolean paramBoolean){
        // The key is "setFirstVersionData" plus paramString, for example "a" gives
        // "setFirstVersionDataa". The getter defaults to true for each new string.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setFirstVersionData" +paramString ,paramBoolean ).commit();
    }

    public static boolean getFirstVersionData(Context paramContext,String paramString){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setFirstVersionData" +paramString ,true);
    }

    public static void   setKnowRecord(Context paramContext,boolean paramBoolean){
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "setKnowRecord" ,paramBoolean ).commit();
    }

    public static boolean getKnowRecord(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "setKnowRecord" ,false);
    }

    public static void   setFloat(Context paramContext,boolean paramBoolean){
        // Stored under "AutoFloat", not "setFloat". getFloat defaults to true.
        paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).edit().putBoolean( "AutoFloat" ,paramBoolean ).commit();
    }

    public static boolean getFloat(Context paramContext){
        return paramContext.getSharedPreferences( "DataUtil_1", Context.MODE_PRIVATE ).getBoolean( "AutoFloat" ,true);
    }




}

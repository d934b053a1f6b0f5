/*
 * Reads facts about the app and the device: the version name through MyApp's context, brand, model
 * and release string from Build, and ANDROID_ID through the context the caller passes.
 */
package com.alvenor.mlquickscreencut.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.alvenor.mlquickscreencut.AD.MyApp;

public class PhoneUtil {

    /**
     * 当前应用的版本名，取不到时为空串
     */
    public static String getAPPVersion() {
        try {
            Context context = MyApp.getContext();
            // Flag 0 asks for no extra package details. A failed lookup, such as
            // NameNotFoundException, is caught below.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The device's id: apps may no longer read the IMEI, so this is the system's ANDROID_ID.
     */
    public static String getIMEI(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}

// Stand-in for the maker's permission library (com.brabevel.yypermissionlibrary): overlay
// permission check and settings page, app settings page, and runtime permission requests asked
// through PerActivity.
package com.brabevel.yypermissionlibrary.SDK;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;

public class YYPerUtils {

    private static Context mContext;
    static OnPerListener mPending;
    static String mTip;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Whether this app may draw over other apps.
     */
    public static boolean hasOp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(mContext);
    }

    public static void openOp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mContext.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Whether this app may open windows from the background. Stock Android stops background
     * activity starts from API 29 unless the app may draw over other apps.
     */
    public static boolean hasBgOp() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || hasOp();
    }

    public static void gotoSettingByPackName(Activity activity, String packageName) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
    }

    /**
     * Asks for the microphone; tip is shown if the user refuses.
     */
    public static void audio(Context context, String tip, OnPerListener listener) {
        request(context, Manifest.permission.RECORD_AUDIO, tip, listener);
    }

    /**
     * Asks for reading the user's pictures.
     */
    public static void sd(OnPerListener listener) {
        request(mContext, Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES
                : Manifest.permission.READ_EXTERNAL_STORAGE, null, listener);
    }

    private static void request(Context context, String permission, String tip, OnPerListener listener) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.result(true, permission);
            return;
        }
        mPending = listener;
        mTip = tip;
        Intent intent = new Intent(context, PerActivity.class);
        intent.putExtra("permission", permission);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

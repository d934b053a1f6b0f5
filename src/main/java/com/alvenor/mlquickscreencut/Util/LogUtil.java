/*
 * Writes debug log lines only when DebugUtli reports a debug build.
 */
package com.alvenor.mlquickscreencut.Util;

import android.util.Log;

import com.alvenor.mlquickscreencut.AD.MyApp;

public final class LogUtil {

    public static void d(String tag, String msg) {
        if(DebugUtli.isDebugVersion(MyApp.getContext())){
            Log.d(tag, msg);
        }
    }
}

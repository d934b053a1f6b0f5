/*
 * Starts the given activity class from another activity with a plain explicit intent, adding no
 * extras or flags.
 */
package com.alvenor.mlquickscreencut.Util;

import android.app.Activity;
import android.content.Intent;

public class ActivityUtil {

    /**
     * 跳转界面
     */
    public static void skipActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}

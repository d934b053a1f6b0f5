/*
 * Makes an activity's window lay out under a transparent status bar, and shifts a chosen view down
 * by that bar's height so its content clears it. Call immersive on the window, then setPadding on
 * the view at the top.
 */
package com.alvenor.mlquickscreencut.Util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StateBarUtil {

    /**
     * 沉浸式状态栏：内容画到状态栏下面，状态栏透明
     */
    public static void immersive(Activity activity) {
        Window window = activity.getWindow();
        // A translucent status bar would override the colour set below, so that flag is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // setStatusBarColor only takes effect while the window draws its system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /**
     * Pads the view's top by the status bar's height, so it stays below the bar.
     */
    public static void setPadding(Context context, View view) {
        // Looks up the platform's dimension resource by name. An id of 0 means it was not found,
        // and the padding is then left unchanged.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
        // The height is added to the existing top padding, so calling this twice on one view pads
        // it twice.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}

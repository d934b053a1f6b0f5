/*
 * Launches the markup activity and carries its input and result callback in static fields. Each
 * start method stores the listener and bitmap, which YYActivityMark reads in onCreate. A later
 * start replaces the earlier listener. FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch
 * the screen.
 */
package com.brabevel.yymarkviewlibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

public class YYMarkViewSDK {
    public interface OnMarkListener{
        void result(boolean isOk, Bitmap bitmap);
    }
    public static OnMarkListener mOnMarkListener;
    public static Bitmap mBitmap;
    private static final String TAG = "YYMarkViewSDK";

    private static final YYMarkViewSDK ourInstance = new YYMarkViewSDK();

    public static YYMarkViewSDK getInstance() {
        return ourInstance;
    }

    private YYMarkViewSDK() {
    }

    private Intent mIntent;
    public void startMarkByBitmap(Context context, Bitmap bitmap,OnMarkListener onMarkListener){
        mOnMarkListener = onMarkListener;
        // The activity later replaces this field with a copy scaled to the screen width.
        mBitmap = bitmap;
        mIntent = new Intent(context,YYActivityMark.class);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    public void startMarkByEmpty(Context context, int widht, int height,OnMarkListener onMarkListener){
        mOnMarkListener = onMarkListener;
        // Clearing the bitmap sends the activity down the blank-page path, which sizes the page
        // from the two extras.
        mBitmap = null;
        mIntent = new Intent(context,YYActivityMark.class);
        mIntent.putExtra("widht",widht);
        mIntent.putExtra("height",height);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

}

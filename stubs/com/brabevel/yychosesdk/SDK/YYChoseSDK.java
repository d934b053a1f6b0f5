// Stand-in for the maker's picture-picker library (com.brabevel.yychosesdk): the system's picture
// chooser, asked through ChoseActivity, answered with files in this app's cache.
package com.brabevel.yychosesdk.SDK;

import android.app.Activity;
import android.content.Intent;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.util.ArrayList;

public class YYChoseSDK {

    public interface OnSelectListener {
        void onResult(ArrayList<Photo> photos, boolean original);

        void onCancel();
    }

    static OnSelectListener mPending;
    private final Activity mActivity;

    private YYChoseSDK(Activity activity) {
        mActivity = activity;
    }

    public static YYChoseSDK getInstance(Activity activity) {
        return new YYChoseSDK(activity);
    }

    /**
     * Lets the user pick up to count pictures; the pictures come back as they are (original).
     * showCamera is not offered by the system chooser.
     */
    public void chosePic(boolean showCamera, int count, OnSelectListener listener) {
        mPending = listener;
        Intent intent = new Intent(mActivity, ChoseActivity.class);
        intent.putExtra("count", count);
        mActivity.startActivity(intent);
    }
}

package com.brabevel.yyscreenrecordlibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brabevel.yyscreenrecordlibrary.Core.RecordMainActivity;
import com.brabevel.yyscreenrecordlibrary.Core.ScreenRecorder;
import com.brabevel.yyscreenrecordlibrary.Core.StopRecordBean;

import org.greenrobot.eventbus.EventBus;

public class YYRecordSDK {

    private static final String TAG = YYRecordSDK.class.getSimpleName();

    /**
     * Static and public, so any class can read or set it.
     */
    public static boolean mIsRecording = false;
    private static final YYRecordSDK ourInstance = new YYRecordSDK();
    private Intent mIntent;
    public static OnRecordListener mOnRecordListener;

    //录屏回调
    public interface OnRecordListener {
        //开始录制
        void onStart();

        //录制中
        void onRecording(String videoName);

        //录制结果
        void result(boolean status, String msg);

        //结束录制
        void onStop();
    }

    public static YYRecordSDK getInstance() {
        return ourInstance;
    }

    private YYRecordSDK() {
    }

    /**
     * 开始录制
     *
     * @param context         上下文
     * @param qualityEnum     录制清晰度
     * @param folderPath      录制文件夹
     * @param isRecordAudio   是否录制声音
     * @param onRecordListener 录屏回调
     */
    public void startRecord(Context context, QualityEnum qualityEnum, String folderPath, boolean isRecordAudio, OnRecordListener onRecordListener) {
        Log.d(TAG, "开始录制屏幕00000222:" + mIsRecording);
        //没有开始录制的情况下开始录制
        if (!mIsRecording) {
            mOnRecordListener = onRecordListener;
            mIntent = new Intent(context, RecordMainActivity.class);
            // The quality is sent as its enum name, so a null qualityEnum throws here before any
            // activity starts.
            mIntent.putExtra("qualityEnum", qualityEnum.toString());
            mIntent.putExtra("folderPath", folderPath);
            mIntent.putExtra("isRecordAudio", isRecordAudio);
            // Needed because the context may not be an activity, and starting from a non-activity
            // context requires a new task.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        }
    }

    /**
     * 是否正在录制
     */
    public boolean isRecordIng() {
        return this.mIsRecording;
    }

    /**
     * 停止录制
     */
    public void stopRecod() {
        // Stopping goes through the default EventBus, so it only takes effect if a subscriber for
        // StopRecordBean is registered; this method never checks mIsRecording.
        EventBus.getDefault().post(new StopRecordBean(true));
    }


    public static ScreenRecorder mRecorder;
}

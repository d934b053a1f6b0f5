package com.brabevel.yyscreenrecordlibrary.SDK;

import android.content.Context;
import android.content.Intent;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.util.Log;

import com.brabevel.yyscreenrecordlibrary.Core.RecordActivity;
import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.AudioBitrateEnum;
import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.FpsEnum;
import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.IFrameEnum;
import com.brabevel.yyscreenrecordlibrary.Core.ScreenRecorder;
import com.brabevel.yyscreenrecordlibrary.Core.StopRecordBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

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
        EventBus.getDefault().register(this);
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
            mIntent = new Intent(context, RecordActivity.class);
            // The quality is sent as its enum name, the name of its resolution and of its bitrate,
            // so a null qualityEnum throws here before any activity starts.
            mIntent.putExtra("ResoluTionEnum", qualityEnum.toString());
            mIntent.putExtra("BitrateEnum", qualityEnum.toString());
            mIntent.putExtra("FpsEnum", FpsEnum.FPS30.name());
            mIntent.putExtra("IFrameEnum", IFrameEnum.SECOND1.name());
            mIntent.putExtra("AudioBitrateEnum", AudioBitrateEnum.K64.name());
            mIntent.putExtra("saveFolderName", folderPath);
            mIntent.putExtra("recordAudio", isRecordAudio);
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

    /**
     * Ends the recording: the file is written, the listener gets its path, and the virtual display
     * and the projection are released.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopRecordBean bean) {
        if (mRecorder == null) {
            return;
        }
        mRecorder.quit();
        if (mOnRecordListener != null) {
            mOnRecordListener.result(true, mRecorder.getSavedPath());
        }
        mRecorder = null;
        mIsRecording = false;
        if (mVirtualDisplay != null) {
            mVirtualDisplay.release();
            mVirtualDisplay = null;
        }
        if (mMediaProjection != null) {
            mMediaProjection.unregisterCallback(mProjectionCallback);
            mMediaProjection.stop();
            mMediaProjection = null;
        }
    }


    public static ScreenRecorder mRecorder;
    // The capture the user granted, and what is made of it while recording.
    public static int resultCode;
    public static Intent data;
    public static MediaProjection mMediaProjection;
    public static MediaProjection.Callback mProjectionCallback;
    public static VirtualDisplay mVirtualDisplay;
}

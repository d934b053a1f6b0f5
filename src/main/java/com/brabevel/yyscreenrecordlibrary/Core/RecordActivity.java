/*
 * Runs one screen-recording session and sends its results to YYRecordSDK.mOnRecordListener.
 * onCreate reads the encoding choices from the intent, then looks up AVC encoders and after them
 * AAC encoders, and only then calls startRecord. startRecord works as a toggle. If a recorder
 * already exists it is stopped. Otherwise the storage and audio permissions are requested,
 * followed by the screen-capture grant, which comes back in onActivityResult and leads to record,
 * either directly or through a StartRcordBean event. record gets a MediaProjection and
 * startCapturing builds the configs, output file, virtual display and ScreenRecorder, all kept in
 * static fields of YYRecordSDK so they outlive this activity, which finishes once capture begins.
 */
package com.brabevel.yyscreenrecordlibrary.Core;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodecInfo;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.AudioBitrateEnum;
import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.BitrateEnum;
import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.FpsEnum;
import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.IFrameEnum;
import com.brabevel.yyscreenrecordlibrary.Core.RecordEnum.ResoluTionEnum;
import com.brabevel.yyscreenrecordlibrary.R;
import com.brabevel.yyscreenrecordlibrary.SDK.YYRecordSDK;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Session state lives in YYRecordSDK statics rather than in this instance, so a later launch of
 * this activity sees the running recorder and stops it.
 */
public class RecordActivity extends Activity {

    private static final String TAG = "RecordActivity00";

    /**
     * Request codes that keep the screen-capture answer in onActivityResult apart from the
     * permission answer in onRequestPermissionsResult.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;
    private static final int REQUEST_PERMISSIONS = 2;
    private MediaProjectionManager mMediaProManager;

    /**
     * Each of these is set in onCreate from an intent extra holding the constant's name; only
     * their values are read later.
     */
    private ResoluTionEnum mResoluTionEnum;
    private FpsEnum mFpsEnum;
    private IFrameEnum mIFrameEnum;
    private BitrateEnum mBitrateEnum;
    private AudioBitrateEnum mAudioBitrateEnum;


    /**
     * Set by the asynchronous lookups in onCreate; the codec getters below fill them synchronously
     * if they are still null.
     */
    private MediaCodecInfo[] mAvcCodecInfos; // avc codecs
    private MediaCodecInfo[] mAacCodecInfos; // aac codecs


    /**
     * A filesystem path; when empty, output goes to the app's own files directory.
     */
    private String mSaveFolderName;
    /**
     * Although false here, onCreate sets it to true when the intent carries no recordAudio extra.
     */
    private boolean isRecordAudio = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, since startCapturing runs the same check and
        // EventBus rejects a second registration of one subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mMediaProManager = (MediaProjectionManager) getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);


        // Enum.valueOf throws on a null or unknown name, so every one of these five extras must be
        // present and match a constant exactly.
        mResoluTionEnum = ResoluTionEnum.valueOf(getIntent().getStringExtra("ResoluTionEnum"));
        mFpsEnum = FpsEnum.valueOf(getIntent().getStringExtra("FpsEnum"));
        mIFrameEnum = IFrameEnum.valueOf(getIntent().getStringExtra("IFrameEnum"));
        mBitrateEnum = BitrateEnum.valueOf(getIntent().getStringExtra("BitrateEnum"));
        mAudioBitrateEnum = AudioBitrateEnum.valueOf(getIntent().getStringExtra("AudioBitrateEnum"));
        isRecordAudio = getIntent().getBooleanExtra("recordAudio", true);
        mSaveFolderName = getIntent().getStringExtra("saveFolderName");


        // The AAC lookup starts only inside the AVC callback, so startRecord runs with both
        // encoder arrays already set.
        Utils.findEncodersByTypeAsync(MediaFormat.MIMETYPE_VIDEO_AVC, new Utils.Callback() {
            @Override
            public void onResult(MediaCodecInfo[] infos) {
                mAvcCodecInfos = infos;

                Utils.findEncodersByTypeAsync(MediaFormat.MIMETYPE_AUDIO_AAC, new Utils.Callback() {
                    @Override
                    public void onResult(MediaCodecInfo[] infos) {
                        mAacCodecInfos = infos;
                        startRecord();
                    }
                });
            }
        });

    }

    /**
     * Delivered on the main thread; record then uses the resultCode and data saved in YYRecordSDK
     * by onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StartRcordBean bean) {
        Log.d(TAG, "录制11234");
        record();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == REQUEST_MEDIA_PROJECTION) {
            // A refused consent or a missing result Intent counts as refusal: the listener gets a
            // failure and the activity finishes.
            if (resultCode != Activity.RESULT_OK || data == null) {
                YYRecordSDK.mIsRecording = false;
                if (YYRecordSDK.mOnRecordListener != null) {
                    YYRecordSDK.mOnRecordListener.result(false, "未同意权限！");
                }

                finishMethod();
                return;
            }

            Log.d(TAG, "录制1123488888:" + Build.VERSION.SDK_INT);
            // The grant is stored in YYRecordSDK. On API 28 and later a foreground service is
            // started after 500 ms (its StartRcordBean calls record) instead of calling record directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The grant is copied into YYRecordSDK inside the runnable, so it is stored only
                // once the delay has passed.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        YYRecordSDK.resultCode = resultCode;
                        YYRecordSDK.data = data;
                        Intent intent = new Intent(RecordActivity.this, CaptureScreenService.class);
                        startForegroundService(intent);
                    }
                }, 500);
            } else {
                Log.d(TAG, "录制1123488888");
                YYRecordSDK.resultCode = resultCode;
                YYRecordSDK.data = data;
                record();
            }

        }
    }

    /**
     * Rebuilds a MediaProjection from the stored grant, reports failure and finishes if that
     * yields null, and otherwise starts capture. The activity then finishes while the recorder
     * keeps running from the statics.
     */
    private void record() {
        YYRecordSDK.mIsRecording = true;

        MediaProjection mediaProjection = mMediaProManager.getMediaProjection(YYRecordSDK.resultCode, YYRecordSDK.data);
        if (null == mediaProjection) {
            if (YYRecordSDK.mOnRecordListener != null) {
                YYRecordSDK.mOnRecordListener.result(false, "录屏失败11！");
            }

            finishMethod();
            return;
        }
        YYRecordSDK.mMediaProjection = mediaProjection;
        // When the projection is stopped, this stops the recorder too, but only if one is still
        // held.
        YYRecordSDK.mProjectionCallback = new MediaProjection.Callback() {
            @Override
            public void onStop() {
                if (null != YYRecordSDK.mRecorder) {
                    Log.d(TAG, "stopRecorder003");
                    stopRecorder();
                }
            }
        };
        // A Handler made here is tied to the current thread's looper, so onStop is delivered on
        // that thread.
        YYRecordSDK.mMediaProjection.registerCallback(YYRecordSDK.mProjectionCallback, new Handler());
        startCapturing(mediaProjection);

        finish();
    }

    /**
     * Clears the recording flag before finishing; any exception thrown by finish is only printed.
     */
    private void finishMethod() {
        Log.d(TAG, "finishMethod");
        try {
            YYRecordSDK.mIsRecording = false;
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds both configs and the output file, then creates the recorder and starts it if
     * permissions still hold. If they do not, cancelRecorder stops the recorder just created.
     */
    private void startCapturing(MediaProjection mediaProjection) {
        VideoEncodeConfig video = createVideoConfig();
        // When audio is off, null reaches ScreenRecorder and no audio config is built.
        AudioEncodeConfig audio = isRecordAudio ? createAudioConfig() : null; // audio can be null
        if (video == null) {
            if (YYRecordSDK.mOnRecordListener != null) {
                YYRecordSDK.mOnRecordListener.result(false, "录屏失败12！");
                finishMethod();
            }
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        File dir = getSavingDir();
        // getSavingDir tries mkdirs without checking the result; this check cancels, reporting a
        // failure, if the directory still does not exist.
        if (!dir.exists() && !dir.mkdirs()) {
            cancelRecorder();
            return;
        }
        // Locale.US keeps the timestamp digits ASCII; a 720 by 1280 config gives a name ending in
        // "-720x1280.mp4".
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US);
        final File file = new File(dir, "Screenshots-" + format.format(new Date())
                + "-" + video.width + "x" + video.height + ".mp4");
        Log.d("@@", "Create recorder with :" + video + " \n " + audio + "\n " + file);
        // A non-null mRecorder is what startRecord treats as a recording in progress, so it is
        // stored before the recorder is started.
        YYRecordSDK.mRecorder = newRecorder(mediaProjection, video, audio, file);
        if (hasPermissions()) {
            recordMethod();
        } else {
            cancelRecorder();
        }
    }

    /**
     * Pairs the shared virtual display with a new ScreenRecorder writing to output and forwards
     * its start, stop and progress events to the listener.
     */
    private ScreenRecorder newRecorder(MediaProjection mediaProjection, VideoEncodeConfig video,
                                       AudioEncodeConfig audio, File output) {
        final VirtualDisplay display = getOrCreateVirtualDisplay(mediaProjection, video);
        ScreenRecorder r = new ScreenRecorder(video, audio, display, output.getAbsolutePath());
        r.setCallback(new ScreenRecorder.Callback() {
            // Belongs to this callback object, so each recorder measures elapsed time from its own
            // first frame.
            long startTime = 0;

            @Override
            public void onStop(Throwable error) {
                Log.d(TAG, "录屏onStop00000：");

                if (YYRecordSDK.mOnRecordListener != null) {
                    YYRecordSDK.mOnRecordListener.onStop();
                }

            }

            @Override
            public void onStart() {
                if (YYRecordSDK.mOnRecordListener != null) {
                    YYRecordSDK.mOnRecordListener.onStart();
                }
            }

            @Override
            public void onRecording(long presentationTimeUs) {
                // A first timestamp of 0 leaves startTime at 0, so the next frame's timestamp
                // becomes the base instead.
                if (startTime <= 0) {
                    startTime = presentationTimeUs;
                }
                // Microseconds since the first frame, turned into milliseconds and shown as mm:ss.
                // For example, a start of 5,000,000 and a current 7,500,000 report "00:02".
                long time = (presentationTimeUs - startTime) / 1000;

                if (YYRecordSDK.mOnRecordListener != null) {
                    // Minutes are not wrapped into hours: 3,725,000 ms gives 62 minutes and 3725 %
                    // 60 = 5 seconds, shown as "62:05".
                    YYRecordSDK.mOnRecordListener.onRecording(String.format(Locale.US, "%02d:%02d", time / 60000, time / 1000 % 60));
                }
            }

        });
        return r;
    }

    /**
     * Creates the display once, with density 1, public visibility and no surface yet; later
     * sessions reuse it and resize it only when its size differs from the config.
     */
    private VirtualDisplay getOrCreateVirtualDisplay(MediaProjection mediaProjection, VideoEncodeConfig config) {
        if (YYRecordSDK.mVirtualDisplay == null) {
            YYRecordSDK.mVirtualDisplay = mediaProjection.createVirtualDisplay("ScreenRecorder-display0",
                    config.width, config.height, 1 /*dpi*/,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    null /*surface*/, null, null);
        } else {
            // resize if size not matched
            Point size = new Point();
            YYRecordSDK.mVirtualDisplay.getDisplay().getSize(size);
            if (size.x != config.width || size.y != config.height) {
                YYRecordSDK.mVirtualDisplay.resize(config.width, config.height, 1);
            }
        }
        return YYRecordSDK.mVirtualDisplay;
    }

    /**
     * Chooses the third AVC encoder when exactly three are found and the first otherwise. Index 0
     * is read first, so mAvcCodecInfos must hold at least one entry.
     */
    private VideoEncodeConfig createVideoConfig() {
        final String codec = mAvcCodecInfos[0].getName();


        for (MediaCodecInfo info : mAvcCodecInfos) {
            Log.d("RecordActivit00", "编码格式111：" + info.getName());
        }


        Log.d(TAG, codec);
        String selectedCodecName;
        if (mAvcCodecInfos.length == 3) {
            selectedCodecName = mAvcCodecInfos[2].getName();
        } else {
            selectedCodecName = codec;
        }

        if (selectedCodecName == null) {
            // no selected codec
            return null;
        }
        Log.d("RecordActivit00", "编码格式：" + selectedCodecName);

        int[] widthHeight = getSelectedWithHeight();
        // The pair comes back as {x, y}, so the enum's y becomes the width and its x the height:
        // an x of 1280 and a y of 720 give a 720-wide, 1280-high video.
        int width = widthHeight[1];
        int height = widthHeight[0];
        // The casts to int drop any fractional part of the enum values.
        int framerate = (int) mFpsEnum.getValue();
        int iframe = (int) mIFrameEnum.getValue();
        int bitrate = (int) mBitrateEnum.getValue();

        Log.d("RecordActivit00", width + ":" + height + ":" + framerate + ":" + iframe + ":" + bitrate);

        // The profile level is looked up from the first AVC encoder's name, not from
        // selectedCodecName.
        CodecProfileLevel codecProfile = getSelectedProfileLevel();
        return new VideoEncodeConfig(width, height, bitrate,
                framerate, iframe, selectedCodecName, MediaFormat.MIMETYPE_VIDEO_AVC, codecProfile);
    }

    private CodecProfileLevel getSelectedProfileLevel() {
        String[] levels = getAvcProfileLevels(mAvcCodecInfos[0].getName());
        if (levels == null) {
            return Utils.toProfileLevel("Default");
        } else {
            // levels[0] is always "Default" because listAvcProfileLevels puts it there, so
            // both branches pass "Default".
            return Utils.toProfileLevel(levels[0]);
        }
    }

    /**
     * Returns null when no found AVC encoder has this name, or when it reports no profile levels.
     */
    private String[] getAvcProfileLevels(String codecName) {
        MediaCodecInfo info = getVideoCodecInfo(codecName);
        if (info == null) {
            return null;
        }
        CodecCapabilities codecCapabilities = info.getCapabilitiesForType(MediaFormat.MIMETYPE_VIDEO_AVC);
        return listAvcProfileLevels(codecCapabilities);
    }

    /**
     * The result is one longer than the codec's level list: three reported levels give four
     * strings, with "Default" first and each level's text after it in order.
     */
    private String[] listAvcProfileLevels(CodecCapabilities capabilities) {
        CodecProfileLevel[] levels = capabilities.profileLevels;
        if (levels == null || levels.length == 0) {
            return null;
        }
        String[] profiles = new String[levels.length + 1];
        profiles[0] = "Default";
        for (int i = 0; i < levels.length; i++) {
            profiles[i + 1] = Utils.avcProfileLevelToString(levels[i]);
        }
        return profiles;
    }

    /**
     * Exact-name linear search over the AVC encoders; the first match wins and null means none
     * matched.
     */
    private MediaCodecInfo getVideoCodecInfo(String codec) {
        if (null == codec) {
            return null;
        }

        if (mAvcCodecInfos == null) {
            mAvcCodecInfos = Utils.findEncodersByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        }

        MediaCodecInfo info = null;
        for (int i = 0; i < mAvcCodecInfos.length; i++) {
            MediaCodecInfo tmp = mAvcCodecInfos[i];
            if (tmp.getName().equals(codec)) {
                info = tmp;
                break;
            }
        }
        if (null == info) {
            return null;
        }
        return info;
    }

    /**
     * Returned as {x, y}; createVideoConfig swaps them into width and height.
     */
    private int[] getSelectedWithHeight() {
        return new int[]{mResoluTionEnum.getX(), mResoluTionEnum.getY()};
    }

    /**
     * Uses the first AAC encoder, one channel, the AAC Main profile and the bitrate from the
     * intent; mAacCodecInfos must hold at least one entry.
     */
    private AudioEncodeConfig createAudioConfig() {
        String codec = mAacCodecInfos[0].getName();
        if (codec == null) {
            return null;
        }
        int bitrate = (int) mAudioBitrateEnum.getValue();
        int samplerate = getSelectedAudioSampleRate();
        return new AudioEncodeConfig(codec, MediaFormat.MIMETYPE_AUDIO_AAC,
                bitrate, samplerate, 1, CodecProfileLevel.AACObjectMain);
    }

    /**
     * Takes the first rate the encoder reports as supported, or 0 when no encoder with that name
     * is found.
     */
    private int getSelectedAudioSampleRate() {
        MediaCodecInfo info = getAudioCodecInfo(mAacCodecInfos[0].getName());
        if (info == null) {
            return 0;
        }
        CodecCapabilities codecCapabilities = info.getCapabilitiesForType(MediaFormat.MIMETYPE_AUDIO_AAC);
        return listSampleRates(codecCapabilities).get(0);
    }

    /**
     * Copies the supported rates into a list, keeping their order.
     */
    private List<Integer> listSampleRates(CodecCapabilities capabilities) {
        int[] sampleRates = capabilities.getAudioCapabilities().getSupportedSampleRates();
        List<Integer> samples = new ArrayList<>(sampleRates.length);
        for (int i = 0; i < sampleRates.length; i++) {
            samples.add(sampleRates[i]);
        }
        return samples;
    }

    /**
     * Same exact-name search as getVideoCodecInfo, over the AAC encoders.
     */
    private MediaCodecInfo getAudioCodecInfo(String codec) {
        if (null == codec) {
            return null;
        }
        if (mAacCodecInfos == null) {
            mAacCodecInfos = Utils.findEncodersByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        }
        MediaCodecInfo info = null;
        for (int i = 0; i < mAacCodecInfos.length; i++) {
            MediaCodecInfo tmp = mAacCodecInfos[i];
            if (tmp.getName().equals(codec)) {
                info = tmp;
                break;
            }
        }
        if (null == info) {
            return null;
        }
        return info;
    }


    /**
     * The result of mkdirs is ignored here, and startCapturing checks it instead. Any exception,
     * or an empty folder name, falls back to getFilesDir().
     */
    private File getSavingDir() {
        try {
            if (!TextUtils.isEmpty(mSaveFolderName)) {
                File file = new File(mSaveFolderName);
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file;
            } else {
                return getFilesDir();
            }
        } catch (Exception e) {
            return getFilesDir();
        }
    }

    /**
     * PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so OR-ing the results stays 0 only if
     * every permission was granted. {0, -1} gives -1 and a failure, and an empty result array
     * stays 0 and moves on to the capture request.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSIONS) {
            int granted = PackageManager.PERMISSION_GRANTED;
            for (int r : grantResults) {
                granted |= r;
            }
            if (granted == PackageManager.PERMISSION_GRANTED) {
                requestMediaProjection();
            } else {
                if (YYRecordSDK.mOnRecordListener != null) {
                    YYRecordSDK.mOnRecordListener.result(false, "权限未同意！");
                }
                finishMethod();

            }
        }
    }

    /**
     * Unregistering here stops StartRcordBean events from reaching a destroyed instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The surface is detached before the display is released. The callback is unregistered before
     * stop() so that stopping the projection does not also run stopRecorder, and the statics are
     * nulled so later sessions create fresh objects.
     */
    private void release() {
        try {
            //释放内存索引
            Log.d(TAG, "stopRecorder002");
            if (YYRecordSDK.mVirtualDisplay != null) {
                YYRecordSDK.mVirtualDisplay.setSurface(null);
                YYRecordSDK.mVirtualDisplay.release();
                YYRecordSDK.mVirtualDisplay = null;
            }
            if (YYRecordSDK.mMediaProjection != null) {
                YYRecordSDK.mMediaProjection.unregisterCallback(YYRecordSDK.mProjectionCallback);
                YYRecordSDK.mMediaProjection.stop();
                YYRecordSDK.mMediaProjection = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the system screen-capture consent screen; the answer comes back to onActivityResult
     * with REQUEST_MEDIA_PROJECTION.
     */
    private void requestMediaProjection() {
        Intent captureIntent = mMediaProManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, REQUEST_MEDIA_PROJECTION);
    }

    private void startRecord() {
        if (YYRecordSDK.mRecorder != null) {   //录屏中
            if (YYRecordSDK.mOnRecordListener != null) {
                // The saved path is reported as a success before the recorder is stopped.
                YYRecordSDK.mOnRecordListener.result(true, YYRecordSDK.mRecorder.getSavedPath());
            }
            stopRecorder();
            Log.d(TAG, "stopRecorder001");
        } else {   //准备开始录屏

            if (hasPermissions()) {
                // A projection still held in YYRecordSDK is reused without asking the user again.
                if (YYRecordSDK.mMediaProjection == null) {
                    requestMediaProjection();
                } else {
                    startCapturing(YYRecordSDK.mMediaProjection);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions();
            } else {
                // Below API 23 there is no runtime request to make, so missing permissions are
                // reported straight away as a failure.
                if (YYRecordSDK.mOnRecordListener != null) {
                    YYRecordSDK.mOnRecordListener.result(false, "未同意权限！");
                }
            }
        }
    }

    /**
     * Does nothing without a recorder. Otherwise it starts recording and sends this task to the
     * back so the activity leaves the foreground.
     */
    private void recordMethod() {
        if (null == YYRecordSDK.mRecorder) {
            return;
        }
        YYRecordSDK.mRecorder.start();
        moveTaskToBack(true);
    }

    /**
     * Clearing mRecorder lets the next startRecord begin a new session rather than stopping again;
     * the activity then finishes.
     */
    private void stopRecorder() {
        try {
            if (null != YYRecordSDK.mRecorder) {
                YYRecordSDK.mRecorder.quit();
            }
            YYRecordSDK.mRecorder = null;

            finishMethod();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a failure only when no recorder exists; with a recorder it just stops it, with no
     * failure message.
     */
    private void cancelRecorder() {
        if (null == YYRecordSDK.mRecorder) {
            if (YYRecordSDK.mOnRecordListener != null) {
                YYRecordSDK.mOnRecordListener.result(false, "录屏失败13！");
            }
            finishMethod();
            return;
        }
        stopRecorder();
    }

    /**
     * WRITE_EXTERNAL_STORAGE is always requested, and RECORD_AUDIO only when audio is recorded;
     * the answer arrives in onRequestPermissionsResult.
     */
    private void requestPermissions() {
        String[] permissions;
        if (isRecordAudio) {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        }


        // A rationale dialog is shown if any one of the permissions needs it. Cancel only closes
        // the dialog, and nothing is reported to the listener.
        boolean showRationale = false;
        for (String perm : permissions) {
            showRationale |= shouldShowRequestPermissionRationale(perm);
        }
        if (!showRationale) {
            requestPermissions(permissions, REQUEST_PERMISSIONS);
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(getString(R.string.using_your_mic_to_record_audio))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestPermissions(permissions, REQUEST_PERMISSIONS);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }


    /**
     * Uses the same OR test as onRequestPermissionsResult, checking RECORD_AUDIO only when audio
     * is recorded.
     */
    private boolean hasPermissions() {
        PackageManager pm = getPackageManager();
        String packageName = getPackageName();
        int granted = PackageManager.PERMISSION_GRANTED;
        if (isRecordAudio) {
            granted |= pm.checkPermission(Manifest.permission.RECORD_AUDIO, packageName);
        }
        granted |= pm.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, packageName);
        return (granted == PackageManager.PERMISSION_GRANTED);
    }


}

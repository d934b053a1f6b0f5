package com.brabevel.yyscreenrecordlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.brabevel.yyscreenrecordlibrary.Core.CaptureScreenService;
import com.brabevel.yyscreenrecordlibrary.Core.RecordActivity;
import com.brabevel.yyscreenrecordlibrary.SDK.QualityEnum;
import com.brabevel.yyscreenrecordlibrary.SDK.YYRecordSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.io.File;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recording library driven as the app drives it. Robolectric stands in for the device: codec
 * list, MediaCodec (passes bytes through), MediaMuxer (writes the samples to the file), AudioRecord,
 * virtual displays, permissions, started activities and services. The capture grant is a binder the
 * test makes, as the system's consent screen would hand back. The video encoder gets no input
 * surface here (createInputSurface is native), so the display draws nothing into it: the video
 * track has its format but no frames, and the ticks and the file's bytes come from the audio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScreenRecordTest {
    private Application mApp;
    private File mDir;
    private final List<String> mEvents = new ArrayList<>();
    private final List<ActivityController<RecordActivity>> mActivities = new ArrayList<>();

    private final YYRecordSDK.OnRecordListener mListener = new YYRecordSDK.OnRecordListener() {
        @Override
        public void onStart() {
            mEvents.add("start");
        }

        @Override
        public void onRecording(String videoName) {
            mEvents.add("tick " + videoName);
        }

        @Override
        public void result(boolean status, String msg) {
            mEvents.add("result " + status + " " + msg);
        }

        @Override
        public void onStop() {
            mEvents.add("stop");
        }
    };

    @Before
    public void setUp() {
        mApp = RuntimeEnvironment.getApplication();
        mDir = new File(mApp.getFilesDir(), "record");
        addEncoders();
    }

    /** The device's AVC and AAC encoders. */
    public static void addEncoders() {
        // The AVC encoder lists surface input as its only colour format, and the AAC encoder lists
        // none, since null is passed for audio.
        ShadowMediaCodecList.addCodec(encoder("avc.encoder",
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080),
                new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}));
        ShadowMediaCodecList.addCodec(encoder("aac.encoder",
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1), null));
    }

    @After
    public void tearDown() {
        // Every activity made by startRecord is destroyed here, including finished ones the test
        // did not remove itself.
        for (ActivityController<RecordActivity> controller : mActivities) {
            controller.destroy();
        }
    }

    @Test
    public void refusedCaptureOrPermissionReportsFailure() throws Exception {
        RecordActivity activity = startRecord();
        // The capture request shows up only after looper work, so it is polled for, not read once.
        ShadowActivity.IntentForResult capture = await(shadowOf(activity)::getNextStartedActivityForResult);
        // A cancelled result with no data is the user refusing the consent screen.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // The messages are compared word for word as the library emits them, so changing its text
        // breaks these checks.
        assertEquals("result false 未同意权限！", mEvents.get(0));
        assertTrue(activity.isFinishing());

        // Granted, but the save folder cannot be made: a file stands in its way. The finished
        // activity is gone by then, as it would be on a device.
        mActivities.remove(0).destroy();
        File file = new File(mApp.getFilesDir(), "file");
        assertTrue(file.createNewFile());
        // The folder would sit under a plain file, so it cannot be created.
        mDir = new File(file, "record");
        RecordActivity noFolder = startRecord();
        capture = await(shadowOf(noFolder)::getNextStartedActivityForResult);
        shadowOf(noFolder).receiveResult(capture.intent, Activity.RESULT_OK, grant());
        // Runs the main looper 500 ms ahead so work posted or delayed after the grant has run
        // before the started service is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric does not run started services itself; the intent the activity sent is taken
        // and pushed through create and startCommand here (flags 0, start id 1).
        Robolectric.buildService(CaptureScreenService.class, shadowOf(mApp).getNextStartedService()).create().startCommand(0, 1);
        // The events list is shared by the three cases, which add one event each, so the index
        // counts across them.
        assertEquals("result false 录屏失败13！", mEvents.get(1));
        assertTrue(noFolder.isFinishing());
        assertFalse(YYRecordSDK.getInstance().isRecordIng());
        // The grant is kept for the next recording; the other tests start without one.
        YYRecordSDK.mMediaProjection = null;

        // The device has not granted the microphone and storage: they are asked for, and refused.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).requestedPermissions = new String[0];
        RecordActivity refused = startRecord();
        ShadowActivity.PermissionsRequest request = await(shadowOf(refused)::getLastRequestedPermission);
        refused.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("result false 权限未同意！", mEvents.get(2));
        assertTrue(refused.isFinishing());
        assertFalse(YYRecordSDK.getInstance().isRecordIng());
    }

    @Test
    public void grantedCaptureRecordsTheQualityTicksAndStopsWithTheSavedPath() throws Exception {
        RecordActivity activity = startRecord();
        ShadowActivity.IntentForResult capture = await(shadowOf(activity)::getNextStartedActivityForResult);
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, grant());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        ServiceController<CaptureScreenService> service = Robolectric.buildService(CaptureScreenService.class,
                shadowOf(mApp).getNextStartedService()).create().startCommand(0, 1);
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());

        // HD720: the virtual display and the file are 400 x 720.
        Point size = new Point();
        YYRecordSDK.mVirtualDisplay.getDisplay().getSize(size);
        assertEquals(new Point(400, 720), size);
        // The first tick is named 00:00; ticks come from the audio, since the video gets no
        // frames.
        await(() -> mEvents.contains("tick 00:00"));
        assertTrue(YYRecordSDK.getInstance().isRecordIng());
        assertEquals("start", mEvents.get(0));

        YYRecordSDK.getInstance().stopRecod();
        // The result is already the last event when stopRecod returns; "stop" can come later, so
        // it is awaited below.
        String result = mEvents.get(mEvents.size() - 1);
        // The file name is Screenshots-, eight digits, a dash, six digits, then the display size,
        // in the folder passed to startRecord.
        assertTrue(result, result.matches("result true " + Pattern.quote(mDir + "/Screenshots-") + "\\d{8}-\\d{6}-400x720\\.mp4"));
        File video = new File(result.substring("result true ".length()));
        // A non-empty file shows the muxer wrote the audio samples.
        assertTrue(video.length() > 0);
        await(() -> mEvents.contains("stop"));
        assertFalse(YYRecordSDK.getInstance().isRecordIng());
        // A stopped recording drops the grant, unlike the failed one above, which keeps it.
        assertNull(YYRecordSDK.mMediaProjection);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    private RecordActivity startRecord() {
        // mDir is read on each call, so the folder redirect in the first test takes effect.
        YYRecordSDK.getInstance().startRecord(mApp, QualityEnum.HD720, mDir.getPath(), true, mListener);
        ActivityController<RecordActivity> controller = Robolectric.buildActivity(RecordActivity.class,
                shadowOf(mApp).getNextStartedActivity()).setup();
        mActivities.add(controller);
        return controller.get();
    }

    /**
     * What the consent screen hands back: the projection's binder in the result intent.
     */
    public static Intent grant() {
        Binder binder = new Binder();
        IMediaProjection projection = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    Class<?> type = method.getReturnType();
                    return type == IBinder.class ? binder : type == boolean.class ? Boolean.FALSE
                            : type == int.class ? (Object) 0 : type == long.class ? (Object) 0L : null;
                });
        // Attaching the proxy lets in-process lookups by this descriptor return it directly, with
        // no binder calls.
        binder.attachInterface(projection, "android.media.projection.IMediaProjection");
        return new Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
    }

    private static MediaCodecInfo encoder(String name, MediaFormat format, int[] colorFormats) {
        return MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(colorFormats).build())
                .build();
    }

    /**
     * Runs the main looper until the probe gives a value (or true): the encoder lookups and the
     * recorder work on their own threads.
     */
    public static <T> T await(Supplier<T> probe) throws InterruptedException {
        // 500 tries with a 10 ms sleep wait at least five seconds before failing.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = probe.get();
            // Only null and false mean not yet; any other value, even 0 or an empty string, ends
            // the wait.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // idle runs only main-looper work; the sleep gives the encoder and recorder threads
            // time.
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }
}

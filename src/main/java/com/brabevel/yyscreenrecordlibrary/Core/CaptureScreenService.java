package com.brabevel.yyscreenrecordlibrary.Core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The foreground service (type mediaProjection) that API 28 and later need while the screen is
 * captured. RecordActivity starts it after the capture is granted; once in the foreground it posts
 * StartRcordBean so RecordActivity records. It leaves on StopRecordBean.
 */
public class CaptureScreenService extends Service {

    private static final String CHANNEL_ID = "yyscreenrecord";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered for the service's whole life and let go in onDestroy, so a stopped service
        // gets no later StopRecordBean.
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "录屏", NotificationManager.IMPORTANCE_LOW));
        Notification notification = new Notification.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.presence_video_online)
                .setContentTitle("正在录屏")
                .build();
        // Must come before the post below, because the capture may only start once this service is
        // in the foreground.
        startForeground(1, notification);
        EventBus.getDefault().post(new StartRcordBean());
        // Not restarted after a kill, since a restart would carry no capture grant.
        return START_NOT_STICKY;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StopRecordBean bean) {
        stopForeground(true);
        stopSelf();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

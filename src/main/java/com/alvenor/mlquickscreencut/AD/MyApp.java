/*
 * Application object that keeps a static context and instance and sets up the helper SDKs, history
 * database and screen size on demand. It also runs the floating-ball screenshot and
 * screen-recording flows. init() and initAD() must be called after onCreate() because they use the
 * context stored there. A saved screenshot goes from saveImg() through an optional ad to
 * showResult(), which picks toast, share or mark-up from a stored setting. Recording goes through
 * record(), whose callbacks post EventBus events; onMessageEvent() handles them to build the pause
 * float view and update its timer text, with mTvTime and mTimeSet shared between them.
 */
package com.alvenor.mlquickscreencut.AD;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.alvenor.mlquickscreencut.Activity.VideoPlayingActivity;
import com.alvenor.mlquickscreencut.Bean.RecordStartBean;
import com.alvenor.mlquickscreencut.Bean.RecordTimeBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscreencut.R;
import com.alvenor.mlquickscreencut.Util.DataUtil;
import com.alvenor.mlquickscreencut.Util.ImgUtil;
import com.alvenor.mlquickscreencut.Util.LayoutDialogUtil;
import com.alvenor.mlquickscreencut.Util.LogUtil;
import com.alvenor.mlquickscreencut.Util.PhoneUtil;
import com.alvenor.mlquickscreencut.Util.RandomUtil;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyhttplibrary.Core.YYHttpSDK;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyscreenrecordlibrary.SDK.QualityEnum;
import com.brabevel.yyscreenrecordlibrary.SDK.YYRecordSDK;
import com.brabevel.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyApp extends Application {


    /**
     * Set in onCreate(), so getInstance() returns null before the framework creates the
     * application.
     */
    private static MyApp instance;
    /**
     * Application context used by every helper here; null until onCreate() runs.
     */
    private static Context mContext;
    /**
     * Filled by setWidthAndHeight() during init(), so it stays 0 until init() has run once.
     */
    public static int mHeight;
    public static int mWidth;
    public static boolean mIsCut;//是否正在截屏
    /**
     * Activities registered through addActivity(); exit() finishes each one before ending the
     * process.
     */
    private List<Activity> activityList = new LinkedList<>();
    private static final String TAG = "MyApp";
    /**
     * Guards the one-time SDK setup in init() so repeated calls do not initialise YYSDK and
     * YYPerUtils again.
     */
    private boolean mHasSet;//是否初始化过
    /**
     * Created while the application object is built on the main thread, so posted runnables run on
     * the main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * Timer label inside the current pause view; replaced each time showPauseView() inflates a new
     * layout.
     */
    private TextView mTvTime;
    /**
     * Time strings already shown during the current recording; reset by record() and checked in
     * onMessageEvent(RecordTimeBean).
     */
    private Set<String> mTimeSet;
    private Intent mIntent;


    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mContext = getApplicationContext();
        // Registration is what lets the two @Subscribe methods below receive recording events.
        EventBus.getDefault().register(this);

    }

    public void init() {
        if (!mHasSet) {
            mHasSet = true;
            YYSDK.getInstance().init(this);
            YYPerUtils.initContext(this);

        }
        // The steps share one try, so an exception in one step skips every step after it, such as
        // the HTTP SDK setup when the database init throws.
        try {
            HistoryBeanSqlUtil.getInstance().initDbHelp(getContext());
            resolveProviderFile();
            setWidthAndHeight();
            // Passes the device IMEI from PhoneUtil along with the version code from ADSDK.
            YYHttpSDK.getInstance().init(getContext(), ADSDK.nowCheckVersion, PhoneUtil.getIMEI(MyApp.getContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initAD(){
        try {
            ADSDK.getInstance().init(getContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the application context captured in onCreate(); callers before that get null.
     */
    public static Context getContext() {
        return mContext;
    }

    private void setWidthAndHeight() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Uses the deprecated Display size getters; the values go into the public static fields
        // read by other code.
        mHeight = display.getHeight();
        mWidth = display.getWidth();
    }


    public static MyApp getInstance() {
        return instance;
    }


    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        try {
            // A list remove of an activity that is not present just returns false, so this is safe
            // to call twice for the same activity.
            activityList.remove(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Finishes every registered activity and then ends the whole process with System.exit(0), so
     * code after this call does not run.
     */
    public void exit() {
        try {
            for (Activity activity : activityList) {
                activity.finish();
            }
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void resolveProviderFile() {
        // A fresh builder starts with no detections enabled.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Installs the built policy as the process-wide VM policy, replacing whatever policy was
        // set before.
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }


    public void showFloatView() {
        try {
            // Removes any existing ball with the same tag first so rebuilding does not leave two
            // floating balls on screen.
            YYFloatViewSDK.getInstance().destroy("locationMove");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The start position is the last one saved by the onMove listener below, so the ball
            // reappears where the user left it.
            int startX = DataUtil.getlocation(getContext(), "X");
            int startY = DataUtil.getlocation(getContext(), "Y");
            // The same stored size is used for width and height, so the ball is always square.
            final int size = DataUtil.getSize(getContext());
            int alpha = DataUtil.getAlpha(getContext());


            ImageView iv = new ImageView(getContext());
            iv.setImageResource(R.drawable.floaticon);
            iv.setAlpha(alpha);


            YYFloatView.FloatType floatType = YYFloatView.FloatType.Move;
            int type = DataUtil.getBallType(getContext());
            // Maps the stored ball type 0, 1 and 2 to Move, Stop and Slid; any other value keeps
            // the Move default set above.
            switch (type) {
                case 0:
                    floatType = YYFloatView.FloatType.Move;
                    break;
                case 1:
                    floatType = YYFloatView.FloatType.Stop;
                    break;
                case 2:
                    floatType = YYFloatView.FloatType.Slid;
                    break;
            }
            // When the first-use flag from DataUtil is true, Stop overrides whatever type the user
            // picked.
            if (DataUtil.getFisrtData(getContext())) {
                floatType = YYFloatView.FloatType.Stop;
            }

            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag("locationMove")
                    .setStartX(startX)
                    .setStartY(startY)
                    .setWidth(size)
                    .setHeight(size)
                    .setFloatType(floatType)
                    .setView(iv)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Each move writes both coordinates back to storage, which
                            // showFloatView() reads on the next rebuild.
                            DataUtil.setlocation(getContext(), x, "X");
                            DataUtil.setlocation(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String viewTag, View view) {
                            LayoutDialogUtil.getInstance().showBallDialog(getContext());
                        }
                    })
                    .build();
        }
    }


    /**
     * Records the file in history first, then either shows the result directly or shows an ad
     * before it.
     */
    public void saveImg(final String path, FileType fileType) {

        HistoryBeanSqlUtil.getInstance().addPath(path, fileType);//保存到数据库

        // Ads are skipped entirely when ADSDK reports the GDT flag, so the result is shown at
        // once.
        if (ADSDK.mIsGDT) {//如果是广点通广告直接截图 不用播放广告
            showResult(path);
        } else {
            // The history already contains the path just added, so the very first saved file gives
            // a size of 1 and never triggers an ad.
            if (HistoryBeanSqlUtil.getInstance().searchAll().size() > 1) {
                // An ad is shown only when the random number equals 2; every other value shows the
                // result straight away.
                int num = RandomUtil.getRandomNum(1, 3);
                if (num == 2) {
                    ADSDK.getInstance().showAD(this, false, new ADSDK.OnADFinishListener() {
                        @Override
                        public void result(boolean finish) {
                            // The finish flag is ignored, so the result appears whether or not the
                            // ad played to the end.
                            showResult(path);
                        }
                    });
                } else {
                    showResult(path);
                }
            } else {
                showResult(path);
            }
        }
    }


    private void showResult(final String path) {
        // Stored result mode: 0 toasts and adds the image to the gallery, 1 opens the share
        // chooser, 2 opens the mark-up editor; other values do nothing.
        int resultType = DataUtil.getResultType(getContext());
        switch (resultType) {
            case 0:
                ToastUtil.success("截图成功:" + path);
                noticSystem(path);

                break;
            case 1:
                share(path);
                break;
            case 2:
                // Decodes the saved file into a bitmap so the mark-up SDK can edit it.
                YYMarkViewSDK.getInstance().startMarkByBitmap(getContext(), BitmapFactory.decodeFile(path), new YYMarkViewSDK.OnMarkListener() {
                    @Override
                    public void result(boolean isMark, Bitmap bitmap) {
                        if (isMark) {
                            // Only a confirmed mark overwrites the original file in place; a
                            // cancelled edit leaves it untouched.
                            ImgUtil.saveBitmpToFile(bitmap, new File(path));
                            ToastUtil.success("保存成功");
                        }
                    }
                });
                break;
        }
    }

    public static void noticSystem(String path) {//通知系统图库 更新
        try {
            File file = new File(path);
            try {
                // Its own try means a failed gallery insert still lets the scanner broadcast below
                // go out.
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri data = Uri.fromFile(new File(path));
            Uri uri = data;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The authority is the package name plus ".fileprovider", so it must match the
                // provider declared by the app.
                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(path));
            }
            // Asks the media scanner to index the file so it shows up in the gallery.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showImgDialog(final String path) {
        // Without overlay permission the user is warned and sent to the settings screen, but the
        // dialog below is still built.
        if (!YYPerUtils.hasOp()) {
            ToastUtil.warning("请先打开启悬浮权限！");
            YYPerUtils.openOp();
        }


        final Dialog dialog = LayoutDialogUtil.createSysFullScreenDialog(getContext(), R.layout.ggg_show_img);

        // PhotoView shows the saved image with zoom; the other views are the action buttons of the
        // ggg_show_img layout.
        final PhotoView pv = dialog.findViewById(R.id.id_yy_photoview);
        ImageView close = dialog.findViewById(R.id.id_close);
        ImageView share = dialog.findViewById(R.id.id_share);
        ImageView edit = dialog.findViewById(R.id.id_edit);
        ImageView rotate = dialog.findViewById(R.id.id_rotate);
        ImageView del = dialog.findViewById(R.id.id_del);
        View mainLayout=dialog.findViewById(R.id.id_main_layout);
        // Tapping the background layout closes the dialog as well as the close button.
        mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        Uri uri = Uri.fromFile(new File(path));
        // From Android N on, the image is loaded through a FileProvider content Uri instead of a
        // file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(path));
        }

        pv.setImageURI(uri);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                share(path);
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Opens a rectangular crop on the file; a successful crop overwrites the same path
                // and reopens this dialog to show the new image.
                YYCutSDK.getInstance(getContext()).cut(path, true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean cutSuccess, String msg, Bitmap resultBitmap) {
                        if (cutSuccess) {
                            ImgUtil.saveBitmpToFile(resultBitmap, new File(path));
                            showImgDialog(path);
                        }
                    }
                });

            }
        });


        rotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Turns the image by 90 degrees on each tap, overwrites the file and reopens the
                // dialog so the change is visible.
                Bitmap bitmap = ImgUtil.rotateBitMap(BitmapFactory.decodeFile(path), 90);
                ImgUtil.saveBitmpToFile(bitmap, new File(path));
                showImgDialog(path);

            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Deletes the history entry that matches this path.
                HistoryBeanSqlUtil.getInstance().delByPath(path);
            }
        });


    }


    private void share(String picPath) {
        // An empty or null path only shows an error toast, and nothing is shared.
        if (TextUtils.isEmpty(picPath)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri uri = Uri.fromFile(new File(picPath));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", new File(picPath));
            }

            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.setType("image/*");
            // The intents start from the application context rather than an activity, so both the
            // share intent and the chooser need FLAG_ACTIVITY_NEW_TASK.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent intent = Intent.createChooser(shareIntent, "分享到");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }


    public void record() {
        // A new set per recording stops time strings from a previous session from hiding updates
        // in this one.
        mTimeSet = new HashSet<>();
        // Records at 720p HD into the folder chosen in settings; the callbacks below drive the
        // pause view and the result screen.
        YYRecordSDK.getInstance().startRecord(getContext(), QualityEnum.HD720, DataUtil.getSaveFolder(MyApp.getContext()), true, new YYRecordSDK.OnRecordListener() {
            @Override
            public void result(final boolean recordSuccess, final String resultPath) {

                try {
                    // Every result clears the screenshot-in-progress flag and shows the floating
                    // ball again, whatever the outcome.
                    mIsCut = false;
                    YYFloatViewSDK.getInstance().show("locationMove");
                    if (recordSuccess) {
                        // A success flag alone is not enough; the file must also exist on disk
                        // before it is added to history.
                        if (new File(resultPath).exists()) {
                            // The history entry and player launch wait one second on the main
                            // handler.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {

                                    HistoryBeanSqlUtil.getInstance().addPath(resultPath,FileType.recrod);

                                    // Starts the player with the file path under the "videoPath"
                                    // extra; NEW_TASK is needed because the start comes from the
                                    // application.
                                    mIntent = new Intent(getContext(), VideoPlayingActivity.class);
                                    mIntent.putExtra("videoPath", resultPath);
                                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(mIntent);
                                }
                            }, 1000);
                        } else {
                            ToastUtil.err("录制屏幕失败！");
                        }
                    } else {
                        ToastUtil.err("录制屏幕失败！");
                    }
                } catch (Exception e) {
                    ToastUtil.err("录制屏幕失败！");
                }
            }

            @Override
            public void onStop() {
                mIsCut = false;
                YYFloatViewSDK.getInstance().show("locationMove");
            }

            @Override
            public void onStart() {
                // Handled by onMessageEvent(RecordStartBean), which builds the pause view on the
                // main thread.
                EventBus.getDefault().post(new RecordStartBean(true));
            }

            @Override
            public void onRecording(String times) {
                // Each timer tick is sent as a string and shown by onMessageEvent(RecordTimeBean).
                EventBus.getDefault().post(new RecordTimeBean(times));
            }

        });
    }


    /**
     * Copies the bytes of sourceFile into targetFile, creating the parent folders when needed. It
     * returns true only after a full copy and flush, and false when the source is missing, the
     * folders cannot be made or an exception is thrown.
     */
    public boolean copyFile(File sourceFile, File targetFile) {
        if (!sourceFile.exists()) {
            LogUtil.d("cppyFile", "file not exist:" + sourceFile.getAbsolutePath());
            return false;
        } else {
            File parent = targetFile.getParentFile();
            // An existing parent folder passes at once; otherwise mkdirs() must succeed, or the
            // copy is abandoned.
            if (!parent.isDirectory() && !parent.mkdirs()) {
                LogUtil.d("cppyFile", "mkdir failed:" + targetFile.getParent());
                return false;
            } else {
                BufferedInputStream input = null;
                BufferedOutputStream output = null;

                boolean copied;
                try {
                    input = new BufferedInputStream(new FileInputStream(sourceFile));
                    output = new BufferedOutputStream(new FileOutputStream(targetFile));
                    byte[] buffer = new byte[4096];

                    int readSize;
                    // Reads in 4096-byte chunks until read() returns -1, writing only the bytes
                    // actually read, so a final partial chunk is not padded.
                    while ((readSize = input.read(buffer, 0, 4096)) != -1) {
                        if (readSize > 0) {
                            output.write(buffer, 0, readSize);
                        }
                    }

                    output.flush();
                    // The finally block below still runs after this return, so both streams are
                    // closed on success as well.
                    return true;
                } catch (Exception e) {
                    // Any failure while opening, reading or writing makes the method return false
                    // after the streams are closed.
                    copied = false;
                } finally {
                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                }

                return copied;
            }
        }
    }


    /**
     * Runs on the main thread because it creates and attaches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordStartBean bean) {
        showPauseView();
    }


    public void showPauseView() {
        try {
            // Clears a pause view left from an earlier recording so only one exists; the finally
            // block rebuilds it even if the destroy call throws.
            YYFloatViewSDK.getInstance().destroy("pauseView");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The pause view keeps its own saved position, separate from the floating ball's X and
            // Y.
            int startX = DataUtil.getlocationPause(getContext(), "X");
            int startY = DataUtil.getlocationPause(getContext(), "Y");


            View view = View.inflate(getContext(), R.layout.float_view_pause, null);


            ImageView stop = view.findViewById(R.id.bt_stop);
            // Points the shared timer label at this new layout so later time events update the
            // visible view.
            mTvTime = view.findViewById(R.id.tv_time);
            stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks the recording SDK to stop the current recording.
                    YYRecordSDK.getInstance().stopRecod();
                    YYFloatViewSDK.getInstance().destroy("pauseView");
                    YYFloatViewSDK.getInstance().show("pauseView");

                }
            });
            YYFloatViewSDK.getInstance().getBulider(getContext())
                    .setTag("pauseView")
                    .setStartX(startX)
                    .setStartY(startY)
                    .setFloatType(YYFloatView.FloatType.Slid)
                    .setView(view)
                    .setShowDuration(-1)
                    .setOnMoveListener(new YYFloatView.OnMoveListener() {
                        @Override
                        public void onMove(int x, int y) {
                            // Saves the pause view position under its own keys so the next
                            // recording places it where it was left.
                            DataUtil.setlocationPause(getContext(), x, "X");
                            DataUtil.setlocationPause(getContext(), y, "Y");
                        }
                    })
                    .setOnViewClickListener(new YYFloatView.OnViewClickListener() {
                        @Override
                        public void onClick(String viewTag, View view) {

                        }
                    })
                    .build();
        }
    }


    /**
     * Runs on the main thread so the timer label can be set directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RecordTimeBean bean) {
        String time = bean.getTime();
        // Time events before any pause view has been built are dropped.
        if (mTvTime != null) {
            try {
                // Each distinct time string is shown once per recording. If record() never ran,
                // mTimeSet is null and the exception is caught and printed.
                if (!mTimeSet.contains(time)) {
                    mTimeSet.add(time);
                    mTvTime.setText(time);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


}

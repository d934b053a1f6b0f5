/*
 * Plays a local video file whose path arrives in the launching intent, shows that path on screen,
 * and lets the title bar's menu button share the file through a system chooser. onCreate binds the
 * views, reads the path, wires the title bar callbacks, then passes the path to initVideoPath,
 * which turns it into a URI, attaches a standard controller and starts playback. The lifecycle
 * callbacks pause, resume and release that same VideoView, so initView must run before any of them
 * can reach the field.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.R;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.io.File;

import xyz.doikki.videocontroller.StandardVideoController;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoPlayingActivity extends AppCompatActivity {


    TitleBarView mIdTitleBar;
    VideoView mVideoPlayer;
    TextView mIdPath;
    private String mVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyy_video_playing);
        initView();
        // The caller must pass the file path under "videoPath". A missing extra leaves it null,
        // and new File(null) throws a NullPointerException later in initVideoPath.
        mVideoPath = getIntent().getStringExtra("videoPath");
        mIdPath.setText(mVideoPath);
        // Title clicks are ignored, the menu item shares the current video, and back closes the
        // screen.
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                shareFile(VideoPlayingActivity.this, mVideoPath);
            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        initVideoPath(mVideoPath);
    }

    private void initVideoPath(String videoPath) {
        Uri uri = Uri.fromFile(new File(videoPath));
        // From API 24 on, the file URI is swapped for a content URI from the FileProvider; its
        // authority, package name plus ".fileprovider", must match a provider the app declares, or
        // getUriForFile throws.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(videoPath));
        }
        mVideoPlayer.setUrl(uri.toString());
        // The controller is attached before start() so its controls are present once playback
        // begins, and show() then brings them up right away.
        final StandardVideoController controller = new StandardVideoController(this);
        controller.addDefaultControlComponent(videoPath, false);
        mVideoPlayer.setVideoController(controller); //设置控制器
        mVideoPlayer.start();
        controller.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        mVideoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mVideoPlayer.resume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoPlayer.release();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first; the activity closes only when the player reports
        // that it did not handle it.
        if (!mVideoPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    private void shareFile(Context context, String videoFilePath) {
        // Empty or null paths stop here with an error toast, so no intent with a null stream is
        // sent.
        if (TextUtils.isEmpty(videoFilePath)) {
            ToastUtil.err("分享失败！");
            return;
        }

        Uri uri = Uri.fromFile(new File(videoFilePath));
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(videoFilePath));
        }

        Intent shareIntent = new Intent();
        shareIntent.setAction("android.intent.action.SEND");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("*/*");
        // Here the caller passes the activity itself, so this flag is added only when the
        // application context is passed in.
        if (context instanceof MyApp) {//非Activity的Context启动Activity必须加上Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent.createChooser(shareIntent, "分享到"));
    }






    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mVideoPlayer = findViewById(R.id.video_player);
        mIdPath = findViewById(R.id.id_path);
    }

}

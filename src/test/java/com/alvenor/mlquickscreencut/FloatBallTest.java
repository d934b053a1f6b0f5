/*
 * Drives the app's floating ball end to end under Robolectric. Each test launches the main screen
 * with overlay permission, switches the ball on, taps it for its menu and checks what a move, a
 * full or area capture, or a recording leaves behind: saved settings, files, history entries, the
 * main screen's tabs and started activities. The helpers share one launched MainActivity and use
 * AppTestBase for drags, window lookup and main-looper idling.
 */
package com.alvenor.mlquickscreencut;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.FileType;
import com.alvenor.mlquickscreencut.Activity.Fragment_Cut;
import com.alvenor.mlquickscreencut.Activity.Fragment_Full;
import com.alvenor.mlquickscreencut.Activity.Fragment_Record;
import com.alvenor.mlquickscreencut.Activity.MainActivity;
import com.alvenor.mlquickscreencut.Activity.VideoPlayingActivity;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscreencut.Util.DataUtil;
import com.brabevel.yymarkviewlibrary.SDK.YYActivityMark;
import com.brabevel.yyscreenrecordlibrary.Core.CaptureScreenService;
import com.brabevel.yyscreenrecordlibrary.Core.RecordActivity;
import com.brabevel.yyscreenrecordlibrary.ScreenRecordTest;
import com.example.yyfloatviewlibrary.YYFloatView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The floating ball's jobs, from the main screen's switch through to their results.
 */
public class FloatBallTest extends AppTestBase {

    private MainActivity mMain;

    @Before
    public void launchWithOverlayPermission() {
        // Set before launching, so the main screen already holds the overlay permission when it
        // starts.
        ShadowSettings.setCanDrawOverlays(true);
        mMain = launch();
    }

    private void switchBall() {
        // The same click turns the ball on and, a second time, off.
        find(mMain.findViewById(R.id.id_float_layout), SwitchCompat.class).performClick();
        idle();
    }

    /** A tap on the ball: its menu. */
    private Dialog menu() {
        YYFloatView ball = ball();
        // Down, move and up all land at (10, 10), so there is no travel and the ball takes it as a
        // tap.
        drag(ball, 10, 10, 10, 10);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        // The menu dialog replaces the ball, which is shown again when the menu closes or a
        // capture ends.
        assertFalse(ball.isShown());
        return menu;
    }

    /** Runs a capture from the ball's menu; the newest history entry. */
    private HistoryBean capture(int button) {
        menu().findViewById(button).performClick();
        idle();
        assertTrue(ball().isShown());
        // Index 0 is taken as the entry this capture just added.
        return HistoryBeanSqlUtil.getInstance().searchAll().get(0);
    }

    /** How many entries the grid of this tab shows. */
    private int entries(Class<? extends Fragment> tab) {
        return grid(mMain, tab).getAdapter().getCount();
    }

    @Test
    public void ballFollowsTheSettingsMovesAndOpensItsMenuBesideIt() {
        // The settings are written before the ball is switched on, so the ball is built from them;
        // the asserts read them back from its window layout and image.
        DataUtil.setlocation(app, 40, "X");
        DataUtil.setlocation(app, 500, "Y");
        DataUtil.setSize(app, 120);
        DataUtil.setAlpha(app, 128);
        DataUtil.setBallType(app, 2);
        switchBall();
        YYFloatView ball = ball();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) ball.getLayoutParams();
        assertEquals(40, params.x);
        assertEquals(500, params.y);
        assertEquals(120, params.width);
        assertEquals(120, params.height);
        assertEquals(128, find(ball, ImageView.class).getImageAlpha());

        // Slid: let go right of the middle, it goes to the right side, and the place is saved.
        drag(ball, 60, 560, 120, 560, 250, 600);
        // The ball is 120 wide, so the right edge leaves x at the screen width minus 120; y moves
        // by the drag's 600 - 560 = 40, from 500 to 540.
        int right = app.getResources().getDisplayMetrics().widthPixels - 120;
        assertEquals(right, params.x);
        assertEquals(right, DataUtil.getlocation(app, "X"));
        assertEquals(540, DataUtil.getlocation(app, "Y"));

        Dialog menu = menu();
        assertEquals(Gravity.RIGHT | Gravity.BOTTOM, menu.getWindow().getAttributes().gravity);
        menu.dismiss();
        idle();
        assertTrue(ball.isShown());

        switchBall();
        assertNull(ball());
        // Switching off removes the ball's window and clears the saved show flag.
        assertFalse(DataUtil.getShowBall(app));
    }

    @Test
    public void fullCaptureIsSavedListedAndFollowedByTheResultType() {
        switchBall();
        assertEquals(0, entries(Fragment_Full.class));

        // With result type 0 the checks are a toast naming the path and a media-scanner broadcast,
        // with the image in the app's files folder at the screen's width.
        DataUtil.setResultType(app, 0);
        HistoryBean shot = capture(R.id.id_bt_full);
        assertEquals(FileType.full.toString(), shot.getType());
        assertTrue(shot.getImgPath().startsWith(app.getFilesDir().getPath()));
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, BitmapFactory.decodeFile(shot.getImgPath()).getWidth());
        assertEquals(1, entries(Fragment_Full.class));
        assertEquals("截图成功:" + shot.getImgPath(), ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, broadcasts.get(broadcasts.size() - 1).getAction());

        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "shots");
        // The chosen folder is used, and type 1 opens a share chooser whose stream is a content
        // URI under the package's .fileprovider authority.
        DataUtil.setSaveFolder(app, folder.getPath());
        DataUtil.setResultType(app, 1);
        shot = capture(R.id.id_bt_full);
        assertEquals(folder, new File(shot.getImgPath()).getParentFile());
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(app.getPackageName() + ".fileprovider", shared.getAuthority());

        DataUtil.setResultType(app, 2);
        shot = capture(R.id.id_bt_full);
        Bitmap before = BitmapFactory.decodeFile(shot.getImgPath());
        // Type 2 starts the mark editor on the shot; Robolectric only records started activities,
        // so the test builds it from the intent.
        YYActivityMark mark = Robolectric.buildActivity(YYActivityMark.class, shadowOf(app).getNextStartedActivity()).setup().get();
        drag(mark.findViewById(com.brabevel.yymarkviewlibrary.R.id.id_my_view), 40, 60, 80, 100, 160, 200);
        mark.findViewById(com.brabevel.yymarkviewlibrary.R.id.id_save).performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Saving the mark rewrites the same file, so its pixels change while the Full tab still
        // counts 3 entries, one per capture.
        assertFalse(before.sameAs(BitmapFactory.decodeFile(shot.getImgPath())));
        assertEquals(3, entries(Fragment_Full.class));
    }

    @Test
    public void areaCaptureKeepsTheRectangleTheUserDrags() {
        switchBall();
        DataUtil.setResultType(app, 0);
        menu().findViewById(R.id.id_bt_cut).performClick();
        idle();
        Dialog overlay = ShadowDialog.getLatestDialog();
        // Dragged on the overlay from (10, 20) to (110, 100), so the saved crop is 110 - 10 = 100
        // wide and 100 - 20 = 80 high.
        drag(((ViewGroup) overlay.findViewById(android.R.id.content)).getChildAt(0), 10, 20, 60, 70, 110, 100);

        HistoryBean shot = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals(FileType.cut.toString(), shot.getType());
        Bitmap bitmap = BitmapFactory.decodeFile(shot.getImgPath());
        assertEquals(100, bitmap.getWidth());
        assertEquals(80, bitmap.getHeight());
        assertEquals(1, entries(Fragment_Cut.class));
        assertTrue(ball().isShown());
    }

    @Test
    public void recordingShowsItsTimeAndStopsIntoTheHistoryAndThePlayer() throws Exception {
        ScreenRecordTest.addEncoders();
        // RECORD_AUDIO is the permission the microphone's AudioRecord needs.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        switchBall();
        menu().findViewById(R.id.id_bt_record).performClick();
        idle();
        // Starting a recording hides the ball and starts RecordActivity, which the test builds
        // from the started intent.
        assertNull(ball());

        RecordActivity record = Robolectric.buildActivity(RecordActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult capture = ScreenRecordTest.await(shadowOf(record)::getNextStartedActivityForResult);
        // The capture request is answered with RESULT_OK and ScreenRecordTest's grant data, then
        // the main looper runs 500 ms of posted work.
        shadowOf(record).receiveResult(capture.intent, Activity.RESULT_OK, ScreenRecordTest.grant());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Robolectric does not run a started service by itself, so CaptureScreenService is built
        // from its intent; startCommand posts StartRcordBean, which lets RecordActivity record.
        Robolectric.buildService(CaptureScreenService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // Waits for a window whose tv_time already shows text, the recording's timer.
        final TextView time = ScreenRecordTest.await(() -> {
            for (View root : windows()) {
                TextView text = root.findViewById(R.id.tv_time);
                if (text != null && text.getText().length() > 0) {
                    return text;
                }
            }
            return null;
        });
        assertEquals("00:00", time.getText().toString());

        ((View) time.getParent()).findViewById(R.id.bt_stop).performClick();
        // One second of main-looper time lets the stop finish: the history gets a record entry
        // with a non-empty file, and the player starts with that path as "videoPath".
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        HistoryBean video = HistoryBeanSqlUtil.getInstance().searchAll().get(0);
        assertEquals(FileType.recrod.toString(), video.getType());
        assertTrue(new File(video.getImgPath()).length() > 0);
        Intent player = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video.getImgPath(), player.getStringExtra("videoPath"));
        // The ball comes back, and the third tab, index 2, counts the new recording once idling
        // has built the page.
        assertNotNull(ball());
        ((ViewPager) mMain.findViewById(R.id.id_view_pager)).setCurrentItem(2);
        idle();
        assertEquals(1, entries(Fragment_Record.class));
    }
}

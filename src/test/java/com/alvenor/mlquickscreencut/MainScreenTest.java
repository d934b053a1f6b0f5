/*
 * Tests the main screen and the screens it leads to: tab labels and version text, and the
 * floating-ball switch with its overlay permission. They also cover the drawer's feedback mail,
 * market, web page and exit buttons, plus the settings and debug screens. Checks read the intents
 * the screens start, the values DataUtil stores and the layout width of the floating ball's
 * window.
 */
package com.alvenor.mlquickscreencut;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.ADSDK;
import com.alvenor.mlquickscreencut.Activity.AppettingActivity;
import com.alvenor.mlquickscreencut.Activity.MainActivity;
import com.alvenor.mlquickscreencut.Activity.WebViewActivity;
import com.alvenor.mlquickscreencut.Activity.qcutMenuActivity001;
import com.alvenor.mlquickscreencut.Util.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTestBase {

    @Test
    public void launcherShowsTabsVersionAndFloatSwitchNeedsOverlayPermission() {
        MainActivity main = launch();
        // Each tab label must be found under the tab strip, and the label also serves as the
        // failure message.
        for (String tab : new String[]{"全屏截图", "区域截图", "录制视频"}) {
            assertNotNull(tab, findText(main.findViewById(R.id.id_tb_line), tab));
        }
        assertEquals("当前版本：1.0", ((TextView) main.findViewById(R.id.id_version)).getText().toString());

        SwitchCompat floatSwitch = find(main.findViewById(R.id.id_float_layout), SwitchCompat.class);
        assertFalse(floatSwitch.isChecked());
        // Without overlay permission the click leaves the switch off and stores no ball. It shows
        // a toast and opens the overlay permission setting, started from the application.
        floatSwitch.performClick();
        assertFalse(floatSwitch.isChecked());
        assertFalse(DataUtil.getShowBall(app));
        assertEquals("请先打开悬浮权限！", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(app).getNextStartedActivity().getAction());
        assertNull(ball());
    }

    @Test
    public void drawerLeadsToMailMarketWebPagesAndExit() {
        MainActivity main = launch();

        // Confirming the feedback dialog starts a SENDTO mail whose body carries the device brand
        // and model and whose subject carries the version.
        main.findViewById(R.id.id_bt_quetion).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("问题反馈", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.BRAND));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains(Build.MODEL));
        assertEquals("问题反馈 - 版本1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        main.findViewById(R.id.id_bt_update).performClick();
        // The update button opens the market page of this package.
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(main).getNextStartedActivity().getDataString());

        main.findViewById(R.id.id_private).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(ADSDK.HOST + "/private.html", web.getStringExtra("url"));
        main.findViewById(R.id.id_server).performClick();
        assertEquals(ADSDK.HOST + "/server.html", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        // The web screen loads the url extra it was started with.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(ADSDK.HOST + "/private.html", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

        final View exit = main.findViewById(R.id.id_bt_exit);
        // The exit click must make triesToExit report true, and the activity must be finishing
        // afterwards.
        assertTrue(triesToExit(new Runnable() {
            @Override
            public void run() {
                exit.performClick();
            }
        }));
        assertTrue(main.isFinishing());
    }

    @Test
    public void settingsStoreTheChoicesAndTheBallFollows() {
        // Overlay permission is granted before launch, so the same click turns the ball on, and
        // the ball starts 150 wide.
        ShadowSettings.setCanDrawOverlays(true);
        MainActivity main = launch();
        find(main.findViewById(R.id.id_float_layout), SwitchCompat.class).performClick();
        assertTrue(DataUtil.getShowBall(app));
        assertEquals(150, ((WindowManager.LayoutParams) ball().getLayoutParams()).width);

        findText(main.findViewById(R.id.id_title_bar), "设置").performClick();
        // The settings screen is opened from the title bar's item and built from the intent that
        // item starts.
        Intent settingsIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(AppettingActivity.class.getName(), settingsIntent.getComponent().getClassName());
        AppettingActivity settings = Robolectric.buildActivity(AppettingActivity.class, settingsIntent).setup().get();

        settings.findViewById(R.id.id_result_share).performClick();
        // Choosing the share result stores result type 1.
        assertEquals(1, DataUtil.getResultType(app));

        SeekBar size = settings.findViewById(R.id.id_ball_size);
        size.setProgress(50);
        // setProgress does not call onStopTrackingTouch, so the test calls it directly; only then
        // is the size stored. Progress 50 gives size 100, and the ball on screen resizes to 100 at
        // once.
        shadowOf(size).getOnSeekBarChangeListener().onStopTrackingTouch(size);
        assertEquals(100, DataUtil.getSize(app));
        assertEquals(100, ((WindowManager.LayoutParams) ball().getLayoutParams()).width);

        settings.findViewById(R.id.id_save_folder).performClick();
        AlertDialog edit = (AlertDialog) ShadowDialog.getLatestDialog();
        // The spaces around the typed folder are trimmed before it is stored and shown in the row.
        find(edit.getWindow().getDecorView(), EditText.class).setText(" /sdcard/shots ");
        edit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("/sdcard/shots", DataUtil.getSaveFolder(app));
        assertEquals("/sdcard/shots", ((TextView) settings.findViewById(R.id.id_save_folder)).getText().toString());
    }

    @Test
    public void debugScreenOpensOnlyInADebugBuild() {
        MainActivity main = launch();
        // In a debuggable build the long press on the version is handled and opens the debug
        // screen, whose info text includes the device model.
        assertTrue(main.findViewById(R.id.id_version).performLongClick());
        Intent debug = shadowOf(main).getNextStartedActivity();
        assertEquals(qcutMenuActivity001.class.getName(), debug.getComponent().getClassName());
        qcutMenuActivity001 screen = Robolectric.buildActivity(qcutMenuActivity001.class, debug).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.id_debug_info)).getText().toString().contains(Build.MODEL));

        // Clearing the debuggable flag on the application info makes the rest of the test run as a
        // release build.
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        final MainActivity[] release = new MainActivity[1];
        // Launching in that state must itself make triesToExit report true. After that the long
        // press on the version goes unhandled and starts nothing.
        assertTrue(triesToExit(new Runnable() {
            @Override
            public void run() {
                release[0] = launch();
            }
        }));
        assertFalse(release[0].findViewById(R.id.id_version).performLongClick());
        assertNull(shadowOf(release[0]).getNextStartedActivity());
    }
}

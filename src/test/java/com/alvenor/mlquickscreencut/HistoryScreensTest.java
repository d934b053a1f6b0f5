/*
 * Robolectric tests of the history screens: the main screen's three pager tabs of full, cut and
 * recorded files, the picture viewer, the video player and the standalone history screen. Each
 * test writes files into the app's files folder and registers them in the history store with keep,
 * then drives the views by clicks, long presses and page changes. The checks read the started
 * intents, the files left on disk and the store's rows. Shares are unwrapped from the chooser by
 * sharedUri and compared with the content URI that uriOf builds from the file name.
 */
package com.alvenor.mlquickscreencut;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.FileType;
import com.alvenor.mlquickscreencut.Activity.Fragment_Cut;
import com.alvenor.mlquickscreencut.Activity.Fragment_Full;
import com.alvenor.mlquickscreencut.Activity.Fragment_Record;
import com.alvenor.mlquickscreencut.Activity.HistoryActivity;
import com.alvenor.mlquickscreencut.Activity.MainActivity;
import com.alvenor.mlquickscreencut.Activity.ShowImgActivity;
import com.alvenor.mlquickscreencut.Activity.VideoPlayingActivity;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;
import com.brabevel.yyviewsdklibrary.Dialog.photoview.PhotoView;

import com.brabevel.yyscreenrecordlibrary.ScreenRecordTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HistoryScreensTest extends AppTestBase {

    /** A 200x100 PNG in the app's files folder, left half red, right half blue, kept in the history. */
    private String png(String name, FileType type) throws Exception {
        // The bitmap is erased blue, then columns 0 to 99 are painted red, because the rectangle's
        // right edge of 100 is exclusive. This lets the viewer test check a crop by the red pixel
        // at x 99 and a rotation by the swap to 100 wide and 200 high.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        new Canvas(bitmap).drawRect(0, 0, 100, 100, red);
        return keep(name, type, bitmap);
    }

    /**
     * Writes the file, then adds its absolute path to the history store under the given type. The
     * returned path is what the grids, the viewer's path text and the player intent are compared
     * with.
     */
    private String keep(String name, FileType type, Bitmap bitmap) throws Exception {
        File file = new File(app.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        if (bitmap != null) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            // With no bitmap the file gets 16 zero bytes. A recording entry then has a file on
            // disk that the delete checks can see removed, though it is not a decodable image.
            out.write(new byte[16]);
        }
        out.close();
        HistoryBeanSqlUtil.getInstance().addPath(file.getAbsolutePath(), type);
        return file.getAbsolutePath();
    }

    /** Long-presses the cell and picks an item of the share/delete menu. */
    private static void menu(View cell, int which) {
        // The long press must report that it was handled for the dialog to exist. The tests use
        // item 0 to share and item 1 to delete.
        assertTrue(cell.performLongClick());
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position and id are both the item index, and no row view is passed.
        items.performItemClick(null, which, which);
    }

    /**
     * Unwraps the chooser to its inner ACTION_SEND intent and returns that intent's stream URI.
     * Before returning, it checks that the URI's authority is the package name plus .fileprovider.
     */
    private Uri sharedUri(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", uri.getAuthority());
        return uri;
    }

    private Uri uriOf(String path) {
        return Uri.parse("content://" + app.getPackageName() + ".fileprovider/files/" + new File(path).getName());
    }

    @Test
    public void tabsListEntriesOpenThemAndShareOrDeleteOnLongPress() throws Exception {
        MainActivity main = launch();
        String full1 = png("f1.png", FileType.full);
        String full2 = png("f2.png", FileType.full);
        String cut = png("c.png", FileType.cut);
        // Page 2 is the recordings tab. The recording is kept only after that page is selected, so
        // its grid takes the entry while it is already showing.
        ViewPager pager = main.findViewById(R.id.id_view_pager);
        pager.setCurrentItem(2);
        idle();
        String video = keep("v.mp4", FileType.recrod, null);
        idle();

        GridView fulls = grid(main, Fragment_Full.class);
        // f2 was added last and shows first, so the grid lists entries newest first. Child 1 is
        // therefore f1, which opens at position 1 with the full flag.
        assertEquals(2, fulls.getAdapter().getCount());
        assertEquals(full2, ((TextView) fulls.getChildAt(0).findViewById(R.id.id_text)).getText().toString());
        fulls.getChildAt(1).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowImgActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals("full", viewer.getStringExtra("flag"));

        GridView cuts = grid(main, Fragment_Cut.class);
        assertEquals(1, cuts.getAdapter().getCount());
        // The cut tab opens the same viewer; only the cut flag tells it apart.
        cuts.getChildAt(0).performClick();
        assertEquals("cut", shadowOf(main).getNextStartedActivity().getStringExtra("flag"));

        // The image tab starts the share chooser from the application, so it is read from the
        // application's shadow. The video tab below starts it from the activity.
        menu(fulls.getChildAt(1), 0);
        assertEquals(uriOf(full1), sharedUri(shadowOf(app).getNextStartedActivity()));
        menu(fulls.getChildAt(1), 1);
        idle();
        // Both the file and its store row go, which leaves only f2 under type full.
        assertFalse(new File(full1).exists());
        assertEquals(1, HistoryBeanSqlUtil.getInstance().searchAllByType("full").size());
        fulls = grid(main, Fragment_Full.class);
        assertEquals(1, fulls.getAdapter().getCount());

        GridView videos = grid(main, Fragment_Record.class);
        assertEquals(1, videos.getAdapter().getCount());
        videos.getChildAt(0).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(VideoPlayingActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(video, player.getStringExtra("videoPath"));
        menu(videos.getChildAt(0), 0);
        assertEquals(uriOf(video), sharedUri(shadowOf(main).getNextStartedActivity()));
        menu(videos.getChildAt(0), 1);
        idle();
        assertFalse(new File(video).exists());
        // The tab's empty view is searched for under the grid's parent.
        View videoTab = (View) grid(main, Fragment_Record.class).getParent();
        assertEquals(View.VISIBLE, videoTab.findViewById(R.id.id_empty).getVisibility());

        // removed elsewhere: the change event empties the grid too
        keep("v2.mp4", FileType.recrod, null);
        idle();
        assertEquals(1, grid(main, Fragment_Record.class).getChildCount());
        // This removes the row through the store alone and leaves the file in place; the grid
        // still follows.
        HistoryBeanSqlUtil.getInstance().delByPath(new File(app.getFilesDir(), "v2.mp4").getAbsolutePath());
        idle();
        assertEquals(0, grid(main, Fragment_Record.class).getChildCount());
    }

    @Test
    public void tabsAndViewerKeepTheirEntriesWhenTheSystemRecreatesThem() throws Exception {
        // Page 1 is selected before recreation so the cut tab exists when the screen is rebuilt.
        // The record tab is reached only afterwards, and both must refill from the store.
        ActivityController<MainActivity> screen = launchController();
        String cut = png("c.png", FileType.cut);
        keep("v.mp4", FileType.recrod, null);
        ((ViewPager) screen.get().findViewById(R.id.id_view_pager)).setCurrentItem(1);
        idle();
        screen.recreate();
        idle();
        assertEquals(1, grid(screen.get(), Fragment_Cut.class).getChildCount());
        ((ViewPager) screen.get().findViewById(R.id.id_view_pager)).setCurrentItem(2);
        idle();
        assertEquals(1, grid(screen.get(), Fragment_Record.class).getChildCount());

        // The viewer gets the cut flag but no position extra. After recreation it must still show
        // the one cut picture, 200 wide, together with its path.
        ActivityController<ShowImgActivity> viewer = Robolectric.buildActivity(ShowImgActivity.class,
                new Intent(app, ShowImgActivity.class).putExtra("flag", "cut")).setup();
        viewer.recreate();
        idle();
        assertEquals(200, shown((ViewPager) viewer.get().findViewById(R.id.id_view_pager)).getDrawable().getIntrinsicWidth());
        assertEquals(cut, text(viewer.get(), R.id.id_path));
    }

    private static String text(ShowImgActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    /** The picture of the page the pager shows. */
    private static PhotoView shown(ViewPager pages) {
        // A pager lays its pages side by side and scrolls to the current one. The child whose left
        // edge equals the scroll offset is therefore the page in view; if none matches, the test
        // fails.
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getLeft() == pages.getScrollX()) {
                return find(pages.getChildAt(i), PhotoView.class);
            }
        }
        throw new AssertionError("no page in view");
    }

    @Test
    public void viewerPagesSharesCropsRotatesAndDeletes() throws Exception {
        MainActivity main = launch();
        String a = png("a.png", FileType.cut);
        String b = png("b.png", FileType.cut);
        String c = png("c.png", FileType.cut);
        // A full entry is added too. The cut viewer must leave it out, which is why the count is
        // 3.
        png("other.png", FileType.full);
        idle();
        // The cut grid lists c, b, a, so child 1 is b, shown as page 2 of 3.
        grid(main, Fragment_Cut.class).getChildAt(1).performClick();
        ShowImgActivity viewer = Robolectric.buildActivity(ShowImgActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle();
        assertEquals(b, text(viewer, R.id.id_path));
        assertEquals("(2/3)", text(viewer, R.id.id_positon_now));
        ViewPager pages = viewer.findViewById(R.id.id_view_pager);
        // Without smooth scrolling the pager jumps straight to page 3, which is a, so the path and
        // counter are updated after one idle.
        pages.setCurrentItem(2, false);
        idle();
        assertEquals(a, text(viewer, R.id.id_path));
        assertEquals("(3/3)", text(viewer, R.id.id_positon_now));

        PhotoView picture = shown(pages);
        assertEquals(200, picture.getDrawable().getIntrinsicWidth());
        // A tap on the picture hides both bars, and a second tap brings them back.
        picture.performClick();
        assertEquals(View.GONE, viewer.findViewById(R.id.id_top_layout).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.id_bottom_layout).getVisibility());
        picture.performClick();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.id_bottom_layout).getVisibility());

        viewer.findViewById(R.id.id_share).performClick();
        assertEquals(uriOf(a), sharedUri(shadowOf(app).getNextStartedActivity()));

        // Rotation rewrites the file in place: 200x100 becomes 100x200. The page shows the new
        // width and the path stays the same.
        viewer.findViewById(R.id.id_rotate).performClick();
        idle();
        Bitmap rotated = BitmapFactory.decodeFile(a);
        assertEquals(100, rotated.getWidth());
        assertEquals(200, rotated.getHeight());
        assertEquals(100, shown(pages).getDrawable().getIntrinsicWidth());
        assertEquals(a, text(viewer, R.id.id_path));

        pages.setCurrentItem(1, false);
        idle();
        viewer.findViewById(R.id.id_edit).performClick();
        idle();
        // The editor opens as a dialog, and the first child of its content view is the cropping
        // view.
        View cut = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Dragging across the left half of the cropping view crops b to its left 100x100, so the
        // rightmost column, x 99, is still red.
        drag(cut, 0, 0, cut.getWidth() / 2, cut.getHeight());
        idle();
        Bitmap cropped = BitmapFactory.decodeFile(b);
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        assertEquals(Color.RED, cropped.getPixel(99, 50));
        assertEquals(b, text(viewer, R.id.id_path));

        // Deleting b leaves c and a, and the viewer then shows c as the first of two.
        viewer.findViewById(R.id.id_del).performClick();
        idle();
        assertEquals(c, text(viewer, R.id.id_path));
        assertEquals("(1/2)", text(viewer, R.id.id_positon_now));
        // The last two deletes remove c and a with no idle between them. With nothing left, the
        // viewer finishes and the store holds no cuts.
        viewer.findViewById(R.id.id_del).performClick();
        viewer.findViewById(R.id.id_del).performClick();
        assertTrue(viewer.isFinishing());
        assertEquals(0, HistoryBeanSqlUtil.getInstance().searchAllByType("cut").size());
    }

    @Test
    public void playerPlaysTheFileSharesItAndFollowsTheScreen() throws Exception {
        MainActivity main = launch();
        String video = keep("v.mp4", FileType.recrod, null);
        ((ViewPager) main.findViewById(R.id.id_view_pager)).setCurrentItem(2);
        idle();
        grid(main, Fragment_Record.class).getChildAt(0).performClick();
        // The create listener catches the media player that the video view makes, so its shadow
        // can be checked. The listener is set before the player activity is built.
        final MediaPlayer[] players = new MediaPlayer[1];
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
                players[0] = player;
            }
        });
        // The player is given the file-provider URI, not the path, so the media info is registered
        // under that URI: 5000 ms long, prepared with no delay.
        DataSource source = DataSource.toDataSource(uriOf(video).toString());
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(5000, 0));

        ActivityController<VideoPlayingActivity> screen =
                Robolectric.buildActivity(VideoPlayingActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle();
        VideoPlayingActivity activity = screen.get();
        VideoView view = activity.findViewById(R.id.video_player);
        ShadowMediaPlayer player = shadowOf(players[0]);
        assertEquals(source, player.getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        assertTrue(view.isPlaying());
        assertEquals(video, ((TextView) activity.findViewById(R.id.id_path)).getText().toString());

        // The share text in the title bar starts the chooser from the player activity itself.
        findText(activity.findViewById(R.id.id_title_bar), "分享").performClick();
        assertEquals(uriOf(video), sharedUri(shadowOf(activity).getNextStartedActivity()));

        // Pausing and resuming the screen pauses and restarts playback, both in the view's state
        // and in the media player's.
        screen.pause();
        assertEquals(ShadowMediaPlayer.State.PAUSED, player.getState());
        assertEquals(VideoView.STATE_PAUSED, view.getCurrentPlayState());
        screen.resume();
        assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
        screen.pause().stop().destroy();
        // the player lets go of the media player on a thread of its own
        assertTrue(ScreenRecordTest.await(() -> player.getState() == ShadowMediaPlayer.State.END));
    }

    @Test
    public void historyScreenShowsTheGridOfItsFlagOrItsEmptyView() throws Exception {
        MainActivity main = launch();
        String cut = png("c.png", FileType.cut);
        // HistoryActivity chooses its list from the flag extra, which holds the FileType's string.
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(main, HistoryActivity.class).putExtra("flag", FileType.cut.toString())).setup();
        HistoryActivity cuts = screen.get();
        idle();
        GridView grid = cuts.findViewById(R.id.id_gridview);
        assertEquals(1, grid.getChildCount());
        assertEquals(cut, ((TextView) grid.getChildAt(0).findViewById(R.id.id_text)).getText().toString());
        assertEquals(View.GONE, cuts.findViewById(R.id.id_empty).getVisibility());
        // The row is removed from the store only; the screen shows the change after a pause and
        // resume.
        HistoryBeanSqlUtil.getInstance().delByPath(cut);
        screen.pause().resume();
        assertEquals(View.VISIBLE, cuts.findViewById(R.id.id_empty).getVisibility());
        assertEquals(0, grid.getChildCount());

        HistoryActivity fulls = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(main, HistoryActivity.class).putExtra("flag", FileType.full.toString())).setup().get();
        // No full entries exist, so this screen shows its empty view from the start.
        assertEquals(View.VISIBLE, fulls.findViewById(R.id.id_empty).getVisibility());
    }
}

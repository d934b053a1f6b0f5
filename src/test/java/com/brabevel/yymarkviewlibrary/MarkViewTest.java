/*
 * Robolectric tests of the marking screen with native graphics, judged by the pixels of the bitmap
 * the screen hands back. Each test asks the SDK to mark a bitmap or a blank page, which starts
 * YYActivityMark through the application; open then builds that activity from the recorded intent.
 * Modes are chosen from the popup menu, and marks are drawn and picked by touch events sent
 * straight to the drawing view. save clicks the save button and returns what the listener
 * received, so a test can save many times on one screen.
 */
package com.brabevel.yymarkviewlibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brabevel.yymarkviewlibrary.Core.Enum.DrawEnum;
import com.brabevel.yymarkviewlibrary.SDK.YYActivityMark;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;
import com.brabevel.yychosesdk.SDK.ChoseActivity;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkViewTest {
    /**
     * The colour every mark of the first test must have once swatch 8 of the picker is chosen.
     */
    private static final int GREEN = 0xFF4CAF50;
    /**
     * Boxed so it stays null until the listener is called; closing reports false with a null
     * bitmap.
     */
    private Boolean mOk;
    private Bitmap mResult;
    private YYActivityMark mActivity;

    private final YYMarkViewSDK.OnMarkListener mListener = new YYMarkViewSDK.OnMarkListener() {
        @Override
        public void result(boolean isOk, Bitmap bitmap) {
            mOk = isOk;
            mResult = bitmap;
        }
    };

    private void open() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        mActivity = Robolectric.buildActivity(YYActivityMark.class, intent).setup().get();
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
    }

    private void mode(DrawEnum drawEnum) {
        click(R.id.tv_model);
        // The popup's item ids are the DrawEnum ordinals, so a mode is triggered by its ordinal.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(drawEnum.ordinal(), 0);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        // All events share one down time and event time, and their coordinates are in the drawing
        // view's own space.
        mActivity.findViewById(R.id.id_my_view).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger put down at the first point and moved in steps through the others. */
    private void drag(int... xy) {
        // Takes x, y pairs. A single pair gives a down and an up at one spot, which the tests use
        // as a tap to choose a mark.
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** The colour picker's swatch grid in the dialog it shows. */
    private static GridLayout find(ViewGroup group) {
        // Searches depth first and returns the first GridLayout met, or null when there is none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            GridLayout found = child instanceof GridLayout ? (GridLayout) child
                    : child instanceof ViewGroup ? find((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Bitmap save() {
        click(R.id.id_save);
        // The listener must have reported success before the bitmap is used.
        assertTrue(mOk);
        return mResult;
    }

    @Test
    public void marksOfSeveralModesAreSavedInTheChosenColour() {
        Bitmap picture = Bitmap.createBitmap(320, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        YYMarkViewSDK.getInstance().startMarkByBitmap(RuntimeEnvironment.getApplication(), picture, mListener);
        open();

        click(R.id.id_color);
        GridLayout swatches = find((ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Picks swatch 8, the colour the marks are checked against.
        swatches.getChildAt(8).performClick();
        mode(DrawEnum.Rect);
        // The rectangle spans (20,20)-(120,100). Its left and right edges cross y 60 at x 20 and x
        // 120, while (70,60) inside must stay white, so only the outline is drawn.
        drag(20, 20, 60, 60, 120, 100);
        mode(DrawEnum.Line);
        drag(150, 150, 200, 150, 300, 150);
        mode(DrawEnum.Path);
        drag(20, 300, 60, 300, 100, 300, 140, 300, 180, 300);

        Bitmap saved = save();
        assertEquals(320, saved.getWidth());
        assertEquals(400, saved.getHeight());
        assertEquals(GREEN, saved.getPixel(20, 60));
        assertEquals(GREEN, saved.getPixel(120, 60));
        // (250,150) lies on the line from (150,150) to (300,150), and (80,300) lies on the
        // freehand path along y 300. No mark touches (250,250).
        assertEquals(GREEN, saved.getPixel(250, 150));
        assertEquals(GREEN, saved.getPixel(80, 300));
        assertEquals(Color.WHITE, saved.getPixel(70, 60));
        assertEquals(Color.WHITE, saved.getPixel(250, 250));
    }

    @Test
    public void blankPageUndoRedoCopyRemoveClearAndClose() {
        YYMarkViewSDK.getInstance().startMarkByEmpty(RuntimeEnvironment.getApplication(), 300, 200, mListener);
        open();
        // The first two drags use the default mode. (20,50) and (150,140) lie on the left edges of
        // the boxes the drags span, and both pixels have the same colour.
        drag(20, 20, 60, 50, 100, 80);
        drag(150, 100, 200, 140, 250, 180);
        Bitmap saved = save();
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Color.WHITE, saved.getPixel(5, 5));
        int color = saved.getPixel(150, 140);
        assertFalse(color == Color.WHITE);
        assertEquals(color, saved.getPixel(20, 50));

        // Undo takes back the last mark, and redo restores it.
        click(R.id.id_undo);
        assertEquals(Color.WHITE, save().getPixel(150, 140));
        click(R.id.id_redo);
        assertEquals(color, save().getPixel(150, 140));

        // A tap at (60,50), a point of the first drag, chooses the first mark. Copy then adds a
        // second mark that covers (50,100) while the original stays.
        drag(60, 50);
        click(R.id.id_copy);
        saved = save();
        assertEquals(color, saved.getPixel(50, 100));
        assertEquals(color, saved.getPixel(20, 50));

        // A tap at (200,140), a point of the second drag, chooses that mark, and remove takes it
        // away alone.
        drag(200, 140);
        click(R.id.id_remove);
        saved = save();
        assertEquals(Color.WHITE, saved.getPixel(150, 140));
        assertEquals(color, saved.getPixel(20, 50));

        // Clear removes both the first mark and its copy.
        click(R.id.id_clear);
        saved = save();
        assertEquals(Color.WHITE, saved.getPixel(20, 50));
        assertEquals(Color.WHITE, saved.getPixel(50, 100));

        // Closing reports failure and no bitmap through the same listener.
        click(R.id.id_close);
        assertFalse(mOk);
        assertNull(mResult);
    }

    @Test
    public void cancelledTextInputKeepsThePreviousMode() {
        YYMarkViewSDK.getInstance().startMarkByEmpty(RuntimeEnvironment.getApplication(), 300, 200, mListener);
        open();
        mode(DrawEnum.Line);
        // Choosing Text asks for the text first. Cancelling restores Line, both in the mode label
        // and in what the next drag draws.
        mode(DrawEnum.Text);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals(DrawEnum.Line.getName(), ((TextView) mActivity.findViewById(R.id.tv_model)).getText().toString());
        drag(20, 100, 150, 100, 280, 100);
        assertFalse(save().getPixel(150, 100) == Color.WHITE);
    }

    @Test
    public void tapOnAFreehandLineChoosesIt() {
        YYMarkViewSDK.getInstance().startMarkByEmpty(RuntimeEnvironment.getApplication(), 300, 200, mListener);
        open();
        mode(DrawEnum.Path);
        // An almost straight line: a stroke-and-fill outline of it missed most points on it.
        drag(51, 86, 51, 94, 51, 102, 52, 110, 53, 118, 54, 126);
        assertFalse(save().getPixel(51, 100) == Color.WHITE);
        // (51,100) lies between the drawn points (51,94) and (51,102). A tap there must choose the
        // freehand mark so that remove can clear it.
        drag(51, 100);
        click(R.id.id_remove);
        assertEquals(Color.WHITE, save().getPixel(51, 100));
    }

    private void blankPage() {
        YYMarkViewSDK.getInstance().startMarkByEmpty(RuntimeEnvironment.getApplication(), 300, 200, mListener);
        open();
    }

    @Test
    public void arrowsWhoseEndsMeetDrawNoStrokeToTheCorner() {
        for (DrawEnum arrow : new DrawEnum[]{DrawEnum.ArrowTextCenter, DrawEnum.ArrowTextSide,
                DrawEnum.ArrowTwoLine, DrawEnum.ArrowOne, DrawEnum.ArrowTwo}) {
            // A fresh screen is used for each mode, so one arrow's marks cannot hide another's.
            blankPage();
            mode(arrow);
            // Each arrow starts and ends at (150,120). (75,60) is the midpoint between the corner
            // (0,0) and that point, so it stays white only if no stroke runs to the corner.
            drag(150, 120, 150, 120);
            assertEquals(arrow.name(), Color.WHITE, save().getPixel(75, 60));
        }
    }

    @Test
    public void circleCornerFollowsTheFingerAfterATapOnEmptySpace() {
        blankPage();
        mode(DrawEnum.Circle);
        // Diameter (50,100)-(150,100): the bounding square is (50,50)-(150,150).
        drag(50, 100, 100, 100, 150, 100);
        // The tap on empty space leaves the circle unchosen. The next drag, from its corner
        // (50,50) to (110,110), then moves that corner.
        drag(250, 180);
        drag(50, 50, 80, 80, 110, 110);
        // Now the circle fills (110,110)-(150,150); moving the diameter's end would give radius 36.
        Bitmap saved = save();
        // The new 40-wide circle is centred at (130,130), so its top is at (130,110). (130,94) is
        // where a radius of 36 would put the top, and (100,50) is the top of the old circle.
        assertNotEquals(Color.WHITE, saved.getPixel(130, 110));
        assertEquals(Color.WHITE, saved.getPixel(130, 94));
        assertEquals(Color.WHITE, saved.getPixel(100, 50));
    }

    @Test
    public void draggedSignLabelOpensNoEditorButATapDoes() {
        blankPage();
        mode(DrawEnum.TextSign);
        drag(50, 50, 100, 100, 150, 150);
        // The second drag starts on the label's end point and moves it without opening the editor;
        // only the tap at (100,100) shows the dialog.
        drag(150, 150, 140, 140, 100, 100);
        assertNull(ShadowDialog.getLatestDialog());
        drag(100, 100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shapesDrawnInStepsKeepThePressPoint() throws Exception {
        for (DrawEnum shape : new DrawEnum[]{DrawEnum.Triangle, DrawEnum.Square}) {
            blankPage();
            mode(shape);
            drag(50, 50, 250, 60, 250, 150);
            // The box is (150,50)-(250,150), whose bottom edge both shapes draw.
            assertNotEquals(shape.name(), Color.WHITE, save().getPixel(200, 150));
        }

        Application app = RuntimeEnvironment.getApplication();
        YYPerUtils.initContext(app);
        // The permission helper is given the application, and image read permission is granted
        // before Bitmap mode is chosen; that mode then starts the picker screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        File file = new File(app.getCacheDir(), "red.png");
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(file);
        red.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        blankPage();
        mode(DrawEnum.Bitmap);
        ChoseActivity chose = Robolectric.buildActivity(ChoseActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The picker has started an activity for a result. Answering it with OK and the URI of the
        // 40x40 red file hands that picture back to the marking screen.
        shadowOf(chose).receiveResult(shadowOf(chose).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        drag(200, 150, 150, 120, 100, 100);
        // (100,100)-(200,150): the picture is 100 wide and centred on it, over (100,75)-(200,175).
        assertEquals(Color.RED, save().getPixel(180, 130));
    }

    @Test
    public void textDrawnUpAndLeftIsSizedByItsOwnBox() {
        blankPage();
        mode(DrawEnum.Text);
        // Choosing Text asks for the text first. AB is confirmed, and the looper is idled so the
        // work posted by the dialog has run before drawing.
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(input).getView()).setText("AB");
        input.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drag(20, 20, 60, 60, 220, 120);
        // The second drag runs up and left from (290,190) to (250,160), which gives a 40x30 box.
        drag(290, 190, 280, 180, 250, 160);
        // The second box is 40x30, so its text is 15 high round (270,175), not the first one's 50.
        Bitmap saved = save();
        // Scans the area around the second box. Every inked pixel must lie at x 255 or more, and
        // there must be at least one.
        int small = 0;
        for (int x = 230; x < 295; x++) {
            for (int y = 155; y < 195; y++) {
                if (saved.getPixel(x, y) != Color.WHITE) {
                    assertTrue(x >= 255);
                    small++;
                }
            }
        }
        assertTrue(small > 0);
    }

    @Test
    public void angleOpenToTheLeftIsMeasuredTheShortWay() {
        blankPage();
        mode(DrawEnum.Arc);
        // Vertex (150,100), arms ending at (225,100) and (225,50); the arms are then moved to
        // (90,160) and (90,40), a right angle that opens to the left.
        drag(150, 100, 150, 100);
        drag(225, 100, 150, 130, 90, 160);
        drag(225, 50, 150, 45, 90, 40);
        Bitmap saved = save();
        // (120,100) lies left of the vertex, on the bisector of the 90 degree opening. (180,100)
        // lies to the right, where an arc going the long way round would pass.
        assertNotEquals(Color.WHITE, saved.getPixel(120, 100));
        assertEquals(Color.WHITE, saved.getPixel(180, 100));
    }
}

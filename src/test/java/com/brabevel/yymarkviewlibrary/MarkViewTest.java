package com.brabevel.yymarkviewlibrary;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;

import com.brabevel.yymarkviewlibrary.Core.Enum.DrawEnum;
import com.brabevel.yymarkviewlibrary.SDK.YYActivityMark;
import com.brabevel.yymarkviewlibrary.SDK.YYMarkViewSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkViewTest {
    private static final int GREEN = 0xFF4CAF50;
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
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(drawEnum.ordinal(), 0);
    }

    private void touch(int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        mActivity.findViewById(R.id.id_my_view).dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A finger put down at the first point and moved in steps through the others. */
    private void drag(int... xy) {
        touch(MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
    }

    /** The colour picker's swatch grid in the dialog it shows. */
    private static GridLayout find(ViewGroup group) {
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
        swatches.getChildAt(8).performClick();
        mode(DrawEnum.Rect);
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
        assertEquals(GREEN, saved.getPixel(250, 150));
        assertEquals(GREEN, saved.getPixel(80, 300));
        assertEquals(Color.WHITE, saved.getPixel(70, 60));
        assertEquals(Color.WHITE, saved.getPixel(250, 250));
    }

    @Test
    public void blankPageUndoRedoCopyRemoveClearAndClose() {
        YYMarkViewSDK.getInstance().startMarkByEmpty(RuntimeEnvironment.getApplication(), 300, 200, mListener);
        open();
        drag(20, 20, 60, 50, 100, 80);
        drag(150, 100, 200, 140, 250, 180);
        Bitmap saved = save();
        assertEquals(300, saved.getWidth());
        assertEquals(200, saved.getHeight());
        assertEquals(Color.WHITE, saved.getPixel(5, 5));
        int color = saved.getPixel(150, 140);
        assertFalse(color == Color.WHITE);
        assertEquals(color, saved.getPixel(20, 50));

        click(R.id.id_undo);
        assertEquals(Color.WHITE, save().getPixel(150, 140));
        click(R.id.id_redo);
        assertEquals(color, save().getPixel(150, 140));

        drag(60, 50);
        click(R.id.id_copy);
        saved = save();
        assertEquals(color, saved.getPixel(50, 100));
        assertEquals(color, saved.getPixel(20, 50));

        drag(200, 140);
        click(R.id.id_remove);
        saved = save();
        assertEquals(Color.WHITE, saved.getPixel(150, 140));
        assertEquals(color, saved.getPixel(20, 50));

        click(R.id.id_clear);
        saved = save();
        assertEquals(Color.WHITE, saved.getPixel(20, 50));
        assertEquals(Color.WHITE, saved.getPixel(50, 100));

        click(R.id.id_close);
        assertFalse(mOk);
        assertNull(mResult);
    }

    @Test
    public void cancelledTextInputKeepsThePreviousMode() {
        YYMarkViewSDK.getInstance().startMarkByEmpty(RuntimeEnvironment.getApplication(), 300, 200, mListener);
        open();
        mode(DrawEnum.Line);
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
        drag(51, 100);
        click(R.id.id_remove);
        assertEquals(Color.WHITE, save().getPixel(51, 100));
    }
}

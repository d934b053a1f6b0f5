/*
 * Launches whatever activity the package manager's launch intent names, as a test under
 * Robolectric with native graphics so that drawing a view yields real pixels. After setup and an
 * idle of the main looper, showWindows walks the root views of the window manager. Each root that
 * is visible and has a size gets its texts printed depth first and is drawn into a numbered PNG.
 */
package com.alvenor.mlquickscreencut;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would (MyApp, then the manifest's launcher activity) under
 * Robolectric, prints the visible texts of each window and writes a PNG of each to target/screens.
 * Not a test: run it with `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup takes the activity through create, start and resume. Idling the main looper then
        // runs the work it posted, so the windows are read once settled.
        Robolectric.buildActivity(launcher, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
        showWindows(new File("target/screens"));
    }

    /** Prints each visible window's texts and writes it as a PNG into the folder. */
    public static void showWindows(File folder) throws Exception {
        folder.mkdirs();
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        int i = 0;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            // Zero-sized roots are skipped because Bitmap.createBitmap rejects a width or height
            // of 0.
            if (root.getVisibility() != View.VISIBLE || root.getWidth() == 0 || root.getHeight() == 0) {
                continue;
            }
            System.out.println("== window " + name);
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // i counts only the windows actually written, so the file numbers run on without gaps.
            File png = new File(folder, "window-" + (i++) + ".png");
            FileOutputStream out = new FileOutputStream(png);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            System.out.println("   -> " + png.getPath());
        }
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden subtrees print
        // nothing.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

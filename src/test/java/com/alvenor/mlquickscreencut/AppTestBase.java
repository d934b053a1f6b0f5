package com.alvenor.mlquickscreencut;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.Activity.MainActivity;
import com.example.yyfloatviewlibrary.YYFloatView;
import com.example.yyfloatviewlibrary.YYFloatViewSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app's own MyApp (from the manifest) under Robolectric; each test starts where Android
 * would. Process-wide singletons outlive a test's application, so they are let go after each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /**
     * This is the manifest's MyApp, created anew for each test.
     */
    protected final Application app = RuntimeEnvironment.getApplication();

    @After
    public void releaseApp() throws Exception {
        // These float views live in a process-wide SDK. Left alive, they would keep windows of a
        // finished test's app.
        YYFloatViewSDK.getInstance().destroy("locationMove");
        YYFloatViewSDK.getInstance().destroy("pauseView");
        // The default EventBus outlives the application, so the old MyApp must not receive the
        // next test's events.
        EventBus.getDefault().unregister(MyApp.getInstance());
        // FileProvider keeps the roots it read, which were in this test's own data folder.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The manifest's launcher activity, started as Android starts it. */
    MainActivity launch() {
        return launchController().get();
    }

    /** The main screen as the launcher starts it, held by its controller. */
    ActivityController<MainActivity> launchController() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails at once if the manifest's launcher stops being MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launch).setup();
        // Runs what the launch posted, such as fragment transactions.
        idle();
        return main;
    }

    /** The grid of the main screen's tab held by that fragment class. */
    static GridView grid(MainActivity main, Class<? extends Fragment> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == tab) {
                // Assumes the tab's fragment already has its view.
                return f.getView().findViewById(R.id.id_gridview);
            }
        }
        // Fails with the tab's name when no such fragment was added.
        throw new AssertionError(tab.getSimpleName());
    }

    static void idle() {
        // Robolectric's main looper runs posted work only when told to, so each step idles after
        // acting.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The root views of every window now added, oldest first. */
    static List<View> windows() {
        WindowManagerGlobal global = WindowManagerGlobal.getInstance();
        List<View> roots = new ArrayList<>();
        for (String name : global.getViewRootNames()) {
            roots.add(global.getRootView(name));
        }
        return roots;
    }

    /** The floating ball's window, while it is shown. */
    static YYFloatView ball() {
        for (View root : windows()) {
            // isShown leaves out the ball while it is hidden behind its menu.
            if (root instanceof YYFloatView && root.isShown()) {
                return (YYFloatView) root;
            }
        }
        return null;
    }

    /** A finger put down on the view at the first point and moved through the others. */
    static void drag(View view, int... xy) {
        // The arguments are x,y pairs, with at least one pair, and the finger lifts at the last
        // one. drag(v, 10, 10, 10, 10) is a tap.
        touch(view, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
        for (int i = 2; i < xy.length; i += 2) {
            touch(view, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
        }
        touch(view, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
        idle();
    }

    private static void touch(View view, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The first view under root showing this text, or null. */
    static View findText(View root, String text) {
        // Matches the whole text exactly. The search is depth-first, trying the root before its
        // children.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this type under root, or null. */
    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first, so the first match in child order wins.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the action with System.exit turned into a SecurityException; true if it tried to exit. */
    static boolean triesToExit(Runnable action) {
        final boolean[] exited = {false};
        SecurityManager old = System.getSecurityManager();
        // Allowing every other permission lets the test, and the restore in finally, run as
        // normal.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Set before throwing, so this stays true even if the code under test catches the
                // exception.
                exited[0] = true;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
        } finally {
            // The old manager comes back even when the action throws.
            System.setSecurityManager(old);
        }
        return exited[0];
    }
}

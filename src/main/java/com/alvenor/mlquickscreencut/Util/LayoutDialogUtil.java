/*
 * Builds and shows Android dialogs in several placements (centered, bottom sheet, full screen, and
 * full-height side panels) and uses them for confirm dialogs and a floating-ball action menu that
 * starts screenshots or screen recording. Each create method requests a no-title window, sets the
 * layout, picks gravity and size, optionally switches the window to an overlay type so it can
 * appear above other apps, then shows it before returning it. The show methods share the static
 * dialog field and dismiss whatever it still shows before opening a new one. Screenshot callbacks
 * save the bitmap to a user-chosen folder or to app storage, then pass the path to MyApp.saveImg.
 */
package com.alvenor.mlquickscreencut.Util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.alvenor.mlquickscreencut.AD.FileType;
import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.R;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyscreencutlibrary.SDK.YYScreenCutSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;

public class LayoutDialogUtil {
    /**
     * Shared by showSureDialog, showVIPDialog and showBallDialog, which each dismiss the dialog it
     * holds if it is showing before replacing it; their button listeners also dismiss through this
     * field.
     */
    private static Dialog dialog = null;
    private static Intent intent;
    /**
     * The single instance is needed because showBallDialog is the one instance method here, so
     * callers reach it through getInstance().
     */
    private static final LayoutDialogUtil ourInstance = new LayoutDialogUtil();

    public static LayoutDialogUtil getInstance() {
        return ourInstance;
    }

    /**
     * Private so ourInstance stays the only instance.
     */
    private LayoutDialogUtil() {

    }


    /**
     * 创建普通的提示框
     * **/
    public static Dialog createDailog(Context context, int layoutId){
        // Local variable, separate from the static field; the caller owns the returned dialog.
        Dialog dialog = new Dialog(context);
        // Setup errors are printed and swallowed, and the dialog is still returned, so a caller
        // may receive a dialog that never showed.
        try {
            // Must come before setContentView, because Android rejects window feature requests
            // once content has been added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            //去除系统默认的背景
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            // Width and height are written into this params object and take effect only when it is
            // passed back through setAttributes below.
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // WRAP_CONTENT in both directions sizes the window to the layout, and the CENTER
            // gravity keeps it in the middle of the screen.
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * 创建系统全局的提示框
     * **/
    public static Dialog createSysDailog(Context context, int layoutId){
        // Same as createDailog except that the window becomes an overlay window, so it can be
        // shown from a non-activity context and above other apps.
        Dialog dialog = new Dialog(context);
        // Without the overlay permission the user is warned and sent to grant it, but construction
        // still continues; if showing then throws, the catch below repeats the prompt.
        if(!YYPerUtils.hasOp()){
            ToastUtil.warning("请先打开悬浮球权限！");
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            //去除系统默认的背景
            window.setBackgroundDrawableResource(R.drawable.dialog_bg);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);

            // From Android 8.0 (API 26), app overlay windows must use TYPE_APPLICATION_OVERLAY;
            // older releases use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.warning("请先打开悬浮球权限！");
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     * 创建系统全局的提示框
     * **/
    public static Dialog createSysFullScreenDialog(Context context, int layoutId){
        // Overlay dialog like createSysDailog, but it fills the whole screen with a transparent
        // window background, so the layout alone decides what is visible.
        Dialog dialog = new Dialog(context);
        if(!YYPerUtils.hasOp()){
            ToastUtil.warning("请先打开悬浮球权限！");
            YYPerUtils.openOp();
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            //去除系统默认的背景
            window.setBackgroundDrawableResource(R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            } else {
                window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }

            // MATCH_PARENT in both directions stretches the window over the full screen.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
            ToastUtil.warning("请先打开悬浮球权限！");
            YYPerUtils.openOp();
        }
        return dialog;
    }

    /**
     *    创建底部弹出的dialog对话框
     * **/
    public static Dialog createBottomDailog(Context context, int layoutId,boolean topOverlay){
        // The style passed here decides the sheet's look; gravity BOTTOM and full width below make
        // the window span the screen's bottom edge.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);//设置主题
        // Hides the caller's keyboard first so it does not stay up over the bottom sheet.
        closeSoft(context);
        // The permission prompt runs only when topOverlay is true, matching the overlay window
        // type set below; otherwise a normal dialog attached to the context is built.
        if(topOverlay){
            if(!YYPerUtils.hasOp()){
                ToastUtil.warning("请先打开悬浮球权限！");
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);//底部
            if(topOverlay){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }
            // Full screen width, with height following the layout's content.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     * 关闭输入法
     * @param context
     */
    public static void closeSoft(Context context) {
        // Only an Activity has a focused view whose window token can be handed to the input method
        // manager; other contexts are skipped.
        if (context instanceof Activity) {
            try {
                Activity act = (Activity) context;
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // When nothing has focus, getCurrentFocus() returns null; the resulting
                    // exception is caught and printed, and the keyboard is left as it was.
                    imm.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    /**
     * Receives true when the right-hand (sure) button is tapped and false for the left-hand
     * (cancel) button.
     */
    public interface OnResultClickListener {
        void result(boolean isSure);
    }


    /**
     * 显示带确定和取消的对话框
     * **/
    public static void showSureDialog(Context context, String title, String content, boolean isRed, boolean isCenter, String string_left, String string_right, OnResultClickListener onResultClickListener){

        try {
            // Only one confirm dialog is kept open at a time; an earlier one still showing is
            // closed before the new one replaces the field.
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            // An application context cannot host a normal dialog window, so the MyApp context gets
            // the overlay variant and other contexts get the plain centered one.
            if(context instanceof MyApp){
                dialog = createSysDailog(context, R.layout.ggg_xy_sure);
            }else{
                dialog = createDailog(context, R.layout.ggg_xy_sure);
            }
            // Back and outside taps do not close it, so the dialog ends only through the two
            // buttons, and each one reports its choice to the listener.
            dialog.setCancelable(false);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);

            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(content);
            // isRed colours the content text red and isCenter centres it; when false, the layout's
            // own styling stays.
            if(isRed) tv_content.setTextColor(Color.RED);
            if(isCenter) tv_content.setGravity(Gravity.CENTER);
            tv_cancel.setText(string_left);
            tv_sure.setText(string_right);
            // The left button shows string_left and reports false; the right button shows
            // string_right and reports true. Each dismisses before calling back.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(onResultClickListener!=null) onResultClickListener.result(false);
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(onResultClickListener!=null) onResultClickListener.result(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示带确定和取消的对话框
     * **/
    public static void showVIPDialog(Context context, String title, String content, boolean isRed, boolean isCenter, String string_left, String string_right, OnResultClickListener onResultClickListener,boolean isSysDailog){

        // Works like showSureDialog with the ggg_vip_sure layout, except that the caller picks the
        // overlay variant through isSysDailog instead of by context type.
        try {
            if(dialog!=null&&dialog.isShowing()){
                dialog.dismiss();
            }
            if(isSysDailog){
                dialog = createSysDailog(context, R.layout.ggg_vip_sure);
            }else{
                dialog = createDailog(context, R.layout.ggg_vip_sure);
            }
            dialog.setCancelable(false);
            TextView tv_title = dialog.findViewById(R.id.tv_title);
            TextView tv_content = dialog.findViewById(R.id.id_content);

            TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);
            TextView tv_sure = dialog.findViewById(R.id.tv_sure);

            tv_title.setText(title);
            tv_content.setText(content);
            if(isRed) tv_content.setTextColor(Color.RED);
            if(isCenter) tv_content.setGravity(Gravity.CENTER);
            tv_cancel.setText(string_left);
            tv_sure.setText(string_right);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(onResultClickListener!=null) onResultClickListener.result(false);
                }
            });

            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if(onResultClickListener!=null) onResultClickListener.result(true);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *    创建靠左底部弹出的dialog对话框，高度占满
     * **/
    public static Dialog createBottomMatchParentLeftDialog(Context context, int layoutId){
        // Builds a full-height panel anchored to the bottom-left; the overlay type and permission
        // prompt apply only when the context is MyApp, and here no warning toast is shown before
        // opening the permission screen.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyleLeft);//设置主题

        if(context instanceof MyApp){
            if(!YYPerUtils.hasOp()){
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            // With WRAP_CONTENT width and MATCH_PARENT height, this gravity turns the window into
            // a left-edge panel as tall as the screen.
            window.setGravity(Gravity.LEFT|Gravity.BOTTOM);//底部
            if(context instanceof MyApp){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            dialog.show();
            //下面的2行代码是enterText不能编辑的问题
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // Runs after show() and replaces the SOFT_INPUT_STATE_UNCHANGED mode set earlier.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }


    /**
     *    创建靠右底部弹出的dialog对话框，高度占满
     * **/
    public static Dialog createBottomMatchParentRightDialog(Context context, int layoutId){
        // Mirror of createBottomMatchParentLeftDialog that uses the right-side style and
        // RIGHT|BOTTOM gravity to give a full-height right-edge panel.
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyleRight);//设置主题

        if(context instanceof MyApp){
            if(!YYPerUtils.hasOp()){
                YYPerUtils.openOp();
            }
        }
        try {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(layoutId);
            Window window = dialog.getWindow();
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.RIGHT|Gravity.BOTTOM);//底部
            if(context instanceof MyApp){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                } else {
                    window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                }
            }

            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);

            dialog.show();
            //下面的2行代码是enterText不能编辑的问题
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }

    /**
     * Opens the floating-ball menu on the side of the screen where the ball sits, with three
     * actions: full screenshot, region screenshot and screen recording.
     */
    public void showBallDialog(Context context) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // A ball on the left half opens the left panel, otherwise the right; e.g. with mWidth
            // 1080 the split is at 540, so x 300 goes left and x 800 goes right.
            int x = DataUtil.getlocation(MyApp.getContext(), "X");
            // The floating view tagged "locationMove" is hidden while the menu is open; the
            // dismiss listener or a capture callback shows it again.
            YYFloatViewSDK.getInstance().hide("locationMove");
            if (x < MyApp.mWidth / 2) {
                dialog = LayoutDialogUtil.createBottomMatchParentLeftDialog(context, R.layout.ggg_ball);
            } else {
                dialog = LayoutDialogUtil.createBottomMatchParentRightDialog(context, R.layout.ggg_ball);
            }

            LinearLayout id_bt_record = dialog.findViewById(R.id.id_bt_record);
            LinearLayout id_bt_full = dialog.findViewById(R.id.id_bt_full);
            LinearLayout id_bt_cut = dialog.findViewById(R.id.id_bt_cut);

            // The ball comes back on dismiss only when no capture or recording is in progress;
            // during a capture, the capture callback restores it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!MyApp.mIsCut) {
                        YYFloatViewSDK.getInstance().show("locationMove");
                    }
                }
            });

            // Full-screen capture: dismiss first so the menu is not in the shot. mIsCut is set
            // right after, and because Dialog delivers the dismiss listener through its handler,
            // the listener sees true and keeps the ball hidden.
            id_bt_full.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    MyApp.mIsCut = true;
                    YYScreenCutSDK.getInstance().cutFull(MyApp.getContext(), new YYScreenCutSDK.OnCutListener() {
                        @Override
                        public void result(boolean isOK, Bitmap bitmap) {
                            // The flag is cleared and the ball shown again whether or not the
                            // capture succeeded; only a successful capture is saved.
                            MyApp.mIsCut = false;
                            YYFloatViewSDK.getInstance().show("locationMove");
                            if (isOK) {
                                try {
                                    // An empty save folder sends the image to app storage through
                                    // saveBitmpToAPPFile; otherwise it goes into that folder as a
                                    // new .png named by TimeUtils.createID().
                                    String saveFolder = DataUtil.getSaveFolder(MyApp.getContext());
                                    String path;
                                    if (TextUtils.isEmpty(saveFolder)) {
                                        path = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                    } else {
                                        File imgFile = new File(saveFolder);
                                        if (!imgFile.exists()) {
                                            imgFile.mkdirs();
                                        }
                                        // A fresh ID is requested here. If the resolved file has
                                        // no parent path, the image falls back to the app's files
                                        // directory instead.
                                        imgFile = new File(saveFolder, TimeUtils.createID() + ".png");
                                        if (!imgFile.exists()) {
                                            String parentPath = imgFile.getParent();
                                            if (TextUtils.isEmpty(parentPath)) {
                                                imgFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                            } else {
                                                File dir = new File(parentPath);
                                                dir.mkdirs();
                                                imgFile.createNewFile();
                                            }
                                        }
                                        path = ImgUtil.saveBitmpToFile(bitmap, imgFile);
                                    }
                                    // Registers the saved path as a full-screen capture; any
                                    // failure while saving is only printed.
                                    MyApp.getInstance().saveImg(path, FileType.full);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });

            id_bt_cut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    MyApp.mIsCut = true;
                    // Region capture passes null as the second argument and follows the same save
                    // path as the full capture, but it registers the result as FileType.cut.
                    YYScreenCutSDK.getInstance().cutRect(MyApp.getContext(), null, new YYScreenCutSDK.OnCutListener() {
                        @Override
                        public void result(boolean isOK, Bitmap bitmap) {
                            MyApp.mIsCut = false;
                            YYFloatViewSDK.getInstance().show("locationMove");
                            if (isOK) {
                                try {
                                    String saveFolder = DataUtil.getSaveFolder(MyApp.getContext());
                                    String path;
                                    if (TextUtils.isEmpty(saveFolder)) {
                                        path = ImgUtil.saveBitmpToAPPFile(bitmap, TimeUtils.createID());
                                    } else {
                                        File imgFile = new File(saveFolder);
                                        if (!imgFile.exists()) {
                                            imgFile.mkdirs();
                                        }
                                        imgFile = new File(saveFolder, TimeUtils.createID() + ".png");
                                        if (!imgFile.exists()) {
                                            String parentPath = imgFile.getParent();
                                            if (TextUtils.isEmpty(parentPath)) {
                                                imgFile = new File(MyApp.getContext().getFilesDir(), TimeUtils.createID() + ".png");
                                            } else {
                                                File dir = new File(parentPath);
                                                dir.mkdirs();
                                                imgFile.createNewFile();
                                            }
                                        }
                                        path = ImgUtil.saveBitmpToFile(bitmap, imgFile);
                                    }
                                    MyApp.getInstance().saveImg(path, FileType.cut);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            });

            id_bt_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recording needs audio permission, so the menu stays open until permission is
                    // granted. Then it dismisses, sets mIsCut so the ball is not restored on
                    // dismiss, and starts MyApp's recorder.
                    YYPerUtils.audio(MyApp.getContext(), "使用软件录屏需要录音权限哦", new OnPerListener() {
                        @Override
                        public void result(boolean isSuccess, String tip) {
                            if (isSuccess) {
                                dialog.dismiss();
                                MyApp.mIsCut = true;
                                MyApp.getInstance().record();
                            }
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

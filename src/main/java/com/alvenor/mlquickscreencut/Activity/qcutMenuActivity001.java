/*
 * Gathers facts about the phone and app from PhoneUtil, stored flags from DataUtil and the result
 * of YYPerUtils.hasOp() into a DebugBean. It then prints them as labelled lines in one TextView.
 * The screen is read-only, and the title bar's back button closes it.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.Bean.DebugBean;
import com.alvenor.mlquickscreencut.R;
import com.alvenor.mlquickscreencut.Util.DataUtil;
import com.alvenor.mlquickscreencut.Util.PhoneUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

/**
 * 描述：调试信息（仅调试版从版本号长按进入）：本机和本应用的 DebugBean。
 */
public class qcutMenuActivity001 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyy_debug);
        TitleBarView titleBar = findViewById(R.id.id_title_bar);
        titleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
            }
        });

        // The bean is filled anew on each onCreate, so the text shows the state at the moment the
        // screen opened, not live values.
        DebugBean bean = new DebugBean();
        // The ID lookup is given the application context from MyApp, while the DataUtil calls
        // below use this activity.
        bean.setUserID(PhoneUtil.getIMEI(MyApp.getContext()));
        bean.setPhoneBrand(PhoneUtil.getBrand());
        bean.setPhoneModel(PhoneUtil.getModel());
        bean.setAndroidVersion(PhoneUtil.getSystemVersion());
        bean.setAppVersion(PhoneUtil.getAPPVersion());
        bean.setVIP(DataUtil.getVip(this));
        bean.setLockOcrState(DataUtil.getLockOCR(this));
        bean.setLockUerState(DataUtil.getLocked(this));
        bean.setPermissionFloat(YYPerUtils.hasOp());
        bean.setPermissionAs(DataUtil.getPermission(this));

        TextView info = findViewById(R.id.id_debug_info);
        // String concatenation prints booleans as true or false and prints a null value as the
        // word null.
        info.setText("用户ID：" + bean.getUserID()
                + "\n手机品牌：" + bean.getPhoneBrand()
                + "\n手机型号：" + bean.getPhoneModel()
                + "\nAndroid版本：" + bean.getAndroidVersion()
                + "\n应用版本：" + bean.getAppVersion()
                + "\nVIP：" + bean.isVIP()
                + "\nOCR锁定：" + bean.isLockOcrState()
                + "\n用户锁定：" + bean.isLockUerState()
                + "\n悬浮权限：" + bean.isPermissionFloat()
                + "\n权限：" + bean.isPermissionAs());
    }
}

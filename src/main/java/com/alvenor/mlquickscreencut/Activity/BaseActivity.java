package com.alvenor.mlquickscreencut.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alvenor.mlquickscreencut.AD.MyApp;

/**
 * Keeps every screen in MyApp's list, so MyApp.exit() can finish them all.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Screens are added here and removed in onDestroy, so destroyed screens leave MyApp's
        // list.
        MyApp.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApp.getInstance().removeActivity(this);
    }
}

// Stand-in for the maker's permission library (com.brabevel.yypermissionlibrary): a transparent
// activity that asks for one permission and hands the user's answer to YYPerUtils' listener.
package com.brabevel.yypermissionlibrary.SDK;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.widget.Toast;

public class PerActivity extends Activity implements ActivityCompat.OnRequestPermissionsResultCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            ActivityCompat.requestPermissions(this, new String[]{getIntent().getStringExtra("permission")}, 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean ok = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!ok && !TextUtils.isEmpty(YYPerUtils.mTip)) {
            Toast.makeText(getApplicationContext(), YYPerUtils.mTip, Toast.LENGTH_LONG).show();
        }
        finish();
        OnPerListener listener = YYPerUtils.mPending;
        YYPerUtils.mPending = null;
        if (listener != null) {
            listener.result(ok, getIntent().getStringExtra("permission"));
        }
    }
}

// Stand-in for the maker's picture-picker library (com.brabevel.yychosesdk): a transparent activity
// that opens the system's picture chooser, copies the chosen pictures into the cache and hands
// their paths to YYChoseSDK's listener.
package com.brabevel.yychosesdk.SDK;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.brabevel.yychosesdk.models.album.entity.Photo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ChoseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra("count", 1) > 1);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount() && i < getIntent().getIntExtra("count", 1); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        ArrayList<Photo> photos = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                File file = new File(getCacheDir(), "chose_" + System.currentTimeMillis() + "_" + photos.size());
                InputStream in = getContentResolver().openInputStream(uri);
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                in.close();
                out.close();
                Photo photo = new Photo();
                photo.path = file.getPath();
                photos.add(photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
        YYChoseSDK.OnSelectListener listener = YYChoseSDK.mPending;
        YYChoseSDK.mPending = null;
        if (listener == null) {
            return;
        }
        if (photos.isEmpty()) {
            listener.onCancel();
        } else {
            listener.onResult(photos, true);
        }
    }
}

package com.alvenor.mlquickscreencut.Util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.alvenor.mlquickscreencut.AD.MyApp;

import java.io.File;
import java.io.FileOutputStream;

public class ImgUtil {

    /**
     * Writes the bitmap as PNG over the file and returns its absolute path, or "" on failure.
     */
    public static String saveBitmpToFile(Bitmap bitmap, File file) {
        try {
            // A bare file name has no parent, so getParentFile() is null; the resulting exception
            // is caught and "" is returned. An already existing folder is fine.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Saves id.png in the app's files folder.
     */
    public static String saveBitmpToAPPFile(Bitmap bitmap, String id) {
        return saveBitmpToFile(bitmap, new File(MyApp.getContext().getFilesDir(), id + ".png"));
    }

    /**
     * 旋转图片
     */
    public static Bitmap rotateBitMap(Bitmap bitmap, int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The true flag smooths the result. For angles that aren't a multiple of 90 the bitmap
        // grows to the rotated bounds, with transparent corners.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

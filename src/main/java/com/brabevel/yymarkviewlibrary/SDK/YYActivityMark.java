/*
 * Runs a markup screen: a drawing canvas (MyDrawViewPlus) sits inside a zoom layout and is driven
 * by a toolbar. onCreate reads its starting state from the static fields of YYMarkViewSDK. If a
 * bitmap was handed over, it is scaled to the screen width and used as the background; otherwise a
 * blank page is sized from intent extras. Toolbar clicks go through onClick to the canvas (undo,
 * redo, remove, clear, copy, mode, colour, background). Close and save report to the static
 * listener and finish the activity.
 */
package com.brabevel.yymarkviewlibrary.SDK;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabevel.yychosesdk.SDK.YYChoseSDK;
import com.brabevel.yychosesdk.models.album.entity.Photo;
import com.brabevel.yycolorpickerlibrary.Core.YYColorPickerSDK;
import com.brabevel.yymarkviewlibrary.Core.Enum.DrawEnum;
import com.brabevel.yymarkviewlibrary.Core.MyDrawViewPlus;
import com.brabevel.yymarkviewlibrary.Core.MyZoomLayout;
import com.brabevel.yymarkviewlibrary.R;
import com.brabevel.yypermissionlibrary.SDK.OnPerListener;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class YYActivityMark extends AppCompatActivity implements View.OnClickListener{

    private ImageView mIdUndo;
    private ImageView mIdRedo;
    private MyDrawViewPlus mIdMyView;
    private MyZoomLayout mIdZoomLayout;
    private ImageView mIdRemove;
    private ImageView mIdClear;
    private LinearLayout mMarkMain;
    private TextView mTvModel;
    private ImageView mIdCopy;
    private ImageView mIdBg;
    private SeekBar mIdSeekbar;
    private ImageView mIdColor;
    private ImageView mIdClose;
    private ImageView mIdSave;
    /**
     * Current stroke colour. It is seeded from the canvas in init, updated by the colour picker,
     * and passed back to the picker as its starting colour.
     */
    private int mColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._yy_activity_mark);
        // initView binds the widgets and must run first, because init reads mIdMyView, mIdSeekbar
        // and mIdColor.
        initView();
        init();

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;

        if(YYMarkViewSDK.mBitmap != null){
            // The static bitmap is replaced by a scaled copy. For example, a 540x960 bitmap on a
            // 1080 px wide screen gives scale 2.0 and a 1080x1920 background.
            YYMarkViewSDK.mBitmap = zoomImgWidth(YYMarkViewSDK.mBitmap, screenWidth);
            mIdMyView.setBgBitmap(YYMarkViewSDK.mBitmap);
            mMarkMain.setBackgroundColor(Color.WHITE);
        }else {
            // The keys "widht" and "height" match the ones written by startMarkByEmpty; either
            // missing value falls back to 500.
            int widht = getIntent().getIntExtra("widht", 500);
            int height = getIntent().getIntExtra("height", 500);
            mIdMyView.setPageSize(widht,height);
            mMarkMain.setBackgroundColor(Color.GRAY);
            mIdMyView.setBackgroundColor(Color.WHITE);
            // A blank page always opens in Rect mode, overriding the mode chosen in initView, and
            // the label is updated to match.
            mIdMyView.setModel(DrawEnum.Rect);
            mTvModel.setText(DrawEnum.Rect.getName());
        }
    }

    // Scales the bitmap uniformly so that its width becomes newWidth
    public static Bitmap zoomImgWidth(Bitmap bitmap, int newWidth){
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Float division keeps fractional scales, e.g. 1080 / 720 = 1.5. The same factor on both
        // axes keeps the aspect ratio, and the filter flag in createBitmap smooths the result.
        float scale = newWidth / width;
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    private void init(){
        // Links the canvas to its zoom container, then syncs the seek bar and colour icon with the
        // canvas's current stroke width and colour.
        mIdMyView.setZoomLayout(mIdZoomLayout);
        int  strokeWidth = mIdMyView.getStrokeWidth(this);
        mColor = mIdMyView.getColor(this);
        mIdColor.setColorFilter(mColor);

        // The progress is set before the listener is attached, so this initial sync does not call
        // setStrokeWidth back on the canvas.
        mIdSeekbar.setProgress(strokeWidth);

        mIdSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Each progress value is passed straight through as the stroke width, in the same
                // units getStrokeWidth returned.
                mIdMyView.setStrokeWidth(YYActivityMark.this,progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void initView() {
        mIdUndo = findViewById(R.id.id_undo);
        mIdRedo = findViewById(R.id.id_redo);
        mIdMyView = findViewById(R.id.id_my_view);
        mIdZoomLayout = findViewById(R.id.id_zoom_layout);
        mIdRemove = findViewById(R.id.id_remove);
        mIdClear = findViewById(R.id.id_clear);
        mMarkMain = findViewById(R.id.mark_main);
        mIdUndo.setOnClickListener(this);
        mIdRedo.setOnClickListener(this);
        mIdRemove.setOnClickListener(this);
        mIdClear.setOnClickListener(this);
        mTvModel = findViewById(R.id.tv_model);
        mTvModel.setOnClickListener(this);
        mIdCopy = findViewById(R.id.id_copy);
        mIdCopy.setOnClickListener(this);
        mIdBg = findViewById(R.id.id_bg);
        mIdBg.setOnClickListener(this);
        mIdSeekbar = findViewById(R.id.id_seekbar);
        mIdColor = findViewById(R.id.id_color);
        mIdColor.setOnClickListener(this);
        mIdClose = findViewById(R.id.id_close);
        mIdSave = findViewById(R.id.id_save);
        mIdClose.setOnClickListener(this);
        mIdSave.setOnClickListener(this);

        mIdBg.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the background button removes the background by passing null;
                // returning true stops a normal click from also firing.
                mIdMyView.setBgBitmap(null);
                return true;
            }
        });

        // The initial mode is the first DrawEnum constant. The branches below pick the setModel
        // overload that mode needs: fixed text for Text, a drawable resource for Bitmap, and no
        // extra argument otherwise.
        int ordinal = 0;
        DrawEnum de = DrawEnum.values()[ordinal];
        mTvModel.setText(de.getName());

        if(de.equals(DrawEnum.Text)){
            mIdMyView.setModel(de,"123");
        }else if(de.equals(DrawEnum.Bitmap)){
            mIdMyView.setModel(de, BitmapFactory.decodeResource(getResources(),R.drawable.view_icon));
        }else {
            mIdMyView.setModel(de);
        }
    }

    /**
     * Snapshot of DrawEnum.values(), taken when the mode popup opens, so the position in onSelect
     * indexes the same order as the labels shown.
     */
    private DrawEnum[] mValues;
    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.id_undo){
            mIdMyView.undo();
        }else if(v.getId() == R.id.id_redo){
            mIdMyView.redo();
        }else if(v.getId() == R.id.id_remove){
            mIdMyView.remove();
        }else if(v.getId() == R.id.id_clear){
            mIdMyView.clear();
        }else if (v.getId() == R.id.tv_model){
            // The popup labels are built in enum order, so list index i is mValues[i].
            mValues = DrawEnum.values();
            List<String> list = new ArrayList<>();
            for (DrawEnum item:mValues){
                list.add(item.getName());
            }
            String[] strings = list.toArray(new String[list.size()]);
            YYSDK.getInstance().showPopup(this, strings, null, v, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    final DrawEnum drawEnum = mValues[position];
                    // For Text, the label and mode change only after the user confirms the input.
                    // Dismissing the dialog leaves the previous mode in place.
                    if(drawEnum.equals(DrawEnum.Text)){
                        YYSDK.getInstance().showEdit(YYActivityMark.this, "输入文字", "请输入", "", new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                mTvModel.setText(drawEnum.getName());
                                mIdMyView.setModel(drawEnum,text);
                            }
                        });
                    }else if(drawEnum.equals(DrawEnum.Bitmap)){
                        // For Bitmap, storage permission is requested first. The label and mode
                        // change only once a picture is picked, using the first returned photo's
                        // path. If permission is denied or picking is cancelled, nothing changes.
                        YYPerUtils.sd(new OnPerListener() {
                            @Override
                            public void result(boolean isOk, String permission) {
                                if(isOk){
                                    YYChoseSDK.getInstance(YYActivityMark.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                        @Override
                                        public void onResult(ArrayList<Photo> photos, boolean original) {
                                            String path = photos.get(0).path;
                                            mTvModel.setText(drawEnum.getName());
                                            mIdMyView.setModel(drawEnum, BitmapFactory.decodeFile(path));
                                        }

                                        @Override
                                        public void onCancel() {

                                        }
                                    });
                                }
                            }
                        });
                    }else {
                        mTvModel.setText(drawEnum.getName());
                        mIdMyView.setModel(drawEnum);
                    }

                }
            });
        }else if(v.getId() == R.id.id_copy){
            mIdMyView.copy();
        }else if(v.getId() == R.id.id_bg){
            // Same permission-then-pick flow as the Bitmap mode. The first picked image's path is
            // decoded and becomes the canvas background.
            YYPerUtils.sd(new OnPerListener() {
                @Override
                public void result(boolean isOk, String permission) {
                    if(isOk){
                        YYChoseSDK.getInstance(YYActivityMark.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                            @Override
                            public void onResult(ArrayList<Photo> photos, boolean original) {
                                String path = photos.get(0).path;
                                mIdMyView.setBgBitmap(BitmapFactory.decodeFile(path));
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                    }
                }
            });

        }else if(v.getId() == R.id.id_color){
            // The picker opens on the current colour. The chosen colour is applied to the canvas,
            // remembered in mColor and used to tint the toolbar icon.
            YYColorPickerSDK.getInstance().choseColor(this, mColor, true, new YYColorPickerSDK.OnColorListener() {
                @Override
                public void result(int color, String hexColor) {
                    mIdMyView.setColor(YYActivityMark.this,color);
                    mColor = color;
                    mIdColor.setColorFilter(color);
                }
            });
        }else if(v.getId() == R.id.id_close){
            // Close reports false with no bitmap. The listener may be null, and the activity
            // finishes either way.
            if(YYMarkViewSDK.mOnMarkListener != null){
                YYMarkViewSDK.mOnMarkListener.result(false,null);
            }
            finish();
        }else if(v.getId() == R.id.id_save){
            // Save takes the canvas's rendered bitmap and reports it with true, then finishes
            // whether or not a listener is set.
            Bitmap bitmap = mIdMyView.getBitmap();
            if(YYMarkViewSDK.mOnMarkListener != null){
                YYMarkViewSDK.mOnMarkListener.result(true,bitmap);
            }
            finish();
        }
    }

    /**
     * Registers an image file with the system gallery. The MediaStore insert has its own catch, so
     * a failure there still lets the media-scan broadcast run.
     */
    public void noticSystem(String path){
        try {
            File file = new File(path);
            try {
                MediaStore.Images.Media.insertImage(getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Uri uri = Uri.fromFile(new File(path));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On Android N and later, a content URI from FileProvider with authority
                // "<package>.fileprovider" replaces the file URI. If getUriForFile throws, the
                // outer catch skips the broadcast.
                uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(path));
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public String createID(){
        // Formats the current time to the second as 14 digits. Two calls within the same second
        // return the same ID, so saveBitmpToAPPFile would write to the same file.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Encodes the bitmap as PNG (the quality argument has no effect for PNG) and writes it to
     * <files dir>/<id>.png. It returns the absolute path, or "" if any step throws.
     */
    public String saveBitmpToAPPFile(Bitmap bitmap, String id){
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream in = new ByteArrayInputStream(baos.toByteArray());
            File file = new File(getFilesDir(),id+".png");
            // Creates the parent directory and an empty file when missing. An existing file is
            // overwritten when the output stream opens.
            if(!file.exists()) {
                File dir = new File(file.getParent());
                dir.mkdirs();
                file.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(file);
            byte[] c = new byte[10];
            ByteArrayOutputStream bytes =new ByteArrayOutputStream();
            int len = 0;
            // Copies the encoded bytes through a 10-byte buffer into a second in-memory buffer,
            // which is then written to the file in one call.
            while((len = in.read(c))!=-1){
                bytes.write(c,0,len);
            }
            out.write(bytes.toByteArray());
            bytes.close();
            in.close();
            out.flush();
            out.close();
            return file.getAbsolutePath();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }
}

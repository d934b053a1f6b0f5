/*
 * Builds the settings screen from the values DataUtil has stored, and writes each change straight
 * back. Radio choices are saved as the index of the checked button, seek bars are saved when the
 * finger is lifted, and the save folder is saved through an edit dialog. Changing the ball type,
 * size or alpha calls showBallAgain, so a ball that is on screen is built again with the new
 * values. The result type and the folder are only stored here.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.R;
import com.alvenor.mlquickscreencut.Util.DataUtil;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnInputConfirmListener;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

/**
 * 描述：设置界面。截图后的处理方式、悬浮球的类型、大小、透明度和截图保存的文件夹；悬浮球改了就重新显示。
 */
public class AppettingActivity extends BaseActivity {

    /**
     * The size bar runs offset by this amount: progress 0 stores a size of 50, and a stored size
     * of 120 shows as progress 70.
     */
    private static final int MIN_BALL_SIZE = 50;
    private TitleBarView mIdTitleBar;
    private RadioGroup mIdResultType;
    private RadioGroup mIdBallType;
    private SeekBar mIdBallSize;
    private SeekBar mIdBallAlpha;
    private TextView mIdSaveFolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyy_setting);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdResultType = findViewById(R.id.id_result_type);
        mIdBallType = findViewById(R.id.id_ball_type);
        mIdBallSize = findViewById(R.id.id_ball_size);
        mIdBallAlpha = findViewById(R.id.id_ball_alpha);
        mIdSaveFolder = findViewById(R.id.id_save_folder);

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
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

        // The radio buttons stand in the order of the stored values: result type 0 toast, 1 share,
        // 2 mark up; ball type 0 Move, 1 Stop, 2 Slid.
        ((RadioButton) mIdResultType.getChildAt(DataUtil.getResultType(this))).setChecked(true);
        ((RadioButton) mIdBallType.getChildAt(DataUtil.getBallType(this))).setChecked(true);
        mIdResultType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // indexOfChild turns the checked button's id into its position, the same number
                // getChildAt reads above; reordering the buttons in the layout changes which value
                // a choice stores.
                DataUtil.setResultType(AppettingActivity.this, group.indexOfChild(group.findViewById(checkedId)));
            }
        });
        mIdBallType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The new type is saved before showBallAgain runs, so the rebuilt ball reads the
                // new type.
                DataUtil.setBallType(AppettingActivity.this, group.indexOfChild(group.findViewById(checkedId)));
                showBallAgain();
            }
        });

        // Converts the stored size back to bar progress by taking off the same offset that
        // onStopTrackingTouch adds.
        mIdBallSize.setProgress(DataUtil.getSize(this) - MIN_BALL_SIZE);
        // Alpha is stored as the raw progress, so its range is whatever range the bar in the
        // layout allows.
        mIdBallAlpha.setProgress(DataUtil.getAlpha(this));
        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Saving only when the touch ends writes one value per drag and rebuilds the ball
            // once, instead of once per progress step.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One listener serves both bars, and comparing the instance picks which setting to
                // write.
                if (seekBar == mIdBallSize) {
                    DataUtil.setSize(AppettingActivity.this, seekBar.getProgress() + MIN_BALL_SIZE);
                } else {
                    DataUtil.setAlpha(AppettingActivity.this, seekBar.getProgress());
                }
                showBallAgain();
            }
        };
        mIdBallSize.setOnSeekBarChangeListener(seekBarListener);
        mIdBallAlpha.setOnSeekBarChangeListener(seekBarListener);

        showSaveFolder();
        mIdSaveFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current folder filled in.
                YYSDK.getInstance().showEdit(AppettingActivity.this, "截图保存文件夹", "留空则保存到应用目录",
                        DataUtil.getSaveFolder(AppettingActivity.this), new OnInputConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // Trimming means an entry of only spaces is stored as empty, and
                                // showSaveFolder then shows the app-directory label.
                                DataUtil.setSaveFolder(AppettingActivity.this, text.trim());
                                showSaveFolder();
                            }
                        });
            }
        });
    }

    /**
     * TextUtils.isEmpty treats both null and "" as no folder, so either case shows the fallback
     * label.
     */
    private void showSaveFolder() {
        String folder = DataUtil.getSaveFolder(this);
        mIdSaveFolder.setText(TextUtils.isEmpty(folder) ? "应用目录" : folder);
    }

    /**
     * A ball that is shown is built again with the new settings.
     */
    private void showBallAgain() {
        // Rebuilds the ball only when it is switched on and YYPerUtils.hasOp() returns true;
        // otherwise the new values are only stored.
        if (DataUtil.getShowBall(this) && YYPerUtils.hasOp()) {
            MyApp.getInstance().showFloatView();
        }
    }
}

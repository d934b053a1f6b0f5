/*
 * Shows the history entries whose type comes in the "flag" extra, as an image grid bound through
 * HistoryAdapter_Img. Pressing back on the title bar finishes the activity. The grid is queried
 * again on every resume, so deletions made in another screen show up on return.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscreencut.R;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

public class HistoryActivity extends BaseActivity {
    TitleBarView mIdSettingTitle;
    LinearLayout mIdEmpty;
    GridView mIdGridview;
    private   String mFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yyy_cut_history);
        initView();

        // The flag is read before the first query. onResume always follows onCreate, so
        // showGridView never runs with an unset type.
        mFlag = getIntent().getStringExtra("flag");

        init();
    }

    private void init() {
        mIdSettingTitle.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onMenuClick(View view) {

            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-querying here instead of once in onCreate rebuilds the adapter each time the screen
        // comes back to the front.
        showGridView();

    }

    private void showGridView() {
        List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAllByType(mFlag);
        if (list.size() > 0) {
            mIdEmpty.setVisibility(View.GONE);
            // The type is passed on so the adapter can forward it to the image viewer together
            // with a position.
            mIdGridview.setAdapter(new HistoryAdapter_Img(HistoryActivity.this, list,mFlag));

        } else {
            mIdEmpty.setVisibility(View.VISIBLE);
            mIdGridview.setAdapter(null);
        }

    }

    private void initView() {
        mIdSettingTitle = findViewById(R.id.id_setting_title);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
    }
}

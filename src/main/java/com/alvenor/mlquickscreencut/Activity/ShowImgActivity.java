/*
 * Full-screen viewer for saved captures of one type. onCreate reads a start position and a type
 * flag from the launching intent, then showViewPager loads every history record of that type and
 * builds one ImgFragment per record. mPosition, mHistoryBean and mImgFragment track the visible
 * page and are updated on each page change, and the share, crop, rotate and delete buttons act on
 * mHistoryBean's file. After a crop, rotate or delete, showViewPager reloads the records and
 * builds a new adapter. showBottom hides or shows both toolbars together.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscreencut.R;
import com.alvenor.mlquickscreencut.Util.ImgUtil;
import com.alvenor.mlquickscreencut.Util.StateBarUtil;
import com.brabevel.yycutsdklibrary.SDK.YYCutSDK;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShowImgActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout mIdRemain;
    ImageView mIdBack;
    TextView mIdPath;
    TextView mIdPositonNow;
    LinearLayout mIdTopLayout;
    ViewPager mIdViewPager;
    ImageView mIdShare;
    ImageView mIdEdit;
    ImageView mIdRotate;
    ImageView mIdDel;
    LinearLayout mIdBottomLayout;
    private List<HistoryBean> mHistoryBeanList;
    private int mPosition;
    private ArrayList<Fragment> mFragmentArrayList;
    private String mFlag;
    private ImgFragment mImgFragment;
    private HistoryBean mHistoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.yyy_show_img);
        initView();
        //黑科技手动沉浸模式
        StateBarUtil.immersive(this);
        StateBarUtil.setPadding(this, mIdRemain);
        //获取数据
        mPosition = getIntent().getIntExtra("position", 0);
        mFlag = getIntent().getStringExtra("flag");
        //初始化ViewPager
        showViewPager();

    }

    /**
     * 描述：初始化ViewPager
     */
    private void showViewPager() {
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAllByType(mFlag);
        // An empty result closes the viewer before any indexing into the list.
        if (mHistoryBeanList.size() == 0) {
            finish();
            return;
        }
        mFragmentArrayList = new ArrayList<>();
        mIdPath.setText(mHistoryBeanList.get(mPosition).getImgPath());
        // The counter is 1-based: position 2 in a list of 5 shows "(3/5)".
        mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mHistoryBeanList.size() + ")");
        mHistoryBean = mHistoryBeanList.get(mPosition);

        // Fresh fragments are created on every rebuild, one per record and in list order, so
        // fragment i matches record i.
        for (HistoryBean bean : mHistoryBeanList) {
            mFragmentArrayList.add(new ImgFragment(ShowImgActivity.this, bean));
        }
        mIdViewPager.setAdapter(new MyPagerAdpater(getSupportFragmentManager(), mFragmentArrayList));
        mIdViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // All three tracking fields are updated together so the toolbar actions and labels
                // follow the visible image.
                mPosition = i;
                mImgFragment = (ImgFragment) mFragmentArrayList.get(i);
                mHistoryBean = mHistoryBeanList.get(i);
                mIdPath.setText(mHistoryBean.getImgPath());
                mIdPositonNow.setText("(" + (mPosition + 1) + "/" + mHistoryBeanList.size() + ")");
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Passing false jumps to the page without animation. mImgFragment is set here because
        // setCurrentItem reports no selection when the pager is already at that index, such as 0.
        mIdViewPager.setCurrentItem(mPosition,false);
        mImgFragment = (ImgFragment) mFragmentArrayList.get(mPosition);
    }

    /**
     * 显示隐藏顶部工具栏和底部工具栏
     */
    public void showBottom() {
        // The top bar's visibility decides the toggle, and the bottom bar always follows it.
        if (mIdTopLayout.getVisibility() == View.VISIBLE) {
            mIdTopLayout.setVisibility(View.GONE);
            mIdBottomLayout.setVisibility(View.GONE);
        } else {
            mIdTopLayout.setVisibility(View.VISIBLE);
            mIdBottomLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initView() {
        mIdRemain =  findViewById(R.id.id_remain);
        mIdBack =  findViewById(R.id.id_back);
        mIdPath =  findViewById(R.id.id_path);
        mIdPositonNow =  findViewById(R.id.id_positon_now);
        mIdTopLayout =  findViewById(R.id.id_top_layout);
        mIdViewPager =  findViewById(R.id.id_view_pager);
        mIdShare =  findViewById(R.id.id_share);
        mIdEdit =  findViewById(R.id.id_edit);
        mIdRotate =  findViewById(R.id.id_rotate);
        mIdDel =  findViewById(R.id.id_del);
        mIdBottomLayout =  findViewById(R.id.id_bottom_layout);

        mIdBack.setOnClickListener(this);
        mIdShare.setOnClickListener(this);
        mIdEdit.setOnClickListener(this);
        mIdRotate.setOnClickListener(this);
        mIdDel.setOnClickListener(this);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_back:
                finish();
                break;
            case R.id.id_share:
                //分享
                share(mHistoryBean.getImgPath());
                break;
            case R.id.id_edit:
                //编辑
                YYCutSDK.getInstance(this).cut(mHistoryBean.getImgPath(), true, YYCutSDK.CutShape.Rect, new YYCutSDK.OnYYCutListener() {
                    @Override
                    public void result(boolean cutSuccess, String imgPath, Bitmap bitmap) {
                        if (cutSuccess) {
                            ImgUtil.saveBitmpToFile(bitmap, new File(mHistoryBean.getImgPath()));
                            showViewPager();
                        }
                    }
                });
                break;
            case R.id.id_rotate:
                //旋转
                Bitmap img = ImgUtil.rotateBitMap(BitmapFactory.decodeFile(mHistoryBean.getImgPath()), 90);
                ImgUtil.saveBitmpToFile(img, new File(mHistoryBean.getImgPath()));
                showViewPager();
                break;
            case R.id.id_del:
                //删除
                try {
                    HistoryBeanSqlUtil.getInstance().delByPath(mHistoryBeanList.get(mPosition).getImgPath());
                    // Steps back one page after deleting: deleting index 3 shows index 2, and
                    // deleting index 0 gives -1, which is clamped to 0.
                    mPosition--;
                    if (mPosition <= 0) {
                        mPosition = 0;
                    }
                    mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAllByType(mFlag);
                    // Deleting the last record of this type leaves nothing to show, so the viewer
                    // closes.
                    if (mHistoryBeanList.size() == 0) {
                        finish();
                        return;
                    }
                    showViewPager();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Any failure during deletion or reload also closes the viewer.
                    finish();
                }
                break;
        }
    }

    /**
     * 描述：分享图片
     *
     * @param path
     */
    private void share(String path) {
        // A null or empty path only shows an error toast.
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
        } else {
            Uri imageUri;
            imageUri = Uri.fromFile(new File(path));
            //适配Android7.0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
            } else {
                imageUri = Uri.fromFile(new File(path));
            }
            Intent share_intent = new Intent();
            share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
            share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);//添加分享内容
            share_intent.setType("image/*");//分享文件
            // Both intents need FLAG_ACTIVITY_NEW_TASK because the chooser is started from the
            // application context, not from this activity.
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser = Intent.createChooser(share_intent, "分享到");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(chooser);
        }
    }

    /**
     * Holds the fragment list passed in, and titles are always empty.
     */
    class MyPagerAdpater extends FragmentStatePagerAdapter {
        ArrayList<Fragment> mFragmentList;

        public MyPagerAdpater(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            mFragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as removed whenever the data set
            // changes, so pages are recreated instead of showing stale images.
            return FragmentStatePagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}

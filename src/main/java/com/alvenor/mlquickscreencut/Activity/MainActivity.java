/*
 * Home screen of a screenshot app. On creation it runs application and ad setup, inflates the
 * layout and wires up the drawer entries, the title bar and a three-tab pager of full-screen
 * capture, region capture and recording fragments. Release builds check the app signature and exit
 * through the application singleton on a mismatch, while debug builds get a long-press shortcut on
 * the version label instead. The first launch seeds stored defaults once, and the floating ball is
 * shown when both overlay permission and the stored preference allow it. onResume re-syncs the
 * background-popup tip and the ball switch with current permission and stored state.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yyfloatviewlibrary.YYFloatViewSDK;
import com.alvenor.mlquickscreencut.AD.ADSDK;
import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.R;
import com.alvenor.mlquickscreencut.Util.ActivityUtil;
import com.alvenor.mlquickscreencut.Util.DataUtil;
import com.alvenor.mlquickscreencut.Util.DebugUtli;
import com.alvenor.mlquickscreencut.Util.LayoutDialogUtil;
import com.alvenor.mlquickscreencut.Util.PhoneUtil;
import com.brabevel.tablayout.YYTabLayout;
import com.brabevel.yypermissionlibrary.SDK.YYPerUtils;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.SignEnum;
import com.brabevel.yyviewsdklibrary.View.MyNameDetailView;
import com.brabevel.yyviewsdklibrary.View.TitleBarView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：首页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MainActivity";
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    private TitleBarView mIdTitleBar;
    private ViewPager mIdViewPager;
    private YYTabLayout mIdTbLine;
    private LinearLayout mIdEmpty;
    private MyNameDetailView mIdFloatLayout;
    private List<Fragment> mFragments;
    private String[] mTitleArray;
    private ImageView mIdLogo;
    private LinearLayout mIdTipLayout;
    private TextView mIdTipMsg;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Application-level setup runs on every creation of this activity, before the layout is
        // inflated.
        MyApp.getInstance().init();
        MyApp.getInstance().initAD();
        this.setContentView(R.layout.yyy_main_cut);
        // Must run before the lines below and before onResume, because they dereference view
        // fields that only initView assigns.
        initView();
        mIdVersion.setText("当前版本：" + PhoneUtil.getAPPVersion());

        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button is used to open the side drawer from the start edge.
                mIdDrawlayout.openDrawer(Gravity.START);
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onMenuClick(View v) {
                //这里跳转到设置界面
                ActivityUtil.skipActivity(MainActivity.this, AppettingActivity.class);
            }
        });
        // The signature check runs only when the build is not a debug version, and a mismatch
        // exits the whole app.
        if (!DebugUtli.isDebugVersion(MyApp.getContext())) {
            //验证签名
            boolean rightSign = YYSDK.getInstance().isRightSign(SignEnum.alvenor);
            if (!rightSign) {
                MyApp.getInstance().exit();
            }
        }

        if (DebugUtli.isDebugVersion(MyApp.getContext())) {
            // Returning true consumes the long press, so no ordinary click follows it.
            mIdVersion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ActivityUtil.skipActivity(MainActivity.this, qcutMenuActivity001.class);
                    return true;
                }
            });
        }
        //初始化数据
        initFirstData();

        //显示悬浮球
        if (YYPerUtils.hasOp()) {
            // Overlay permission and the stored preference must both hold; the ball is shown
            // through the application and then positioned by the float-view SDK with the
            // "locationMove" key.
            if (DataUtil.getShowBall(MyApp.getContext())) {
                MyApp.getInstance().showFloatView();
                YYFloatViewSDK.getInstance().show("locationMove");
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, so the tip disappears as soon as background popups are allowed;
        // tapping the tip is handled in onClick.
        if (YYPerUtils.hasBgOp()) {
            mIdTipLayout.setVisibility(View.GONE);
        } else {
            mIdTipLayout.setVisibility(View.VISIBLE);
        }
        // The stored preference drives the switch, so it matches whatever state was saved
        // elsewhere.
        mIdFloatLayout.setChecked(DataUtil.getShowBall(MyApp.getContext()));
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdTipMsg = findViewById(R.id.id_tip_msg);
        mIdTipLayout = findViewById(R.id.id_tip_layout);
        mIdFloatLayout=findViewById(R.id.id_float_layout);
        mIdTbLine=findViewById(R.id.id_tb_line);
        mIdViewPager=findViewById(R.id.id_view_pager);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);
        mIdTipLayout.setOnClickListener(this);
        mIdFloatLayout.setOnItemClickListener(new MyNameDetailView.onItemClickListener() {
            @Override
            public void onChecked(boolean checked) {
                // Without overlay permission the switch is forced back off, the permission screen
                // is opened, and nothing is stored. With permission, only the preference is
                // written.
                if (!YYPerUtils.hasOp()) {
                    ToastUtil.warning("请先打开悬浮权限！");
                    mIdFloatLayout.setChecked(false);
                    YYPerUtils.openOp();
                    return;
                }
                //设置是否显示悬浮球
                DataUtil.setShowBall(MyApp.getContext(), checked);
            }

            @Override
            public void onItemClick(View v) {

            }
        });
        // Runs last because it needs mIdViewPager and mIdTbLine, which are looked up above.
        setViewPager();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_quetion: {
                // sendMail runs only when the dialog reports a positive result; cancelling does
                // nothing.
                LayoutDialogUtil.showSureDialog(this, "问题反馈",
                        "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\nfeedback@mail.example\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean result) {
                                if (result) {
                                    sendMail();
                                }
                            }
                        });
            }
            break;
            case R.id.id_bt_update: {
                // Opens the store page for this app's own package.
                openByMarket(MainActivity.this, getPackageName());
            }
            break;
            case R.id.id_private: {
                // The privacy and service pages both reuse the mIntent field and pass a title and
                // a URL, built from ADSDK.HOST plus a fixed page name, to WebViewActivity.
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);
            }
            break;
            case R.id.id_server: {
                mIntent = new Intent(this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
            }
            break;
            case R.id.id_bt_exit: {
                MyApp.getInstance().exit();
            }
            break;
            case R.id.id_tip_layout: {
                // Confirming opens the system settings page for this package, where the background
                // popup permission can be granted.
                LayoutDialogUtil.showSureDialog(this, "温馨提示", "手机需要允许后台弹出窗口,步骤如下：\n1.打开应用管理;\n2.找到应用权限;\n3.允许后台弹出窗口;", true, false, "取消", "前往打开", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean result) {
                        if (result) {
                            YYPerUtils.gotoSettingByPackName(MainActivity.this, MainActivity.this.getPackageName());
                        }
                    }
                });
            }
            break;
            default:
                break;
        }
    }


    /**
     * The stored first-run flag gates the seeding: X and Y location 300, size 150 and alpha 1000
     * are written. The flag is cleared last, so later launches keep whatever the user changed.
     */
    private void initFirstData() {
        if (DataUtil.getFisrtData(MyApp.getContext())) {
            DataUtil.setlocation(MainActivity.this, 300, "X");
            DataUtil.setlocation(MainActivity.this, 300, "Y");
            DataUtil.setSize(MainActivity.this, 150);
            DataUtil.setAlpha(MainActivity.this, 1000);
            DataUtil.setFisrtData(MyApp.getContext(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void openByMarket(Context context, String pkgName) {
        try {
            // A market: URI hands the request to an installed store app.
            Intent intent = new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + pkgName));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no app can handle the URI, startActivity throws; the exception is only printed,
            // so the tap has no visible effect.
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发邮件
     */
    private void sendMail() {
        try {
            // ACTION_SENDTO with a mailto: URI limits the chooser to email apps.
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The body joins labelled device facts, namely brand, model, Android version and the
            // value from getIMEI, followed by a trailing string resource; the subject gets the app
            // version appended.
            String mailBody = getString(R.string.pbb) + PhoneUtil.getBrand() + "\n" + getString(R.string.pdn) + PhoneUtil.getModel()
                    + "\n【手机版本】: Android" + PhoneUtil.getSystemVersion()+ "\n【用户信息】:"+PhoneUtil.getIMEI(MyApp.getContext())+"\n"
                    + getString(R.string.qsn);
            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.bmd) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, mailBody);
            startActivity(intent);
        } catch (Exception e) {
            // Reached when no mail app handles the intent, for example; the user gets a warning
            // toast.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.pnsp));
            e.printStackTrace();
        }
    }

    private void setViewPager() {
        //设置Viewpager
        mFragments = new ArrayList<>();
        // Fragments and titles are added in matching order, so mFragments index i pairs with
        // mTitleArray[i]. Adding a tab means adding to both lists.
        mFragments.add(new Fragment_Full(this));
        mFragments.add(new Fragment_Cut(this));
        mFragments.add(new Fragment_Record(this));
        List<String> strings = new ArrayList<>();
        strings.add("全屏截图");
        strings.add("区域截图");
        strings.add("录制视频");
        mTitleArray = strings.toArray(new String[strings.size()]);

        // The adapter reads mFragments and mTitleArray directly, so both must be filled before
        // setAdapter.
        FragmentPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        mIdViewPager.setAdapter(adapter);
        bindTabLayout(mIdViewPager, mIdTbLine);


    }

    private void bindTabLayout(ViewPager viewpager, YYTabLayout tabLayout) {
        // The tab layout gets the titles and the pager itself; both selection callbacks are left
        // empty.
        tabLayout.setData(mTitleArray, viewpager, new YYTabLayout.OnSelectListener() {
            @Override
            public void select(int position) {

            }

            @Override
            public void selectAgain(int position) {

            }
        });
    }

    /**
     * An inner class, so it sees the activity's lists. getPageTitle indexes mTitleArray, so the
     * title count must equal the fragment count.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitleArray[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }
}

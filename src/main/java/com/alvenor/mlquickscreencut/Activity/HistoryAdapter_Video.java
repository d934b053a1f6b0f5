/*
 * Binds recorded-video entries to grid rows that show a thumbnail only. Tapping a row hands the
 * file path to VideoPlayingActivity. A long press offers share or delete, with the same removal
 * steps and list mutation as the image adapter. Sharing uses the adapter's own context instead of
 * the application context.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscreencut.R;
import com.brabevel.yyviewsdklibrary.Dialog.interfaces.OnSelectListener;
import com.brabevel.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.brabevel.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.brabevel.yyviewsdklibrary.YYSDK;

import java.io.File;
import java.util.List;

public class HistoryAdapter_Video extends BaseAdapter {
    private Context mContext;
    private List<HistoryBean> mList;
    private String mFlag;

    public HistoryAdapter_Video(Context context, List<HistoryBean> list, String flag) {
        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated per call; the recycled view passed in is ignored.
        View inflate = View.inflate(mContext, R.layout.iitem_history_video, null);
        RoundedImageView id_img = inflate.findViewById(R.id.id_img);
        final HistoryBean historyBean = mList.get(position);
        // Glide is given the video file path itself, with memory and disk caching both disabled.
        Glide.with(mContext).load(historyBean.getImgPath()).apply(new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(id_img);

        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, VideoPlayingActivity.class);
                // Unlike the image adapter, the player receives the path directly rather than an
                // index and type.
                intent.putExtra("videoPath",historyBean.getImgPath());
                mContext.startActivity(intent);
            }
        });
        inflate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Index 0 is share and index 1 is delete, matching the switch cases.
                String[] msgs = {"分享文件", "删除文件"};
                YYSDK.getInstance().showBottomListMenu(mContext, null, msgs,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String text) {
                                switch (which) {
                                    case 0:
                                        shareFile(mContext,historyBean.getImgPath());

                                        break;
                                    case 1:
                                        File file = new File(historyBean.getImgPath());
                                        // The row and list entry are removed even when the file is
                                        // already gone.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        HistoryBeanSqlUtil.getInstance().delByPath(historyBean.getImgPath());
                                        // Removes by the index captured at bind time; the rebind
                                        // that follows gives later rows their shifted indices.
                                        mList.remove(position);
                                        notifyDataSetChanged();

                                        break;
                                }
                            }

                        });
                // Consuming the long press keeps the tap handler from running after the menu
                // opens.
                return true;
            }
        });


        return inflate;
    }


    /**
     * 分享
     */
    private void shareFile(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }

        Uri uri_file = Uri.fromFile(new File(path));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri_file = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        }
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_STREAM, uri_file);//附带分享的文件地址
        // Any MIME type is accepted, unlike the image adapter's image-only share.
        share_intent.setType("*/*");  //设置分享内容的类型
        // The new-task flag is added only when the context is the application object, and it is
        // set on the send intent before that intent is wrapped in the chooser.
        if (context instanceof MyApp) {
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        share_intent = Intent.createChooser(share_intent, "分享到");
        context.startActivity(share_intent);
    }

}

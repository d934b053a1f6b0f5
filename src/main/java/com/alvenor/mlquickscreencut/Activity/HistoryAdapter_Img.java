/*
 * Binds history entries to grid rows that each show a thumbnail and the file path. Tapping a row
 * opens ShowImgActivity with the row's index and the type flag. A long press offers share or
 * delete. Delete removes the file, its database row and the list entry, then redraws. The list
 * passed in is the one that gets mutated, so the caller's reference shrinks as well.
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
import android.widget.TextView;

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

public class HistoryAdapter_Img extends BaseAdapter {
    private Context mContext;
    private List<HistoryBean> mList;
    private String mFlag;

    public HistoryAdapter_Img(Context context, List<HistoryBean> list,String flag) {
        this.mContext = context;
        this.mList = list;
        this.mFlag = flag;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * getView reads mList directly, so nothing here relies on this lookup or on item ids.
     */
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
        // A fresh row is inflated on every call; the recycled view argument is not reused.
        View inflate = View.inflate(mContext, R.layout.iitem_history_img, null);
        RoundedImageView id_img = inflate.findViewById(R.id.id_img);
        TextView id_text = inflate.findViewById(R.id.id_text);
        final HistoryBean historyBean = mList.get(position);
        // Memory and disk caching are both off, so every bind decodes the file at its path again.
        Glide.with(mContext).load(historyBean.getImgPath()).apply(new RequestOptions().skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(id_img);
        id_text.setText(historyBean.getImgPath());
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ShowImgActivity.class);
                // The viewer gets the index and the type rather than the path itself.
                intent.putExtra("position",position);
                intent.putExtra("flag",mFlag);
                mContext.startActivity(intent);
            }
        });
        inflate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Menu order must match the switch below: index 0 shares, index 1 deletes.
                String[] msgs = {"分享文件", "删除文件"};
                YYSDK.getInstance().showBottomListMenu(mContext, null, msgs,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int which, String text) {
                                switch (which) {
                                    case 0:
                                        share(historyBean.getImgPath());

                                        break;
                                    case 1:
                                        File file = new File(historyBean.getImgPath());
                                        // The file is deleted only if present, but the database
                                        // row and list entry are removed either way, so an entry
                                        // whose file already vanished can still be cleared.
                                        if (file.exists()) {
                                            file.delete();
                                        }
                                        HistoryBeanSqlUtil.getInstance().delByPath(historyBean.getImgPath());
                                        // position is the index captured when this row was bound.
                                        // notifyDataSetChanged rebinds every row, so after
                                        // deleting index 1 of three entries, the old index 2 is
                                        // rebound as index 1.
                                        mList.remove(position);
                                        notifyDataSetChanged();

                                        break;
                                }
                            }

                        });
                // Returning true consumes the long press so the click listener does not also fire.
                return true;
            }
        });
        return inflate;
    }





    private void share(String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.err("分享失败！");
            return;
        }

        Uri fromFile = Uri.fromFile(new File(path));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromFile = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(path));
        }
        Intent share_intent = new Intent();
        share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
        share_intent.putExtra(Intent.EXTRA_STREAM, fromFile);
        share_intent.setType("image/*");  //设置分享内容的类型
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        share_intent = Intent.createChooser(share_intent, "分享到");
        // The chooser is started from the application context, which is not an activity, so the
        // intent that is actually started needs the new-task flag.
        share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApp.getContext().startActivity(share_intent);
    }


}

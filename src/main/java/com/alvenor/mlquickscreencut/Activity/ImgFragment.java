/*
 * Shows one history image in a zoomable PhotoView, taking the file path from the "imgPath"
 * argument. Tapping the image calls showBottom on the host activity. The cast there means the
 * fragment must be hosted by ShowImgActivity, or a tap throws ClassCastException.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alvenor.mlquickscreencut.AD.MyApp;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscreencut.R;
import com.brabevel.yyviewsdklibrary.Dialog.photoview.PhotoView;

import java.io.File;

public class ImgFragment extends Fragment {
    private static final String TAG = "ImgFragment";

    private Context mContext;

    public ImgFragment(){

    }

    public ImgFragment(Context context) {
        this.mContext = context;
    }

    /**
     * Only this constructor sets the entry; its path is kept in the arguments too, which the
     * system hands back to a fragment it rebuilds with the no-argument constructor.
     */
    public ImgFragment(Context context, HistoryBean historyBean) {
        this.mContext = context;
        this.mHistoryBean = historyBean;
        Bundle args = new Bundle();
        args.putString("imgPath", historyBean.getImgPath());
        setArguments(args);
    }

    private Activity mActivity;

    private Intent mIntent;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so getMyActivity can return the host; the tap handler uses getActivity instead.
        this.mActivity = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    private HistoryBean mHistoryBean;
    PhotoView mIdYyPhotoview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_img, null);
        mIdYyPhotoview = view.findViewById(R.id.id_yy_photoview);

        // Reading the path from the arguments rather than from mHistoryBean keeps this working for
        // a rebuilt fragment, whose field stays null.
        String imgPath = getArguments().getString("imgPath");
        Uri fromFile = Uri.fromFile(new File(imgPath));
        // From Android N on, the image is loaded through a FileProvider content URI; setImageURI
        // then resolves it through the content resolver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fromFile = FileProvider.getUriForFile(MyApp.getContext(), MyApp.getContext().getPackageName() + ".fileprovider", new File(imgPath));
        }
        mIdYyPhotoview.setImageURI(fromFile);


        // Each tap on the image asks ShowImgActivity to show its bottom bar.
        mIdYyPhotoview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShowImgActivity) ImgFragment.this.getActivity()).showBottom();
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Each fragment holds a FileType, full by default. The package-private constructor can set another
 * type, as Fragment_Cut does with cut. When the view is built it loads that type's rows through
 * HistoryBeanSqlUtil, shows or hides the empty view, and gives the grid a new HistoryAdapter_Img.
 * While its view exists it is registered with the default EventBus, so any ChangeDataBean posted
 * anywhere reloads the grid on the main thread.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.alvenor.mlquickscreencut.AD.FileType;
import com.alvenor.mlquickscreencut.Bean.ChangeDataBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBean;
import com.alvenor.mlquickscreencut.Bean.SQL.HistoryBeanSqlUtil;
import com.alvenor.mlquickscreencut.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists the saved full-screen captures in a grid, or the empty view when there are none, and
 * reloads whenever a ChangeDataBean is posted. Fragment_Cut does the same for area captures.
 */
public class Fragment_Full extends Fragment {

    /**
     * The constructors may set this, but onAttach replaces it with the host context, so the
     * adapter still gets a context when the no-argument constructor was used.
     */
    private Context mContext;
    /**
     * Its toString() is the enum constant's name, and that name is matched against the TYPE
     * column.
     */
    private FileType mFileType = FileType.full;
    private GridView mIdGridview;
    private LinearLayout mIdEmpty;

    public Fragment_Full() {

    }

    public Fragment_Full(Context context) {
        this.mContext = context;
    }

    Fragment_Full(Context context, FileType fileType) {
        this.mContext = context;
        this.mFileType = fileType;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record, null);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);
        // The check stops a second registration, which EventBus rejects, when the view is created
        // again for the same instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showListview();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, and not in onDestroy, stops events from reloading a grid whose views
        // are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void showListview() {
        // An exception from the query or the adapter is only printed, and the grid stays as it
        // was.
        try {
            List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAllByType(mFileType.toString());
            if (list.size() > 0) {
                mIdEmpty.setVisibility(View.GONE);
            } else {
                mIdEmpty.setVisibility(View.VISIBLE);
            }
            // A new adapter is built on every reload rather than updating the old one, so the grid
            // always shows the latest query.
            mIdGridview.setAdapter(new HistoryAdapter_Img(mContext, list, mFileType.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * MAIN thread mode means that a ChangeDataBean posted from a background thread still touches
     * the views on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDataBean bean) {
        showListview();
    }
}

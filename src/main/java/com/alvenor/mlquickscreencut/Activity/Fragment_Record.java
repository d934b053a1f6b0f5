/*
 * Lists the saved recording entries (type FileType.recrod) in a grid, and shows an empty
 * placeholder instead when there are none. Each entry is bound through HistoryAdapter_Video. The
 * fragment subscribes to EventBus while its view exists. Any posted ChangeDataBean makes it run
 * the same query again and replace the adapter, so the grid follows changes made elsewhere in the
 * app.
 */
package com.alvenor.mlquickscreencut.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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

public class Fragment_Record extends Fragment {


    /**
     * Context handed to each HistoryAdapter_Video, which uses it to inflate rows, load thumbnails
     * and start the player or share chooser.
     */
    private Context mContext;

    public Fragment_Record(){

    }

    /**
     * The context kept here is what the adapter inflates with; onAttach sets it again, so a
     * fragment that the system rebuilds with the no-argument constructor has one too.
     */
    public Fragment_Record(Context context) {
        this.mContext = context;
    }

    private Activity mActivity;
    private Intent mIntent;
    private GridView mIdGridview;
    private LinearLayout mIdEmpty;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mActivity = activity;
        // The attached activity becomes the adapter context, so rows are built with an activity
        // rather than whatever was passed to the constructor.
        this.mContext = activity;
    }

    public Activity getMyActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout attributes are not resolved against
        // a container.
        View view = inflater.inflate(R.layout.fragment_record, null);
        mIdEmpty = view.findViewById(R.id.id_empty);
        mIdGridview = view.findViewById(R.id.id_gridview);


        // onCreateView runs again each time the view is rebuilt, and EventBus throws if the same
        // subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//加入EventBus监听队列
        }

        showListview();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so no event reaches this fragment after its
        // grid and placeholder views are gone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//从EventBus监听队列中移除
        }
    }

    private void showListview() {
        try {
            // A failure here, such as a query error, is printed by the catch below, leaving the
            // grid as it was.
            List<HistoryBean> list = HistoryBeanSqlUtil.getInstance().searchAllByType(FileType.recrod.toString());
            // A new adapter is built on every refresh, so the grid always shows the whole query
            // result. An empty result hides nothing but the grid's content: the placeholder is
            // shown and the adapter cleared.
            if (list.size() > 0) {
                mIdEmpty.setVisibility(View.GONE);
                mIdGridview.setAdapter(new HistoryAdapter_Video(mContext, list, FileType.recrod.toString()));

            } else {
                mIdEmpty.setVisibility(View.VISIBLE);
                mIdGridview.setAdapter(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The bean's content is never read; any ChangeDataBean simply triggers a full re-query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeDataBean bean) {//子线程本身不能更新UI，可以到主线程去刷新。
        showListview();

    }

}

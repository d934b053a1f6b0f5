// Stand-in for the maker's view library (com.brabevel.yyviewsdklibrary): a title bar with a back
// button, a title (android:text) and a menu text (android:hint; none = no menu).
package com.brabevel.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.content.res.AppCompatResources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class TitleBarView extends FrameLayout {

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }

    private final ImageView mBack;
    private final TextView mTitle;
    private final TextView mMenu;
    private onItemClickListener mListener;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // android.R.attr.text comes before android.R.attr.hint, as obtainStyledAttributes needs.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text, android.R.attr.hint});
        CharSequence title = a.getText(0);
        CharSequence menu = a.getText(1);
        a.recycle();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        mBack = new ImageView(context);
        mBack.setImageDrawable(AppCompatResources.getDrawable(context, android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material));
        mBack.setPadding(padding, padding, padding, padding);
        addView(mBack, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));

        mTitle = new TextView(context);
        mTitle.setText(title);
        mTitle.setTextSize(18);
        mTitle.setSingleLine();
        mTitle.setPadding(padding, padding, padding, padding);
        addView(mTitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mMenu = new TextView(context);
        mMenu.setText(menu);
        mMenu.setPadding(padding, padding, padding, padding);
        mMenu.setVisibility(TextUtils.isEmpty(menu) ? GONE : VISIBLE);
        addView(mMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                if (v == mBack) {
                    mListener.onBackClick(v);
                } else if (v == mTitle) {
                    mListener.onTitleClick(v);
                } else {
                    mListener.onMenuClick(v);
                }
            }
        };
        mBack.setOnClickListener(click);
        mTitle.setOnClickListener(click);
        mMenu.setOnClickListener(click);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        mListener = listener;
    }
}

// Stand-in for the maker's tab library (com.brabevel.tablayout): a row of title tabs bound to a
// ViewPager both ways, the current tab coloured and underlined.
package com.brabevel.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class YYTabLayout extends LinearLayout {

    public interface OnSelectListener {
        void select(int position);

        void selectAgain(int position);
    }

    private static final int SELECTED = 0xFF2196F3;
    private final Paint mPaint = new Paint();
    private int mCurrent;

    public YYTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        mPaint.setColor(SELECTED);
    }

    public void setData(String[] titles, final ViewPager pager, final OnSelectListener listener) {
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position == pager.getCurrentItem()) {
                        listener.selectAgain(position);
                    } else {
                        pager.setCurrentItem(position);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mark(position);
                listener.select(position);
            }
        });
        mark(pager.getCurrentItem());
    }

    private void mark(int position) {
        mCurrent = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? SELECTED : Color.GRAY);
            tab.setTypeface(null, i == position ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        View tab = getChildAt(mCurrent);
        if (tab != null) {
            float line = 2 * getResources().getDisplayMetrics().density;
            canvas.drawRect(tab.getLeft(), getHeight() - line, tab.getRight(), getHeight(), mPaint);
        }
    }
}

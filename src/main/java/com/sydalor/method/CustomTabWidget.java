/*
 * Horizontal bar of three text tabs built in code, each taking an equal share of the width. A
 * click highlights that tab through setTabsDisplay, then passes its index to the registered
 * OnTabSelectedListener. The index runs 0 to 2 in TAB_NAMES order. No tab is highlighted at
 * construction, so callers set the first highlight by calling setTabsDisplay themselves.
 */
package com.sydalor.method;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydalor.categoryId_1.R;

/**
 * 底部导航栏：题库、视频、资讯
 */
public class CustomTabWidget extends LinearLayout {

    private static final String[] TAB_NAMES = {"题库", "视频", "资讯"};

    /**
     * One TextView per name; the array index is the tab index reported to the listener.
     */
    private TextView[] tabs = new TextView[TAB_NAMES.length];

    private OnTabSelectedListener onTabSelectedListener;

    public CustomTabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TAB_NAMES.length; i++) {
            // Copied into a final local so each click listener captures its own index rather than
            // the loop variable.
            final int index = i;
            tabs[i] = new TextView(context);
            tabs[i].setText(TAB_NAMES[i]);
            tabs[i].setGravity(Gravity.CENTER);
            tabs[i].setTextSize(16);
            tabs[i].setPadding(0, 20, 0, 20);
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setTabsDisplay(getContext(), index);
                    if (onTabSelectedListener != null) {
                        onTabSelectedListener.onTabSelected(index);
                    }
                }
            });
            // Width 0 with weight 1 splits the bar evenly, giving each of the three tabs a third.
            addView(tabs[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnTabSelectedListener(OnTabSelectedListener onTabSelectedListener) {
        this.onTabSelectedListener = onTabSelectedListener;
    }

    /**
     * 选中的tab显示为蓝色，其它为默认颜色
     */
    public void setTabsDisplay(Context context, int index) {
        // An index outside 0 to 2 leaves every tab white with black text.
        for (int i = 0; i < tabs.length; i++) {
            if (i == index) {
                tabs[i].setBackgroundColor(context.getResources().getColor(R.color.blue));
                tabs[i].setTextColor(Color.WHITE);
            } else {
                tabs[i].setBackgroundColor(Color.WHITE);
                tabs[i].setTextColor(Color.BLACK);
            }
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int index);
    }
}

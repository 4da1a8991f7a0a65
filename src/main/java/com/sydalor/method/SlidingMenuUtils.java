/*
 * Attaches a sliding menu to an activity, with a left menu of two entries and a right secondary
 * menu of one. Each entry is a text row that closes the menu and starts its activity. initMenu
 * builds both layouts from parallel name and class arrays through initMenuLayout. It returns the
 * attached menu so the caller can configure it further.
 */
package com.sydalor.method;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.sydalor.activity.CityActivity;
import com.sydalor.activity.MainActivity;
import com.sydalor.activity.UserActivity;

/**
 * 侧滑菜单：左侧 首页、地区，右侧 个人中心
 */
public class SlidingMenuUtils {

    public static SlidingMenu initMenu(FragmentActivity activity, FragmentTransaction transaction) {
        SlidingMenu slidingMenu = new SlidingMenu(activity);
        // Names and classes are parallel arrays: the name at index i labels the activity class at
        // index i, so both arrays need the same length.
        slidingMenu.setMenu(initMenuLayout(activity, slidingMenu,
                new String[]{"首页", "地区"}, new Class<?>[]{MainActivity.class, CityActivity.class}));
        slidingMenu.setSecondaryMenu(initMenuLayout(activity, slidingMenu,
                new String[]{"个人中心"}, new Class<?>[]{UserActivity.class}));
        slidingMenu.attachToActivity(activity);
        return slidingMenu;
    }

    /**
     * 菜单布局：每一项点击后关闭菜单并打开对应页面
     */
    private static View initMenuLayout(final FragmentActivity activity, final SlidingMenu slidingMenu,
                                       String[] names, final Class<?>[] activities) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < names.length; i++) {
            // Copied into a final local so each row's listener opens its own target class rather
            // than the last one.
            final Class<?> target = activities[i];
            TextView item = new TextView(activity);
            item.setText(names[i]);
            item.setTextSize(18);
            item.setTextColor(Color.BLACK);
            item.setPadding(30, 30, 30, 30);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes before the new activity starts, so coming back to this
                    // activity shows its content rather than the open menu.
                    slidingMenu.showContent();
                    activity.startActivity(new Intent(activity, target));
                }
            });
            layout.addView(item);
        }
        return layout;
    }
}

/*
 * Stand-in for the SlidingMenu library (not served by any registry): only the members that
 * SlidingMenuUtils and CompositeActivity call. It lays a left and a right menu over the
 * activity's content and shows or hides them; it has no sliding animation or drag gesture.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private View menu;
    private View secondaryMenu;

    public SlidingMenu(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showContent();
            }
        });
        setClickable(false);
    }

    public void setMenu(View view) {
        menu = addMenu(view, Gravity.LEFT);
    }

    public void setSecondaryMenu(View view) {
        secondaryMenu = addMenu(view, Gravity.RIGHT);
    }

    private View addMenu(View view, int gravity) {
        int width = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        view.setVisibility(GONE);
        view.setClickable(true);
        addView(view, new LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
        return view;
    }

    /** Lays the menus over the activity's content view. */
    public void attachToActivity(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(this, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showMenu() {
        show(menu, secondaryMenu);
    }

    public void showSecondaryMenu() {
        show(secondaryMenu, menu);
    }

    public void showContent() {
        show(null, null);
    }

    private void show(View shown, View hidden) {
        if (hidden != null) {
            hidden.setVisibility(GONE);
        }
        if (shown != null) {
            shown.setVisibility(VISIBLE);
        } else {
            menu.setVisibility(GONE);
            secondaryMenu.setVisibility(GONE);
        }
        // While a menu shows, a touch beside it closes it; otherwise touches reach the content.
        setClickable(shown != null);
    }

    public boolean isMenuShowing() {
        return menu.getVisibility() == VISIBLE;
    }

    public boolean isSecondaryMenuShowing() {
        return secondaryMenu.getVisibility() == VISIBLE;
    }
}

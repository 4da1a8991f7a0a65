/*
 * ExpandableListView that draws a listener-supplied header view over its top edge after drawing
 * its children. On each draw it finds the group of the first visible row and lets the listener
 * fill the header for that group. It then measures the header to the list width and draws it at
 * the top.
 */
package com.sydalor.method;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ExpandableListView;

/**
 * 顶部悬浮显示第一个可见组的标题
 */
public class PinnedHeaderExpandableListView extends ExpandableListView {

    private View headerView;
    private OnHeaderUpdateListener onHeaderUpdateListener;

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener onHeaderUpdateListener) {
        this.onHeaderUpdateListener = onHeaderUpdateListener;
        // The header view is fetched once here, and invalidate forces a redraw so it appears at
        // once.
        headerView = onHeaderUpdateListener.getPinnedHeader();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView == null || getChildCount() == 0) {
            return;
        }
        // This also works when the first visible row is a child: its packed position carries its
        // parent group, so the header shows the group being scrolled through.
        int group = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
        // A negative group comes from rows that are neither groups nor children, such as list
        // header views.
        if (group < 0) {
            return;
        }
        onHeaderUpdateListener.updatePinnedHeader(headerView, group);
        // Width is fixed at exactly the list's width, while the height is unspecified so the
        // header takes its own preferred height.
        headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerView.layout(0, 0, getWidth(), headerView.getMeasuredHeight());
        drawChild(canvas, headerView, getDrawingTime());
    }

    public interface OnHeaderUpdateListener {
        View getPinnedHeader();

        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }
}

/*
 * Vertical LinearLayout that watches vertical drags and hides its first child on an upward drag.
 * It shows that child again on a downward drag only when the listener reports that the inner
 * content can give up the touch. It always returns false from interception, so touches still reach
 * the children.
 */
package com.sydalor.method;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 上滑隐藏头部（第一个子View），列表回到顶部后下拉再显示
 */
public class StickyLayout extends LinearLayout {

    private OnGiveUpTouchEventListener onGiveUpTouchEventListener;
    private float lastY;
    private int touchSlop;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnGiveUpTouchEventListener(OnGiveUpTouchEventListener onGiveUpTouchEventListener) {
        this.onGiveUpTouchEventListener = onGiveUpTouchEventListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View header = getChildAt(0);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Drag distance is measured from this baseline, which is reset after each hide or
                // show.
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastY;
                // dy is negative for an upward finger move, and touchSlop filters out jitter: with
                // a slop of 8, a move of -5 does nothing and -10 hides the header.
                if (dy < -touchSlop && header.getVisibility() == VISIBLE) {
                    header.setVisibility(GONE);
                    lastY = event.getY();
                } else if (dy > touchSlop && header.getVisibility() == GONE
                        && onGiveUpTouchEventListener != null
                        && onGiveUpTouchEventListener.giveUpTouchEvent(event)) {
                    // This branch needs a listener that returns true, so without a listener the
                    // header stays hidden once gone.
                    header.setVisibility(VISIBLE);
                    lastY = event.getY();
                }
                break;
            default:
                break;
        }
        return false;
    }

    public interface OnGiveUpTouchEventListener {
        boolean giveUpTouchEvent(MotionEvent event);
    }
}

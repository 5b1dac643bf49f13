/*
 * Keeps the preview's picture pager working when multi-finger gestures on a zoomed child make the
 * pager's own touch handling throw.
 */
package com.baijiayun.livebase.widgets.dialog.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The picture pager of the preview. A touch that the pager can't take (a zoomed picture's gesture going
 * wrong) is dropped instead of crashing the preview.
 */
public class PreviewViewpager extends ViewPager {

    public PreviewViewpager(Context context) {
        super(context);
    }

    public PreviewViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // An IllegalArgumentException from the ViewPager's intercept check is swallowed and
        // reported as not intercepting, so the event keeps going to the child view.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

// Stand-in for StickyScrollView (com.taoxu.library), which no registry here serves: only the members the app calls.
package com.taoxu.library;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical scroll view that pins views tagged "sticky" (android:tag containing "sticky") to its
 * top once they scroll past it, the next sticky view pushing the previous one out. Touches on a
 * pinned view reach that view. Scroll changes go to the OnScrollChangedListener.
 */
public class StickyScrollView extends ScrollView {
    private static final String STICKY_TAG = "sticky";

    private final List<View> mStickyViews = new ArrayList<>();
    private View mPinned;
    private float mPinnedOffset;
    private boolean mRedirectTouch;
    private int mMode;
    private int mRunnableRecycleTime = 0;
    private OnScrollChangedListener mOnScrollListener;
    private final Runnable mRedraw = this::invalidate;

    public StickyScrollView(Context context) {
        this(context, null);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The sticky mode the app asks for (it sets 1); pinning of tagged views is always on. */
    public void setMODE(int mode) {
        mMode = mode;
        updatePinned();
    }

    public int getMODE() {
        return mMode;
    }

    public void setOnScrollListener(OnScrollChangedListener listener) {
        mOnScrollListener = listener;
    }

    /** Delay in ms before the pinned view is drawn again once scrolling has settled. */
    public void setRunnableRecycleTime(int time) {
        mRunnableRecycleTime = Math.max(0, time);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mStickyViews.clear();
        if (getChildCount() > 0) {
            collect(getChildAt(0));
        }
        updatePinned();
    }

    private void collect(View view) {
        Object tag = view.getTag();
        if (tag instanceof String && ((String) tag).contains(STICKY_TAG)) {
            mStickyViews.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i));
            }
        }
    }

    /** Top of a view inside the scrolled content. */
    private int contentTop(View view) {
        int top = 0;
        View v = view;
        while (v != null && v.getParent() != this) {
            top += v.getTop();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? top : top + v.getTop();
    }

    private int contentLeft(View view) {
        int left = 0;
        View v = view;
        while (v != null && v.getParent() != this) {
            left += v.getLeft();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v == null ? left : left + v.getLeft();
    }

    private void updatePinned() {
        View pinned = null;
        View next = null;
        int scrollY = getScrollY();
        for (View view : mStickyViews) {
            if (view.getVisibility() != VISIBLE) {
                continue;
            }
            int top = contentTop(view);
            if (top <= scrollY) {
                if (pinned == null || top > contentTop(pinned)) {
                    pinned = view;
                }
            } else if (next == null || top < contentTop(next)) {
                next = view;
            }
        }
        mPinned = pinned;
        mPinnedOffset = 0;
        if (pinned != null && next != null) {
            mPinnedOffset = Math.min(0, contentTop(next) - scrollY - pinned.getHeight());
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updatePinned();
        if (mOnScrollListener != null) {
            mOnScrollListener.onScrollChanged(l, t, oldl, oldt);
        }
        removeCallbacks(mRedraw);
        postDelayed(mRedraw, mRunnableRecycleTime);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinned != null) {
            canvas.save();
            canvas.translate(contentLeft(mPinned), getScrollY() + mPinnedOffset);
            canvas.clipRect(0, 0, mPinned.getWidth(), mPinned.getHeight());
            mPinned.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mRedirectTouch = mPinned != null && ev.getY() >= mPinnedOffset
                    && ev.getY() < mPinnedOffset + mPinned.getHeight();
        }
        if (mRedirectTouch && mPinned != null) {
            float delta = contentTop(mPinned) - getScrollY() - mPinnedOffset;
            ev.offsetLocation(0, delta);
            boolean handled = super.dispatchTouchEvent(ev);
            ev.offsetLocation(0, -delta);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                mRedirectTouch = false;
            }
            return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Told of every scroll change. */
    public interface OnScrollChangedListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}

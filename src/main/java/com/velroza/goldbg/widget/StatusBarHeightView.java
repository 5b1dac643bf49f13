/*
 * Sizes a LinearLayout from the status bar height, which is read once at construction. In height
 * mode onMeasure forces that exact height. In padding mode the constructor replaces the top
 * padding and measuring is left to the parent class.
 */
package com.velroza.goldbg.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.velroza.goldbg.R;

/**
 * Fills the space under the (transparent) status bar. With use_type "use_height" the view is
 * exactly as tall as the status bar; with "use_padding_top" it pads its children down by it.
 */
public class StatusBarHeightView extends LinearLayout {

    private static final int USE_HEIGHT = 0;
    private static final int USE_PADDING_TOP = 1;

    private int mStatusBarHeight;
    /**
     * Stays 0 unless the attribute sets it, so a view built without attributes uses height mode.
     */
    private int mType;

    public StatusBarHeightView(Context context) {
        this(context, null);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatusBarHeightView);
            mType = typedArray.getInt(R.styleable.StatusBarHeightView_use_type, USE_HEIGHT);
            typedArray.recycle();
        }
        mStatusBarHeight = BarUtils.getStatusBarHeight();
        if (mType == USE_PADDING_TOP) {
            // super has already applied the XML padding, so only the top is replaced and the other
            // sides are kept.
            setPadding(getPaddingLeft(), mStatusBarHeight, getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mType == USE_HEIGHT) {
            // Overrides whatever layout_height gave, so the children are laid out inside the
            // status bar height.
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(mStatusBarHeight, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}

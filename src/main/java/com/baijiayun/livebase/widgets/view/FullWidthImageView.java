/*
 * Measures the image at the width the parent allows, then sets the height from the drawable's
 * aspect ratio, capped by the parent's height limit.
 */
package com.baijiayun.livebase.widgets.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image shown as wide as the view, its height following the picture's proportions (not above the view's
 * own height).
 */
public class FullWidthImageView extends AppCompatImageView {

    public FullWidthImageView(Context context) {
        super(context);
    }

    public FullWidthImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Drawable drawable = getDrawable();
        // Without a drawable or a known intrinsic width, the normal ImageView measurement stands.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        int width = getMeasuredWidth();
        // Integer division rounds down: a 400×300 drawable in a view 1080 px wide gives 1080 * 300
        // / 400 = 810.
        int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        // With EXACTLY or AT_MOST 600, the 810 becomes 600; only UNSPECIFIED leaves it uncapped.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED && height > maxHeight) {
            height = maxHeight;
        }
        setMeasuredDimension(width, height);
    }
}

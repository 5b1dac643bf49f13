// Stand-in for YLCircleImageView (com.android.library), which no registry here serves: only the members the app calls.
package com.android.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture (and background) is clipped to a rounded rectangle. setRadius sets
 * all four corners; the per-corner setters then change single corners. Radii are in pixels.
 */
public class YLCircleImageView extends ImageView {
    private float mTopLeft;
    private float mTopRight;
    private float mBottomLeft;
    private float mBottomRight;
    private final Path mClip = new Path();
    private final RectF mRect = new RectF();

    public YLCircleImageView(Context context) {
        super(context);
    }

    public YLCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YLCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(int radius) {
        mTopLeft = mTopRight = mBottomLeft = mBottomRight = radius;
        invalidate();
    }

    public void setTopLeftRadius(int radius) {
        mTopLeft = radius;
        invalidate();
    }

    public void setTopRightRadius(int radius) {
        mTopRight = radius;
        invalidate();
    }

    public void setBottomLeftRadius(int radius) {
        mBottomLeft = radius;
        invalidate();
    }

    public void setBottomRightRadius(int radius) {
        mBottomRight = radius;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mTopLeft <= 0 && mTopRight <= 0 && mBottomLeft <= 0 && mBottomRight <= 0) {
            super.draw(canvas);
            return;
        }
        mRect.set(0, 0, getWidth(), getHeight());
        mClip.reset();
        mClip.addRoundRect(mRect, new float[]{mTopLeft, mTopLeft, mTopRight, mTopRight,
                mBottomRight, mBottomRight, mBottomLeft, mBottomLeft}, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restoreToCount(save);
    }
}

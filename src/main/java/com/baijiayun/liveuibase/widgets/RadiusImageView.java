/*
 * Clips the image to a path rounded only at its two top corners. The setters store the radii, and
 * onDraw rebuilds the clip at the view's current size before every draw.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image whose top corners can be rounded (radii in pixels).
 */
public class RadiusImageView extends AppCompatImageView {

    private final Path clip = new Path();
    private final RectF bounds = new RectF();
    private float leftTopRadius;
    private float rightTopRadius;

    public RadiusImageView(Context context) {
        super(context);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes effect on the next draw, because nothing here requests a redraw.
     */
    public void setLeftTopRadius(int radiusPx) {
        this.leftTopRadius = radiusPx;
    }

    public void setRightTopRadius(int radiusPx) {
        this.rightTopRadius = radiusPx;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With both radii at zero no clip is made, so the image draws like a plain image view.
        if (leftTopRadius > 0 || rightTopRadius > 0) {
            clip.reset();
            bounds.set(0, 0, getWidth(), getHeight());
            // The array holds x and y radii per corner, clockwise from the top left, so both top
            // corners get their radius and the bottom corners stay square.
            clip.addRoundRect(bounds, new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius, 0, 0, 0, 0},
                    Path.Direction.CW);
            canvas.clipPath(clip);
        }
        super.onDraw(canvas);
    }
}

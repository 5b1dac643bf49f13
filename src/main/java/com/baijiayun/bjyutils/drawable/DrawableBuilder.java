/*
 * Each setter stores one value and returns the same builder. build makes a new GradientDrawable
 * from whatever is stored at that moment, so one builder can make several drawables. Values never
 * set stay at zero: a transparent fill (colour 0), square corners and no outline.
 */
package com.baijiayun.bjyutils.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a plain shape drawable: a solid colour with rounded corners.
 */
public class DrawableBuilder {

    private int solidColor;
    private float cornerRadius;
    private float[] cornerRadii;
    private int strokeWidth;
    private int strokeColor;

    public DrawableBuilder solidColor(int color) {
        this.solidColor = color;
        return this;
    }

    public DrawableBuilder cornerRadius(int radiusPx) {
        this.cornerRadius = radiusPx;
        return this;
    }

    /** Corner radii in pixels: top-left, top-right, bottom-right, bottom-left. */
    public DrawableBuilder cornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        // GradientDrawable takes an x and a y radius per corner, so each value is written twice,
        // in the order the corners are named.
        this.cornerRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        return this;
    }

    /** The shape is a rectangle (the default). */
    public DrawableBuilder rectangle() {
        return this;
    }

    public DrawableBuilder strokeWidth(int widthPx) {
        this.strokeWidth = widthPx;
        return this;
    }

    public DrawableBuilder strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public Drawable build() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(solidColor);
        drawable.setCornerRadius(cornerRadius);
        // Per-corner radii, once set, win over the single radius applied just above.
        if (cornerRadii != null) {
            drawable.setCornerRadii(cornerRadii);
        }
        // A width of zero or less draws no outline, whatever stroke colour was set.
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, strokeColor);
        }
        return drawable;
    }
}

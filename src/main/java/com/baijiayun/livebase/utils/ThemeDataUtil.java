/*
 * Resolves attributes against the context's current theme, falling back to white for anything that
 * is not a colour. It also builds a top-rounded window background from one such colour.
 */
package com.baijiayun.livebase.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

/**
 * Reads the room theme's colours (theme attributes such as base_theme_window_bg_color).
 */
public class ThemeDataUtil {

    /**
     * The colour the context's theme gives the attribute; white when the theme doesn't set it.
     */
    public static int getColorFromThemeConfigByAttrId(Context context, int attrId) {
        TypedValue value = new TypedValue();
        // Resolving references follows an attribute that points at a colour resource. A colour
        // state list or drawable does not resolve to a colour int, so it gives white.
        if (context != null && context.getTheme().resolveAttribute(attrId, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return Color.WHITE;
    }

    /**
     * The window background of the theme with its top corners rounded (the bigger radius of half-height
     * windows).
     */
    public static Drawable getBiggerHalfCornerWindowBg(Context context) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(getColorFromThemeConfigByAttrId(context, com.baijiayun.livebase.R.attr.base_theme_window_bg_color));
        // 16dp in pixels: 48 at density 3.
        float r = 16 * context.getResources().getDisplayMetrics().density;
        // Radii are x,y pairs clockwise from top-left, so only the two top corners are rounded.
        drawable.setCornerRadii(new float[]{r, r, r, r, 0, 0, 0, 0});
        return drawable;
    }
}

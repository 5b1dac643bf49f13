/*
 * Screen sizes come from the context's display metrics. Rounded clipping uses an outline provider,
 * and the int overload of setRoundCorner only widens to the float one. The status bar height is
 * read from the window frame, with a system dimension as fallback.
 */
package com.baijiayun.bjyutils.screen;

import android.content.Context;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Screen sizes and view shapes.
 */
public class DisplayUtils {

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPixels(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Clips the view to a rounded rectangle with the given radius in pixels.
     */
    public static void setRoundCorner(View view, float radiusPx) {
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The outline is asked for again when the view's size changes, so it follows the
                // current width and height; radius 0 gives square corners.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radiusPx);
            }
        });
        // Without clip-to-outline the outline only shapes the shadow, and the content is not cut.
        view.setClipToOutline(true);
    }

    /**
     * Clips the view to a rounded rectangle with the given radius in whole pixels.
     */
    public static void setRoundCorner(View view, int radiusPx) {
        setRoundCorner(view, (float) radiusPx);
    }

    /** Height of the status bar of the activity's window, in pixels (0 when it has none). */
    public static int getStatusBarHeight(android.app.Activity activity) {
        android.graphics.Rect frame = new android.graphics.Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // Once the window is laid out, the top of the visible frame is the status bar's height.
        // Before that, or in full screen, it is 0 and the system dimension is tried.
        if (frame.top > 0) {
            return frame.top;
        }
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

/*
 * Gives the live UI its own name for the player's overlay view; both constructor arguments go
 * straight to the player class, which does all the work.
 */
package com.baijiayun.liveuibase.widgets;

import android.content.Context;
import android.view.View;

/**
 * A view shown in a system overlay window (needs the draw-over-other-apps permission). It holds one content
 * view; the same window as the player's (videoplayer.ui.widget.FloatingView).
 */
public class FloatingView extends com.baijiayun.videoplayer.ui.widget.FloatingView {

    public FloatingView(Context context, View contentView) {
        super(context, contentView);
    }
}

/*
 * Finds the small video window's video container and its close and back buttons once from an
 * inflated root; a missing id leaves its field null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.baijiayun.liveuibase.R;

/**
 * View binding of layout bjy_base_layout_pip (the room's small video window).
 */
public final class BjyBaseLayoutPipBinding {

    private final View rootView;
    public final FrameLayout videoContainer;
    public final ImageView closeIv;
    public final ImageView backIv;

    /**
     * Private: bind is the one entry, and it does no inflating.
     */
    private BjyBaseLayoutPipBinding(View rootView) {
        this.rootView = rootView;
        videoContainer = rootView.findViewById(R.id.video_container);
        closeIv = rootView.findViewById(R.id.close_iv);
        backIv = rootView.findViewById(R.id.back_iv);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyBaseLayoutPipBinding bind(View rootView) {
        return new BjyBaseLayoutPipBinding(rootView);
    }
}

/*
 * Wraps one grid item whose whole layout is a single ImageFilterView, so the root and the image
 * field are the same object.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;

import androidx.constraintlayout.utils.widget.ImageFilterView;

/**
 * View binding of layout bjy_base_item_grid_graphic_content (one picture of the feed's grid).
 */
public final class BjyBaseItemGridGraphicContentBinding {

    private final ImageFilterView rootView;
    public final ImageFilterView itemGraphicIv;

    private BjyBaseItemGridGraphicContentBinding(ImageFilterView rootView) {
        this.rootView = rootView;
        this.itemGraphicIv = rootView;
    }

    public ImageFilterView getRoot() {
        return rootView;
    }

    /**
     * The cast throws a ClassCastException if the given root is not an ImageFilterView.
     */
    public static BjyBaseItemGridGraphicContentBinding bind(View rootView) {
        return new BjyBaseItemGridGraphicContentBinding((ImageFilterView) rootView);
    }
}

/*
 * Finds the price switch and the close button of the shop's price setting page once, so the page
 * can attach listeners to them.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.baijiayun.liveuibase.R;

/**
 * View binding of layout bjy_base_fragment_product_setting (the shop's price setting).
 */
public final class BjyBaseFragmentProductSettingBinding {

    private final View rootView;
    /**
     * A CompoundButton, so any switch or check box at this id fits.
     */
    public final CompoundButton swPrice;
    public final ImageView ivClose;

    private BjyBaseFragmentProductSettingBinding(View rootView) {
        this.rootView = rootView;
        swPrice = rootView.findViewById(R.id.sw_price);
        ivClose = rootView.findViewById(R.id.iv_close);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Takes the page root already inflated.
     */
    public static BjyBaseFragmentProductSettingBinding bind(View rootView) {
        return new BjyBaseFragmentProductSettingBinding(rootView);
    }
}

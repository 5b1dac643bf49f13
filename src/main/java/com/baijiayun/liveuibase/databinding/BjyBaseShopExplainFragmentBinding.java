/*
 * Finds the views of the explained product card once: the card container, its buy button, and two
 * separate containers for the sale-time text and the sold-out state. bind wraps the inflated root,
 * and a field is null when the layout lacks its id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.baijiayun.liveuibase.R;

/**
 * View binding of layout bjy_base_shop_explain_fragment (the explained product card).
 */
public final class BjyBaseShopExplainFragmentBinding {

    private final View rootView;
    public final ConstraintLayout shopExplainProductContainer;
    public final TextView shopExplainProductBuyBtn;
    /**
     * Typed as plain View, so only visibility and layout can be changed through these fields
     * without a cast; the sale-time text itself is liveShowSoldTimeTv.
     */
    public final View liveShowSoldTimeContainer;
    public final View liveShowSoldOutContainer;
    public final TextView liveShowSoldTimeTv;

    private BjyBaseShopExplainFragmentBinding(View rootView) {
        this.rootView = rootView;
        shopExplainProductContainer = rootView.findViewById(R.id.shop_explain_product_container);
        shopExplainProductBuyBtn = rootView.findViewById(R.id.shop_explain_product_buy_btn);
        liveShowSoldTimeContainer = rootView.findViewById(R.id.live_show_sold_time_container);
        liveShowSoldOutContainer = rootView.findViewById(R.id.live_show_sold_out_container);
        liveShowSoldTimeTv = rootView.findViewById(R.id.live_show_sold_time_tv);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyBaseShopExplainFragmentBinding bind(View rootView) {
        return new BjyBaseShopExplainFragmentBinding(rootView);
    }
}

/*
 * Finds the views of the shop's product-order page once: back, save, the product list, and the
 * empty-state icon and text. bind wraps the inflated root, and a missing id leaves its field null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;

/**
 * View binding of layout bjy_show_fragment_shop_sort (the shop's product order).
 */
public final class BjyShowFragmentShopSortBinding {

    private final View rootView;
    public final View container;
    public final ImageView ivSortBack;
    public final TextView ivSortSave;
    public final RecyclerView recyclerSortResult;
    public final ImageView ivSortEmptyIcon;
    public final TextView tvSortEmptyDesc;

    private BjyShowFragmentShopSortBinding(View rootView) {
        this.rootView = rootView;
        // The container is the root view itself, so anything set on it applies to the whole page.
        container = rootView;
        ivSortBack = rootView.findViewById(R.id.iv_sort_back);
        ivSortSave = rootView.findViewById(R.id.iv_sort_save);
        recyclerSortResult = rootView.findViewById(R.id.recycler_sort_result);
        ivSortEmptyIcon = rootView.findViewById(R.id.iv_sort_empty_icon);
        tvSortEmptyDesc = rootView.findViewById(R.id.tv_sort_empty_desc);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Takes an already inflated root and wraps it.
     */
    public static BjyShowFragmentShopSortBinding bind(View rootView) {
        return new BjyShowFragmentShopSortBinding(rootView);
    }
}

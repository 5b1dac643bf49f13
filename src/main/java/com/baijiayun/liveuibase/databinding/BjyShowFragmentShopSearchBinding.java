/*
 * Finds the views of the shop's search page once: the back button, query field, start button,
 * result count, result list, and the icon and text for an empty result. bind wraps the inflated
 * root, and a field is null when the layout lacks its id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;

/**
 * View binding of layout bjy_show_fragment_shop_search (the shop's product search).
 */
public final class BjyShowFragmentShopSearchBinding {

    private final View rootView;
    public final View container;
    public final ImageView ivSearchBack;
    public final EditText etSearchContent;
    public final ImageView ivStartSearch;
    public final TextView tvSearchResultCount;
    public final RecyclerView recyclerSearchResult;
    public final ImageView ivSearchEmptyIcon;
    public final TextView tvSearchEmptyDesc;

    private BjyShowFragmentShopSearchBinding(View rootView) {
        this.rootView = rootView;
        // The container is the root view itself, not a child, so changes to it apply to the whole
        // page.
        container = rootView;
        ivSearchBack = rootView.findViewById(R.id.iv_search_back);
        etSearchContent = rootView.findViewById(R.id.et_search_content);
        ivStartSearch = rootView.findViewById(R.id.iv_start_search);
        tvSearchResultCount = rootView.findViewById(R.id.tv_search_result_count);
        recyclerSearchResult = rootView.findViewById(R.id.recycler_search_result);
        ivSearchEmptyIcon = rootView.findViewById(R.id.iv_search_empty_icon);
        tvSearchEmptyDesc = rootView.findViewById(R.id.tv_search_empty_desc);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Takes the root already inflated; no inflation or attaching to a parent happens here.
     */
    public static BjyShowFragmentShopSearchBinding bind(View rootView) {
        return new BjyShowFragmentShopSearchBinding(rootView);
    }
}

/*
 * Holds direct references to the views of the branch hall picker layout. Each is looked up once by
 * id in the constructor. bind wraps a root that is already inflated, and a view missing from it
 * leaves its field null.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baijiayun.liveuiee.R;

/**
 * View binding of layout bjy_ee_fragment_branch_hall (the branch hall picker).
 */
public final class BjyEeFragmentBranchHallBinding {

    private final View rootView;
    public final HorizontalScrollView tabScrollView;
    public final RadioGroup radioGroup;
    public final HorizontalScrollView scrollView;
    public final LinearLayout itemContainer;
    public final TextView expandTv;

    private BjyEeFragmentBranchHallBinding(View rootView) {
        this.rootView = rootView;
        tabScrollView = rootView.findViewById(R.id.tab_scroll_view);
        radioGroup = rootView.findViewById(R.id.radio_group);
        scrollView = rootView.findViewById(R.id.scroll_view);
        itemContainer = rootView.findViewById(R.id.item_container);
        expandTv = rootView.findViewById(R.id.expand_tv);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Inflates nothing; the caller supplies and keeps the root view.
     */
    public static BjyEeFragmentBranchHallBinding bind(View rootView) {
        return new BjyEeFragmentBranchHallBinding(rootView);
    }
}

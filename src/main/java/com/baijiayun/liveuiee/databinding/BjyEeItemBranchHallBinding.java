/*
 * Inflates one hall item of the branch hall picker and keeps references to its image and two text
 * views, found by id.
 */
package com.baijiayun.liveuiee.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.liveuiee.R;

/**
 * View binding of layout bjy_ee_item_branch_hall (one hall of the picker).
 */
public final class BjyEeItemBranchHallBinding {

    private final View rootView;
    public final ImageView bgIv;
    public final TextView titleTv;
    public final TextView mainBranchTv;

    private BjyEeItemBranchHallBinding(View rootView) {
        this.rootView = rootView;
        bgIv = rootView.findViewById(R.id.bg_iv);
        titleTv = rootView.findViewById(R.id.title_tv);
        mainBranchTv = rootView.findViewById(R.id.main_branch_tv);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyEeItemBranchHallBinding inflate(LayoutInflater inflater) {
        // Inflates with no parent, so the XML root's layout params are not applied until a
        // container adds the item with its own.
        return new BjyEeItemBranchHallBinding(inflater.inflate(R.layout.bjy_ee_item_branch_hall, null, false));
    }
}

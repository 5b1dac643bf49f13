/*
 * Finds the views of the image-text live page once: the two header icon-and-text pairs, the
 * refresh layout around the content list, and the icon and text shown when there is no content.
 * bind builds it from an inflated page, and a missing id leaves its field null.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.liveuibase.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * View binding of layout bjy_base_fragment_graphic_live (the image-text live feed).
 */
public final class BjyBaseFragmentGraphicLiveBinding {

    private final View rootView;
    public final ImageView sequenceIv;
    public final TextView sequenceTv;
    public final ImageView placeIv;
    public final TextView placeTv;
    public final RefreshLayout smartRefreshLayout;
    public final RecyclerView graphicContentRecycler;
    public final ImageView graphicNoContentIv;
    public final TextView graphicNoContentTv;

    private BjyBaseFragmentGraphicLiveBinding(View rootView) {
        this.rootView = rootView;
        sequenceIv = rootView.findViewById(R.id.sequence_iv);
        sequenceTv = rootView.findViewById(R.id.sequence_tv);
        placeIv = rootView.findViewById(R.id.place_iv);
        placeTv = rootView.findViewById(R.id.place_tv);
        // findViewById returns a View, which is cast to the RefreshLayout interface, so the view
        // at this id must implement it or a ClassCastException is thrown.
        smartRefreshLayout = (RefreshLayout) rootView.findViewById(R.id.smart_refresh_layout);
        graphicContentRecycler = rootView.findViewById(R.id.graphic_content_recycler);
        graphicNoContentIv = rootView.findViewById(R.id.graphic_no_content_iv);
        graphicNoContentTv = rootView.findViewById(R.id.graphic_no_content_tv);
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Does no inflating; the caller owns the root view.
     */
    public static BjyBaseFragmentGraphicLiveBinding bind(View rootView) {
        return new BjyBaseFragmentGraphicLiveBinding(rootView);
    }
}

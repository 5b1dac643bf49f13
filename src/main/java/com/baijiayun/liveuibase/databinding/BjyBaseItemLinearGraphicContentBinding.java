/*
 * Finds the views of one feed post once: the publisher's avatar and name, the post's time and
 * text, and a FlexboxLayout. bind wraps an inflated item, and each field is null when the layout
 * lacks its id.
 */
package com.baijiayun.liveuibase.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.liveuibase.R;
import com.google.android.flexbox.FlexboxLayout;

/**
 * View binding of layout bjy_base_item_linear_graphic_content (one post of the feed).
 */
public final class BjyBaseItemLinearGraphicContentBinding {

    private final View rootView;
    public final ImageView itemPublisherAvatar;
    public final TextView itemPublisherName;
    public final TextView itemPublishTime;
    public final TextView itemPublishContent;
    public final FlexboxLayout flexboxLayout;

    /**
     * All lookups happen here, once per binding, and the fields stay fixed afterwards.
     */
    private BjyBaseItemLinearGraphicContentBinding(View rootView) {
        this.rootView = rootView;
        itemPublisherAvatar = rootView.findViewById(R.id.item_publisher_avatar);
        itemPublisherName = rootView.findViewById(R.id.item_publisher_name);
        itemPublishTime = rootView.findViewById(R.id.item_publish_time);
        itemPublishContent = rootView.findViewById(R.id.item_publish_content);
        flexboxLayout = rootView.findViewById(R.id.flexbox_layout);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyBaseItemLinearGraphicContentBinding bind(View rootView) {
        return new BjyBaseItemLinearGraphicContentBinding(rootView);
    }
}

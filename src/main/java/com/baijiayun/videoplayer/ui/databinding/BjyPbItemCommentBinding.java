package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;

/**
 * View binding of layout bjy_pb_item_comment (one comment row).
 */
public final class BjyPbItemCommentBinding {

    private final View rootView;
    public final ImageView itemCommentAvatarIv;
    public final TextView itemCommentContentTv;
    public final TextView itemCommentTimeTv;
    public final ImageView itemCommentLikeIv;
    public final ImageView itemCommentDeleteIv;

    private BjyPbItemCommentBinding(View rootView) {
        this.rootView = rootView;
        itemCommentAvatarIv = rootView.findViewById(R.id.item_comment_avatar_iv);
        itemCommentContentTv = rootView.findViewById(R.id.item_comment_content_tv);
        itemCommentTimeTv = rootView.findViewById(R.id.item_comment_time_tv);
        itemCommentLikeIv = rootView.findViewById(R.id.item_comment_like_iv);
        itemCommentDeleteIv = rootView.findViewById(R.id.item_comment_delete_iv);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyPbItemCommentBinding bind(View rootView) {
        return new BjyPbItemCommentBinding(rootView);
    }
}

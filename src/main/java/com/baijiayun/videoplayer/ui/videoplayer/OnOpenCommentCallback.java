package com.baijiayun.videoplayer.ui.videoplayer;

import com.baijiayun.livebase.base.BaseFragment;
import com.baijiayun.livebase.widgets.BaseMessageSendFragment;

/**
 * Sends what the input dialog (opened from the comment field) typed as a comment on the list's video.
 */
public class OnOpenCommentCallback implements BaseMessageSendFragment.Callback {

    private final BaseFragment fragment;

    public OnOpenCommentCallback(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void sendMessage(String msg) {
        if (fragment.getBasePresenter() instanceof CommentContract.Presenter) {
            ((CommentContract.Presenter) fragment.getBasePresenter()).sendComment(msg);
        }
    }
}

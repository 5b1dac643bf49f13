/*
 * Two input-dialog callbacks that hand typed text to the comment presenter of the fragment they
 * were built with. They behave the same and differ only in which opening of the dialog they serve.
 */
package com.baijiayun.videoplayer.ui.videoplayer

import com.baijiayun.livebase.base.BaseFragment
import com.baijiayun.livebase.widgets.BaseMessageSendFragment

/**
 * Sends what the input dialog (opened from the comment field) typed as a comment on the list's video.
 */
class OnOpenCommentCallback(private val fragment: BaseFragment) : BaseMessageSendFragment.Callback {
    /**
     * The safe cast drops the text silently when the fragment's presenter is missing or is not a
     * comment presenter.
     */
    override fun sendMessage(msg: String) {
        (fragment.basePresenter as? CommentContract.Presenter)?.sendComment(msg)
    }
}

/**
 * Sends what the input dialog (opened on its expression panel) typed as a comment on the list's video.
 */
class OnOpenExpressionCallback(private val fragment: BaseFragment) : BaseMessageSendFragment.Callback {
    override fun sendMessage(msg: String) {
        (fragment.basePresenter as? CommentContract.Presenter)?.sendComment(msg)
    }
}

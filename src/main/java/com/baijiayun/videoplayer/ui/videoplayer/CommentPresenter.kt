/*
 * Loads, pages, posts, likes and deletes the comments of one video through PlayerDataLoader, and
 * keeps a local list that the view reads back through getComments. Each request sends the login
 * token as a Bearer header and keeps its own Disposable. A new request of the same kind cancels
 * the one before it, and unSubscribe cancels all four. Successful results change the shared list
 * and paging state and then call back into the view, while errors only show their message.
 * subscribe starts with a refresh, which resets paging before loadMoreComments can extend it.
 */
package com.baijiayun.videoplayer.ui.videoplayer

import com.baijiayun.bjyutils.reactivex.RxUtils
import com.baijiayun.livebase.models.LPExpressionModel
import com.baijiayun.playback.bean.models.LPCommentDataModel
import com.baijiayun.playback.dataloader.PlayerDataLoader
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener
import io.reactivex.disposables.Disposable

class CommentPresenter(val view: CommentContract.View, val videoId: String, private val loginToken: String, private var avatar: String? = null) : CommentContract.Presenter {
    /**
     * Lazy, so the view's context is first read when a request is made rather than in the
     * constructor.
     */
    private val playerDataLoader by lazy { PlayerDataLoader.getInstance(view.getViewContext()) }
    private var disposeOfGetComments: Disposable? = null
    private var disposeOfSendComment: Disposable? = null
    private var disposeOfLikeComment: Disposable? = null
    private var disposeOfDeleteComment: Disposable? = null
    private var expressions: List<LPExpressionModel>? = null
    private var comments = ArrayList<LPCommentDataModel.LPCommentItemModel>()
    private var page = 1
    private val PAGE_SIZE = 10
    /**
     * Starts false, becomes true on each refresh, and becomes false once a loaded page reaches the
     * server's total.
     */
    private var hasMore = false
    override fun subscribe() {
        refreshComments()
    }

    override fun unSubscribe() {
        RxUtils.dispose(disposeOfGetComments)
        RxUtils.dispose(disposeOfSendComment)
        RxUtils.dispose(disposeOfLikeComment)
        RxUtils.dispose(disposeOfDeleteComment)
    }

    override fun destroy() {
    }

    override fun setRouter(pbRoomRouterListener: PBRoomRouterListener) {
    }

    override fun refreshComments() {
        page = 1
        // hasMore turns true before the first page arrives, and only loadMoreComments turns it
        // false again.
        hasMore = true
        view.updateView()
        // Cancels any load still in flight, including a pending loadMoreComments, so an older page
        // cannot be appended after the list is reset.
        RxUtils.dispose(disposeOfGetComments)
        disposeOfGetComments = playerDataLoader.getVideoCommentList("Bearer $loginToken", videoId, page, PAGE_SIZE)
            .subscribe({ comments ->
                this.comments.clear()
                this.comments.addAll(comments.comments)
                view.updateList()
            }, {
                view.showMessage(it.message)
            })

    }

    override fun loadMoreComments() {
        // page is only advanced on success, so a failed load asks for the same page next time.
        val nextPage = page + 1
        RxUtils.dispose(disposeOfGetComments)
        disposeOfGetComments = playerDataLoader.getVideoCommentList("Bearer $loginToken", videoId, nextPage, PAGE_SIZE)
            .subscribe({ comments ->
                page = nextPage
                // With a total of 25, after page 3 the check is 25 <= 30, so hasMore becomes
                // false. After page 2 it is 25 <= 20, so more pages remain.
                if (comments.total <= page * PAGE_SIZE) {
                    hasMore = false
                }
                if (comments.comments.isNotEmpty()) {
                    this.comments.addAll(comments.comments)
                    view.updateList()
                }
            }, {
                view.showMessage(it.message)
            })
    }

    override fun hasMore(): Boolean {
        return hasMore
    }

    override fun getComments(): ArrayList<LPCommentDataModel.LPCommentItemModel> {
        return comments
    }

    override fun getExpressions(): List<LPExpressionModel>? {
        return expressions
    }

    override fun sendComment(comment: String) {
        RxUtils.dispose(disposeOfSendComment)
        val observable = playerDataLoader.postComment("Bearer $loginToken", videoId, comment, avatar)
        disposeOfSendComment = observable.subscribe({
            if (it) {
                // Reloads from page 1 so the new comment shows up and paging starts over.
                refreshComments()
            }
        }, {
            view.showMessage(it.message)
        })
    }

    override fun likeComment(commentId: String, isLike: Boolean, position: Int) {
        RxUtils.dispose(disposeOfLikeComment)
        val observable = playerDataLoader.likeComment("Bearer $loginToken", videoId, commentId, isLike)
        disposeOfLikeComment = observable.subscribe({
            if (it) {
                // A position at or past the end of the list is skipped without touching the view.
                if (comments.size > position) {
                    comments[position].isLike = isLike
                    view.updateLike(position)
                }
            }
        }, {
            view.showMessage(it.message)
        })
    }

    override fun deleteComment(commentId: String, position: Int) {
        RxUtils.dispose(disposeOfDeleteComment)
        val observable = playerDataLoader.deleteComment("Bearer $loginToken", videoId, commentId)
        disposeOfDeleteComment = observable.subscribe({
            if (it) {
                if (comments.size > position) {
                    comments.removeAt(position)
                    // When the list becomes empty, for example after deleting the only comment,
                    // the whole list is redrawn instead of one item being removed.
                    if (comments.size == 0) {
                        view.updateList()
                    } else {
                        view.updateDelete(position)
                    }
                }
            }
        }, {
            view.showMessage(it.message)
        })
    }

}

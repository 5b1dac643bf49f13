/*
 * Defines the two sides of the comment panel: the view forwards user actions to the presenter,
 * which owns the loaded comments and the expression list. likeComment and deleteComment carry the
 * row position, so the view's updateLike and updateDelete can refresh one row instead of the whole
 * list.
 */
package com.baijiayun.videoplayer.ui.videoplayer;

import android.content.Context;

import com.baijiayun.livebase.base.BasePresenter;
import com.baijiayun.livebase.base.BaseView;
import com.baijiayun.livebase.models.LPExpressionModel;
import com.baijiayun.playback.bean.models.LPCommentDataModel;
import com.baijiayun.videoplayer.ui.activity.PBRoomRouterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment list of a video: the presenter loads pages and posts, likes and deletes; the view shows them.
 */
public interface CommentContract {

    interface View extends BaseView<Presenter> {
        Context getViewContext();

        void showMessage(String message);

        void updateList();

        void updateLike(int position);

        void updateDelete(int position);

        void updateView();
    }

    interface Presenter extends BasePresenter {
        void setRouter(PBRoomRouterListener pbRoomRouterListener);

        void refreshComments();

        void loadMoreComments();

        /**
         * Tells the view whether loadMoreComments can fetch another page.
         */
        boolean hasMore();

        ArrayList<LPCommentDataModel.LPCommentItemModel> getComments();

        List<LPExpressionModel> getExpressions();

        void sendComment(String comment);

        void likeComment(String commentId, boolean isLike, int position);

        void deleteComment(String commentId, int position);
    }
}

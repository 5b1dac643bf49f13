package com.baijiayun.videoplayer.ui.listener;

import com.baijiayun.livebase.widgets.dialog.CustomUserDialog;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.ui.bean.DragControllerModel;
import com.baijiayun.videoplayer.ui.bean.SignModel;
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel;

import java.util.List;

import java.util.function.Consumer;

/**
 * Holds the app's callbacks for the playback screens: sign-in, the drag prompt and the visitor prompt.
 */
public class CallbackManager {

    /** Told which button of the visitor prompt was pressed. */
    public interface VisitorListener {
        void onNavigateClick(CustomUserDialog dialog, IBJYVideoPlayer player);

        void onPositiveClick(CustomUserDialog dialog, IBJYVideoPlayer player);
    }

    /** Told when the user pulls the video list to refresh it or to load more. */
    public interface OnVideoListRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The app hands the video list its new data through this. */
    public interface OnVideoListCallback {
        void onDataChange(List<VideoInfoModel> videoList);

        void onLoadNoMoreData();
    }

    private static final CallbackManager INSTANCE = new CallbackManager();

    private Consumer<SignModel> signModelConsumer;
    /** By default the drag prompt's button only closes it. */
    private Consumer<DragControllerModel> dragConsumer = model -> { };
    /** By default the visitor prompt closes and leaves the player paused. */
    private VisitorListener visitorListener = new VisitorListener() {
        @Override
        public void onNavigateClick(CustomUserDialog dialog, IBJYVideoPlayer player) {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }

        @Override
        public void onPositiveClick(CustomUserDialog dialog, IBJYVideoPlayer player) {
            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    };

    private OnVideoListRefreshListener onVideoListRefreshListener;
    private OnVideoListCallback onVideoListCallback;

    public static CallbackManager getInstance() {
        return INSTANCE;
    }

    public Consumer<SignModel> getSignModelConsumer() {
        return signModelConsumer;
    }

    public void setSignModelConsumer(Consumer<SignModel> signModelConsumer) {
        this.signModelConsumer = signModelConsumer;
    }

    public Consumer<DragControllerModel> getDragConsumer() {
        return dragConsumer;
    }

    public void setDragConsumer(Consumer<DragControllerModel> dragConsumer) {
        this.dragConsumer = dragConsumer;
    }

    public VisitorListener getVisitorListener() {
        return visitorListener;
    }

    public void setVisitorListener(VisitorListener visitorListener) {
        this.visitorListener = visitorListener;
    }

    public OnVideoListRefreshListener getOnVideoListRefreshListener() {
        return onVideoListRefreshListener;
    }

    public void setOnVideoListRefreshListener(OnVideoListRefreshListener listener) {
        this.onVideoListRefreshListener = listener;
    }

    public OnVideoListCallback getOnVideoListCallback() {
        return onVideoListCallback;
    }

    public void setOnVideoListCallback(OnVideoListCallback callback) {
        this.onVideoListCallback = callback;
    }
}

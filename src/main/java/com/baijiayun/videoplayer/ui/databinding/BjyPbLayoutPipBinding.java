package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.baijiayun.videoplayer.ui.R;

/**
 * View binding of layout bjy_pb_layout_pip (the small playback window).
 */
public final class BjyPbLayoutPipBinding {

    private final View rootView;
    public final ImageView backIv;
    public final ImageView closeIv;
    public final ImageView playIv;
    public final SeekBar playerSeekBar;
    public final FrameLayout videoContainer;

    private BjyPbLayoutPipBinding(View rootView, ImageView backIv, ImageView closeIv, ImageView playIv,
                                  SeekBar playerSeekBar, FrameLayout videoContainer) {
        this.rootView = rootView;
        this.backIv = backIv;
        this.closeIv = closeIv;
        this.playIv = playIv;
        this.playerSeekBar = playerSeekBar;
        this.videoContainer = videoContainer;
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyPbLayoutPipBinding bind(View rootView) {
        return new BjyPbLayoutPipBinding(rootView,
                rootView.findViewById(R.id.back_iv),
                rootView.findViewById(R.id.close_iv),
                rootView.findViewById(R.id.play_iv),
                rootView.findViewById(R.id.player_seek_bar),
                rootView.findViewById(R.id.video_container));
    }
}

package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.widget.ComponentContainer;

/**
 * View binding of layout bjy_pb_acitivity_video_play_triple (the three-pane playback screen).
 */
public final class BjyPbAcitivityVideoPlayTripleBinding {

    private final LinearLayout rootView;
    public final LinearLayout videoRootContainer;
    public final ComponentContainer leftContainer;
    public final FrameLayout rightTopContainer;
    public final FrameLayout rightBottomContainer;
    public final TextView switchIv;

    private BjyPbAcitivityVideoPlayTripleBinding(LinearLayout rootView) {
        this.rootView = rootView;
        videoRootContainer = rootView;
        leftContainer = rootView.findViewById(R.id.left_container);
        rightTopContainer = rootView.findViewById(R.id.right_top_container);
        rightBottomContainer = rootView.findViewById(R.id.right_bottom_container);
        switchIv = rootView.findViewById(R.id.switch_iv);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static BjyPbAcitivityVideoPlayTripleBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.bjy_pb_acitivity_video_play_triple, null, false);
        return new BjyPbAcitivityVideoPlayTripleBinding((LinearLayout) root);
    }
}

package com.baijiayun.videoplayer.ui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baijiayun.videoplayer.ui.R;

/**
 * View binding of layout bjy_pb_fragment_redpacket (the red packet and its result).
 */
public final class BjyPbFragmentRedpacketBinding {

    private final View rootView;
    public final LinearLayout containerRedpacket;
    public final LinearLayout containerRedpacketDetail;
    public final TextView countdownTv;
    public final TextView openIv;
    public final TextView scoreTv;
    public final TextView assistantTv;
    public final TextView scoreBtn;

    private BjyPbFragmentRedpacketBinding(View rootView) {
        this.rootView = rootView;
        containerRedpacket = rootView.findViewById(R.id.container_redpacket);
        containerRedpacketDetail = rootView.findViewById(R.id.container_redpacket_detail);
        countdownTv = rootView.findViewById(R.id.countdown_tv);
        openIv = rootView.findViewById(R.id.open_iv);
        scoreTv = rootView.findViewById(R.id.score_tv);
        assistantTv = rootView.findViewById(R.id.assistant_tv);
        scoreBtn = rootView.findViewById(R.id.score_btn);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyPbFragmentRedpacketBinding bind(View rootView) {
        return new BjyPbFragmentRedpacketBinding(rootView);
    }
}

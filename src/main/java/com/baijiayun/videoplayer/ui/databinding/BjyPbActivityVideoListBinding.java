package com.baijiayun.videoplayer.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * View binding of layout bjy_pb_activity_video_list (the swipe video list).
 */
public final class BjyPbActivityVideoListBinding {

    private final View rootView;
    public final RefreshLayout refreshLayout;
    public final RecyclerView recyclerView;

    private BjyPbActivityVideoListBinding(View rootView) {
        this.rootView = rootView;
        refreshLayout = (RefreshLayout) rootView;
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    public View getRoot() {
        return rootView;
    }

    public static BjyPbActivityVideoListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.bjy_pb_activity_video_list, null, false);
        return new BjyPbActivityVideoListBinding(root);
    }
}

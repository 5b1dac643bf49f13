/*
 * Feeds a RecyclerView with one page per video. setNewData replaces the whole list, and every bind
 * resets the page to its cover, so a recycled holder starts empty until the screen puts a player
 * in it.
 */
package com.baijiayun.videoplayer.ui.videoplayer.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.glide.Glide;
import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the swipe video list, one a video, each with its cover and title.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoViewHolder> {

    private final List<VideoInfoModel> data = new ArrayList<>();

    public void setNewData(List<VideoInfoModel> list) {
        // Copying first means a null list throws before the old pages are cleared, and later
        // changes to the caller's list don't reach the adapter.
        List<VideoInfoModel> copy = new ArrayList<>(list);
        data.clear();
        data.addAll(copy);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.bjy_pb_item_video_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoInfoModel model = data.get(position);
        holder.title.setText(model.title);
        holder.setCoverVisibility(View.VISIBLE);
        // Holders are reused across positions, so a player view left from another video is taken
        // out here.
        holder.videoContainer.removeAllViews();
        if (!TextUtils.isEmpty(model.cover)) {
            Glide.with(holder.cover.getContext()).load(model.cover).into(holder.cover);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}

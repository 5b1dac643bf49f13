/*
 * Holds the three views of a video page, looked up once by id when the holder is made so binding
 * doesn't search the layout again. setCoverVisibility lets the screen hide the cover once the
 * video draws, and lets the adapter show it again on rebind.
 */
package com.baijiayun.videoplayer.ui.videoplayer.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;

/**
 * One page of the swipe video list: the container the playing video is put in, the cover shown until the
 * first picture, and the title.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    public final FrameLayout videoContainer;
    public final ImageView cover;
    public final TextView title;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
        videoContainer = itemView.findViewById(R.id.video_list_item_container);
        cover = itemView.findViewById(R.id.video_list_item_cover);
        title = itemView.findViewById(R.id.video_list_item_title);
    }

    public void setCoverVisibility(int visibility) {
        cover.setVisibility(visibility);
    }
}

/*
 * Starts the swipe list with its videos serialized as JSON, the position to open at and the player
 * config, then checks that the first page plays its video. New data sent through the
 * CallbackManager singleton then replaces the whole list and the playing video.
 */
package com.baijiayun.videoplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.VideoInfoModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.listener.CallbackManager;
import com.baijiayun.videoplayer.ui.videoplayer.adapter.VideoViewHolder;
import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/**
 * The swipe video list, started by intent with its videos as JSON and its VideoPlayerConfig.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListActivityTest {

    /**
     * Each video gets a token built from its id, so no two videos share one.
     */
    private static VideoInfoModel video(long id, String title) {
        VideoInfoModel model = new VideoInfoModel();
        model.videoId = id;
        model.token = "token-" + id;
        model.title = title;
        return model;
    }

    /**
     * Idles ten times with 5 ms sleeps between, so work that finishes on other threads and posts
     * back to the main looper is run by a later idle.
     */
    private static void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // The checked interrupt is rethrown unchecked, so a test fails instead of going
                // on.
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void firstVideoPlaysInItsPageAndNewDataFromTheAppReplacesTheList() {
        Intent intent = new Intent()
                .putExtra("videoPlayerConfig", new VideoPlayerConfig("小王", "u1"))
                .putExtra("pb_room_video_position", 0)
                .putExtra("pb_room_video_model_list",
                        new Gson().toJson(Arrays.asList(video(2001, "第一个"), video(2002, "第二个"))));
        VideoListActivity activity = Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
        idle();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        VideoViewHolder first = (VideoViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("第一个", first.title.getText().toString());
        // The first page holds the video view itself, and its cover is hidden while it plays.
        assertTrue(first.videoContainer.getChildAt(0) instanceof BJYVideoView);
        assertTrue(activity.bjyVideoPlayer.isPlaying());
        assertEquals(2001L, activity.bjyVideoPlayer.getVideoInfo().videoId);
        assertEquals(View.GONE, first.cover.getVisibility());

        // The callback is the one the activity registered on the singleton; the new list holds a
        // single video.
        CallbackManager.getInstance().getOnVideoListCallback()
                .onDataChange(Collections.singletonList(video(2003, "新视频")));
        idle();

        assertEquals(1, list.getAdapter().getItemCount());
        // The player moves to the only video of the new list.
        assertEquals(2003L, activity.bjyVideoPlayer.getVideoInfo().videoId);
        VideoViewHolder only = (VideoViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals("新视频", ((TextView) only.itemView.findViewById(R.id.video_list_item_title)).getText().toString());
    }
}

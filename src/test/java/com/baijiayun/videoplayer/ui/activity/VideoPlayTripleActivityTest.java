/*
 * Opens the three-pane playback with sign-in points taken from the config, then plays by moving
 * the main looper's clock forward one second at a time. Reaching or seeking past a sign point
 * pauses the player at that point and shows the sign dialog; signing reports the point through
 * CallbackManager and resumes playing.
 */
package com.baijiayun.videoplayer.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.baijiayun.videoplayer.ui.R;
import com.baijiayun.videoplayer.ui.bean.SignModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;
import com.baijiayun.videoplayer.ui.component.ControllerComponent;
import com.baijiayun.videoplayer.ui.listener.CallbackManager;
import com.baijiayun.videoplayer.ui.widget.ComponentContainer;
import com.baijiayun.videoplayer.ui.widget.SignDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The three-pane playback with its sign-in points, started by intent with its
 * VideoPlayerConfig as a playback caller would; the stand-in player plays one second per second.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayTripleActivityTest {

    /**
     * A sign point is just its time in seconds from the start.
     */
    private static SignModel sign(int seconds) {
        SignModel sign = new SignModel();
        sign.seconds = seconds;
        return sign;
    }

    /** Each test plays its own video: the player remembers where a video was left. */
    private static VideoPlayTripleActivity start(long videoId, int... signSeconds) {
        VideoPlayerConfig config = new VideoPlayerConfig("小王", "u1");
        config.videoTitle = "第一讲";
        for (int s : signSeconds) {
            config.signModelList.add(sign(s));
        }
        Intent intent = new Intent().putExtra("videoPlayerConfig", config)
                .putExtra("videoId", videoId).putExtra("token", "play-token");
        VideoPlayTripleActivity activity = Robolectric.buildActivity(VideoPlayTripleActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void play(int seconds) {
        // Moving the looper's clock forward by this many seconds is what advances the playback
        // position.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static SignDialogFragment signDialog(VideoPlayTripleActivity activity) {
        return (SignDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SignDialogFragment");
    }

    @Test
    public void playbackPausesAtTheSignPointUntilTheUserSignsIn() {
        List<SignModel> signed = new ArrayList<>();
        // Every sign-in the user makes is collected here through the CallbackManager singleton.
        CallbackManager.getInstance().setSignModelConsumer(signed::add);
        VideoPlayTripleActivity activity = start(1001L, 5);
        assertTrue(activity.bjyVideoPlayer.isPlaying());

        // Six seconds pass a sign point at 5, so the player stops at 5 rather than reaching 6.
        play(6);

        SignDialogFragment dialog = signDialog(activity);
        assertNotNull(dialog);
        assertEquals("签到提醒", ((TextView) dialog.requireView().findViewById(R.id.title_tv)).getText().toString());
        assertFalse(activity.bjyVideoPlayer.isPlaying());
        assertEquals(5, activity.bjyVideoPlayer.getCurrentPosition());

        dialog.requireView().findViewById(R.id.btn_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Signing reports exactly one sign-in and resumes playback.
        assertEquals(1, signed.size());
        assertTrue(activity.bjyVideoPlayer.isPlaying());
        play(3);
        // Resuming from 5 and playing 3 more seconds ends at 8.
        assertEquals(8, activity.bjyVideoPlayer.getCurrentPosition());
    }

    @Test
    public void seekPastTwoSignPointsStopsAtTheFirst() {
        VideoPlayTripleActivity activity = start(1002L, 5, 20);
        ComponentContainer container = activity.findViewById(R.id.left_container);

        ((ControllerComponent) container.getComponent(ComponentContainer.KEY_CONTROLLER)).seekTo(60);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(5, activity.bjyVideoPlayer.getCurrentPosition());
        assertFalse(activity.bjyVideoPlayer.isPlaying());
        assertNotNull(signDialog(activity));
    }
}

/*
 * Shows RedPacketDialog in a plain activity with the arguments it reads, then checks opening and
 * expiry. Opening shows the user's score, and opening again for the same user shows the same
 * score. An unopened packet counts down from 15 seconds on RxJava's computation scheduler, which
 * the second test replaces with a TestScheduler so time moves only when the test advances it.
 */
package com.baijiayun.videoplayer.ui.playback.toolbox.redpacket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.videoplayer.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.concurrent.TimeUnit;

/**
 * The playback red packet. The playback room that shows it is not in the tree, so the test shows it
 * with the arguments that room passes.
 */
@RunWith(RobolectricTestRunner.class)
public class RedPacketDialogTest {

    /**
     * The fragment tag includes the user number, so two dialogs in one activity stay apart and the
     * expiry test can look its dialog up by tag.
     */
    private static View open(AppCompatActivity activity, String userNumber) {
        Bundle args = new Bundle();
        args.putLong(RedPacketDialog.ROOM_ID, 88L);
        args.putString(RedPacketDialog.TOKEN, "pb-token");
        args.putLong(RedPacketDialog.TIME_OFFSET, 3725L);
        args.putString(RedPacketDialog.USER_NUMBER, userNumber);
        args.putString(RedPacketDialog.USER_NAME, "小王");
        args.putLong(RedPacketDialog.PLAYBACK_ID, 7L);
        RedPacketDialog dialog = new RedPacketDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "RedPacketDialog" + userNumber);
        // Running pending transactions makes the dialog's view exist before requireView is called.
        activity.getSupportFragmentManager().executePendingTransactions();
        return dialog.requireView();
    }

    private static String openAndReadScore(AppCompatActivity activity, String userNumber) {
        View view = open(activity, userNumber);
        view.findViewById(R.id.open_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The detail container must be visible once the packet is opened; otherwise the score
        // would be read from a hidden view.
        assertEquals(View.VISIBLE, view.findViewById(R.id.container_redpacket_detail).getVisibility());
        return ((TextView) view.findViewById(R.id.score_tv)).getText().toString();
    }

    @Test
    public void openedPacketShowsTheUsersScoreAndOpeningAgainKeepsIt() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        String first = openAndReadScore(activity, "u1");
        int score = Integer.parseInt(first);
        // A score is expected between 1 and 100 inclusive.
        assertTrue(score >= 1 && score <= 100);
        // A second dialog for the same user must show the first score again.
        assertEquals(first, openAndReadScore(activity, "u1"));
    }

    @Test
    public void unopenedPacketCountsDownAndCloses() {
        TestScheduler clock = new TestScheduler();
        // Every computation scheduler is replaced by this clock until the finally block restores
        // the defaults.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            View view = open(activity, "u2");
            TextView countdown = view.findViewById(R.id.countdown_tv);
            assertEquals("15s", countdown.getText().toString());
            // Five seconds take the countdown from 15s to 10s; the idle runs the text update
            // posted to the main thread.
            clock.advanceTimeBy(5, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("10s", countdown.getText().toString());
            // The remaining 10 seconds reach zero, and the unopened dialog removes itself.
            clock.advanceTimeBy(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(activity.getSupportFragmentManager().findFragmentByTag("RedPacketDialogu2"));
        } finally {
            RxJavaPlugins.reset();
        }
    }
}

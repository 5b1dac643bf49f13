/*
 * Drives the comment list of a video through its real views. show() attaches a CommentFragment
 * with its CommentPresenter to a bare activity. send() types into the dialog the list opens, and
 * row() forces a layout so that rows exist. Each step that may hand work off the main thread ends
 * with idle(). A comment sent through one screen is found by a later screen for the same video, so
 * each test uses its own video id.
 */
package com.baijiayun.videoplayer.ui.videoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.videoplayer.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The comment list of a playback video. Nothing in the app hosts the list, so the test shows it in a
 * plain screen with its presenter, as a playback page would.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentFragmentTest {

    /**
     * Runs the main looper twenty times, with a short real sleep between runs. Work finishing on
     * other threads can post back within that window and have its posts run, which a single idle
     * would miss.
     */
    private static void idle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static CommentFragment show(String videoId, String token) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CommentFragment fragment = CommentFragment.Companion.newInstance();
        // videoId chooses the list that is loaded, and token decides whose comments count as one's
        // own, as the second test shows; the last argument is null.
        fragment.setPresenter(new CommentPresenter(fragment, videoId, token, null));
        // commitNow attaches the fragment synchronously, so its view exists before idle() lets the
        // first load finish.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static void send(CommentFragment fragment, String text) {
        fragment.requireView().findViewById(R.id.open_comment_tv).performClick();
        idle();
        // The send dialog is a child fragment found by this tag; requireView throws if the click
        // did not open it.
        View dialog = fragment.getChildFragmentManager().findFragmentByTag("VideoMessageSendFragment").requireView();
        ((EditText) dialog.findViewById(R.id.message_send_et)).setText(text);
        dialog.findViewById(R.id.message_send_tv).performClick();
        idle();
    }

    /**
     * A RecyclerView has no child views until it is measured and laid out. The exact 1000 by 2000
     * size lays out the first rows, so position is a child index and matches the adapter position
     * only for rows on screen from the top.
     */
    private static View row(CommentFragment fragment, int position) {
        RecyclerView list = fragment.requireView().findViewById(R.id.comment_recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(position);
    }

    @Test
    public void typedCommentIsPostedListedAndDeletedByItsWriter() {
        CommentFragment fragment = show("video-1", "token-a");
        View root = fragment.requireView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.comment_empty_tv).getVisibility());

        send(fragment, "讲得很清楚");

        RecyclerView list = root.findViewById(R.id.comment_recycler);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(fragment, 0);
        assertTrue(((TextView) row.findViewById(R.id.item_comment_content_tv)).getText().toString().endsWith("：讲得很清楚"));

        row.findViewById(R.id.item_comment_delete_iv).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, root.findViewById(R.id.comment_empty_tv).getVisibility());
    }

    @Test
    public void anotherUserSeesTheCommentWithoutDeleteAndMayLikeIt() {
        send(show("video-2", "token-a"), "第一条");

        // The same video under another token shows the first writer's comment but hides its delete
        // button.
        CommentFragment other = show("video-2", "token-b");
        View row = row(other, 0);
        assertEquals(View.GONE, row.findViewById(R.id.item_comment_delete_iv).getVisibility());

        row.findViewById(R.id.item_comment_like_iv).performClick();
        idle();
        // A fresh screen reloads the comments, so a set isLike shows the like was stored and not
        // only drawn.
        CommentFragment again = show("video-2", "token-b");
        assertTrue(((CommentPresenter) again.getBasePresenter()).getComments().get(0).isLike);
    }
}

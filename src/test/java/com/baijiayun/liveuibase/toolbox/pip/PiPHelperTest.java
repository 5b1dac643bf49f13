/*
 * Runs PiPHelper on an activity whose content is a FrameLayout with two children, the second
 * standing for the live video. Overlay permission is granted first through ShadowSettings. The
 * test calls show, dismiss and destroy in that order. It checks the router's PiP flag, the
 * placeholder left at index 1, and that dismiss returns the video to that same index.
 */
package com.baijiayun.liveuibase.toolbox.pip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

/**
 * The room's small video window: with the overlay permission the live video moves into the floating
 * window (a placeholder keeps its place) and comes back to the same place when the window closes.
 */
@RunWith(RobolectricTestRunner.class)
public class PiPHelperTest {

    @Test
    public void videoMovesToTheSmallWindowAndBack() {
        // Set before the activity and helper are created, so the overlay permission is already
        // granted when show runs.
        ShadowSettings.setCanDrawOverlays(true);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout room = new FrameLayout(activity);
        View other = new View(activity);
        View video = new View(activity);
        room.addView(other);
        room.addView(video);
        activity.setContentView(room);
        RouterViewModel router = new RouterViewModel();
        PiPHelper pip = new PiPHelper(activity, router);

        pip.show(video);

        assertTrue(router.isInPiP());
        assertNotSame(room, video.getParent());
        // The room still has two children: the video's slot at index 1 now holds a placeholder
        // whose first child carries the R.id.iv id.
        assertEquals(2, room.getChildCount());
        assertEquals(R.id.iv, ((android.view.ViewGroup) room.getChildAt(1)).getChildAt(0).getId());

        ((View) video.getParent()).getRootView().findViewById(R.id.close_iv).performClick();
        assertFalse(router.getActionShowPiP().getValue().getFirst());

        pip.dismiss();
        assertFalse(router.isInPiP());
        assertSame(room, video.getParent());
        // Index 1 is the slot the placeholder held, so the video keeps its order among its
        // siblings.
        assertEquals(1, room.indexOfChild(video));
        pip.destroy();
    }
}

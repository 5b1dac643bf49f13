/*
 * Enters a room as a student with 2 as the fifth entry argument and checks the main video area.
 * The placeholder is visible with its discussion text, and the label reads as the teacher's video.
 * Setting the router's speak list count to 1 must hide the placeholder.
 */
package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In a group (discussion) room the main video shows the placeholder while nobody speaks. */
@RunWith(RobolectricTestRunner.class)
public class LiveEEMainVideoFragmentTest {

    @Test
    public void discussionPlaceholderShowsOnlyWhileTheSpeakListIsEmpty() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The fifth argument is 2 here where the other room tests pass 0, and the asserts below
        // depend on it.
        LiveEESDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "小王", "u1", "", 2,
                LPConstants.LPUserType.Student, "sign"));
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        TextView placeholder = room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_main_video_placeholder);
        // The speak list starts empty, so the placeholder is visible right after entry.
        assertEquals(View.VISIBLE, placeholder.getVisibility());
        assertEquals("讨论中，暂无发言", placeholder.getText().toString());
        assertEquals("老师视频", ((TextView) room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_main_video_tv)).getText().toString());

        new ViewModelProvider(room).get(RouterViewModel.class).getSpeakListCount().setValue(1);
        // Any non-zero count hides it; here 1 is written straight into the LiveData.
        assertEquals(View.GONE, placeholder.getVisibility());
    }
}

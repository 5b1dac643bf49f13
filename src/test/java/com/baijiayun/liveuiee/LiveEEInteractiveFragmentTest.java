/*
 * Enters the room as a student and checks the tab layout of the interactive fragment, found by its
 * tag. It verifies the tab count, the tab titles and the empty-chat text. It then pushes a
 * full-screen value through RouterViewModel and checks that the tabs hide, and that they show
 * again after exitFullScreen.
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
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The room shows the interactive tabs; full screen hides them. */
@RunWith(RobolectricTestRunner.class)
public class LiveEEInteractiveFragmentTest {

    @Test
    public void studentSeesChatAndAnswerTabsHiddenInFullScreen() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveEESDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "小王", "u1", "", 0,
                LPConstants.LPUserType.Student, "sign"));
        // The entry call only records the intent; the room is built from it and its posted work is
        // idled.
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        LiveEEInteractiveFragment fragment = (LiveEEInteractiveFragment) room.getSupportFragmentManager()
                .findFragmentByTag("LiveEEInteractiveFragment");
        TabLayout tabs = fragment.requireView().findViewById(com.baijiayun.liveuibase.R.id.bjy_base_interactive_tab_layout);
        // The room's wall template has no courseware tab.
        assertEquals(2, tabs.getTabCount());
        assertEquals("聊天", ((TextView) tabs.getTabAt(0).getCustomView()).getText().toString());
        assertEquals("问答", ((TextView) tabs.getTabAt(1).getCustomView()).getText().toString());
        // With no messages, the chat shows its empty-state text.
        assertEquals("暂无聊天消息", ((TextView) room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_chat_status_tv)).getText().toString());

        RouterViewModel router = new ViewModelProvider(room).get(RouterViewModel.class);
        // Setting switch2FullScreen to (true, null) directly is enough to hide the tabs, without
        // any view being clicked.
        router.getSwitch2FullScreen().setValue(new kotlin.Pair<>(true, null));
        assertEquals(View.GONE, tabs.getVisibility());
        router.exitFullScreen();
        // exitFullScreen brings the tab layout back to VISIBLE.
        assertEquals(View.VISIBLE, tabs.getVisibility());
    }
}

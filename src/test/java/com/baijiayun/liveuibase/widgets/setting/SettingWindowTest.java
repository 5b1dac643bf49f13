/*
 * Enters the room through the SDK entry point and works the settings window the way a user would.
 * Each step clicks a view and then idles the main looper so that posted UI work finishes. The
 * asserts then read either the window title or state from the live room held by the activity's
 * RouterViewModel. The helpers share one pattern: build the room from the intent the entry call
 * recorded, find the settings button among the root's direct children, then move between the menu
 * and its pages with the back arrow. Teacher tests start the class first, and the student stage
 * test approves a speak request before it touches the microphone.
 */
package com.baijiayun.liveuibase.widgets.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.live.ui.LiveSDKWithUI;
import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;
import com.baijiayun.liveuibase.widgets.SettingSwitch;
import com.baijiayun.liveuiee.LiveEERoomActivity;
import com.baijiayun.liveuiee.LiveEESDKWithUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The room's settings window with its menu and pages (camera, microphone, room control, courseware, other),
 * opened from the room the app enters: a teacher whose class runs switches the microphone and bans the chat;
 * the room id is copied; the music mode is switched on the "other" page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingWindowTest {

    private static LiveEERoomActivity enter(LPConstants.LPUserType type) {
        // Robolectric records startActivity instead of launching it, so the room is built by hand
        // from that recorded intent.
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveEESDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "王老师", "t1", "", 0, type, "sign"));
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        // Idling runs the setup work the room posted during creation, before any view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        return room;
    }

    private static LiveRoom liveRoom(LiveEERoomActivity room) {
        // The provider is scoped to the room activity, so it returns the same RouterViewModel that
        // the room's own fragments use.
        return new ViewModelProvider(room).get(RouterViewModel.class).getLiveRoom();
    }

    private static void openSettings(LiveEERoomActivity room) {
        // Only the direct children of the content root's first child are searched. If no button
        // reads "设置", nothing is clicked, and the title asserts that follow will fail.
        ViewGroup root = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && "设置".equals(((Button) child).getText().toString())) {
                child.performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(LiveEERoomActivity room) {
        return ((TextView) room.findViewById(R.id.complex_window_title_tv)).getText().toString();
    }

    private static void tap(LiveEERoomActivity room, int id) {
        room.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps option 0 ("开") of a settings switch. */
    private static void switchOn(LiveEERoomActivity room, int id) {
        ((SettingSwitch) room.findViewById(id)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teacherCopiesTheRoomIdSwitchesTheMicrophoneAndBansTheChat() {
        LiveEERoomActivity room = enter(LPConstants.LPUserType.Teacher);
        // The class is started before the settings open, as the test name requires a running
        // class.
        liveRoom(room).requestClassStart();
        openSettings(room);
        assertEquals("设置", title(room));
        assertEquals("教室号：1234", ((TextView) room.findViewById(R.id.bjy_base_setting_room_id_textview)).getText().toString());
        tap(room, R.id.bjy_base_setting_copy_room_id);
        ClipboardManager clipboard = (ClipboardManager) room.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts the whole label, prefix included, on the clipboard, not just the number,
        // and a toast confirms it.
        assertEquals("教室号：1234", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("教室号已复制", ShadowToast.getTextOfLatestToast());

        tap(room, R.id.bjy_base_setting_type_mic);
        assertEquals("麦克风", title(room));
        switchOn(room, R.id.bjy_base_setting_mic_open_switch);
        assertTrue(liveRoom(room).getRecorder().isAudioAttached());
        // Checked position 0 is the "on" option that switchOn tapped.
        assertEquals(0, ((SettingSwitch) room.findViewById(R.id.bjy_base_setting_mic_open_switch)).getCheckedPosition());

        // The page buttons live on the menu, so back must be tapped before another page can be
        // chosen.
        tap(room, R.id.iv_complex_window_back);
        tap(room, R.id.bjy_base_setting_type_room_control);
        assertEquals("教室控制", title(room));
        switchOn(room, R.id.bjy_base_setting_forbid_all_switch);
        assertTrue(liveRoom(room).getChatVM().isForbidAllChat());
    }

    @Test
    public void otherPageSwitchesTheMusicMode() {
        LiveEERoomActivity room = enter(LPConstants.LPUserType.Student);
        liveRoom(room).getPartnerConfig().liveEnableUseHandWritingBoard = true;
        openSettings(room);
        tap(room, R.id.bjy_base_setting_type_other);
        assertEquals("其他", title(room));

        switchOn(room, R.id.bjy_base_setting_music_mode_switch);

        // The switch on the "other" page acts directly on the recorder.
        assertTrue(liveRoom(room).getRecorder().isMusicModeOn());
    }

    /** Taps option 1 ("关") of a settings switch. */
    private static void switchOff(LiveEERoomActivity room, int id) {
        ((SettingSwitch) room.findViewById(id)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void teacherTurnsToTheBackCameraAndLetsStudentsTurnPagesAgain() {
        LiveEERoomActivity room = enter(LPConstants.LPUserType.Teacher);
        liveRoom(room).requestClassStart();
        openSettings(room);
        tap(room, R.id.bjy_base_setting_type_camera);
        switchOff(room, R.id.bjy_base_setting_camera_orientation_switch);
        // Option 1 of the orientation switch leaves getCameraOrientation false, which the test
        // name reads as the back camera.
        assertEquals(false, liveRoom(room).getRecorder().getCameraOrientation());

        tap(room, R.id.iv_complex_window_back);
        tap(room, R.id.bjy_base_setting_type_ppt);
        assertEquals("课件相关", title(room));
        // Switching off first makes the final switchOn a real change, whatever state the switch
        // started in.
        switchOff(room, R.id.bjy_base_setting_student_preview_switch);
        switchOn(room, R.id.bjy_base_setting_student_preview_switch);
        assertTrue(new ViewModelProvider(room).get(RouterViewModel.class).getPpt().getStudentSwitchPPTState());
    }

    @Test
    public void backFromAPageOfTheClassicRoomShowsTheMenuAgain() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The room is entered through LiveSDKWithUI here, yet the recorded intent is still
        // launched as LiveEERoomActivity.
        LiveSDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "小王", "u1", "", 0,
                LPConstants.LPUserType.Student, "sign"));
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        openSettings(room);
        tap(room, R.id.bjy_base_setting_type_mic);
        assertEquals("麦克风", title(room));

        tap(room, R.id.iv_complex_window_back);

        // Back from a page restores the menu's title and its page buttons.
        assertEquals("设置", title(room));
        assertNotNull(room.findViewById(R.id.bjy_base_setting_type_mic));
    }

    @Test
    public void studentOnStageTurnsTheMicrophoneOffInTheSettings() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveEESDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "小王", "u1", "", 0,
                LPConstants.LPUserType.Student, "sign"));
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The class is started by simulating the server's event, since a student cannot start it.
        liveRoom(room).onClassStartedByServer();
        tap(room, com.baijiayun.liveuiee.R.id.bjy_ee_room_speak_apply_btn);
        // The server's approval of u1's request from t1 is simulated; the call must return true.
        assertTrue(liveRoom(room).getSpeakQueueVM().onSpeakApplyResponseByServer("t1", "u1", true));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the approval is processed, the student is on stage and audio is attached before the
        // settings are opened.
        assertTrue(liveRoom(room).getRecorder().isAudioAttached());
        openSettings(room);
        tap(room, R.id.bjy_base_setting_type_mic);

        switchOff(room, R.id.bjy_base_setting_mic_open_switch);

        // Option 1 of the microphone switch detaches the audio of a student who is on stage.
        assertFalse(liveRoom(room).getRecorder().isAudioAttached());
    }
}

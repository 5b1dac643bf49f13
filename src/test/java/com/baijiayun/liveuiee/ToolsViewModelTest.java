/*
 * Enters a room as a student through LiveEESDKWithUI.enterRoom from a plain activity, builds the
 * room from the intent that call started, then walks the hand-raise path. Before class starts the
 * tap only shows a toast; after the class-start event the tap queues the user's apply and the
 * button turns into cancel. The teacher's consent attaches audio and video and empties the
 * hands-up list.
 */
package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A student raises a hand in the room; the teacher's consent puts the student on the stage. */
@RunWith(RobolectricTestRunner.class)
public class ToolsViewModelTest {

    @Test
    public void raisedHandAgreedByTeacherTurnsMicAndCameraOn() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The student's user id "u1" is what the apply queue and the consent below refer to.
        LiveEESDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "小王", "u1", "", 0,
                LPConstants.LPUserType.Student, "sign"));
        // The room activity is built from the intent enterRoom started.
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Button speak = room.findViewById(R.id.bjy_ee_room_speak_apply_btn);
        assertEquals("举手", speak.getText().toString());

        speak.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a started class the button text stays unchanged and only the toast appears.
        assertEquals("上课后才能举手", ShadowToast.getTextOfLatestToast());
        assertEquals("举手", speak.getText().toString());

        // The class is started by a server event, after which the same tap goes through.
        room.liveRoom.onClassStartedByServer();
        speak.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("取消举手", speak.getText().toString());
        // The apply is kept both in the room's speak queue and in the tools view model's hands-up
        // list.
        assertEquals("u1", room.liveRoom.getSpeakQueueVM().getApplyList().get(0).getUserId());
        assertEquals(1, room.toolsViewModel.getHandsUpList().getValue().size());

        // The response agrees to "u1"'s apply; the call returns true.
        assertTrue(room.liveRoom.getSpeakQueueVM().onSpeakApplyResponseByServer("t1", "u1", true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("下麦", speak.getText().toString());
        assertTrue(room.liveRoom.getRecorder().isAudioAttached());
        assertTrue(room.liveRoom.getRecorder().isVideoAttached());
        // Once the student is on stage, the hands-up list is emptied.
        assertEquals(0, room.toolsViewModel.getHandsUpList().getValue().size());
    }
}

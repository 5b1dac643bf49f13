/*
 * Plays a live class's recording through LiveUtils.loginPlayback from a bare host activity, leaves
 * with the back key, and checks the study log the server stored. The test shares the server's
 * studyLogs across two runs. The first run watches five seconds. The second run watches none, and
 * its log must carry the first log's currentTime as liveLog preTime, which ties the resume point
 * to the last log saved for this live class.
 */
package com.velroza.goldbg.ui.course_live_back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.util.LiveUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** A live class's playback plays the room with its token, logs the time watched on leaving and resumes there. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseLiveBackActivityTest extends ServerTestBase {

    @Test
    public void playsTheRoomLogsTheTimeWatchedAndResumesThereNextTime() {
        loginAs("student01");
        JsonObject log = playAndLeave(5);
        assertEquals(5, log.get("submodule").getAsInt());
        int watched = log.get("currentTime").getAsInt();
        // Five seconds of looper time were idled, and the check accepts one second less.
        assertTrue(watched >= 4);

        // the next playback starts where the server's last log of the live left off
        JsonObject next = playAndLeave(0);
        assertEquals(String.valueOf(watched), next.getAsJsonObject("liveLog").get("preTime").getAsString());
    }

    /** Opens the playback as live details do, plays for the given seconds and leaves; the log it saved. */
    private static JsonObject playAndLeave(int seconds) {
        // The log count is taken before playing, so the single new log can be picked by index
        // after leaving.
        int logs = server.list("studyLogs").size();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlaybackPlayerTokenBean.DataBean room = GsonUtils.fromJson(
                "{\"roomId\":\"7000000003\",\"token\":\"playback-token\"}", LivePlaybackPlayerTokenBean.DataBean.class);
        LiveUtils.loginPlayback(host, "L6003", "教资面试答辩示范（回放）", null, room, 0);

        // nextStarted takes the intent that loginPlayback started, and launch builds the playback
        // screen from it.
        CourseLiveBackActivity playback = launch(nextStarted());
        // the last log's answer arrives
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        // idleFor advances the main looper's clock by the given seconds. That clock time is what
        // the screen records as watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // The back key goes through onKeyDown rather than finish(), so the screen's own leaving
        // path saves the log.
        playback.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(playback::isFinishing);
        assertEquals(logs + 1, server.list("studyLogs").size());
        JsonObject log = server.list("studyLogs").get(logs).getAsJsonObject();
        assertEquals("L6003", log.get("refId").getAsString());
        return log;
    }
}

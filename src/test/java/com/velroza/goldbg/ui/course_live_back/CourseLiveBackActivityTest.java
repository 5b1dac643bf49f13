package com.velroza.goldbg.ui.course_live_back;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.live.LivePlaybackPlayerTokenBean;
import com.velroza.goldbg.util.LiveUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** C15: a live class's playback plays the room with its token and logs the time watched on leaving. */
public class CourseLiveBackActivityTest extends ServerTestBase {

    @Test
    public void playsTheRoomAndLogsTheTimeWatched() {
        loginAs("student01");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LivePlaybackPlayerTokenBean.DataBean room = GsonUtils.fromJson(
                "{\"roomId\":\"7000000003\",\"token\":\"playback-token\"}", LivePlaybackPlayerTokenBean.DataBean.class);
        LiveUtils.loginPlayback(host, "L6003", "教资面试答辩示范（回放）", null, room, 0);

        CourseLiveBackActivity playback = launch(nextStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        playback.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(playback::isFinishing);

        JsonObject log = null;
        for (JsonElement e : server.list("studyLogs")) {
            if ("L6003".equals(e.getAsJsonObject().get("refId").getAsString())) {
                log = e.getAsJsonObject();
            }
        }
        assertEquals(5, log.get("submodule").getAsInt());
        assertTrue(log.get("currentTime").getAsInt() >= 4);
    }
}

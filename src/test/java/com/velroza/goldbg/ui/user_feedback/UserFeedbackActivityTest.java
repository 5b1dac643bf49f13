package com.velroza.goldbg.ui.user_feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class UserFeedbackActivityTest extends UserScreenTest {

    /** U7: an advice with its text is saved for the user; a course feedback needs its product first. */
    @Test
    public void savesAdviceAndAsksForTheProductOfCourseFeedback() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        click(a, R.id.rb_course);
        type(a, R.id.et_content, "视频第三章没有声音");
        click(a, R.id.tv_submit);
        waitShown("请选择商品");

        click(a, R.id.rb_advice);
        type(a, R.id.et_content, "希望增加夜间模式");
        assertEquals("8/500", text(a, R.id.tv_word_count));
        click(a, R.id.tv_submit);
        assertEquals("提交成功", dialogText());
        JsonObject saved = server.list("feedbacks").get(server.list("feedbacks").size() - 1).getAsJsonObject();
        assertEquals("希望增加夜间模式", StubServer.str(saved, "problem"));
        assertEquals("2", StubServer.str(saved, "feedbackType"));
        assertEquals("20021", StubServer.str(saved, "userId"));
        confirmDialog();
        assertTrue(a.isFinishing());
    }
}

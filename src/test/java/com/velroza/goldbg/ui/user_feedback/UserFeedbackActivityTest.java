/*
 * Drives the feedback screen against the stub server and checks what lands in its "feedbacks"
 * list. Each test logs in, picks a feedback type with the radio buttons, fills the content and any
 * product, course or class type through wheel pickers, then submits. The newest saved record is
 * read back and its fields are compared. The first test also follows the attached picture's upload
 * into the server's file store and compares its bytes with the picked ones.
 */
package com.velroza.goldbg.ui.user_feedback;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;

import stubserver.StubServer;

public class UserFeedbackActivityTest extends UserScreenTest {

    /**
     * Each save is appended to "feedbacks", so the last element is the newest record; an empty
     * list makes the index -1 and the call throws.
     */
    private static JsonObject lastFeedback() {
        return server.list("feedbacks").get(server.list("feedbacks").size() - 1).getAsJsonObject();
    }

    /** Opens the picker of the field and takes its option at the position. */
    private static String choose(Activity a, int field, int position) {
        click(a, field);
        // The click opens the picker asynchronously, so this waits until the latest dialog is an
        // OptionPicker that is actually showing before casting it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof OptionPicker && ShadowDialog.getLatestDialog().isShowing());
        OptionPicker picker = (OptionPicker) ShadowDialog.getLatestDialog();
        picker.getWheelView().setValue(position);
        picker.getOkView().performClick();
        // Returns the field's text after OK, so callers can assert the label the picker wrote back
        // for that position.
        return text(a, field);
    }

    /** An advice with its text and a picture is saved for the user; a course feedback needs its product first. */
    @Test
    public void savesAdviceWithAPictureAndAsksForTheProductOfCourseFeedback() throws Exception {
        loginAs("student21");
        // The permission is granted before the activity is built, so the picture chooser can read
        // images without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        Activity a = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        click(a, R.id.rb_course);
        type(a, R.id.et_content, "视频第三章没有声音");
        // A course feedback with content but no product chosen is refused with a message, and
        // nothing is saved.
        click(a, R.id.tv_submit);
        waitShown("请选择商品");

        click(a, R.id.rb_advice);
        type(a, R.id.et_content, "希望增加夜间模式");
        // The counter shows the typed length over 500; the eight characters of the advice give
        // "8/500".
        assertEquals("8/500", text(a, R.id.tv_word_count));
        click(a, R.id.rl_pic1);
        byte[] picked = pickPicture(a, ShadowDialog.getLatestDialog().findViewById(R.id.tv_select_img), 30, 20);
        click(a, R.id.tv_submit);
        assertEquals("提交成功", dialogText());
        JsonObject saved = lastFeedback();
        assertEquals("希望增加夜间模式", StubServer.str(saved, "problem"));
        // Advice is saved as type "2" and course feedback as type "3"; "20021" is student21's user
        // id.
        assertEquals("2", StubServer.str(saved, "feedbackType"));
        assertEquals("20021", StubServer.str(saved, "userId"));
        // the picture's URL, where the upload (started with the save) arrives
        waitFor(() -> server.files.keySet().stream().anyMatch(k -> StubServer.str(saved, "pictures").endsWith(k)));
        // Downloads the saved picture URL and requires the exact bytes that pickPicture returned.
        assertArrayEquals(picked, new URL(StubServer.str(saved, "pictures")).openStream().readAllBytes());
        confirmDialog();
        // Confirming the success popup closes the screen.
        assertTrue(a.isFinishing());
    }

    /** A course feedback names the product, the course and the class type chosen in turn. */
    @Test
    public void sendsACourseFeedbackForTheChosenClassType() {
        loginAs("student21");
        // The course is granted with an expiry far in the future, so P3009 appears as the first
        // product offered.
        server.grantCourse("student21", "P3009", "2099-12-31");
        Activity a = Robolectric.buildActivity(UserFeedbackActivity.class).setup().get();
        click(a, R.id.rb_course);
        assertEquals("2026 事业单位联考精讲班", choose(a, R.id.tv_product, 0));
        assertEquals("职业能力倾向测验", choose(a, R.id.tv_course, 0));
        // Position 1 takes the second class type in the list, not the first.
        assertEquals("考前冲刺班", choose(a, R.id.tv_special, 1));
        type(a, R.id.et_content, "冲刺班第二讲讲义缺页");
        click(a, R.id.tv_submit);
        assertEquals("提交成功", dialogText());
        JsonObject saved = lastFeedback();
        assertEquals("3", StubServer.str(saved, "feedbackType"));
        assertEquals("C4009", StubServer.str(saved, "courseId"));
        assertEquals("考前冲刺班", StubServer.str(saved, "productSpecial"));
    }
}

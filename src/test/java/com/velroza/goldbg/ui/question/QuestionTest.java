/*
 * Robolectric tests that drive the question screens against the stub server from ServerTestBase.
 * Each test builds an activity, clicks and types, then uses waitFor until the server's
 * asynchronous answers reach the views. It then checks both what is shown and what the server
 * stored in its "questions" and "questionComments" lists. Navigation is checked through the
 * intents Robolectric records as started, and those intents are then launched to carry the flow on
 * to the next screen. Helpers seed questions straight into the server, read rows of lists no one
 * has laid out, find the newest dialog holding a view, and follow a question's source link from
 * its details.
 */
package com.velroza.goldbg.ui.question;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.baijiayun.videoplayer.ui.widget.BJYVideoView;
import com.baijiayun.videoplayer.ui.widget.FloatingView;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.question.QuestionListBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.course_chapter_exercise.CourseChapterExerciseActivity;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;
import com.velroza.goldbg.ui.course_title_details.CourseTitleDetailsActivity;
import com.velroza.goldbg.ui.video_download.VideoPlayActivity;
import com.velroza.goldbg.util.BaseImageUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.MHandlers;
import stubserver.StubServer;

/** Asking with assisted answers, the question details, the question list and the follow-up. */
public class QuestionTest extends ServerTestBase {

    /**
     * Runs before every test, so each screen starts logged in with courseId C4001, which matches
     * askIntent and the records question() seeds, and with aiTeacherQuestionType set to "1,2".
     */
    @Before
    public void login() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("aiTeacherQuestionType", "1,2");
    }

    private static int count(RecyclerView rv) {
        // Counts a missing view or an adapter not yet set as zero items, so waitFor conditions can
        // poll before a screen has bound its list without throwing.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // Forces a measure and layout at 1080 by 8000 px, so the holder for the position exists
        // even if no layout pass has run. findViewHolderForAdapterPosition returns null for an
        // unbound position, and this line would then throw. That is why the waits test count first
        // and call row only after the && succeeds.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static JsonObject last(String key) {
        // Returns the newest record of a server list. It throws on an empty list, which is why
        // some waits check size() > 0 before calling it.
        return server.list(key).get(server.list(key).size() - 1).getAsJsonObject();
    }

    /** A question of student01 on exercise X1101 (chapter practice), stored as the submit route stores it. */
    private static String question(String content, int teacherType) {
        // Appends the record directly to the server's "questions" list, without going through the
        // ask screen, and returns its new id. Status starts at 0. The tests pass teacherType 1 or
        // 2, and follow-ups posted on that thread are later asserted to carry the same type.
        JsonObject q = new JsonObject();
        String qid = server.newId();
        q.addProperty("qid", qid);
        q.addProperty("userId", "20001");
        q.addProperty("courseId", "C4001");
        q.addProperty("qtype", 1);
        q.addProperty("refId", "X1101");
        q.addProperty("fromPosition", "行测>言语理解>第1题");
        q.addProperty("qcontent", content);
        q.addProperty("qtime", "2026-12-01 10:00:00");
        q.addProperty("status", 0);
        q.addProperty("teacherType", teacherType);
        server.list("questions").add(q);
        return qid;
    }

    private static Intent askIntent() {
        // Uses the same course C4001 and exercise X1101 as question(), so the ask screen's list of
        // questions on this exercise includes the ones seeded there.
        return new Intent(RuntimeEnvironment.getApplication(), QuestionPublishAIActivity.class)
                .putExtra("courseId", "C4001").putExtra("qType", "1").putExtra("refId", "X1101")
                .putExtra("fromPosition", "行测>言语理解>第1题").putExtra("questionPositionType", "1")
                .putExtra("cstId", "CST1").putExtra("materialId", "M1").putExtra("questionType", 1);
    }

    @Test
    public void anAiQuestionIsAnsweredAndFollowedUpAndFeedbackIsStored() {
        QuestionPublishAIActivity a = Robolectric.buildActivity(QuestionPublishAIActivity.class, askIntent()).setup().get();
        // The assisted-answer block becomes visible only once the screen's setup has finished, so
        // posting waits for it.
        waitFor(() -> a.findViewById(R.id.ll_is_ai).getVisibility() == View.VISIBLE);
        RecyclerView chat = a.findViewById(R.id.recycler_view);
        ((EditText) a.findViewById(R.id.et_content)).setText("为什么不选C");
        a.findViewById(R.id.iv_question_post).performClick();
        // The first post yields two rows, the question and the answer. The answer is matched by a
        // fragment because it is filled in asynchronously, after the row already exists.
        waitFor(() -> count(chat) == 2 && ((TextView) row(chat, 1).findViewById(R.id.tv_teacher_content_auto)).getText().toString().contains("干脆利落"));
        assertEquals("为什么不选C", StubServer.str(last("questions"), "qcontent"));

        ((EditText) a.findViewById(R.id.et_content)).setText("那D呢");
        a.findViewById(R.id.iv_question_post).performClick();
        // A second post on the same screen adds two more rows, four in total, and the reply row's
        // teacher block becomes visible.
        waitFor(() -> count(chat) == 4 && row(chat, 3).findViewById(R.id.ll_teacher).getVisibility() == View.VISIBLE);
        JsonObject followUp = null;
        // Finds the follow-up by its content rather than by position in the list. If nothing
        // matches, followUp stays null and the assertion below fails.
        for (JsonElement e : server.list("questionComments")) {
            if ("那D呢".equals(StubServer.str(e.getAsJsonObject(), "content"))) followUp = e.getAsJsonObject();
        }
        assertEquals("2", StubServer.str(followUp, "teacherType"));

        // Feedback on the reply row opens a popup. Ticking the first option and confirming saves
        // that option's label as feedbackContent on the newest comment.
        row(chat, 3).findViewById(R.id.tv_feedback).performClick();
        android.app.Dialog popup = dialogWith(R.id.cb_number1);
        popup.findViewById(R.id.cb_number1).performClick();
        popup.findViewById(R.id.tv_confirm).performClick();
        // Feedback is saved asynchronously, so the test polls until the field is no longer empty.
        waitFor(() -> !StubServer.str(last("questionComments"), "feedbackContent").isEmpty());
        assertEquals("格式问题", StubServer.str(last("questionComments"), "feedbackContent"));
    }

    @Test
    public void aQuestionWithTwoPicturesStoresBothAndShowsTheirThumbnails() throws Exception {
        // Grants READ_MEDIA_IMAGES to the application before the screen starts, so picking runs
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        QuestionPublishAIActivity a = Robolectric.buildActivity(QuestionPublishAIActivity.class, askIntent()).setup().get();
        RecyclerView thumbnails = a.findViewById(R.id.recycler_view_image);
        byte[][] picked = new byte[2][];
        for (int i = 0; i < 2; i++) {
            // n is a final copy of i + 1 because a lambda can only capture effectively final
            // locals. After the first pick the wait expects 1 thumbnail, after the second it
            // expects 2.
            final int n = i + 1;
            a.findViewById(R.id.iv_add_image).performClick();
            // Keeps the bytes pickPicture returns for each pick, so they can be compared with what
            // the server stored.
            picked[i] = pickPicture(a, dialogWith(R.id.tv_select_img).findViewById(R.id.tv_select_img), 20 + i, 10);
            waitFor(() -> thumbnails.getVisibility() == View.VISIBLE && count(thumbnails) == n);
        }
        // Posts only after both thumbnails have a drawable, meaning both pictures have been loaded
        // on the screen.
        waitFor(() -> ((ImageView) row(thumbnails, 0).findViewById(R.id.iv_image)).getDrawable() != null
                && ((ImageView) row(thumbnails, 1).findViewById(R.id.iv_image)).getDrawable() != null);
        ((EditText) a.findViewById(R.id.et_content)).setText("图中这一步怎么来的");
        a.findViewById(R.id.iv_question_post).performClick();
        waitFor(() -> "图中这一步怎么来的".equals(StubServer.str(last("questions"), "qcontent")));
        for (int i = 0; i < 2; i++) {
            // qpic1 and qpic2 hold the stored picture names. getImageUrlHead turns each into a
            // full URL, which is downloaded and must match the picked bytes exactly and in order.
            String url = BaseImageUtils.getImageUrlHead(StubServer.str(last("questions"), "qpic" + (i + 1)));
            assertArrayEquals(picked[i], new java.net.URL(url).openStream().readAllBytes());
        }
    }

    @Test
    public void otherStudentsQuestionsLeadToTheListAndItsDetails() {
        // Seeds twelve questions, more than the ten the list's first page shows below, so loading
        // more is needed to reach them all.
        for (int i = 1; i <= 12; i++) question("同题提问" + i, 1);
        QuestionPublishAIActivity a = Robolectric.buildActivity(QuestionPublishAIActivity.class, askIntent()).setup().get();
        a.findViewById(R.id.ll_subtitle).performClick();
        android.app.Dialog[] popup = new android.app.Dialog[1];
        // The popup appears only after the subtitle click's request returns, so it is looked up
        // inside the wait. The one-slot array lets the lambda hand the dialog back out.
        waitFor(() -> (popup[0] = dialogWith(R.id.ll_more)) != null && count(popup[0].findViewById(R.id.recycler_view)) >= 12);
        popup[0].findViewById(R.id.ll_more).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is read once.
        Intent toList = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionListActivity.class.getName(), toList.getComponent().getClassName());

        // Builds the list from the recorded intent itself, so it gets exactly the extras the popup
        // sent.
        ActivityController<QuestionListActivity> c = Robolectric.buildActivity(QuestionListActivity.class, toList).setup();
        RecyclerView rv = c.get().findViewById(R.id.recycler_view);
        waitFor(() -> count(rv) == 10);
        ((SmartRefreshLayout) c.get().findViewById(R.id.smart_refresh_layout)).autoLoadMore();
        waitFor(() -> count(rv) >= 12);
        // coming back to the list (e.g. from a question) keeps each question once
        c.pause().stop().restart().start().resume();
        long settled = System.currentTimeMillis() + 2000;   // the list's answer to coming back
        // Here waitFor only serves as a two-second pause, giving the resume reload time to finish
        // before the items are read.
        waitFor(() -> System.currentTimeMillis() > settled);
        java.util.Set<String> seen = new java.util.HashSet<>();
        // Collects each row's qid into a set; set size equal to the item count means no question
        // appears twice.
        for (QuestionListBean.DataBean.ListBean q : ((QuestionListAdapter) rv.getAdapter()).getData()) seen.add(q.getQid());
        assertEquals(count(rv), seen.size());

        // The first row is the newest question, the last one seeded, and clicking it passes its
        // qid as the qId extra.
        row(rv, 0).performClick();
        Intent toDetails = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(QuestionDetailsActivity.class.getName(), toDetails.getComponent().getClassName());
        assertEquals(StubServer.str(last("questions"), "qid"), toDetails.getStringExtra("qId"));
    }

    @Test
    public void detailsShowTheThreadTakeAFollowUpAndOpenTheExercise() {
        String qid = question("第1题为什么选B", 1);
        // Stores an answer to the seeded question on the server, so the details thread opens with
        // two entries.
        MHandlers.answer(server, qid, 1, "因为语境强调程度之深");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsActivity.class).putExtra("qId", qid);
        QuestionDetailsActivity a = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        RecyclerView thread = a.findViewById(R.id.recycler_view);
        waitFor(() -> count(thread) == 2 && ((TextView) row(thread, 1).findViewById(R.id.tv_teacher_content_auto)).length() > 0); // rendered off the main thread
        assertEquals("学员一号", ((TextView) a.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("因为语境强调程度之深", ((TextView) row(thread, 1).findViewById(R.id.tv_teacher_content_auto)).getText().toString());

        ((EditText) a.findViewById(R.id.et_content)).setText("还有别的解法吗");
        a.findViewById(R.id.iv_question_post).performClick();
        // Posting from the details adds a third thread row and a comment on the server.
        waitFor(() -> count(thread) == 3 && "还有别的解法吗".equals(StubServer.str(last("questionComments"), "content")));
        // The comment's teacherType "1" follows the thread's type; the comment-bar test below
        // seeds type 2 and gets "2".
        assertEquals("1", StubServer.str(last("questionComments"), "teacherType"));

        a.findViewById(R.id.tv_from_position).performClick();
        Intent[] next = new Intent[1];
        // The start may come after the click returns, so it is polled for, and the array carries
        // the intent out of the lambda.
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(CourseTitleDetailsActivity.class.getName(), next[0].getComponent().getClassName());
    }

    /**
     * The read-only question as the question details open it: the source of a question asked in chapter
     * practice shows the exercise with the user's own answers.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aPracticeQuestionsSourceShowsTheExerciseWithTheUsersAnswer() {
        // Gives the account access through grantCourse, so the chapter practice opened below is
        // available to it.
        server.grantCourse("student01", "P3001", "2099-12-31");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        UiCourseChapterExerciseBean chapter = new UiCourseChapterExerciseBean();   // as the chapter list sends it
        chapter.setCatId("X200");
        chapter.setCourseId("C4001");
        chapter.setCstId("CST4001");
        chapter.setName("第二章 综合分析");
        chapter.setLinkName("第二章 综合分析");
        chapter.setScoringMethod(1);
        chapter.setIsCollection("0");
        CourseChapterExerciseActivity p = Robolectric.buildActivity(CourseChapterExerciseActivity.class,
                new Intent().putExtra("uiCourseChapterExerciseBean", chapter)).setup().get();
        ViewPager2 pager = p.findViewById(R.id.view_pager);
        // This chapter has two pages; the second is the material question with its sub-questions.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        pager.setCurrentItem(1, false);     // the material question
        RecyclerView[] sons = new RecyclerView[1];
        waitFor(() -> {
            // ViewPager2 keeps its pages in an inner RecyclerView, its first child. The wait needs
            // the material page's holder and its nested list showing three sub-questions, and sons
            // keeps that nested list.
            RecyclerView.ViewHolder h = ((RecyclerView) pager.getChildAt(0)).findViewHolderForAdapterPosition(1);
            return h != null && (sons[0] = h.itemView.findViewById(R.id.recycler_view_material)).getChildCount() == 3;
        });
        // Answers the first sub-question with C, the answer the source screen must show at the
        // end.
        sons[0].getChildAt(0).findViewById(R.id.ll_c).performClick();
        // attach_button opens the dialog holding tv_analyze, and its confirm starts the ask
        // screen, which launch then builds.
        p.findViewById(R.id.attach_button).performClick();
        waitFor(() -> dialogWith(R.id.tv_analyze) != null);
        dialogWith(R.id.tv_analyze).findViewById(R.id.tv_confirm).performClick();
        QuestionPublishAIActivity ask = launch(shadowOf(p).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.et_content)).setText("第1小题为什么选C");
        ask.findViewById(R.id.iv_question_post).performClick();
        waitFor(() -> server.list("questions").size() > 0 && "第1小题为什么选C".equals(StubServer.str(last("questions"), "qcontent")));
        // Leaving the practice asks whether to save. Confirming finishes the screen once the
        // answers are stored, so the source screen later finds C.
        p.findViewById(R.id.iv_back).performClick();
        dialogWith(R.id.tv_confirm).findViewById(R.id.tv_confirm).performClick();   // 保存后退出
        waitFor(p::isFinishing);

        // Opens the details of the question just asked and follows its source link to the
        // exercise.
        CourseTitleDetailsActivity source = openSourceOfLastQuestion();
        assertTrue(texts(source.getWindow().getDecorView()).contains("“议事厅”制度主要体现了："));
        RecyclerView shown = source.findViewById(R.id.recycler_view_material);
        // The first material row shows C as the user's own answer.
        assertEquals("C", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_user_key)).getText().toString());
    }

    @Test
    public void theCommentBarAsksAFollowUpOfTheThreadsKind() {
        // A thread of teacherType 2, whose follow-up must keep that type.
        String qid = question("AI帮我看看这题", 2);
        MHandlers.answer(server, qid, 2, "关于这题：选B");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsActivity.class).putExtra("qId", qid);
        QuestionDetailsActivity a = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        waitFor(() -> count(a.findViewById(R.id.recycler_view)) == 2);
        // Clicking the content opens the comment bar. Its views are looked up from the window's
        // decor view, not through the activity's findViewById.
        a.findViewById(R.id.tv_content).performClick();
        View decor = a.getWindow().getDecorView();
        ((EditText) decor.findViewById(R.id.et_comment)).setText("再讲讲");
        decor.findViewById(R.id.tv_send).performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        // Sending from the bar starts the ask-more screen, passing the thread's qid as qId.
        assertEquals(qid, ask.getStringExtra("qId"));

        QuestionPublishAskActivity m16 = Robolectric.buildActivity(QuestionPublishAskActivity.class, ask).setup().get();
        assertEquals("再讲讲", ((EditText) m16.findViewById(R.id.et_content)).getText().toString()); // what was typed in the popup
        ((EditText) m16.findViewById(R.id.et_content)).setText("再讲讲这题的思路");
        // The ll_subtitle click posts the follow-up and finishes the screen. The stored comment
        // takes teacherType "2" from the thread.
        m16.findViewById(R.id.ll_subtitle).performClick();
        waitFor(m16::isFinishing);
        JsonObject followUp = last("questionComments");
        assertEquals("再讲讲这题的思路", StubServer.str(followUp, "content"));
        assertEquals("2", StubServer.str(followUp, "teacherType"));
    }

    /**
     * The video player as the question details open it: the source link of a question asked on the study
     * screen at second 95 of its video.
     */
    private static VideoPlayActivity openQuestionVideo() {
        server.grantCourse("student01", "P3009", "2099-12-31");
        // Puts an empty cPlayRecords list into the server database before the study screen opens.
        server.db.add("cPlayRecords", new com.google.gson.JsonArray());
        // Replaces the C4001 set in login with this course's id, which the study screen reads.
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("courseName", "职业能力倾向测验");
        Intent study = new Intent(RuntimeEnvironment.getApplication(), CourseSpecialActivity.class).putExtra("specialName", "系统精讲班")
                .putExtra("cstId", "CST9").putExtra("courseId", "C4009").putExtra("courseName", "职业能力倾向测验");
        CourseSpecialActivity c = Robolectric.buildActivity(CourseSpecialActivity.class, study).setup().get();
        RecyclerView catalog = c.findViewById(R.id.recycler_view);
        waitFor(() -> catalog.getChildCount() >= 2);
        catalog.getChildAt(1).performClick(); // 第二章 言语导学
        // The player sits in a private field of the activity and is read by reflection.
        IBJYVideoPlayer player = ReflectionHelpers.getField(c, "bjyVideoPlayer");
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_STARTED); // plays once the stand-in's play answer came
        TextView time = c.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_tv_seek_time);
        // Advances the main looper one second at a time, up to 120 times, until the seek label
        // starts with 01:35/, which is 60 + 35 = 95 seconds. The bound stops the loop if the label
        // never gets there.
        for (int s = 0; s < 120 && !time.getText().toString().startsWith("01:35/"); s++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // plays on to 01:35
        }
        // The question button on the study screen starts the ask screen, and launch builds it from
        // that intent.
        c.findViewById(R.id.ll_question).performClick();
        QuestionPublishAIActivity ask = launch(shadowOf(c).getNextStartedActivity());
        ((EditText) ask.findViewById(R.id.et_content)).setText("这里没听懂");
        ask.findViewById(R.id.iv_question_post).performClick();
        waitFor(() -> server.list("questions").size() > 0 && "这里没听懂".equals(StubServer.str(last("questions"), "qcontent")));
        return openSourceOfLastQuestion();
    }

    /** The details of the question asked last, and the screen its source link opens. */
    private static <T extends Activity> T openSourceOfLastQuestion() {
        // Uses the newest stored question, so the caller must have posted one first.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionDetailsActivity.class).putExtra("qId", StubServer.str(last("questions"), "qid"));
        QuestionDetailsActivity a = Robolectric.buildActivity(QuestionDetailsActivity.class, intent).setup().get();
        waitFor(() -> count(a.findViewById(R.id.recycler_view)) >= 1 && ((TextView) a.findViewById(R.id.tv_from_position)).length() > 0); // the details' answer came
        a.findViewById(R.id.tv_from_position).performClick();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        // The generic return lets each caller assign the launched screen to the class it expects;
        // a wrong class fails only at that assignment's cast.
        return launch(next[0]);
    }

    /** The question's video opens at the question's second, paused. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aVideoQuestionOpensItsVideoAtTheSavedSecond() {
        VideoPlayActivity v = openQuestionVideo();
        IBJYVideoPlayer player = ReflectionHelpers.getField(v, "bjyVideoPlayer");
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_PAUSED);
        // 95 is the second the question was asked at, 01:35 on the study screen.
        assertEquals(95, player.getCurrentPosition());
        assertEquals(990200, player.getVideoInfo().videoId);
        // The label shows the same second as hours:minutes:seconds.
        assertEquals("提问位置：00:01:35", ((TextView) v.findViewById(R.id.tv_current_time)).getText().toString());
    }

    /** The small-window button asks for overlay drawing; once allowed, the video shows in its floating window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theSmallWindowButtonShowsTheVideoInAFloatingWindowOnceAllowed() {
        VideoPlayActivity v = openQuestionVideo();
        BJYVideoView video = v.findViewById(R.id.bjy_video_view);
        IBJYVideoPlayer player = ReflectionHelpers.getField(v, "bjyVideoPlayer");
        waitFor(() -> player.getPlayerStatus() == PlayerStatus.STATE_PAUSED);
        // the phone's settings app has the overlay permission screen (Robolectric installs none)
        Intent settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + v.getPackageName()));
        ResolveInfo settingsScreen = new ResolveInfo();
        settingsScreen.activityInfo = new ActivityInfo();
        settingsScreen.activityInfo.packageName = "com.android.settings";
        settingsScreen.activityInfo.name = "com.android.settings.Settings";
        shadowOf(v.getPackageManager()).addResolveInfoForIntent(settings, settingsScreen);
        ViewGroup controls = video.findViewById(com.baijiayun.videoplayer.ui.R.id.cover_player_controller_top_container);
        // Finds the top-bar control whose text is 小窗 among the container's children and clicks it.
        for (int i = 0; i < controls.getChildCount(); i++) {
            if (controls.getChildAt(i) instanceof TextView && "小窗".equals(((TextView) controls.getChildAt(i)).getText().toString())) {
                controls.getChildAt(i).performClick();
            }
        }
        // The click shows a dialog asking for the overlay permission, and it is the latest dialog.
        android.app.Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("小窗播放需要开启悬浮窗权限"));
        // Drains the queue of intents started for a result, so the next one read is the one the
        // positive button starts.
        while (shadowOf(v).getNextStartedActivityForResult() != null) {
            // drops the screens started before (this one too)
        }
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the entry in the queue, so the following get can read its intent and request
        // code.
        waitFor(() -> shadowOf(v).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult toSettings = shadowOf(v).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, toSettings.intent.getAction());

        ShadowSettings.setCanDrawOverlays(true);    // the user allows it there and comes back
        // canDrawOverlays now reports true, and the result delivered back to the activity moves
        // the video into the floating window.
        shadowOf(v).receiveResult(toSettings.intent, Activity.RESULT_OK, null);
        // the video view now sits in the floating window (in its content's video container), 224 × 126 dp
        FloatingView floating = (FloatingView) video.getParent().getParent().getParent();
        assertTrue(floating.isShown());
        waitFor(video::isAttachedToWindow);
        // 224 dp at xhdpi, which the qualifiers set to 2 px per dp, gives 448 px.
        assertEquals(448, floating.getWidth());
    }

    /** The newest shown dialog (popup) holding the view id. */
    private static android.app.Dialog dialogWith(int id) {
        // Walks the shown dialogs from newest to oldest and returns the first that holds the id,
        // or null if none does. Callers that click on the result straight away rely on the dialog
        // already being shown.
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }
}

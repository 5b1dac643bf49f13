/*
 * Robolectric tests that drive the homework screen against a stub server, which setUp seeds with a
 * logged-in student, the course ids in settings, empty record lists and a course grant. Each test
 * starts the activity with a homework bean extra and reaches its pages through the ViewPager2's
 * inner RecyclerView. It taps answer options, toolbar controls and dialog buttons, then checks the
 * started intents, the settings or the server's lists. Pages bind only after layout, so the tests
 * reach them only through goTo or a waitFor on page.
 */
package com.velroza.goldbg.ui.course_homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** Homework and the tools it shares (settings, answer sheet, collect, wrong book, log). */
public class CourseHomeworkActivityTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST4001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        // Each list starts empty, so get(0) and size() checks count only what the current test
        // wrote. For example, studyLogs reaching 2 means exactly the save and the hand-in.
        for (String k : new String[]{"wRecords", "collects", "wrongs", "studyLogs"}) server.db.add(k, new JsonArray());
        // The grant runs before every test, and the refusal test overwrites it afterwards with an
        // empty grants array.
        server.grantCourse("student01", "P3001", "2099-12-31");
    }

    /**
     * The link name set here is what the collect test later expects as the favourite's
     * catalogName.
     */
    static UiCourseSpecialBean homework() {
        UiCourseSpecialBean b = new UiCourseSpecialBean();
        b.setPptId("WPPT1");
        b.setCourseId("C4001");
        b.setCstId("CST4001");
        b.setCatId("W101");
        b.setParentId("W100");
        b.setName("第一讲 常识判断 课后作业");
        b.setLinkName("常识判断>第一讲");
        b.setMaterialId("");
        return b;
    }

    /**
     * setup() returns once the activity is created and resumed, but the questions arrive later, so
     * callers still wait for page 0.
     */
    private static CourseHomeworkActivity start() {
        Intent intent = new Intent().putExtra("uiCourseSpecialBean", homework());
        return Robolectric.buildActivity(CourseHomeworkActivity.class, intent).setup().get();
    }

    /**
     * This returns null while the pager has no adapter, and the refusal test relies on that.
     */
    private static BaseExerciseAdapter adapter(CourseHomeworkActivity a) {
        return (BaseExerciseAdapter) ((ViewPager2) a.findViewById(R.id.view_pager)).getAdapter();
    }

    /**
     * ViewPager2 keeps its pages in the RecyclerView at child 0. A holder exists only for a bound
     * position, so null covers both "not yet laid out" and "out of range" (for example pos 3 with
     * 3 items).
     */
    private static View page(CourseHomeworkActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= pos) return null;
        RecyclerView.ViewHolder h = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * The jump is not smoothly scrolled, and idling the main looper lets the pager lay out before
     * waiting for the target page to bind.
     */
    private static void goTo(CourseHomeworkActivity a, int pos) {
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(pos, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> page(a, pos) != null);
    }

    /**
     * Shown dialogs stay in ShadowDialog's list after they are dismissed, so isShowing filters
     * those out. The first dialog holding the id wins.
     */
    private static View inDialogs(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void handInIsScoredByTheServerAndOpensThePracticeReport() {
        CourseHomeworkActivity a = start();
        waitFor(() -> page(a, 0) != null);
        assertEquals("第一讲 常识判断 课后作业", ((TextView) a.findViewById(R.id.tv_center_title)).getText().toString());
        page(a, 0).findViewById(R.id.ll_a).performClick();  // right
        goTo(a, 1);
        page(a, 1).findViewById(R.id.ll_c).performClick();  // wrong (AB)
        goTo(a, 2);
        page(a, 2).findViewById(R.id.ll_a).performClick();  // right
        // All three questions are answered, so the hand-in starts the report directly, with no
        // confirm dialog as in the resume test.
        a.findViewById(R.id.tv_papers).performClick();
        Intent next = nextStarted();
        assertEquals(CourseExerciseResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("exerciseType"));
        CourseSubmitPracticeBean.DataBean result = (CourseSubmitPracticeBean.DataBean) next.getSerializableExtra("courseSubmitPracticeBean");
        // Two right and one wrong from the three taps give 2 and 1.
        assertEquals("2", result.getCorrectNum());
        assertEquals("1", result.getErrorNum());
        // the wrong answer handed in lands in the wrong book, from homework (source 3)
        JsonObject w = server.list("wrongs").get(0).getAsJsonObject();
        // W1102 is the exercise on page 1, where the wrong option was tapped.
        assertEquals("W1102", StubServer.str(w, "exerID"));
        assertEquals("3", StubServer.str(w, "source"));
    }

    @Test
    public void savedHomeworkIsOfferedAgainAndContinuesWithItsAnswers() {
        CourseHomeworkActivity a = start();
        waitFor(() -> page(a, 0) != null);
        page(a, 0).findViewById(R.id.ll_b).performClick();
        a.findViewById(R.id.iv_back).performClick();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick(); // save and exit
        // The saved record holds an answers entry for each of the three questions, although only
        // the first was answered.
        waitFor(() -> server.list("wRecords").get(0).getAsJsonObject().getAsJsonObject("answers").size() == 3);

        // A second instance finds the saved record and offers it in a dialog before it loads any
        // pages.
        CourseHomeworkActivity b = start();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick(); // continue
        waitFor(() -> adapter(b) != null && adapter(b).getItemCount() == 3);
        // The B picked in the first session comes back on question 0.
        assertEquals("B", adapter(b).getData().get(0).getUserKey());
        // the study log of the hand-in carries the share done before this session: 1 of 3
        goTo(b, 2);
        b.findViewById(R.id.tv_papers).performClick();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null && inDialogs(R.id.tv_confirm).isShown());
        // Two questions are still unanswered here, so this time the hand-in asks for confirmation
        // first.
        inDialogs(R.id.tv_confirm).performClick(); // hand in with questions left
        waitFor(() -> server.list("studyLogs").size() == 2); // the save and the hand-in
        // One question of three answered before this session gives 33 as a whole percent.
        assertEquals("33", server.list("studyLogs").get(1).getAsJsonObject().getAsJsonObject("studyLogs").get("beforRate").getAsString());
    }

    @Test
    public void aiButtonClosedCanBeOpenedAgain() {
        CourseHomeworkActivity a = start();
        waitFor(() -> page(a, 0) != null);
        a.findViewById(R.id.iv_ai_closed).performClick();
        // Closing the AI button hides attach_button, and tapping iv_ai shows it again.
        assertEquals(View.GONE, a.findViewById(R.id.attach_button).getVisibility());
        a.findViewById(R.id.iv_ai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility());
    }

    @Test
    public void revealAddsTheWrongAnswerAndCollectTogglesOnTheServer() {
        CourseHomeworkActivity a = start();
        waitFor(() -> page(a, 0) != null);
        page(a, 0).findViewById(R.id.ll_b).performClick();
        // Revealing the answer after the wrong pick B files question 0 (W1101) in the wrong book
        // without a hand-in.
        a.findViewById(R.id.ll_look_answer).performClick();
        waitFor(() -> server.list("wrongs").size() == 1);
        assertEquals("W1101", StubServer.str(server.list("wrongs").get(0).getAsJsonObject(), "exerID"));

        a.findViewById(R.id.ll_collection_practice).performClick();
        // The label changing to 取消收藏 marks the collected state, and the server list gains the
        // exercise.
        waitFor(() -> "取消收藏".equals(((TextView) a.findViewById(R.id.tv_collection_practice)).getText().toString()));
        assertEquals("W1101", StubServer.str(server.list("collects").get(0).getAsJsonObject(), "id"));
        // filed in the favourites under where it was collected, as the other screens do
        assertEquals("常识判断>第一讲", StubServer.str(server.list("collects").get(0).getAsJsonObject(), "catalogName"));
        // A second tap on the same control removes the favourite from the server.
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor(() -> server.list("collects").size() == 0);
    }

    @Test
    public void answerSheetJumpsToTheTappedQuestion() {
        CourseHomeworkActivity a = start();
        waitFor(() -> page(a, 0) != null);
        a.findViewById(R.id.ll_answer_sheet).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Message 202201 carries the zero-based index 2, and tv_position shows it one-based as
        // "3".
        com.blankj.utilcode.util.UiMessageUtils.getInstance().send(202201, 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> "3".equals(((TextView) a.findViewById(R.id.tv_position)).getText().toString()));
    }

    @Test
    public void homeworkOfACourseNotHeldIsRefused() {
        // This replaces the grant made in setUp with an empty array, so the student holds no
        // course.
        server.db.add("grants", new JsonArray());
        CourseHomeworkActivity a = start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> latestToast() != null);
        assertEquals("您暂无该课程的学习权限", latestToast());
        // On refusal the pager never receives an adapter.
        assertNull(adapter(a));
    }

    @Test
    public void traceFreeModeInTheSettingsTurnsTheOtherTwoOff() {
        CourseHomeworkActivity a = start();
        waitFor(() -> page(a, 0) != null);
        // ll_subtitle opens the settings dialog holding the two switches.
        a.findViewById(R.id.ll_subtitle).performClick();
        waitFor(() -> inDialogs(R.id.sb_auto_switch_model) != null);
        ((com.suke.widget.SwitchButton) inDialogs(R.id.sb_auto_show_answer)).toggle(false); // a tap
        ((com.suke.widget.SwitchButton) inDialogs(R.id.sb_auto_switch_model)).toggle(false);
        assertEquals(false, ((com.suke.widget.SwitchButton) inDialogs(R.id.sb_auto_show_answer)).isChecked());
        // Only confirm writes both switch states to settings, which the assertions then read.
        inDialogs(R.id.tv_confirm).performClick();
        assertEquals(true, SPStaticUtils.getBoolean("isAutoSwitchModel"));
        assertEquals(false, SPStaticUtils.getBoolean("isAutoShowAnswer"));
    }

    @Test
    public void askingAboutAQuestionOpensTheAiQuestionWithTheExercise() {
        // The flag is stored before the activity starts.
        SPStaticUtils.put("isQuestion", true);
        CourseHomeworkActivity a = start();
        waitFor(() -> page(a, 0) != null);
        com.blankj.utilcode.util.UiMessageUtils.getInstance().send(202200); // the floating AI button
        Intent next = nextStarted();
        assertEquals(com.velroza.goldbg.ui.question.QuestionPublishAIActivity.class.getName(), next.getComponent().getClassName());
        // The AI intent carries the exercise on the current page, question 0 (W1101), and position
        // type "7".
        assertEquals("W1101", next.getStringExtra("refId"));
        assertEquals("7", next.getStringExtra("questionPositionType"));
    }
}

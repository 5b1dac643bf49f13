/*
 * Covers the mock exams of a course against the test server: the paper list, the intro screen,
 * exam and practice modes, the history list, collecting, rating, saving and resuming, and the
 * study-control rules (spot, face and liveness checks). setUp stores the course in shared
 * preferences and empties the server tables the tests read, so indexes such as get(0) refer to
 * this test's own records. closeSession drops the socket so the next test's login is not ended.
 * Each screen helper builds the screen the way the app does, then waits for its data and for both
 * rule beans, since a start or a hand-in reads them. SP6001 (行测模拟卷二) has four questions and three
 * attempts. SP6002 (行测随堂练) has three questions ending in an essay, with no attempt limit.
 */
package com.velroza.goldbg.ui.course_mock_exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExamResultActivity;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubserver.StubServer;

/** Mock exams of a course, started as CourseLearnActivity starts the list (no extras, course in settings). */
public class CourseMockExamTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST4001");
        SPStaticUtils.put("productId", "P3001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        SPStaticUtils.put("realStatus", "1");
        // Each table named here is replaced by an empty array for this test.
        for (String k : new String[]{"mockRecords", "collects", "xControls", "studyLogs", "feedbacks", "grants"}) server.db.add(k, new JsonArray());
        // A non-zero realNameNumber gives the user a face-check quota. The no-quota test sets it
        // to 0 and expects the start to be refused.
        server.user("student01").addProperty("realNameNumber", 3);
        server.grantCourse("student01", "P3001", "2099-12-31");
    }

    /** The session socket of this test's login would end the next test's session ("已在其他设备登录"). */
    @org.junit.After
    public void closeSession() {
        com.velroza.goldbg.service.MyWsManager.getInstance().disconnect();
        SPStaticUtils.put("isLogin", false);
    }

    private static void settle() {
        // This advances the main looper's virtual clock by two seconds and runs whatever was
        // posted within that time, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** True once the screen has the stand-in's face quota and study-control rules (a start or hand-in checks them). */
    private static boolean hasRules(Activity a) {
        // The private fields are read by name through reflection, so these strings must match the
        // field names in the list, intro and paper activities.
        return ReflectionHelpers.getField(a, "mCourseFaceNumberBean") != null && ReflectionHelpers.getField(a, "mCourseControlBean") != null;
    }

    /** The view in the latest showing dialog that has it. */
    private static View inDialogs(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Dialogs are walked from the newest back, so a button in the latest dialog wins over one
        // with the same id in an earlier dialog that is still showing.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        return null;
    }

    /** The texts of all showing dialogs. */
    private static String dialogText() {
        StringBuilder b = new StringBuilder();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // texts comes from the base class. Joining the texts of every showing dialog lets a
            // test search for a message without knowing which dialog shows it.
            if (d.isShowing() && d.getWindow() != null) b.append(texts(d.getWindow().getDecorView())).append(' ');
        }
        return b.toString();
    }

    /** True when the app started one of this part's screens (other starts, e.g. a stale session's logout, are ignored). */
    private static boolean startedAMockScreen() {
        Intent i;
        boolean any = false;
        // Every queued start is drained, so the queue is always empty afterwards, and the result
        // is true if any start targeted the course_mock_exam package.
        while ((i = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            any |= i.getComponent().getClassName().contains(".course_mock_exam.");
        }
        return any;
    }

    private static CourseMockExamListActivity list() {
        CourseMockExamListActivity a = Robolectric.buildActivity(CourseMockExamListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The list is ready once the adapter data holds the three papers and both rule beans are
        // set. settle then runs any work still posted.
        waitFor(() -> rv.getAdapter() != null && ((CourseMockExamListAdapter) rv.getAdapter()).getData().size() == 3);
        waitFor(() -> hasRules(a));
        settle();
        return a;
    }

    /** The list row of the paper (bound view). */
    private static View row(CourseMockExamListActivity a, String name) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Only bound children are searched, so a paper scrolled out of view raises the
        // AssertionError.
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_exam_name);
            if (t != null && t.getText().toString().equals(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    private static CourseMockExamDetailsActivity details(String specialProjectId) {
        Intent i = new Intent().putExtra("specialProjectId", specialProjectId).putExtra("source", "1");
        CourseMockExamDetailsActivity a = Robolectric.buildActivity(CourseMockExamDetailsActivity.class, i).setup().get();
        // A filled question total marks the paper's intro data as arrived.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_questions_total)).getText().length() > 0);
        waitFor(() -> hasRules(a));
        settle();
        return a;
    }

    private static BaseExerciseAdapter adapter(Activity a) {
        return (BaseExerciseAdapter) ((ViewPager2) a.findViewById(R.id.view_pager)).getAdapter();
    }

    private static View page(Activity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        // A ViewPager2's first child is its internal RecyclerView. A page stays null until its
        // position is bound, which is why goTo waits for it.
        RecyclerView rv = (RecyclerView) vp.getChildAt(0);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static void goTo(Activity a, int pos) {
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(pos, false);
        settle();
        waitFor(() -> page(a, pos) != null);
    }

    /** Opens the paper from its intro screen with the given button, as the paper's intro screen does. */
    private static Activity open(String specialProjectId, int button) {
        CourseMockExamDetailsActivity d = details(specialProjectId);
        d.findViewById(button).performClick();
        // The intro button decides the class that starts: tv_start_exam gives
        // CourseMockExamActivity and tv_start_exercise gives CourseMockExerciseActivity.
        Activity a = launch(nextStarted());
        waitFor(() -> adapter(a) != null && adapter(a).getItemCount() > 0 && page(a, 0) != null);
        waitFor(() -> hasRules(a)); // asked for once the questions show
        return a;
    }

    private static JsonObject record() {
        // This is always the first record. Tests that make several records pick the newest by size
        // minus one instead.
        return server.list("mockRecords").get(0).getAsJsonObject();
    }

    private static void finishedAttempt(String specialProjectId, String score, int seconds, String date) {
        JsonObject o = new JsonObject();
        o.addProperty("srId", server.newId());
        o.addProperty("userId", "20001");
        o.addProperty("specialProjectId", specialProjectId);
        o.addProperty("courseId", "C4001");
        // Exam attempts carry simRecordType "1", while practice sets "2". isFinish 1 makes the
        // record a used attempt that history lists and the attempt count includes.
        o.addProperty("simRecordType", "1");
        o.addProperty("isFinish", 1);
        o.addProperty("lastPosition", 0);
        o.addProperty("time", seconds);
        o.addProperty("score", score);
        o.addProperty("srdate", date);
        o.add("answers", new JsonObject());
        server.list("mockRecords").add(o);
    }

    /**
     * Adds one study-control rule for the course. In these tests, controlType 1 with checkTime 5
     * is a spot check after five minutes, 3 is a face check, and 4 is a liveness check.
     */
    private static void rule(int controlType, int checkType, int checkTime) {
        JsonObject c = new JsonObject();
        c.addProperty("courseId", "C4001");
        c.addProperty("relaId", "4");
        c.addProperty("controlType", controlType);
        c.addProperty("checkType", checkType);
        c.addProperty("checkTime", checkTime);
        c.addProperty("checkHours", 0);
        c.addProperty("area", 0);
        server.list("xControls").add(c);
    }

    // ---------------------------------------------------------------- one test a job

    @Test
    public void listShowsThePapersWithTheUsersAttempts() {
        finishedAttempt("SP6001", "30", 600, "2026-01-02 10:00:00");
        CourseMockExamListActivity a = list();
        assertEquals("模拟考试", ((TextView) a.findViewById(R.id.tv_center_title)).getText().toString());
        // One paper out of three has been attempted, from the single finished record above.
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_do_sim_exam_count)).getText().toString());
        assertEquals("/3套", ((TextView) a.findViewById(R.id.tv_sim_exam_count)).getText().toString());
        View r = row(a, "行测模拟卷二");
        assertEquals("1", ((TextView) r.findViewById(R.id.tv_exam_num)).getText().toString());
        assertEquals("/3次", ((TextView) r.findViewById(R.id.tv_exam_total)).getText().toString());
        assertEquals("30", ((TextView) r.findViewById(R.id.tv_last_exam_score)).getText().toString());
        assertEquals("重新考试", ((TextView) r.findViewById(R.id.tv_start_exam)).getText().toString());
        // A paper with no attempt limit shows 不限次 in place of a count.
        assertEquals("不限次", ((TextView) row(a, "行测随堂练").findViewById(R.id.tv_exam_num)).getText().toString());
    }

    @Test
    public void tapOnAFreshPaperOpensItsIntro() {
        CourseMockExamListActivity a = list();
        row(a, "行测模拟卷二").performClick();
        Intent next = nextStarted();
        assertEquals(CourseMockExamDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("SP6001", next.getStringExtra("specialProjectId"));
        CourseMockExamDetailsActivity d = (CourseMockExamDetailsActivity) launch(next);
        waitFor(() -> ((TextView) d.findViewById(R.id.tv_questions_total)).getText().length() > 0);
        assertEquals("行测模拟卷二", ((TextView) d.findViewById(R.id.tv_center_title)).getText().toString());
        // These are four questions, 40 points, 60 minutes and no attempts used out of three for
        // SP6001.
        assertEquals("4题", ((TextView) d.findViewById(R.id.tv_questions_total)).getText().toString());
        assertEquals("40分", ((TextView) d.findViewById(R.id.tv_total_score)).getText().toString());
        assertEquals("60分钟", ((TextView) d.findViewById(R.id.tv_exam_time)).getText().toString());
        assertEquals("0/3次", ((TextView) d.findViewById(R.id.tv_exam_num)).getText().toString());
    }

    @Test
    public void longPressCollectsThePaper() {
        CourseMockExamListActivity a = list();
        row(a, "行测模拟卷二").performLongClick();
        settle();
        // The long press opens a dialog, and the collect entry posts a record with collectionType
        // "3" and the paper's own id SIM6001, not its specialProjectId.
        inDialogs(R.id.ll_collect).performClick();
        waitFor(() -> server.list("collects").size() == 1);
        JsonObject c = server.list("collects").get(0).getAsJsonObject();
        assertEquals("3", StubServer.str(c, "collectionType"));
        assertEquals("SIM6001", StubServer.str(c, "id"));
    }

    @Test
    public void backAsksForARatingUntilTurnedOff() {
        CourseMockExamListActivity a = list();
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> inDialogs(R.id.tv_no) != null);
        assertEquals("课程试卷评价", ((TextView) inDialogs(R.id.tv_title)).getText().toString());
        inDialogs(R.id.tv_no).performClick(); // 不再评价
        // The default of true makes this assertion fail if 不再评价 never wrote the flag.
        assertFalse(SPStaticUtils.getBoolean("qryFeedback", true));
        // With ratings turned off, the back arrow finishes the screen straight away.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void historyListsHandedInAttemptsNewestFirst() {
        finishedAttempt("SP6001", "30", 600, "2026-01-02 10:00:00");
        finishedAttempt("SP6002", "10", 120, "2026-01-03 09:30:00");
        CourseMockExamHistoryListActivity a = Robolectric.buildActivity(CourseMockExamHistoryListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() != null && ((CourseMockExamHistoryListAdapter) rv.getAdapter()).getData().size() == 2);
        settle();
        View first = rv.getChildAt(0);
        // History is newest first by srdate, so SP6002 leads. Its 120 seconds show as 2, in
        // minutes.
        assertEquals("行测随堂练", ((TextView) first.findViewById(R.id.tv_exam_name)).getText().toString());
        assertEquals("2", ((TextView) first.findViewById(R.id.tv_time)).getText().toString());
        assertEquals("10", ((TextView) first.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("考试时间：2026-01-03 09:30:00", ((TextView) first.findViewById(R.id.tv_exam_time)).getText().toString());
    }

    @Test
    public void examModeHandInIsScoredAndOpensTheResult() {
        Activity a = open("SP6001", R.id.tv_start_exam);
        assertTrue(a instanceof CourseMockExamActivity);
        assertEquals(4, adapter(a).getItemCount());
        // Each of the four questions is worth 10 of the 40 points. A is right, A with C is right,
        // B is wrong, and the blank stays empty, which gives 2 correct and a score of 20.
        page(a, 0).findViewById(R.id.ll_a).performClick();      // right
        goTo(a, 1);
        page(a, 1).findViewById(R.id.ll_a).performClick();      // A and C: right
        page(a, 1).findViewById(R.id.ll_c).performClick();
        goTo(a, 2);
        page(a, 2).findViewById(R.id.ll_b).performClick();      // wrong
        goTo(a, 3);                                             // the blank stays empty
        a.findViewById(R.id.tv_papers).performClick();
        settle();
        assertTrue(dialogText().contains("还有1题未作答"));
        inDialogs(R.id.tv_confirm).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below can
        // still take it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseExamResultActivity.class.getName(), next.getComponent().getClassName());
        CourseSubmitMockExamBean.DataBean result = (CourseSubmitMockExamBean.DataBean) next.getSerializableExtra("courseSubmitMockExamBean");
        assertEquals("20", result.getScore());
        assertEquals(2, result.getCorrectNum());
        assertEquals(1, record().get("isFinish").getAsInt());
        // Saved answers are keyed by exercise id, and E6001 is the first question.
        assertEquals("A", StubServer.str(record().getAsJsonObject("answers").getAsJsonObject("E6001"), "userKey"));
    }

    @Test
    public void practiceModeAnswersAndTheAskButtonOpensTheQuestionScreen() {
        SPStaticUtils.put("isQuestion", false);
        Activity a = open("SP6001", R.id.tv_start_exercise);
        assertTrue(a instanceof CourseMockExerciseActivity);
        // Starting in practice mode creates a record with simRecordType "2".
        assertEquals("2", StubServer.str(record(), "simRecordType"));
        page(a, 0).findViewById(R.id.ll_a).performClick();
        // The tap writes the choice into the adapter's question data directly.
        assertEquals("A", adapter(a).getData().get(0).getUserKey());
        // The ask button first shows the analysis dialog. Confirming it opens the question screen
        // with the current question's id, E6001, as refId.
        a.findViewById(R.id.attach_button).performClick();
        settle();
        // the analysis comes first (rendered off the main thread, then posted back)
        waitFor(() -> ((TextView) inDialogs(R.id.tv_analyze)).getText().toString().contains("局部"));
        inDialogs(R.id.tv_confirm).performClick();
        settle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionPublishAIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("E6001", next.getStringExtra("refId"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void practiceModeScoresAnEssayByTheStarsGiven() {
        Activity a = open("SP6002", R.id.tv_start_exercise);
        goTo(a, 2);
        android.widget.EditText essay = page(a, 2).findViewById(R.id.et_content_zg);
        essay.requestFocus();
        essay.setText("网格化管理，数字化手段。");
        page(a, 2).findViewById(R.id.iv_star_4).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        settle();
        // The loop keeps confirming whichever dialog is showing until a next screen is queued, so
        // the test does not depend on how many confirmations the hand-in asks for.
        while (inDialogs(R.id.tv_confirm) != null && shadowOf(a).peekNextStartedActivity() == null) {
            inDialogs(R.id.tv_confirm).performClick();
            settle();
        }
        waitFor(() -> record().get("isFinish").getAsInt() == 1);
        // Only the essay was answered, so its 16 points are the whole score.
        assertEquals("16", StubServer.str(record(), "score")); // 20 points × 4 stars / 5
    }

    /** 继续做题 hands back only the scores the candidate gave: an essay left unmarked scores nothing, a practice essay scores by its stars. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aContinuedPaperScoresTheEssayAsTheCandidateMarkedIt() {
        // Both rounds use SP6002, first as an exam and then as practice, and each round takes the
        // newest record by index.
        for (int button : new int[]{R.id.tv_start_exam, R.id.tv_start_exercise}) {
            boolean exam = button == R.id.tv_start_exam;
            Activity a = open("SP6002", button);
            page(a, 0).findViewById(R.id.ll_a).performClick();      // right: 10
            goTo(a, 1);
            page(a, 1).findViewById(R.id.ll_a).performClick();      // right: 10
            goTo(a, 2);
            EditText essay = page(a, 2).findViewById(R.id.et_content_zg);
            essay.requestFocus();
            essay.setText("网格化管理，数字化手段。");
            // Stars are given only in practice, and the exam's essay is left unmarked.
            if (!exam) page(a, 2).findViewById(R.id.iv_star_3).performClick();
            a.findViewById(R.id.iv_back).performClick();
            settle();
            inDialogs(R.id.tv_confirm).performClick();              // 保存后退出
            waitFor(a::isFinishing);
            // The server's record object is kept. The waits below read it again and rely on the
            // server updating this same object when the paper is handed in.
            JsonObject attempt = server.list("mockRecords").get(server.list("mockRecords").size() - 1).getAsJsonObject();
            // A fresh list is opened, and tapping the unfinished paper opens a screen that asks
            // whether to continue.
            row(list(), "行测随堂练").performClick();
            Activity b = launch(nextStarted());
            waitFor(() -> dialogText().contains("是否继续上次练习"));
            inDialogs(R.id.tv_confirm).performClick();              // 继续做题
            waitFor(() -> adapter(b) != null && adapter(b).getItemCount() == 3);
            b.findViewById(R.id.tv_papers).performClick();
            settle();
            if (exam) {
                // An exam with an unmarked essay asks for a score first, and 放弃评分 hands it in with
                // nothing for the essay.
                assertTrue(dialogText().contains("仍有未评分的主观题"));
                inDialogs(R.id.tv_cancel).performClick();           // 放弃评分: handed in
            } else {
                inDialogs(R.id.tv_confirm).performClick();          // 交卷
            }
            waitFor(() -> attempt.get("isFinish").getAsInt() == 1);
            assertEquals(exam ? "20" : "32", StubServer.str(attempt, "score")); // 10 + 10 + the essay: 0, or 20 × 3 stars / 5
            // Draining the result screen's intent leaves the queue empty for the next round's
            // nextStarted.
            nextStarted();                                          // its result screen
        }
    }

    @Test
    public void answerPicturesAreSavedWithTheAnswer() {
        Activity a = open("SP6002", R.id.tv_start_exam);
        goTo(a, 2);
        // Question 2 of SP6002 takes an answer picture, and its id E6005 is the key its saved
        // answer appears under.
        com.velroza.goldbg.model.course.BaseCoursePracticeBean.DataBean.ExerListBean q = adapter(a).getData().get(2);
        assertEquals(View.VISIBLE, page(a, 2).findViewById(R.id.ll_exercise_page2).getVisibility());
        // what the renderer keeps for a picked picture: the local file, its upload name and preview
        q.setFile1(new java.io.File("answer1.png"));
        q.setUploadObject1("answer1.png");
        q.setUserKeyImg1("answer1.png");
        a.findViewById(R.id.iv_back).performClick();
        settle();
        inDialogs(R.id.tv_confirm).performClick(); // 保存后退出
        waitFor(a::isFinishing);
        String saved = StubServer.str(record().getAsJsonObject("answers").getAsJsonObject("E6005"), "userKeyImg1");
        // The saved value ends with the file name but is longer, so a prefix was added to the
        // upload name before the answer was saved.
        assertTrue(saved, saved.endsWith("answer1.png") && saved.length() > "answer1.png".length());
    }

    @Test
    public void spotCheckAsksWhetherTheCandidateIsStillThere() {
        // The TestScheduler replaces RxJava's computation scheduler, so timers move only on
        // advanceTimeBy. The reset in finally restores the default even if the wait fails.
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            rule(1, 1, 5);
            open("SP6001", R.id.tv_start_exam);
            settle();
            // No content dialog shows before any time has passed.
            assertNull(inDialogs(R.id.tv_content));
            // Five minutes is the rule's checkTime, which is when the spot check comes due.
            clock.advanceTimeBy(5, java.util.concurrent.TimeUnit.MINUTES);
            waitFor(() -> dialogText().contains("您是否还在学习"));
        } finally {
            io.reactivex.plugins.RxJavaPlugins.reset();
        }
    }

    @Test
    public void livenessRulePassedGoesIntoTheStudyLog() {
        rule(4, 1, 1);
        SPStaticUtils.put("realName", "张三");
        SPStaticUtils.put("ticketNo", "11010519491231002X");
        // faceAnswers from UserCertificationTest sets what the face SDK answers. 91.5 is the match
        // degree later expected in the log, and the responder is cleared in finally.
        com.velroza.goldbg.ui.user_certification.UserCertificationTest.faceAnswers(91.5, 0);
        try {
            details("SP6001").findViewById(R.id.tv_start_exam).performClick();
            // The controller is kept so the exam can be paused while the check runs and resumed
            // afterwards, as when returning from it.
            org.robolectric.android.controller.ActivityController<CourseMockExamActivity> exam =
                    Robolectric.buildActivity(CourseMockExamActivity.class, nextStarted()).setup();
            Activity a = exam.get();
            waitFor(() -> adapter(a) != null && page(a, 0) != null && hasRules(a));
            settle();
            assertTrue(dialogText().contains("即将进行活体检测"));
            inDialogs(R.id.tv_confirm).performClick();
            exam.pause();
            // Camera permission is granted before the check screen is launched.
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
            Activity check = launch(nextStarted());
            // This waits until the server has issued the token that the check screen holds in its
            // accessToken field.
            waitFor(() -> server.memo.get("faceTokens") != null && ((java.util.Map<?, ?>) server.memo.get("faceTokens")).containsKey(ReflectionHelpers.getField(check, "accessToken")));
            settle();
            check.findViewById(R.id.cb_protocol).performClick();
            check.findViewById(R.id.tv_immediately).performClick();
            Activity passed = launch(nextStarted());
            settle();
            passed.findViewById(R.id.tv_confirm).performClick();   // tells the exam (202225)
            exam.resume();
            // The test moves to the last question and hands in, which writes the study log with
            // the check's result.
            goTo(a, 3);
            a.findViewById(R.id.tv_papers).performClick();
            settle();
            inDialogs(R.id.tv_confirm).performClick();
            waitFor(() -> server.list("studyLogs").size() > 0);
            JsonObject log = server.list("studyLogs").get(0).getAsJsonObject();
            // The log records the liveness look type "4" and the first control entry's match
            // degree.
            assertEquals("4", StubServer.str(log, "lookType"));
            assertEquals("91.5", StubServer.str(log.getAsJsonArray("controlLogList").get(0).getAsJsonObject(), "matchDegree"));
        } finally {
            com.baidu.idl.face.api.manager.LogicServiceManager.setResponder(null);
        }
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void saveAndLeaveKeepsTheAttemptAndTheListOffersToContinue() {
        answerAndSave(open("SP6001", R.id.tv_start_exam), 0);
        assertEquals("A", StubServer.str(record().getAsJsonObject("answers").getAsJsonObject("E6001"), "userKey"));
        CourseMockExamListActivity l = list();
        // A saved, unfinished attempt turns the row's button into 继续考试.
        assertEquals("继续考试", ((TextView) row(l, "行测模拟卷二").findViewById(R.id.tv_start_exam)).getText().toString());
        // a second paper left unfinished after it, then the first resumed and saved again: its banner names the first
        answerAndSave(open("SP6002", R.id.tv_start_exam), 0);
        row(list(), "行测模拟卷二").performClick();
        Activity resumed = launch(nextStarted());
        waitFor(() -> dialogText().contains("是否继续上次练习"));
        inDialogs(R.id.tv_confirm).performClick();              // 继续做题
        waitFor(() -> adapter(resumed) != null && adapter(resumed).getItemCount() == 4);
        answerAndSave(resumed, 1);
        CourseMockExamListActivity again = list();
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_path)).getText().toString().contains("行测模拟卷二"));
    }

    /** 继续做题 opens the question the paper was left at, as an exam and as a practice. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aContinuedPaperOpensAtTheQuestionItWasLeftAt() {
        String[][] papers = {{"SP6001", "行测模拟卷二"}, {"SP6002", "行测随堂练"}};
        int[] buttons = {R.id.tv_start_exam, R.id.tv_start_exercise};
        // Paper i pairs with button i: SP6001 as an exam and SP6002 as practice. Each is saved at
        // question 1 and must reopen with the pager on item 1.
        for (int i = 0; i < 2; i++) {
            answerAndSave(open(papers[i][0], buttons[i]), 1);
            row(list(), papers[i][1]).performClick();
            Activity b = launch(nextStarted());
            waitFor(() -> dialogText().contains("是否继续上次练习"));
            inDialogs(R.id.tv_confirm).performClick();              // 继续做题
            waitFor(() -> adapter(b) != null && adapter(b).getItemCount() > 2);
            assertEquals(1, ((ViewPager2) b.findViewById(R.id.view_pager)).getCurrentItem());
        }
    }

    /** In the practice mode a blank filled in right stays out of the wrong-answer book when revealed; a wrong choice goes in. */
    @Test
    public void aRevealedRightBlankIsNotPutIntoTheWrongBook() {
        // The wrong-answer table starts empty.
        server.db.add("wrongs", new JsonArray());
        Activity a = open("SP6001", R.id.tv_start_exercise);
        goTo(a, 3);
        RecyclerView blanks = page(a, 3).findViewById(R.id.recycler_view_supply);
        ((EditText) blanks.getChildAt(0).findViewById(R.id.et_supply)).setText("上海");
        a.findViewById(R.id.ll_look_answer).performClick();
        goTo(a, 0);
        page(a, 0).findViewById(R.id.ll_b).performClick();     // right: A
        a.findViewById(R.id.ll_look_answer).performClick();
        // The test waits for the first wrong record and then settles, so a late second record
        // would also be counted before asserting exactly one.
        waitFor(() -> server.list("wrongs").size() > 0);
        settle();
        assertEquals(1, server.list("wrongs").size());
        assertEquals("E6001", StubServer.str(server.list("wrongs").get(0).getAsJsonObject(), "exerID"));
    }

    /** Answers A at the question and leaves with 保存并退出. */
    private static void answerAndSave(Activity a, int pos) {
        goTo(a, pos);
        page(a, pos).findViewById(R.id.ll_a).performClick();
        a.findViewById(R.id.iv_back).performClick();
        settle();
        inDialogs(R.id.tv_confirm).performClick(); // 保存并退出
        waitFor(a::isFinishing);
    }

    @Test
    public void usedUpAttemptsAndMissingAccessStopThePaper() {
        // Three finished attempts use up SP6001's three allowed attempts.
        for (int i = 0; i < 3; i++) finishedAttempt("SP6001", "10", 60, "2026-01-0" + (i + 1) + " 10:00:00");
        CourseMockExamListActivity a = list();
        row(a, "行测模拟卷二").performClick();
        assertEquals("没有考试次数了！", latestToast());
        assertFalse(startedAMockScreen());
        // the server refuses a fourth attempt too
        server.db.add("grants", new JsonArray());
        CourseMockExamListActivity locked = list();
        assertEquals(View.INVISIBLE, row(locked, "行测随堂练").findViewById(R.id.tv_start_exam).getVisibility());
        row(locked, "行测随堂练").performClick();
        assertFalse(startedAMockScreen());
    }

    @Test
    public void livenessRuleWithoutQuotaStopsTheStartOnTheIntro() {
        rule(4, 1, 1);
        // A liveness rule with a quota of zero must stop the start on the intro screen.
        server.user("student01").addProperty("realNameNumber", 0);
        CourseMockExamDetailsActivity d = details("SP6001");
        d.findViewById(R.id.tv_start_exam).performClick();
        settle();
        assertTrue(dialogText().contains("需活体检测但无法启用"));
        assertFalse(startedAMockScreen());
    }

    @Test
    public void faceRuleForAnUnverifiedUserOpensTheRealNamePage() {
        rule(3, 1, 1);
        SPStaticUtils.put("realStatus", "0");
        CourseMockExamListActivity a = list();
        row(a, "行测模拟卷二").performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // With a face rule and realStatus "0", the tap opens WebViewActivity with the status extra
        // set to 10032 instead of the paper.
        assertEquals(10032, next.getIntExtra("status", 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void resumingFromTheBannerForAnUnverifiedUserOpensTheRealNamePageOnly() {
        finishedAttempt("SP6001", "", 60, "2026-01-02 10:00:00");
        // The attempt is made unfinished with a last position and a save time, so the list shows
        // the continue banner.
        record().addProperty("isFinish", 0); // saved and left at question 2
        record().addProperty("lastPosition", 1);
        record().addProperty("saved", System.currentTimeMillis());
        rule(3, 1, 1);
        SPStaticUtils.put("realStatus", "0");
        CourseMockExamListActivity a = list();
        waitFor(() -> a.findViewById(R.id.ll_last_time_learning).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tv_start_lean).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(WebViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertFalse(startedAMockScreen());
        // The list stays open after starting the web page.
        assertFalse(a.isFinishing());
    }

    @Test
    public void handInWithAFaceCheckPendingOnAnUntimedPaperAsksForTheFace() {
        // A face check with checkType 2 is pending at hand-in. Both modes must ask for the face
        // before handing in SP6002.
        rule(3, 2, 5);
        for (int button : new int[]{R.id.tv_start_exam, R.id.tv_start_exercise}) {
            Activity a = open("SP6002", button);
            settle();
            goTo(a, 2);
            a.findViewById(R.id.tv_papers).performClick();
            settle();
            assertTrue(dialogText().contains("即将进行人脸识别"));
            // Every dialog is dismissed, so the next round's text check sees only its own dialogs.
            for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        }
        // practice mode: leaving by the back arrow or key, or handing in from the answer sheet
        for (int way = 0; way < 3; way++) {
            Activity a = open("SP6002", R.id.tv_start_exercise);
            settle();
            if (way == 0) a.findViewById(R.id.iv_back).performClick();
            if (way == 1) a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            if (way == 2) {
                // The answer sheet's finish button is the third way to hand in, and it must also
                // ask for the face.
                a.findViewById(R.id.ll_answer_sheet).performClick();
                settle();
                inDialogs(R.id.tv_finish_up_job).performClick();
            }
            settle();
            assertTrue(dialogText().contains("即将进行人脸识别"));
            for (Dialog d : ShadowDialog.getShownDialogs()) d.dismiss();
        }
    }
}

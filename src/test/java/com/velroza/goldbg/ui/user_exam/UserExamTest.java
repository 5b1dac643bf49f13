/*
 * Robolectric tests of the exam screens (list, intro, exam, results) against the stub server's
 * userExams and userExamRecords data. Setup logs in, stores nickName and realStatus, and starts an
 * empty record list; teardown disconnects the session socket and clears the login flag. Each test
 * moves on by clicking a row or button, reading the started intent with nextStarted and building
 * the next activity with launch. settle advances the main looper two seconds so asynchronous
 * answers land. handedIn writes a finished record the way a hand-in would, and tests that change
 * the shared exam record restore it in finally.
 */
package com.velroza.goldbg.ui.user_exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.velroza.goldbg.model.user.UserExamResultsBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The user's exams, started as the account tab starts the list (no extras). */
public class UserExamTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("nickName", "学员一号");
        SPStaticUtils.put("realStatus", "1");
        // Adds a new empty userExamRecords list, so no exam counts as handed in unless a test
        // calls handedIn.
        server.db.add("userExamRecords", new JsonArray());
    }

    /** The session socket of this test's login would end the next test's session ("已在其他设备登录"). */
    @org.junit.After
    public void closeSession() {
        com.velroza.goldbg.service.MyWsManager.getInstance().disconnect();
        SPStaticUtils.put("isLogin", false);
    }

    private static void settle() {
        // Moves the paused main looper's clock forward two seconds and runs every task due in that
        // time, without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static View inDialogs(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Only dialogs still showing and with a window are searched, in list order, so a
            // dismissed dialog that holds the same id is skipped.
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        return null;
    }

    private static UserExamListActivity list() {
        // Starts the list with no extras, waits until its adapter is a UserExamListAdapter with
        // data, then settles so rows are laid out for row().
        UserExamListActivity a = Robolectric.buildActivity(UserExamListActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getAdapter() instanceof UserExamListAdapter && ((UserExamListAdapter) rv.getAdapter()).getData().size() > 0);
        settle();
        return a;
    }

    private static View row(Activity a, int i) {
        // getChildAt indexes the laid-out children, which match adapter positions only while the
        // list sits at its top, and returns null past the last child.
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(i);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static BaseExerciseAdapter adapter(Activity a) {
        return (BaseExerciseAdapter) ((ViewPager2) a.findViewById(R.id.view_pager)).getAdapter();
    }

    private static View page(Activity a, int pos) {
        // ViewPager2 holds its pages in an inner RecyclerView, its first child. A page not yet
        // bound gives null.
        RecyclerView rv = (RecyclerView) ((ViewPager2) a.findViewById(R.id.view_pager)).getChildAt(0);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static void goTo(Activity a, int pos) {
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(pos, false);
        // Jumps without animation, then settles and waits until the page's holder exists, so
        // callers can click inside it.
        settle();
        waitFor(() -> page(a, pos) != null);
    }

    /** Hands the exam in on the server as the exam screen does: E7001 right, E7002 wrong. */
    private static void handedIn() {
        JsonObject b = new JsonObject();
        b.addProperty("tid", "7101");
        b.addProperty("kid", "7001-20001");
        b.addProperty("examWhen", 600);
        JsonArray ex = new JsonArray();
        for (String[] a : new String[][]{{"E7001", "C"}, {"E7002", "B"}}) {
            JsonObject e = new JsonObject();
            e.addProperty("exerId", a[0]);
            e.addProperty("userKey", a[1]);
            ex.add(e);
        }
        b.add("exercises", ex);
        JsonObject rec = new JsonObject();
        // The stored record points at exam 7001 through kid and has its own skid. Its answers
        // object maps each exercise id to the user's key, the shape later read as
        // answers.E7001.userKey.
        rec.addProperty("skid", "7001-20001");
        rec.addProperty("kid", "7001");
        rec.addProperty("tid", "7101");
        rec.addProperty("userId", "20001");
        rec.addProperty("sstatus", 5);
        rec.addProperty("sscore", "10");
        rec.addProperty("examCorrect", "1");
        rec.addProperty("examError", "2");
        rec.addProperty("sexamWhen", 600);
        rec.addProperty("ssubmitTime", "2026-03-01 10:00:00");
        JsonObject answers = new JsonObject();
        for (String[] a : new String[][]{{"E7001", "C"}, {"E7002", "B"}}) {
            JsonObject x = new JsonObject();
            x.addProperty("userKey", a[1]);
            answers.add(a[0], x);
        }
        rec.add("answers", answers);
        server.list("userExamRecords").add(rec);
    }

    /** Opens the first exam of the list from its intro screen, and waits for its questions. */
    private Activity startFirstExam() {
        // Goes list, then intro, then exam, each step through nextStarted and launch. The paper
        // here has three questions: choices on pages 0 and 1, an essay on page 2.
        UserExamListActivity l = list();
        row(l, 0).performClick();
        UserExamDetailsActivity d = (UserExamDetailsActivity) launch(nextStarted());
        d.findViewById(R.id.tv_start_exam).performClick();
        Activity a = launch(nextStarted());
        waitFor(() -> adapter(a) != null && adapter(a).getItemCount() == 3 && page(a, 0) != null);
        return a;
    }

    @Test
    public void listShowsOpenAndComingExams() {
        UserExamListActivity a = list();
        assertEquals("我的考试", text(a, R.id.tv_center_title));
        assertEquals("2026 年度结业考试", text(row(a, 0), R.id.tv_exam_name));
        assertEquals("考试中", text(row(a, 0), R.id.tv_exam_status));
        assertEquals("未开放", text(row(a, 1), R.id.tv_exam_status));
        // The not-yet-open exam only shows a toast; no screen is started.
        row(a, 1).performClick();
        assertEquals("暂未开放", latestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void introStartsTheExamAndHandInShowsTheResult() {
        UserExamListActivity l = list();
        row(l, 0).performClick();
        UserExamDetailsActivity d = (UserExamDetailsActivity) launch(nextStarted());
        assertEquals("2026 年度结业考试", text(d, R.id.tv_center_title));
        d.findViewById(R.id.tv_start_exam).performClick();
        Activity a = launch(nextStarted());
        assertTrue(a instanceof UserExamActivity);
        waitFor(() -> adapter(a) != null && adapter(a).getItemCount() == 3 && page(a, 0) != null);
        page(a, 0).findViewById(R.id.ll_c).performClick();   // right
        goTo(a, 1);
        page(a, 1).findViewById(R.id.ll_a).performClick();   // right
        goTo(a, 2);                                          // the essay stays empty
        // Hands the paper in. With one question unanswered, a confirm dialog appears first.
        a.findViewById(R.id.tv_papers).performClick();
        settle();
        assertTrue(((TextView) inDialogs(R.id.tv_content)).getText().toString().contains("还有1题未作答"));
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(UserExamResultsActivity.class.getName(), next.getComponent().getClassName());
        UserExamResultsBean.DataBean r = (UserExamResultsBean.DataBean) next.getSerializableExtra("userExamResultsBean");
        // Two right answers give "20", so each choice question is worth 10 here; the empty essay
        // adds nothing.
        assertEquals("20", r.getSscore());
        assertEquals(5, r.getSstatus());
        // Index 0 is the record this hand-in created, since setUp left the list empty.
        JsonObject rec = server.list("userExamRecords").get(0).getAsJsonObject();
        assertEquals("C", StubServer.str(rec.getAsJsonObject("answers").getAsJsonObject("E7001"), "userKey"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void anAnsweredEssayScoresNothingUntilMarked() {
        Activity a = startFirstExam();
        page(a, 0).findViewById(R.id.ll_c).performClick();   // right
        goTo(a, 1);
        page(a, 1).findViewById(R.id.ll_a).performClick();   // right
        goTo(a, 2);
        android.widget.EditText essay = page(a, 2).findViewById(R.id.et_content_zg);
        essay.requestFocus();
        essay.setText("终身学习就是不断更新知识。");
        a.findViewById(R.id.tv_papers).performClick();
        settle();
        // The unanswered prompt is clicked only if it appears, since all three questions have
        // content now.
        if (inDialogs(R.id.tv_confirm) != null) inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        UserExamResultsBean.DataBean r = (UserExamResultsBean.DataBean) next.getSerializableExtra("userExamResultsBean");
        // Still 20: the answered essay adds nothing until it is marked, which the results screen
        // shows as 批阅中.
        assertEquals("20", r.getSscore());
        UserExamResultsActivity results = (UserExamResultsActivity) launch(next);
        assertEquals("批阅中", text(results, R.id.tv_state));
    }

    /** Opens the handed-in exam's answers from the list's second tab, and waits for its questions. */
    private static UserExamResultsActivity handedInResults(int questions) {
        UserExamListActivity l = list();
        // the second tab lists what was handed in
        ((android.view.ViewGroup) ((android.view.ViewGroup) l.findViewById(R.id.common_tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        settle();
        assertEquals("批阅完成", text(row(l, 0), R.id.tv_exam_status));
        row(l, 0).performClick();
        UserExamResultsActivity a = (UserExamResultsActivity) launch(nextStarted());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Waits for exactly the expected number of questions and at least one laid-out row.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == questions && rv.getChildCount() > 0);
        return a;
    }

    @Test
    public void handedInExamShowsItsScoreAndAnswers() {
        handedIn();
        UserExamResultsActivity a = handedInResults(3);
        // The state line shows the record's stored score of "10".
        assertTrue(text(a, R.id.tv_state).contains("10"));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Row 0 is E7001, answered C, shown as right and scoring 10.
        assertEquals("回答正确", text(rv.getChildAt(0), R.id.tv_is_correct));
        assertEquals("10", text(rv.getChildAt(0), R.id.tv_user_score1));
    }

    @Test
    public void aHandedInExamLeavesTheFirstTab() {
        handedIn();
        // The record is written before the list opens, so the other exam now heads the first tab.
        UserExamListActivity l = list();
        // the handed-in exam is no longer in the first tab
        assertEquals("2099 年度资格考试", text(row(l, 0), R.id.tv_exam_name));
    }

    /** A real-name exam: submitting before the spot check shows the check, and the exam clock still hands the paper in at time-out. */
    @Test
    public void theSpotCheckBeforeSubmittingKeepsTheExamClock() {
        JsonObject exam = server.find("userExams", "kid", "7001");
        // Marks the shared exam record as real-name; finally sets it back to 0 even when an
        // assertion fails, so later tests see the original record.
        exam.addProperty("isRname", 1);
        try {
            Activity a = startFirstExam();
            // Goes to the last page without answering and hands in, which shows the spot-check
            // dialog.
            goTo(a, 2);
            a.findViewById(R.id.tv_papers).performClick();
            settle();
            assertTrue(((TextView) inDialogs(R.id.tv_content)).getText().toString().contains("人脸识别"));
            // Advances the clock 1800 s, the full 30 minutes, while the check dialog stays open;
            // the time-out hand-in must still start the results screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1800));   // the exam's 30 minutes run out
            waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
            assertEquals(UserExamResultsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        } finally {
            exam.addProperty("isRname", 0);
        }
    }

    /** Scrolled down a longer paper's answers, the multiple-choice row shows its options in black, not in the first row's green. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void scrolledAnswersKeepNoColourOfAnotherQuestion() {
        JsonObject exam = server.find("userExams", "kid", "7001");
        // Keeps the original exerIds and swaps in a five-question paper; finally puts the original
        // list back.
        JsonArray paper = exam.getAsJsonArray("exerIds");
        exam.add("exerIds", StubServer.GSON.fromJson("['E7001','E7002','E6001','E6003','E6002']", JsonArray.class));
        try {
            handedIn();
            UserExamResultsActivity a = handedInResults(5);
            RecyclerView rv = a.findViewById(R.id.recycler_view);
            // Row 0 is E7001, answered C correctly, so its option C is green.
            assertEquals(a.getColor(R.color.green), ((TextView) rv.getChildAt(0).findViewById(R.id.tv_c)).getCurrentTextColor());
            // Scrolls 300 px at a time, at most 20 times, until position 4 is bound. Rows reached
            // this way can reuse holders of earlier rows, which is how a colour could carry over.
            for (int i = 0; i < 20 && rv.findViewHolderForAdapterPosition(4) == null; i++) {
                rv.scrollBy(0, 300);
            }
            // Position 4 is E6002, the fifth id of the swapped-in paper.
            View multi = rv.findViewHolderForAdapterPosition(4).itemView;
            for (int id : new int[]{R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d}) {
                assertEquals(a.getColor(R.color.black), ((TextView) multi.findViewById(id)).getCurrentTextColor());
            }
        } finally {
            exam.add("exerIds", paper);
        }
    }
}

/*
 * Exercises the wrong-answer book against the stub server. It covers the home screen's totals and
 * per-source list, practice of one source or of all wrong answers, and handing in, saving,
 * resuming, removing and clearing. Every test starts from the state built in setUp: a logged-in
 * student, the course id and name in SharedPreferences, emptied collections and two wrong answers
 * from different sources. page and inDialogs look up views that appear only after asynchronous
 * loads, and practice opens a practice screen and returns once its first page exists. Activities
 * started by clicks are taken with nextStarted and, where the flow goes on, brought up with
 * launch.
 */
package com.velroza.goldbg.ui.course_wrong_book;

import static org.junit.Assert.assertEquals;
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
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The wrong-book home and its practice: what hand-ins and reveals put in the book. */
public class CourseWrongBookTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        // The screens read the course from SharedPreferences; the seeded wrong records use the
        // same C4001.
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        // Every collection the book reads or writes is reset to an empty array, so only the two
        // records added below count in the totals.
        for (String k : new String[]{"wRecords", "wrongs", "wWrongSettings", "wWrongRemoved", "collects"}) server.db.add(k, new JsonArray());
        wrong("W1101", "3"); // a homework answer
        wrong("W1201", "1"); // a chapter practice answer
    }

    /** A wrong answer as the hand-ins and errorsCollect/addWrong store it. */
    private static void wrong(String exerId, String source) {
        JsonObject w = new JsonObject();
        // The same userId is used in the settings record of the hand-in test, so both belong to
        // one user.
        w.addProperty("userId", "20001");
        w.addProperty("courseId", "C4001");
        w.addProperty("exerID", exerId);
        w.addProperty("source", source);
        // wrongTimes 1 and a createTime of today make both records count as added today, which is
        // where the home's today total of 2 comes from.
        w.addProperty("wrongTimes", 1);
        w.addProperty("createTime", java.time.LocalDate.now() + " 08:00:00");
        // Appends to the live list, so it must run after the reset in setUp.
        server.list("wrongs").add(w);
    }

    /**
     * Returns null while the pager has no adapter, has too few items, or has not bound the holder
     * yet. This lets callers poll it with waitFor.
     */
    private static View page(CourseWrongBookActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= pos) return null;
        // ViewPager2's first child is its internal RecyclerView, which is why it is cast to find
        // the holder by adapter position.
        RecyclerView.ViewHolder h = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * Searches every dialog recorded as shown, skipping ones closed since, and returns the first
     * match. Several dialogs use tv_confirm, so the first one still showing wins.
     */
    private static View inDialogs(int id) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A null window is skipped, since the decor view is reached through it.
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        return null;
    }

    /**
     * The tests use type 1 with a source code to practise one source, and type 2 with an empty
     * source to practise all wrong answers, which is what the home's all-wrong button starts.
     */
    private static CourseWrongBookActivity practice(String type, String source) {
        Intent intent = new Intent().putExtra("type", type).putExtra("source", source).putExtra("newKeyType", "")
                .putExtra("courseId", "C4001").putExtra("courseName", "行政职业能力测验");
        CourseWrongBookActivity a = Robolectric.buildActivity(CourseWrongBookActivity.class, intent).setup().get();
        // Returns only once page 0 exists, so callers can click its options straight away.
        waitFor(() -> page(a, 0) != null);
        return a;
    }

    @Test
    public void homeShowsTotalsBySourceAndOpensAllOrOneSource() {
        CourseWrongBookListActivity a = Robolectric.buildActivity(CourseWrongBookListActivity.class, new Intent()).setup().get();
        // Two wrong answers were seeded, so the total reads 2 once the home has loaded.
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_wrong_amount)).getText().toString()));
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_today_add_wrong)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 2);
        // The first row is source 3, named 课后练习, so the homework source is expected to be listed
        // first.
        assertEquals("课后练习", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_source_name)).getText().toString());
        rv.getChildAt(0).performClick();
        // A source row starts the practice with that row's source code in the source extra.
        Intent one = nextStarted();
        assertEquals("3", one.getStringExtra("source"));
        a.findViewById(R.id.ll_all_wrong).performClick();
        Intent all = nextStarted();
        assertEquals(CourseWrongBookActivity.class.getName(), all.getComponent().getClassName());
        assertEquals("2", all.getStringExtra("type"));
    }

    @Test
    public void practiceOfOneSourceIsHandedInAndRightAnswersLeaveTheBookWhenSet() {
        // With this setting a single right answer takes the question out of the book, as the final
        // asserts expect.
        server.list("wWrongSettings").add(StubServer.GSON.fromJson("{\"userId\":\"20001\",\"wrongSwitch\":\"1\",\"removeAstrict\":1}", JsonObject.class));
        // Source 3 holds only W1101, hence the total /1.
        CourseWrongBookActivity a = practice("1", "3");
        assertEquals("/1", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        a.findViewById(R.id.iv_ai_closed).performClick();
        a.findViewById(R.id.iv_ai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility()); // the closed AI button opens again
        // The report's correctNum of 1 below shows that option A counts as right for W1101.
        page(a, 0).findViewById(R.id.ll_a).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        Intent next = nextStarted();
        assertEquals(CourseExerciseResultActivity.class.getName(), next.getComponent().getClassName());
        // exerciseType 5 is what the wrong-book practice passes to the result screen.
        assertEquals("5", next.getStringExtra("exerciseType"));
        assertEquals("1", ((CourseSubmitPracticeBean.DataBean) next.getSerializableExtra("courseSubmitPracticeBean")).getCorrectNum());
        // Only W1201, of the other source, is left in the book.
        assertEquals(1, server.list("wrongs").size());
        assertEquals("W1201", StubServer.str(server.list("wrongs").get(0).getAsJsonObject(), "exerID"));
    }

    /** A practice saved and left at its first question is continued there. */
    @Test
    public void savedPracticeIsContinuedAtTheQuestionItWasLeftAt() {
        // Type 2 with an empty source practises both seeded answers.
        CourseWrongBookActivity a = practice("2", "");
        page(a, 0).findViewById(R.id.ll_a).performClick();
        // Backing out after answering opens a confirmation dialog before the activity can finish.
        a.findViewById(R.id.iv_back).performClick();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick(); // 保存后退出
        // Waiting for the first activity to finish makes sure the save is done before a second one
        // starts.
        waitFor(a::isFinishing);

        Intent intent = new Intent().putExtra("type", "2").putExtra("source", "").putExtra("newKeyType", "")
                .putExtra("courseId", "C4001").putExtra("courseName", "行政职业能力测验");
        // A fresh activity with the same extras offers to continue the saved practice. isShown is
        // also checked, since the dialog's view can exist before it is visible.
        CourseWrongBookActivity b = Robolectric.buildActivity(CourseWrongBookActivity.class, intent).setup().get();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null && inDialogs(R.id.tv_confirm).isShown());
        inDialogs(R.id.tv_confirm).performClick(); // 继续做题
        ViewPager2 pager = b.findViewById(R.id.view_pager);
        // Two pages, one per seeded answer; the current item must be page 0, where the practice
        // was left.
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void removeFromTheBookUsesTheBooksCourse() {
        SPStaticUtils.put("courseId", "C4002"); // the chooser of the home screen does not write it
        CourseWrongBookActivity a = practice("2", "");
        // Confirming removes the current question. The book drops from 2 to 1 only if the request
        // uses C4001 from the extras rather than the C4002 in SharedPreferences.
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> server.list("wrongs").size() == 1);
    }

    @Test
    public void clearingTheBookEmptiesIt() {
        CourseWrongBookListActivity a = Robolectric.buildActivity(CourseWrongBookListActivity.class, new Intent()).setup().get();
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_wrong_amount)).getText().toString()));
        // Confirming the dialog opened by ll_subtitle_empty deletes every wrong record at the
        // server.
        a.findViewById(R.id.ll_subtitle_empty).performClick();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> server.list("wrongs").size() == 0);
        waitFor(() -> "0".equals(((TextView) a.findViewById(R.id.tv_wrong_amount)).getText().toString()));
        // Both cleared records count as removed today.
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_today_remove_wrong)).getText().toString());
    }

    @Test
    public void allWrongAnswersOpenedFromTheHomeNameTheCourseInTheReport() {
        CourseWrongBookListActivity home = Robolectric.buildActivity(CourseWrongBookListActivity.class, new Intent()).setup().get();
        waitFor(() -> "2".equals(((TextView) home.findViewById(R.id.tv_wrong_amount)).getText().toString()));
        home.findViewById(R.id.ll_all_wrong).performClick();
        // launch builds the activity from the intent the home started, so the extras are the
        // home's own and not those set by practice.
        CourseWrongBookActivity a = launch(nextStarted());
        waitFor(() -> page(a, 0) != null);
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        // Idling the main looper for two seconds lets the page change settle before page 1 is
        // looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> page(a, 1) != null);
        // The hand-in is done from page 1. The report's fromPosition must join the course name
        // with 错题本.
        a.findViewById(R.id.tv_papers).performClick();
        Intent report = nextStarted();
        assertEquals("行政职业能力测验>错题本", report.getStringExtra("fromPosition"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void practiceStartedAgainFromTheReportStillNamesTheCourse() {
        // The flow goes practice, hand-in, report, practice again, hand-in. The second report must
        // still carry the course name the first practice got from its extras.
        CourseWrongBookActivity a = practice("1", "3");
        page(a, 0).findViewById(R.id.ll_a).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        CourseExerciseResultActivity report = launch(nextStarted());
        report.findViewById(R.id.tv_again_exercise).performClick();
        CourseWrongBookActivity again = launch(nextStarted());
        waitFor(() -> page(again, 0) != null);
        // Option B this time, so the second hand-in is not a copy of the first.
        page(again, 0).findViewById(R.id.ll_b).performClick();
        again.findViewById(R.id.tv_papers).performClick();
        assertEquals("行政职业能力测验>错题本", nextStarted().getStringExtra("fromPosition"));
    }
}

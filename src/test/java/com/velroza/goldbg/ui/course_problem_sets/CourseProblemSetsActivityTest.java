/*
 * Robolectric tests that drive the course exercise-group screen against the stub server provided
 * by ServerTestBase. setUp logs in, writes the course keys to shared preferences, empties the
 * server collections the screen writes to, and grants the product. start builds the screen from a
 * UiCourseSpecialBean extra whose lastPosition decides where a resumed session lands. goTo and
 * page move the ViewPager2 and find a bound page, and inDialogs searches the shown dialogs for a
 * view. One test answers three questions, hands in, and checks the result screen and the
 * wrong-answer record; the other saves midway and resumes from the saved position.
 */
package com.velroza.goldbg.ui.course_problem_sets;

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
import com.velroza.goldbg.model.uimessage.UiCourseSpecialBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** An exercise group of the courseware: fresh start, hand-in, save and continue. */
public class CourseProblemSetsActivityTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST4001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        // Resetting these collections to empty arrays means that server.list(...).get(0) in a test
        // reads only what that test wrote.
        for (String k : new String[]{"wRecords", "collects", "wrongs", "studyLogs"}) server.db.add(k, new JsonArray());
        // The far-future expiry keeps the granted product valid for every test.
        server.grantCourse("student01", "P3001", "2099-12-31");
    }

    /**
     * setup() runs create, start and resume, so the returned activity is already resumed;
     * lastPosition is a parameter so the resume test can pass back the index the server saved.
     */
    private static CourseProblemSetsActivity start(int lastPosition) {
        UiCourseSpecialBean b = new UiCourseSpecialBean();
        b.setMaterialId("WG1");
        b.setCourseId("C4001");
        b.setCstId("CST4001");
        b.setCatId("W102");
        b.setName("数量关系 习题组");
        b.setLinkName("数量关系>习题组");
        b.setScoringMethod(0);
        b.setLastPosition(lastPosition);
        Intent intent = new Intent().putExtra("uiCourseSpecialBean", b);
        return Robolectric.buildActivity(CourseProblemSetsActivity.class, intent).setup().get();
    }

    private static BaseExerciseAdapter adapter(CourseProblemSetsActivity a) {
        // The adapter is null until the screen has its data, so callers check for null before
        // using it.
        return (BaseExerciseAdapter) ((ViewPager2) a.findViewById(R.id.view_pager)).getAdapter();
    }

    /**
     * Returns null until the adapter holds more than pos items and the RecyclerView inside the
     * ViewPager2 (its child 0) has bound a holder at pos, which makes it usable as a waitFor
     * condition; with 3 items, pos 3 always gives null.
     */
    private static View page(CourseProblemSetsActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= pos) return null;
        RecyclerView.ViewHolder h = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static void goTo(CourseProblemSetsActivity a, int pos) {
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(pos, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> page(a, pos) != null);
    }

    private static View inDialogs(int id) {
        // ShadowDialog.getShownDialogs also lists dialogs that have since been dismissed, so
        // isShowing filters them out, and the first showing dialog that has the id wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void groupIsHandedInScoredAndReported() {
        CourseProblemSetsActivity a = start(0);
        waitFor(() -> page(a, 0) != null);
        // The amount label shows the total after a slash, so "/3" means the group loaded three
        // questions.
        assertEquals("/3", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        a.findViewById(R.id.iv_ai_closed).performClick();
        a.findViewById(R.id.iv_ai).performClick();
        // Tapping the close icon and then the AI icon must leave the attach button visible.
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility()); // the closed AI button opens again
        page(a, 0).findViewById(R.id.ll_c).performClick();   // right
        goTo(a, 1);
        page(a, 1).findViewById(R.id.ll_a).performClick();   // wrong
        goTo(a, 2);
        page(a, 2).findViewById(R.id.ll_a).performClick();   // right
        // Tapping tv_papers hands the group in and starts the result screen checked below.
        a.findViewById(R.id.tv_papers).performClick();
        Intent next = nextStarted();
        assertEquals(CourseExerciseResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("exerciseType"));
        // Two of the three answers were right (questions 1 and 3), so the submitted bean reports a
        // correct count of "2".
        assertEquals("2", ((CourseSubmitPracticeBean.DataBean) next.getSerializableExtra("courseSubmitPracticeBean")).getCorrectNum());
        // Only question 2 was answered wrong, so the first wrong-answer entry must be that
        // exercise, stored with source "4".
        JsonObject w = server.list("wrongs").get(0).getAsJsonObject();
        assertEquals("W1202", StubServer.str(w, "exerID"));
        assertEquals("4", StubServer.str(w, "source"));
    }

    @Test
    public void savedProgressIsContinued() {
        CourseProblemSetsActivity a = start(0);
        waitFor(() -> page(a, 0) != null);
        page(a, 0).findViewById(R.id.ll_b).performClick();
        goTo(a, 1);
        // Leaving with an answered question opens a confirm dialog instead of finishing at once.
        a.findViewById(R.id.iv_back).performClick();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick(); // save and leave
        // The save is done once the stored record holds answers for all three questions, even
        // though only one was answered.
        waitFor(() -> server.list("wRecords").get(0).getAsJsonObject().getAsJsonObject("answers").size() == 3);
        int saved = server.list("wRecords").get(0).getAsJsonObject().get("lastPosition").getAsInt();

        CourseProblemSetsActivity b = start(saved);
        // isShown is checked in addition to presence, so the continue dialog must be visible in
        // its window before it is tapped.
        waitFor(() -> inDialogs(R.id.tv_confirm) != null && inDialogs(R.id.tv_confirm).isShown());
        inDialogs(R.id.tv_confirm).performClick(); // continue
        waitFor(() -> adapter(b) != null && adapter(b).getItemCount() == 3);
        // The first question's answer "B" comes back from the saved record, and the pager returns
        // to index 1, where the test left it.
        assertEquals("B", adapter(b).getData().get(0).getUserKey());
        assertEquals(1, ((ViewPager2) b.findViewById(R.id.view_pager)).getCurrentItem());
    }
}

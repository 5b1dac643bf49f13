/*
 * Robolectric tests that drive the chapter practice overview against the stub server; the course
 * is chosen through stored preferences, not the intent. Each test builds the screen with start(),
 * which waits for the asynchronous load. Rows are then read or tapped through rowTexts, row and
 * rowName, which force a layout of the RecyclerView before reading its children. Dialog contents
 * are reached through inDialogs, and main-looper work queued by a tap is run with idle() before
 * the next check. Server-side effects are checked on the stub's named lists, which setUp empties
 * first.
 */
package com.velroza.goldbg.ui.course_chapter_exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The chapter practice overview, started by CourseLearnActivity with the course in the settings. */
public class CourseChapterExerciseListActivityTest extends ServerTestBase {

    @Before
    public void setUp() {
        // Every test starts logged in with the same course keys stored, so the screen finds its
        // course without intent extras.
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST4001");
        SPStaticUtils.put("productId", "P3001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        SPStaticUtils.put("qryFeedback", true);
        // The three lists are reset to empty arrays so that get(0) and the size checks (0 after
        // clearing, 1 after collecting) count only what the test itself caused.
        server.db.add("practiceRecords", new JsonArray());
        server.db.add("collects", new JsonArray());
        server.db.add("feedbacks", new JsonArray());
        // The grant's expiry lies far ahead, so the course stays held whatever day the tests run.
        server.grantCourse("student01", "P3001", "2099-12-31");
    }

    private ActivityController<CourseChapterExerciseListActivity> start() {
        // setup() runs create, start and resume; the empty Intent carries nothing because the
        // screen reads its course from the stored keys.
        ActivityController<CourseChapterExerciseListActivity> c = Robolectric.buildActivity(CourseChapterExerciseListActivity.class, new Intent()).setup();
        TextView amount = c.get().findViewById(R.id.tv_chapter_amount);
        // Loading is asynchronous, so the controller is returned only once the chapter-count text
        // is filled and at least one row is laid out; callers can read the tree right away.
        waitFor(() -> amount.getText().length() > 0 && rowTexts(c.get()).size() > 0);
        return c;
    }

    /** The visible rows' first texts (chapter names), in order. */
    private static List<String> rowTexts(CourseChapterExerciseListActivity a) {
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Robolectric does no layout pass here on its own, so the list is measured and laid out by
        // hand at 1080 by 4000 pixels. The tall height lets every row of these short trees get a
        // child view, and the fresh pass makes the children follow the latest expand or collapse.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) names.add(rowName(rv.getChildAt(i)));
        return names;
    }

    private static String rowName(View row) {
        // Rows of different tree levels show their name in different ones of these views; the
        // first one shown wins, and a row showing none yields an empty string.
        for (int id : new int[]{R.id.tv_cat_name1, R.id.tv_cat_name2, R.id.tv_cat_name3}) {
            TextView t = row.findViewById(id);
            if (t != null && t.isShown()) return t.getText().toString();
        }
        return "";
    }

    private static View row(CourseChapterExerciseListActivity a, String name) {
        // Called only for its layout pass, so the children searched below match the current data.
        rowTexts(a);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        for (int i = 0; i < rv.getChildCount(); i++) if (rowName(rv.getChildAt(i)).equals(name)) return rv.getChildAt(i);
        // The message lists what was visible, e.g. when a collapsed chapter hides the wanted
        // section.
        throw new AssertionError("no row " + name + " in " + rowTexts(a));
    }

    private static View inDialogs(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {   // the latest first
            Dialog d = shown.get(i);
            // A dialog counts only while it is showing and has a window; searching from the newest
            // lets the latest dialog's button win over an older dialog that holds the same id.
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        // Throws rather than returning null, which is why the rating test wraps it in a try while
        // waiting.
        throw new AssertionError("no shown dialog holds the view");
    }

    private static void idle() {
        // Runs the tasks already queued on the main looper, such as those a click posts, without
        // advancing the clock.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void overviewShowsTreeTotalsAndProgress() {
        CourseChapterExerciseListActivity a = start().get();
        // The tree holds 3 chapters, and the progress view shows the total after a slash, 9
        // questions here.
        assertEquals("章节目录(共3章)", ((TextView) a.findViewById(R.id.tv_chapter_amount)).getText().toString());
        assertEquals("/9题", ((TextView) a.findViewById(R.id.tv_progress_exer_num)).getText().toString());
        // the first chapter is opened: its two sections under it, then chapter 2 as a leaf row
        assertEquals(List.of("第一章 言语理解与表达", "第一节 逻辑填空", "第二节 阅读理解", "第二章 综合分析", "第三章 数量关系"), rowTexts(a));
    }

    @Test
    public void sectionOpensItsSubsections() {
        CourseChapterExerciseListActivity a = start().get();
        // Tapping a section that has children expands it in place instead of opening a practice.
        row(a, "第二节 阅读理解").performClick();
        idle();
        assertTrue(rowTexts(a).contains("主旨概括"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void theChapterLastOpenedIsOpenedAgain() {
        CourseChapterExerciseListActivity a = start().get();
        row(a, "第三章 数量关系").performClick();     // the first chapter's two sections shown above it
        idle();
        row(a, "第一节 数学运算").performClick();
        idle();
        // A second activity is built from scratch, so the chapter kept open must come from stored
        // state, not from the first instance: chapter 3 is expanded with its one section and
        // chapter 1 is collapsed.
        CourseChapterExerciseListActivity again = start().get();
        assertEquals(List.of("第一章 言语理解与表达", "第二章 综合分析", "第三章 数量关系", "第一节 数学运算"), rowTexts(again));
        // a section tapped in the chapter the list reopened by itself keeps that chapter
        row(again, "第一节 数学运算").performClick();
        idle();
        // A third fresh screen still opens chapter 3.
        assertEquals(List.of("第一章 言语理解与表达", "第二章 综合分析", "第三章 数量关系", "第一节 数学运算"), rowTexts(start().get()));
    }

    @Test
    public void leafTapOpensPracticeWithTheChapter() {
        CourseChapterExerciseListActivity a = start().get();
        row(a, "第一节 逻辑填空").performClick();
        idle();
        // getNextStartedActivity takes the intent the leaf tap started off the recorded queue.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseChapterExerciseActivity.class.getName(), next.getComponent().getClassName());
        UiCourseChapterExerciseBean bean = (UiCourseChapterExerciseBean) next.getSerializableExtra("uiCourseChapterExerciseBean");
        assertEquals("X110", bean.getCatId());
        assertEquals("C4001", bean.getCourseId());
        assertEquals("CST4001", bean.getCstId());
        // The link name joins chapter and section with ">".
        assertEquals("第一章 言语理解与表达>第一节 逻辑填空", bean.getLinkName());
    }

    /** An unfinished practice of the chapter, saved at the given position (as course/savePractice leaves it). */
    static JsonObject savedRecord(String catId, String name, int lastPosition) {
        // String fields are added in the loop and numeric ones after it; isFinish 0 marks the
        // record unfinished. It is appended straight to the stub's list, so it must be written
        // before start() for the screen to load it.
        JsonObject rec = new JsonObject();
        for (String[] kv : new String[][]{{"prId", server.newId()}, {"userId", "20001"}, {"courseId", "C4001"}, {"cstId", "CST4001"}, {"catId", catId},
                {"name", name}, {"linkName", "第一章 言语理解与表达>" + name}, {"prdate", "2026-01-01 08:00:00"}}) rec.addProperty(kv[0], kv[1]);
        rec.addProperty("scoringMethod", 1);
        rec.addProperty("lastPosition", lastPosition);
        rec.addProperty("time", 30);
        rec.addProperty("isFinish", 0);
        rec.add("answers", new JsonObject());
        server.list("practiceRecords").add(rec);
        return rec;
    }

    @Test
    public void continueOpensTheLastRecordWithItsCourseStudy() {
        savedRecord("X110", "第一节 逻辑填空", 2);
        CourseChapterExerciseListActivity a = start().get();
        // With one unfinished record saved at position 2, the continue button resumes it, taking
        // catId, position and cstId from that record.
        a.findViewById(R.id.tv_start_lean).performClick();
        UiCourseChapterExerciseBean bean = (UiCourseChapterExerciseBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("uiCourseChapterExerciseBean");
        assertEquals("X110", bean.getCatId());
        assertEquals(2, bean.getLastPosition());
        assertEquals("CST4001", bean.getCstId());
    }

    @Test
    public void clearRecordsAfterConfirm() {
        savedRecord("X110", "第一节 逻辑填空", 2);
        CourseChapterExerciseListActivity a = start().get();
        // The subtitle opens a confirmation dialog; nothing is deleted until its confirm button is
        // pressed.
        a.findViewById(R.id.ll_subtitle).performClick();
        idle();
        inDialogs(R.id.tv_confirm).performClick();
        // Deletion happens on the stub server asynchronously, so the test waits until its list is
        // empty.
        waitFor(() -> server.list("practiceRecords").size() == 0);
    }

    @Test
    public void longPressCollectsTheChapter() {
        CourseChapterExerciseListActivity a = start().get();
        // A long press opens a dialog with a collect action instead of starting a practice.
        row(a, "第一节 逻辑填空").performLongClick();
        idle();
        inDialogs(R.id.ll_collect).performClick();
        waitFor(() -> server.list("collects").size() == 1);
        JsonObject c = server.list("collects").get(0).getAsJsonObject();
        assertEquals("5", StubServer.str(c, "collectionType"));
        assertEquals("X110", StubServer.str(c, "id"));
        // The catalog name joins the course name with the section name, not the chapter chain that
        // the practice link name uses.
        assertEquals("行政职业能力测验>第一节 逻辑填空", StubServer.str(c, "catalogName"));
        // row() is looked up again on each poll, since the adapter may rebind rows once the
        // collect is saved.
        waitFor(() -> row(a, "第一节 逻辑填空").findViewById(R.id.iv_collection).getVisibility() == View.VISIBLE);
    }

    @Test
    public void leavingAsksForARatingAndSavesIt() {
        ActivityController<CourseChapterExerciseListActivity> c = start();
        CourseChapterExerciseListActivity a = c.get();
        // onKeyDown is called directly; the back key brings up a rating dialog instead of
        // finishing at once.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        waitFor(() -> {
            // inDialogs throws until the dialog shows, so the throw is turned into false to keep
            // waiting.
            try {
                return inDialogs(R.id.iv_star_5) != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        inDialogs(R.id.iv_star_5).performClick();
        inDialogs(R.id.tv_confirm).performClick();
        // The activity finishes only after the rating is confirmed.
        waitFor(a::isFinishing);
        JsonObject f = server.list("feedbacks").get(0).getAsJsonObject();
        // The saved feedback carries type 7, the 5 stars tapped, and the course id.
        assertEquals(7, f.get("feedbackType").getAsInt());
        assertEquals(5, f.get("rating").getAsInt());
        assertEquals("C4001", StubServer.str(f, "courseId"));
    }
}

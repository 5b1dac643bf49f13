/*
 * Opens the chapter practice screen against the stub server's papers and drives it through its
 * views and dialogs. setUp logs in and writes the course and practice settings the screen reads.
 * It also empties the server lists that the tests inspect. start builds the bean that callers
 * pass, and page, goTo and settle reach a bound question page inside the ViewPager2. inDialogs
 * finds a view in the topmost shown dialog that holds it. Assertions check both what the screen
 * shows and what it wrote to the server.
 */
package com.velroza.goldbg.ui.course_chapter_exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.suke.widget.SwitchButton;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.service.MyWsManager;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.model.uimessage.UiCourseChapterExerciseBean;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.ui.question.QuestionPublishAIActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import stubserver.StubServer;
import stubserver.XHandlers;

/** The chapter practice screen, started with the chapter bean as its callers do. */
public class CourseChapterExerciseActivityTest extends ServerTestBase {

    @Before
    public void setUp() {
        // loginAs gives the screen's requests a token. The auto options and isQuestion start false
        // in every test; only the answer-view test changes them, through the screen.
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST4001");
        SPStaticUtils.put("productId", "P3001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        SPStaticUtils.put("isAutoShowAnswer", false);
        SPStaticUtils.put("isAutoSwitchExercise", false);
        SPStaticUtils.put("isAutoSwitchModel", false);
        SPStaticUtils.put("isQuestion", false);
        // Each test starts with these five server lists empty, so checks such as size() == 1 see
        // only its own writes.
        for (String k : new String[]{"practiceRecords", "collects", "wrongs", "studyLogs", "xControls"}) server.db.add(k, new JsonArray());
        server.grantCourse("student01", "P3001", "2099-12-31");
    }

    /** The session socket of this test's login would otherwise be signed out by the next test's. */
    @After
    public void tearDown() {
        // Undoes the computation scheduler swap that the captcha test installs, so later tests get
        // real timers again.
        RxJavaPlugins.reset();
        MyWsManager.getInstance().disconnect();
    }

    private static CourseChapterExerciseActivity start(String catId, String name, int lastPosition) {
        UiCourseChapterExerciseBean bean = new UiCourseChapterExerciseBean();
        bean.setCatId(catId);
        bean.setCourseId("C4001");
        bean.setCstId("CST4001");
        bean.setName(name);
        bean.setLinkName("第一章 言语理解与表达>" + name);
        bean.setScoringMethod(1);
        bean.setLastPosition(lastPosition);
        bean.setIsCollection("0");
        Intent intent = new Intent().putExtra("uiCourseChapterExerciseBean", bean);
        CourseChapterExerciseActivity a = Robolectric.buildActivity(CourseChapterExerciseActivity.class, intent).setup().get();
        // Only a fresh start waits for the first page. A saved position first shows a continue
        // dialog, which the caller answers.
        if (lastPosition == 0) waitFor(() -> page(a, 0) != null);
        return a;
    }

    private static BaseExerciseAdapter adapter(CourseChapterExerciseActivity a) {
        return (BaseExerciseAdapter) ((ViewPager2) a.findViewById(R.id.view_pager)).getAdapter();
    }

    private static BaseCoursePracticeBean.DataBean.ExerListBean item(CourseChapterExerciseActivity a, int pos) {
        return adapter(a).getData().get(pos);
    }

    /** The bound page view of the question at pos, or null. */
    private static View page(CourseChapterExerciseActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        // Without an adapter, or with fewer questions than pos, the page cannot exist.
        if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= pos) return null;
        // ViewPager2 keeps its pages in a RecyclerView, its only child;
        // findViewHolderForAdapterPosition returns null until the page is bound.
        RecyclerView rv = (RecyclerView) vp.getChildAt(0);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    private static void settle() {
        // Advances the looper's clock two seconds, so posted and delayed UI steps due within that
        // time run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void goTo(CourseChapterExerciseActivity a, int pos) {
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(pos, false);
        settle();
        // The position label is one-based, so pos 1 must read "2".
        waitFor(() -> page(a, pos) != null && ((TextView) a.findViewById(R.id.tv_position)).getText().toString().equals(String.valueOf(pos + 1)));
    }

    /**
     * Several dialogs share ids such as tv_confirm. Searching from the latest finds the one on
     * top, and dialogs no longer showing are skipped.
     */
    private static View inDialogs(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {   // the latest first
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        return null;
    }

    private static JsonObject record() {
        // Each test creates or seeds a single practice record, so the first entry is the test's
        // own.
        return server.list("practiceRecords").get(0).getAsJsonObject();
    }

    @Test
    public void practiceLoadsThePaperOfTheChapter() {
        CourseChapterExerciseActivity a = start("X200", "第二章 综合分析", 0);
        // The amount label shows the question count after a slash; this paper has two questions.
        assertEquals("/2", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("第二章 综合分析", ((TextView) a.findViewById(R.id.tv_center_title)).getText().toString());
        // the subjective question: answer text and pictures area
        assertEquals(View.VISIBLE, page(a, 0).findViewById(R.id.ll_exercise_page2).getVisibility());
        // Opening the paper already creates one practice record on the server.
        assertEquals(1, server.list("practiceRecords").size());
    }

    @Test
    public void materialAndFillInQuestionsRenderTheirParts() {
        CourseChapterExerciseActivity a = start("X200", "第二章 综合分析", 0);
        goTo(a, 1);
        RecyclerView sons = page(a, 1).findViewById(R.id.recycler_view_material);
        // The material question's three sub-questions bind in a nested list; waiting for three
        // children confirms that all of them rendered.
        waitFor(() -> sons.getChildCount() == 3);
        assertEquals("材料题", ((TextView) page(a, 1).findViewById(R.id.tv_new_key_type)).getText().toString());
        CourseChapterExerciseActivity b = start("X121", "主旨概括", 0);
        RecyclerView blanks = page(b, 0).findViewById(R.id.recycler_view_supply);
        waitFor(() -> blanks.getChildCount() == 2);
        ((EditText) blanks.getChildAt(1).findViewById(R.id.et_supply)).setText("上海");
        assertEquals("上海", item(b, 0).getUserKeyList().get(1));
    }

    @Test
    public void continueRestoresSavedAnswersAndPosition() {
        // savedRecord seeds a record for X110 at position 2. An answer B for question X1101 is
        // added to it before the screen opens.
        JsonObject rec = CourseChapterExerciseListActivityTest.savedRecord("X110", "第一节 逻辑填空", 2);
        JsonObject answers = new JsonObject();
        JsonObject a1 = new JsonObject();
        a1.addProperty("userKey", "B");
        answers.add("X1101", a1);
        rec.add("answers", answers);

        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 2);
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick(); // 继续做题
        waitFor(() -> adapter(a) != null && adapter(a).getItemCount() == 3);
        assertEquals("B", item(a, 0).getUserKey());
        settle();
        // lastPosition is one-based: the saved 2 shows the second question.
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_position)).getText().toString()));
        // the study log of the hand-in carries the share done before this session: 1 of 3
        goTo(a, 2);
        a.findViewById(R.id.tv_papers).performClick();
        waitFor(() -> inDialogs(R.id.tv_confirm) != null);
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> server.list("studyLogs").size() == 1);
        // One of the three questions was answered before this session, so the logged share is 1 ×
        // 100 / 3, which is 33.
        assertEquals("33", server.list("studyLogs").get(0).getAsJsonObject().getAsJsonObject("studyLogs").get("beforRate").getAsString());
    }

    @Test
    public void wrongPickThenRevealShowsAnswerAndFillsWrongBook() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        page(a, 0).findViewById(R.id.ll_a).performClick();
        // Picking an option stores its letter on the question immediately.
        assertEquals("A", item(a, 0).getUserKey());
        a.findViewById(R.id.ll_look_answer).performClick();
        settle();
        waitFor(() -> page(a, 0).findViewById(R.id.ll_exercise_answer1).getVisibility() == View.VISIBLE);
        assertEquals("B", ((TextView) page(a, 0).findViewById(R.id.tv_right_key)).getText().toString());
        // Revealing the answer after a wrong pick records that question id in the wrong book.
        waitFor(() -> server.list("wrongs").size() == 1);
        assertEquals("X1101", StubServer.str(server.list("wrongs").get(0).getAsJsonObject(), "exerID"));
    }

    @Test
    public void collectTheCurrentQuestion() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor(() -> "取消收藏".equals(((TextView) a.findViewById(R.id.tv_collection_practice)).getText().toString()));
        JsonObject c = server.list("collects").get(0).getAsJsonObject();
        assertEquals("1", StubServer.str(c, "collectionType"));
        assertEquals("X1101", StubServer.str(c, "id"));
    }

    @Test
    public void answerSheetJumpsToTheTappedQuestion() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        a.findViewById(R.id.ll_answer_sheet).performClick();
        settle();
        RecyclerView heads = (RecyclerView) inDialogs(R.id.recycler_view);
        // The answer sheet's lists have no child views until they are measured and laid out.
        heads.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        heads.layout(0, 0, 1080, 2000);
        // groups by type: 单选题 [1], 多选题 [2], 判断题 [3]
        RecyclerView judge = heads.getChildAt(2).findViewById(R.id.recycler_view);
        assertEquals("判断题", ((TextView) heads.getChildAt(2).findViewById(R.id.tv_head_title)).getText().toString());
        // The judge group's first cell is the third question overall, so the position label must
        // read 3.
        judge.getChildAt(0).performClick();
        settle();
        waitFor(() -> "3".equals(((TextView) a.findViewById(R.id.tv_position)).getText().toString()));
    }

    @Test
    public void answerViewModeSettingShowsAnswersAndIsSaved() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        a.findViewById(R.id.ll_subtitle).performClick();
        settle();
        SwitchButton show = (SwitchButton) inDialogs(R.id.sb_auto_show_answer);
        SwitchButton model = (SwitchButton) inDialogs(R.id.sb_auto_switch_model);
        show.toggle();
        settle();
        model.toggle();
        settle();
        // Show started off, so its toggle turned it on; the assertion expects switching the model
        // on to turn show off again.
        assertFalse(show.isChecked());
        inDialogs(R.id.tv_confirm).performClick();
        settle();
        // Confirming writes both switches to the settings.
        assertTrue(SPStaticUtils.getBoolean("isAutoSwitchModel"));
        assertFalse(SPStaticUtils.getBoolean("isAutoShowAnswer"));
        waitFor(() -> page(a, 0).findViewById(R.id.ll_exercise_answer3).getVisibility() == View.VISIBLE);
    }

    @Test
    public void askButtonShowsAnalysisThenOpensQuestionScreen() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        a.findViewById(R.id.attach_button).performClick();
        settle();
        // the analysis comes first (rendered off the main thread, then posted back)
        waitFor(() -> ((TextView) inDialogs(R.id.tv_analyze)).getText().toString().contains("干脆利落"));
        inDialogs(R.id.tv_confirm).performClick();
        // The activity is started within the click itself, so no wait is needed. refId is the
        // question id and materialId is the chapter's catId.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuestionPublishAIActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("X1101", next.getStringExtra("refId"));
        assertEquals("X110", next.getStringExtra("materialId"));
    }

    @Test
    public void leaveWithSaveKeepsAnswersForLater() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        page(a, 0).findViewById(R.id.ll_b).performClick();
        a.findViewById(R.id.iv_back).performClick();
        settle();
        ((TextView) inDialogs(R.id.tv_confirm)).performClick(); // 保存后退出
        waitFor(a::isFinishing);
        JsonObject saved = record().getAsJsonObject("answers").getAsJsonObject("X1101");
        assertEquals("B", StubServer.str(saved, "userKey"));
        // lastPosition is saved one-based, so leaving on the first question stores 1.
        assertEquals(1, record().get("lastPosition").getAsInt());
    }

    @Test
    public void leaveWithoutSaveDropsTheNewRecord() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        a.findViewById(R.id.iv_back).performClick();
        settle();
        ((TextView) inDialogs(R.id.tv_cancel)).performClick(); // 不保存
        waitFor(a::isFinishing);
        // Leaving without saving deletes the record that the start created, so none remains.
        assertEquals(0, server.list("practiceRecords").size());
    }

    @Test
    public void handInIsScoredAndOpensTheReport() {
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        page(a, 0).findViewById(R.id.ll_b).performClick();   // right
        goTo(a, 2);
        page(a, 2).findViewById(R.id.ll_b).performClick();   // wrong (A is right)
        a.findViewById(R.id.tv_papers).performClick();
        settle();
        // Question 2 was left blank, so the confirm dialog reports one unanswered question.
        assertTrue(((TextView) inDialogs(R.id.tv_content)).getText().toString().contains("1题未作答"));
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseExerciseResultActivity.class.getName(), next.getComponent().getClassName());
        CourseSubmitPracticeBean.DataBean result = (CourseSubmitPracticeBean.DataBean) next.getSerializableExtra("courseSubmitPracticeBean");
        // Of three questions, only the first is right, which the logged isCorrect of 1 for it
        // confirms.
        assertEquals("3", result.getExerNum());
        assertEquals("1", result.getCorrectNum());
        assertEquals(1, record().get("isFinish").getAsInt());
        JsonArray logged = server.list("studyLogs").get(0).getAsJsonObject().getAsJsonObject("studyLogs").getAsJsonArray("exerList");
        assertEquals(1, logged.get(0).getAsJsonObject().get("isCorrect").getAsInt());
    }

    @Test
    public void fillInAnswersAreGradedByBlankInEitherOrderWhereAllowed() {
        CourseChapterExerciseActivity a = start("X121", "主旨概括", 0);
        String[][] blanks = {{"北京", "上海"}, {"蓝", "红"}};   // the second question takes its blanks in any order
        for (int q = 0; q < 2; q++) {
            goTo(a, q);
            RecyclerView rv = page(a, q).findViewById(R.id.recycler_view_supply);
            waitFor(() -> rv.getChildCount() == 2);
            // The second question's blanks are typed in swapped order. The third question is a
            // multiple choice answered with A, B and D.
            for (int b = 0; b < 2; b++) ((EditText) rv.getChildAt(b).findViewById(R.id.et_supply)).setText(blanks[q][b]);
        }
        goTo(a, 2);
        for (int id : new int[]{R.id.ll_a, R.id.ll_b, R.id.ll_d}) page(a, 2).findViewById(id).performClick();
        // With every question answered, the hand-in starts the report without a confirm dialog.
        a.findViewById(R.id.tv_papers).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        CourseSubmitPracticeBean.DataBean result = (CourseSubmitPracticeBean.DataBean) shadowOf(a).getNextStartedActivity().getSerializableExtra("courseSubmitPracticeBean");
        // All three questions count as correct, including the one with swapped blanks.
        assertEquals("3", result.getCorrectNum());
        JsonArray logged = server.list("studyLogs").get(0).getAsJsonObject().getAsJsonObject("studyLogs").getAsJsonArray("exerList");
        for (int i = 0; i < 3; i++) assertEquals(1, logged.get(i).getAsJsonObject().get("isCorrect").getAsInt());
    }

    @Test
    public void captchaSupervisionAsksAndChecksTheCode() {
        TestScheduler clock = new TestScheduler();
        // The screen's timers run on the computation scheduler. Replacing it with a TestScheduler
        // lets advanceTimeBy bring the check due without real waiting.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        JsonObject rule = new JsonObject();
        rule.addProperty("courseId", "C4001");
        rule.addProperty("relaId", "2");
        rule.addProperty("controlType", 2);
        rule.addProperty("checkType", 3);
        rule.addProperty("checkTime", 5);
        rule.addProperty("checkHours", 0);
        rule.addProperty("area", 0);
        server.list("xControls").add(rule);
        CourseChapterExerciseActivity a = start("X110", "第一节 逻辑填空", 0);
        waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(a, "mCourseControlBean") != null); // the stand-in's rule, asked for once the questions show
        settle();
        // Advances the virtual clock by the rule's checkTime of 5, taken as minutes, so the
        // verification dialog appears.
        clock.advanceTimeBy(5, TimeUnit.MINUTES);
        waitFor(() -> inDialogs(R.id.et_answer) != null);
        ((EditText) inDialogs(R.id.et_answer)).setText("wrong");
        inDialogs(R.id.tv_confirm).performClick();
        // A wrong code keeps the dialog open and shows an error prompt.
        waitFor(() -> "验证码错误".equals(((TextView) inDialogs(R.id.tv_verify_prompt)).getText().toString()));
        ((EditText) inDialogs(R.id.et_answer)).setText(XHandlers.captchaCode(server, "student01"));
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> inDialogs(R.id.et_answer) == null);
    }

    @Test
    public void pictureAnswersShiftOnDeleteAndCountAsAnswered() {
        CourseChapterExerciseActivity a = start("X200", "第二章 综合分析", 0);
        BaseCoursePracticeBean.DataBean.ExerListBean q = item(a, 0);
        q.setUserKeyImg1(server.origin() + "/Upload/a.png");
        q.setFile1(new File("a.png"));
        q.setUserKeyImg2(server.origin() + "/Upload/b.png");
        q.setFile2(new File("b.png"));
        // The picture fields were set directly on the bean, so the page is rebound to show them.
        adapter(a).notifyItemChanged(0);
        settle();
        page(a, 0).findViewById(R.id.iv_pic1).performClick();
        settle();
        inDialogs(R.id.tv_delete).performClick();
        // Deleting the first picture moves the second into its slot and leaves the second slot as
        // an empty string.
        assertEquals(server.origin() + "/Upload/b.png", q.getUserKeyImg1());
        assertEquals("", q.getUserKeyImg2());
        // a picture alone answers the question: on hand-in (after skipping the star rating) only
        // the material question counts as unanswered
        goTo(a, 1);
        a.findViewById(R.id.tv_papers).performClick();
        settle();
        inDialogs(R.id.tv_cancel).performClick(); // 放弃评星
        settle();
        // The subjective question counts as answered by its picture alone, leaving one unanswered
        // question.
        assertTrue(((TextView) inDialogs(R.id.tv_content)).getText().toString().contains("还有1题未作答"));
    }
}

/*
 * Checks the result screens, each built only from intent extras. The practice report shows its
 * counts and type rows and opens the analysis and a retry. The same activity, given a mock-exam
 * result while a stale practice report sits in settings, must show the mock values. The mock-exam
 * report shows score, rate and types, and the answer analysis shows an answer and collects a
 * question. PAPER, REPORT and MOCK are JSON bodies that Gson parses into the beans the screens
 * receive, so showing them needs no request. Only collecting reaches the stub server, whose
 * collects list setUp empties.
 */
package com.velroza.goldbg.ui.course_exercise_exam_result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.course.BaseCoursePracticeBean;
import com.velroza.goldbg.model.course.CourseMockExamDetailsBean;
import com.velroza.goldbg.model.course.CourseSubmitMockExamBean;
import com.velroza.goldbg.model.course.CourseSubmitPracticeBean;
import com.velroza.goldbg.ui.course_exercise_result_details.CourseExerciseResultDetailsActivity;
import com.velroza.goldbg.ui.course_homework.CourseHomeworkActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;

import stubserver.StubServer;

/** The practice report, the mock-exam report and the answer analysis. */
public class CourseResultTest extends ServerTestBase {
    /**
     * One single-choice question with right key A and user key B, so the analysis has a wrong
     * answer to explain; its analyze text is what the analysis test looks for.
     */
    static final String PAPER = "{\"prId\":\"7\",\"exerList\":[{\"exerID\":\"W1101\",\"newKeyType\":1,\"title\":\"“守株待兔”比喻的是哪种做法？\","
            + "\"a\":\"死守经验、不知变通\",\"b\":\"勤劳肯干\",\"c\":\"善于观察\",\"d\":\"随机应变\",\"rightKey\":\"A\",\"rightKeyList\":[\"A\"],"
            + "\"userKey\":\"B\",\"analyze\":\"出自《韩非子》。\",\"score\":\"2\",\"myCollectionId\":\"0\",\"courseID\":\"C4001\",\"cstId\":\"CST4001\",\"catID\":\"W110\"}]}";
    /**
     * Totals of 3 questions, 2 correct and 1 wrong, with one statistics row for single choice.
     */
    static final String REPORT = "{\"prName\":\"第一讲 常识判断 课后作业\",\"creatDate\":\"2026-12-14 10:00:00\",\"exerNum\":\"3\",\"correctNum\":\"2\","
            + "\"errorNum\":\"1\",\"correctRate\":\"66.67\",\"statistics\":[{\"new_key_type\":1,\"new_key_name\":\"单选题\",\"exerNum\":\"2\",\"correctNum\":\"2\",\"errorNum\":\"0\"}]}";
    /**
     * A mock result: score 72 of 100, 50 questions, 36 correct, one type row with 14 wrong, and a
     * scoring rate of 72%. correctRate is the number 72.0, unlike the string fields.
     */
    static final String MOCK = "{\"paperName\":\"2026 省考模拟卷（一）\",\"score\":\"72\",\"paperScore\":\"100\",\"correctRate\":72.0,\"time\":3600,"
            + "\"outnumber\":\"60\",\"exerciseNum\":50,\"correctNum\":36,\"scoreList\":[{\"score\":60},{\"score\":72}],"
            + "\"typeList\":[{\"newKeyTypeName\":\"单选题\",\"exerNum\":\"50\",\"correctNum\":\"36\",\"errorNum\":\"14\"}],"
            + "\"simKeyTypeScore\":[{\"newKeyTypeName\":\"单选题\",\"totalScore\":\"100\",\"score\":\"72\",\"scoringRate\":\"72%\"}]}";

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST4001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        server.db.add("collects", new JsonArray());
    }

    /**
     * The homework node the practice report carries, with the same course, class type and
     * catalogue ids (W101 under W100) used in the other extras.
     */
    private static com.velroza.goldbg.model.uimessage.UiCourseSpecialBean homework() {
        com.velroza.goldbg.model.uimessage.UiCourseSpecialBean b = new com.velroza.goldbg.model.uimessage.UiCourseSpecialBean();
        b.setPptId("WPPT1");
        b.setCourseId("C4001");
        b.setCstId("CST4001");
        b.setCatId("W101");
        b.setParentId("W100");
        b.setName("第一讲 常识判断 课后作业");
        b.setLinkName("常识判断>第一讲");
        return b;
    }

    /**
     * Every extra the practice report reads. With exerciseType 2 and this homework bean, the first
     * test expects the retry button to open CourseHomeworkActivity.
     */
    private static Intent practiceReport() {
        return new Intent()
                .putExtra("courseSubmitPracticeBean", GsonUtils.fromJson(REPORT, CourseSubmitPracticeBean.DataBean.class))
                .putExtra("basePracticeBean", GsonUtils.fromJson(PAPER, BaseCoursePracticeBean.DataBean.class))
                .putExtra("catName", "第一讲 常识判断 课后作业")
                .putExtra("exerciseType", "2")
                .putExtra("scoringMethod", 0)
                .putExtra("uiCourseSpecialBean", homework())
                .putExtra("fromPosition", "行政职业能力测验>常识判断>第一讲")
                .putExtra("questionPositionType", "7")
                .putExtra("cstId", "CST4001")
                .putExtra("catId", "W101")
                .putExtra("materialId", "");
    }

    @Test
    public void practiceReportShowsCountsAndOpensAnalysisAndAgain() {
        CourseExerciseResultActivity a = Robolectric.buildActivity(CourseExerciseResultActivity.class, practiceReport()).setup().get();
        // The header counts come from REPORT's exerNum 3 and correctNum 2, not from PAPER's single
        // question.
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_exer_num)).getText().toString());
        assertEquals("2", ((TextView) a.findViewById(R.id.tv_correct_num)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // One row, because REPORT's statistics hold a single type.
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("单选题", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_new_key_type_name)).getText().toString());
        a.findViewById(R.id.tv_view_resolution).performClick();
        Intent details = nextStarted();
        assertEquals(CourseExerciseResultDetailsActivity.class.getName(), details.getComponent().getClassName());
        // A practice report sends isExam 0 to the analysis, and the mock report sends 1.
        assertEquals("0", details.getStringExtra("isExam"));
        a.findViewById(R.id.tv_again_exercise).performClick();
        assertEquals(CourseHomeworkActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void mockExerciseReportIsNotReplacedByAStoredPracticeReport() {
        SPStaticUtils.put("courseSubmitPracticeBean", REPORT); // left by an earlier long chapter practice
        // exerciseType 7 with a mock result. The header must show MOCK's paper name and 50
        // questions, proving the stored REPORT with its 3 questions is not read instead.
        Intent intent = new Intent()
                .putExtra("exerciseType", "7")
                .putExtra("courseSubmitMockExamBean", GsonUtils.fromJson(MOCK, CourseSubmitMockExamBean.DataBean.class))
                .putExtra("courseMockExamDetailsBean", new CourseMockExamDetailsBean.DataBean.SimExamStoreBean())
                .putExtra("basePracticeBean", GsonUtils.fromJson(PAPER, BaseCoursePracticeBean.DataBean.class));
        CourseExerciseResultActivity a = Robolectric.buildActivity(CourseExerciseResultActivity.class, intent).setup().get();
        assertEquals("2026 省考模拟卷（一）", ((TextView) a.findViewById(R.id.tv_test_paper)).getText().toString());
        assertEquals("50", ((TextView) a.findViewById(R.id.tv_exer_num)).getText().toString());
    }

    @Test
    public void mockExamReportShowsScoreRateAndTypes() {
        Intent intent = new Intent()
                .putExtra("courseSubmitMockExamBean", GsonUtils.fromJson(MOCK, CourseSubmitMockExamBean.DataBean.class))
                .putExtra("courseMockExamDetailsBean", new CourseMockExamDetailsBean.DataBean.SimExamStoreBean())
                .putExtra("basePracticeBean", GsonUtils.fromJson(PAPER, BaseCoursePracticeBean.DataBean.class))
                .putExtra("scoringMethod", 1)
                .putExtra("fromPosition", "行政职业能力测验>模拟考试")
                .putExtra("questionPositionType", "5")
                .putExtra("cstId", "CST4001")
                .putExtra("materialId", "");
        // A second activity, CourseExamResultActivity, builds the mock report from the same MOCK
        // bean.
        CourseExamResultActivity a = Robolectric.buildActivity(CourseExamResultActivity.class, intent).setup().get();
        assertEquals("72", ((TextView) a.findViewById(R.id.tv_score)).getText().toString());
        // correctRate 72.0 is shown as 72 followed by a percent sign, so the decimal part is
        // dropped.
        assertEquals("正 确 率 ：72%", ((TextView) a.findViewById(R.id.tv_correct_rate)).getText().toString());
        // 14 is MOCK's typeList errorNum, which matches 50 questions minus 36 correct.
        assertEquals("14", ((TextView) a.findViewById(R.id.tv_wrong_number)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 1);
        // The type row's rate matches the scoringRate string of simKeyTypeScore, since typeList
        // carries no rate.
        assertEquals("72%", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_score_rate)).getText().toString());
        a.findViewById(R.id.tv_view_resolution).performClick();
        assertEquals("1", nextStarted().getStringExtra("isExam"));
    }

    @Test
    public void analysisShowsTheAnswersAndCollectsAQuestion() {
        Intent intent = new Intent()
                .putExtra("isExam", "0")
                .putExtra("basePracticeBean", GsonUtils.fromJson(PAPER, BaseCoursePracticeBean.DataBean.class))
                .putExtra("scoringMethod", 0)
                .putExtra("fromPosition", "行政职业能力测验>常识判断>第一讲")
                .putExtra("questionPositionType", "7")
                .putExtra("cstId", "CST4001")
                .putExtra("catId", "W101")
                .putExtra("materialId", "");
        CourseExerciseResultDetailsActivity a = Robolectric.buildActivity(CourseExerciseResultDetailsActivity.class, intent).setup().get();
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        // Advancing the looper a second lets ViewPager2 create its first page before the wait
        // checks for a holder at position 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(0) != null);
        List<String> shown = texts(((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView);
        // The first page shows the question's analyze text from PAPER.
        assertTrue(shown.toString(), shown.contains("出自《韩非子》。"));
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor(() -> server.list("collects").size() == 1);
        a.findViewById(R.id.iv_ai_closed).performClick();
        a.findViewById(R.id.iv_ai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility()); // the closed AI button opens again

        // The stored collect's id is the question's exerID, so the collect refers to W1101 itself.
        assertEquals("W1101", StubServer.str(server.list("collects").get(0).getAsJsonObject(), "id"));
    }
}

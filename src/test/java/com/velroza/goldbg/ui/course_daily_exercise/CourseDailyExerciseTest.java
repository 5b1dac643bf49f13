/*
 * Robolectric tests for the daily practice: the calendar list that shows a day's result, its
 * daily-count setting, and the daily session that is answered, handed in and collected. Finished
 * days are written straight into the stub's dailyRecords with finishedDay before a list is
 * started. The session tests instead let the screen create its own record and read it back.
 * settle() advances the main looper two seconds, and inDialogs gives the newest dialog's view or
 * null. Calendar tests skip themselves through Assume on days when their case cannot occur.
 */
package com.velroza.goldbg.ui.course_daily_exercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.haibin.calendarview.Calendar;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.course_base_exercise_adapter.BaseExerciseAdapter;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseExerciseResultActivity;
import com.velroza.goldbg.ui.course_exercise_result_details.CourseExerciseResultDetailsActivity;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;
import java.time.LocalDate;

import stubserver.StubServer;

/** The daily practice calendar, its setting and the daily session, started as CourseLearnActivity does. */
public class CourseDailyExerciseTest extends ServerTestBase {

    @Before
    public void setUp() {
        // The same course keys as the list test, plus the three auto options stored as false, so
        // each run starts from the same settings.
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("cstId", "CST4001");
        SPStaticUtils.put("productId", "P3001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        SPStaticUtils.put("isAutoShowAnswer", false);
        SPStaticUtils.put("isAutoSwitchExercise", false);
        SPStaticUtils.put("isAutoSwitchModel", false);
        // Empty lists make get(0) and the size checks refer only to records the test itself
        // created.
        for (String k : new String[]{"dailyRecords", "dailySettings", "collects"}) server.db.add(k, new JsonArray());
        server.grantCourse("student01", "P3001", "2099-12-31");
    }

    private static void settle() {
        // Unlike a plain idle, idleFor also moves the clock two seconds, so tasks posted with a
        // delay run too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static View inDialogs(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {   // the latest first
            Dialog d = shown.get(i);
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(id) != null) {
                return d.getWindow().getDecorView().findViewById(id);
            }
        }
        // Returns null when no shown dialog holds the id, where the chapter test's version throws;
        // clicking the result then fails with a NullPointerException.
        return null;
    }

    /** A handed-in daily paper of the given date: 3 questions, 2 right, 95 s (and a fill-in answered 北京, 天津, an essay rated 4 stars with a picture). */
    private static void finishedDay(LocalDate date) {
        // Written straight to the stub, so it must come before startList for the screen to load
        // it.
        JsonObject d = new JsonObject();
        d.addProperty("id", server.newId());
        d.addProperty("userId", "20001");
        d.addProperty("courseId", "C4001");
        d.addProperty("date", date.toString());
        d.addProperty("createDate", date + " 08:00:00");
        d.addProperty("isFinish", 1);
        d.addProperty("exerNum", "3");
        d.addProperty("correctNum", 2);
        // Double division gives about 0.667; 2 / 3 in ints would give 0.
        d.addProperty("examScore", 2 / 3.0);
        // 95 seconds, which reads as 01:35 (1 × 60 + 35).
        d.addProperty("examTime", 95);
        JsonArray ids = new JsonArray();
        // Five question ids; the review pages over all five (the essay reads 5/5) while exerNum
        // counts 3.
        for (String id : new String[]{"X1101", "X1102", "X1103", "X1211", "X2001"}) ids.add(id);
        d.add("exerIds", ids);
        JsonObject fillIn = new JsonObject();
        // The fill-in answer is a JSON array string with one entry per blank.
        fillIn.addProperty("userKey", "[\"北京\",\"天津\"]");
        JsonObject essay = new JsonObject();
        essay.addProperty("userKey", "精细化治理要落到每个小区。");
        essay.addProperty("starCount", 4);
        // The picture URL points at the stub's own origin, so the review can load it.
        essay.addProperty("userKeyImg1", server.origin() + "/Upload/daily/essay1.png");
        d.add("answers", new JsonObject());
        d.getAsJsonObject("answers").add("X1211", fillIn);
        d.getAsJsonObject("answers").add("X2001", essay);
        server.list("dailyRecords").add(d);
    }

    private static CourseDailyExerciseListActivity startList() {
        CourseDailyExerciseListActivity a = Robolectric.buildActivity(CourseDailyExerciseListActivity.class, new Intent()).setup().get();
        // Waits for the cumulative count, then settles so the calendar's delayed work has run.
        waitFor(() -> ((TextView) a.findViewById(R.id.tv_cumulative)).getText().length() > 0);
        settle();
        return a;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void calendarShowsTodaysResultAndReviewsAPastDay() {
        finishedDay(LocalDate.now());
        CourseDailyExerciseListActivity a = startList();
        // These come from finishedDay: exerNum 3, and 2 of 3 right shown as 66%, so 0.666… is cut
        // to 66, not rounded to 67.
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_cumulative)).getText().toString());
        assertEquals("66%", ((TextView) a.findViewById(R.id.tv_correct_rate)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_exercise).getVisibility());
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_exercise_count)).getText().toString());
        assertEquals("01:35", ((TextView) a.findViewById(R.id.tv_exercise_time)).getText().toString());

        // the screen shows this month's days only (the list carries no month): on the 1st no past day is there to review
        Assume.assumeTrue(LocalDate.now().getDayOfMonth() > 1);
        // A second record dated the 1st is added, and a fresh list is started to load both.
        finishedDay(LocalDate.now().withDayOfMonth(1));
        a = startList();
        Calendar first = new Calendar();
        first.setYear(LocalDate.now().getYear());
        first.setMonth(LocalDate.now().getMonthValue());
        first.setDay(1);
        // onCalendarSelect is called directly with a Calendar built for the 1st, as a tap on that
        // day would call it.
        a.onCalendarSelect(first, true);
        // A finished past day offers its review instead of a new attempt.
        assertEquals("查看解析", ((TextView) a.findViewById(R.id.tv_restart_exercise)).getText().toString());
        a.findViewById(R.id.tv_restart_exercise).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseExerciseResultDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("questionPositionType"));
        // the review shows the fill-in with the user's blanks and the right ones
        CourseExerciseResultDetailsActivity review = launch(next);
        // Page 3 is the fourth id, the fill-in X1211; jumping without smooth scroll and then
        // settling gets its holder bound.
        ViewPager2 vp = review.findViewById(R.id.view_pager);
        vp.setCurrentItem(3, false);
        settle();
        // ViewPager2 keeps its pages in an inner RecyclerView, its first child, so the page view
        // is taken from that holder.
        View page = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(3).itemView;
        RecyclerView blanks = page.findViewById(R.id.recycler_view_supply);
        // The second blank holds the user's 天津, while the right answers shown below read 北京 then
        // 上海.
        assertEquals("天津", ((TextView) blanks.getChildAt(1).findViewById(R.id.et_supply)).getText().toString());
        // The first argument is the failure message, so a failure prints the answer texts found.
        assertTrue(texts(page.findViewById(R.id.tv_answer)).toString(), String.join("", texts(page.findViewById(R.id.tv_answer))).contains("1、北京\n2、上海"));
        // the essay's page counts the day's questions and shows its stars and picture
        vp.setCurrentItem(4, false);
        settle();
        View essay = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(4).itemView;
        // Page 4 is the fifth of five ids, so position and amount read 5/5.
        assertEquals("5/5", ((TextView) essay.findViewById(R.id.tv_position)).getText() + "" + ((TextView) essay.findViewById(R.id.tv_amount)).getText());
        // starCount 4 fills the fourth star yellow and leaves the fifth gray; getCreatedFromResId
        // tells which drawable was set.
        assertEquals(R.drawable.icon_course_star_yellow, shadowOf(((ImageView) essay.findViewById(R.id.iv_star_4)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_course_star_gray, shadowOf(((ImageView) essay.findViewById(R.id.iv_star_5)).getDrawable()).getCreatedFromResId());
        // The picture loads asynchronously from the stub's URL, so its arrival is waited for.
        waitFor(() -> ((ImageView) essay.findViewById(R.id.iv_pic1)).getDrawable() != null);
    }

    @Test
    public void theSameDayOfAnotherMonthShowsNoRecord() {
        finishedDay(LocalDate.now());
        CourseDailyExerciseListActivity a = startList();
        LocalDate before = LocalDate.now().minusMonths(1);
        // The case needs the same day number a month back; e.g. on the 31st after a 30-day month
        // minusMonths gives the 30th, and the test is skipped.
        Assume.assumeTrue(before.getDayOfMonth() == LocalDate.now().getDayOfMonth());
        Calendar day = new Calendar();
        day.setYear(before.getYear());
        day.setMonth(before.getMonthValue());
        day.setDay(before.getDayOfMonth());
        a.onCalendarSelect(day, true);
        // Records must match on the whole date, so today's record does not show for last month's
        // same day.
        assertEquals(View.GONE, a.findViewById(R.id.ll_exercise).getVisibility());
        assertEquals("当天没有练习记录", ((TextView) a.findViewById(R.id.tv_not_exercise)).getText().toString());
    }

    @Test
    public void dailyCountSettingIsSavedForTomorrow() {
        CourseDailyExerciseListActivity a = startList();
        // The subtitle opens the daily-count dialog.
        a.findViewById(R.id.ll_subtitle).performClick();
        settle();
        ((RadioGroup) inDialogs(R.id.rg_number)).check(R.id.rb_number3);
        // Checking the third radio saves num 3.
        inDialogs(R.id.tv_confirm).performClick();
        waitFor(() -> server.list("dailySettings").size() == 1);
        JsonObject set = server.list("dailySettings").get(0).getAsJsonObject();
        assertEquals(3, set.get("num").getAsInt());
        // The new count applies from tomorrow, not today.
        assertEquals(LocalDate.now().plusDays(1).toString(), StubServer.str(set, "from"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void dailySessionIsHandedInAndScored() {
        // With dailyRecords empty, the session screen starts from an empty intent and loads
        // today's questions itself.
        CourseDailyExerciseActivity a = Robolectric.buildActivity(CourseDailyExerciseActivity.class, new Intent()).setup().get();
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        // Today's paper here has 8 questions.
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getItemCount() == 8);
        BaseExerciseAdapter adapter = (BaseExerciseAdapter) vp.getAdapter();
        // The first page's holder must exist before its option views can be clicked.
        waitFor(() -> ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(0) != null);
        // today's first question is answered with its right key
        String right = adapter.getData().get(0).getRightKey();
        ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(right.equals("A") ? R.id.ll_a : right.equals("B") ? R.id.ll_b : R.id.ll_c).performClick();
        // Answering with the right key leaves the new key type at 1 or 4; both are accepted.
        assertTrue(adapter.getData().get(0).getNewKeyType() == 1 || adapter.getData().get(0).getNewKeyType() == 4);
        // the fill-in shows its two blanks and is answered in them
        int fillIn = 0;
        while (!adapter.getData().get(fillIn).getExerID().equals("X1211")) fillIn++;
        // The fill-in's index is found by scanning for its id, since the test doesn't fix its
        // place in the paper.
        vp.setCurrentItem(fillIn, false);
        settle();
        RecyclerView blanks = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(fillIn).itemView.findViewById(R.id.recycler_view_supply);
        // Two blanks, each with its own entry view.
        assertEquals(2, blanks.getChildCount());
        ((EditText) blanks.getChildAt(0).findViewById(R.id.et_supply)).setText("北京");
        ((EditText) blanks.getChildAt(1).findViewById(R.id.et_supply)).setText("上海");
        // The last page, index 7 of 8, is shown before the hand-in button is pressed and its
        // confirm dialog accepted.
        vp.setCurrentItem(7, false);
        settle();
        a.findViewById(R.id.tv_papers).performClick();
        settle();
        inDialogs(R.id.tv_confirm).performClick();
        // peek leaves the intent queued for the getNextStartedActivity below.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseExerciseResultActivity.class.getName(), next.getComponent().getClassName());
        // The result screen opens with exercise type 4.
        assertEquals("4", next.getStringExtra("exerciseType"));
        JsonObject day = server.list("dailyRecords").get(0).getAsJsonObject();
        assertEquals(1, day.get("isFinish").getAsInt());
        // The blanks are saved in order as a JSON array string, the same shape finishedDay writes.
        assertEquals("[\"北京\",\"上海\"]", StubServer.str(day.getAsJsonObject("answers").getAsJsonObject("X1211"), "userKey"));
        // 2 right: the first question and the fill-in, whose 北京, 上海 match the right answers the
        // review test shows, are the only answers given.
        assertEquals(2, day.get("correctNum").getAsInt());
    }

    @Test
    public void dailyCollectNamesTheDailyPractice() {
        CourseDailyExerciseActivity a = Robolectric.buildActivity(CourseDailyExerciseActivity.class, new Intent()).setup().get();
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        // The collect button is pressed only after the questions are loaded and settled.
        waitFor(() -> vp.getAdapter() != null && vp.getAdapter().getItemCount() > 0);
        settle();
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor(() -> server.list("collects").size() == 1);
        // Daily practice is collected under the course name joined with the daily practice label,
        // not a chapter name.
        assertEquals("行政职业能力测验>每日一练", StubServer.str(server.list("collects").get(0).getAsJsonObject(), "catalogName"));
    }

    @Test
    public void closedAskButtonCanBeOpenedAgain() {
        CourseDailyExerciseActivity a = Robolectric.buildActivity(CourseDailyExerciseActivity.class, new Intent()).setup().get();
        // Closing hides the ask button at once and the other icon brings it back, with no looper
        // run in between.
        a.findViewById(R.id.iv_ai_closed).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.attach_button).getVisibility());
        a.findViewById(R.id.iv_ai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility());
    }
}

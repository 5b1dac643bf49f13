/*
 * Tests the monthly checkpoint challenge of course C4001: the round list, the checkpoint map with
 * its unlock and daily-attempt rules, playing checkpoint 1, the saved result and counts, the
 * result screen's pass or fail button, and the ranking. setUp logs in, grants the product and
 * rewrites wEmigratedRecords. Each test then starts with this user at checkpoint 0 while the
 * seeded players keep their progress. The answer and map screens are built directly with the
 * courseId and checkpoint extras the map itself passes. The page, settle and play helpers wait for
 * ViewPager2 pages to bind before any option is tapped.
 */
package com.velroza.goldbg.ui.course_emigrated_answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonArray;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.model.course.CourseEmigratedSaveBean;
import com.velroza.goldbg.ui.course_exercise_exam_result.CourseEmigratedResultActivity;
import com.velroza.goldbg.ui.course_exercise_result_details.CourseExerciseResultDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

/** The break-through list, the checkpoint map, a checkpoint played, its result and the ranking. */
public class CourseEmigratedAnswerTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        server.grantCourse("student01", "P3001", "2099-12-31");
        // this user's attempts of earlier tests go; the seeded players stay
        JsonArray kept = new JsonArray();
        for (com.google.gson.JsonElement e : server.list("wEmigratedRecords")) {
            // Only records whose userId is not 20001 are copied; 20001 is the id the collect
            // entries in these tests use for the logged-in student.
            if (!"20001".equals(e.getAsJsonObject().get("userId").getAsString())) kept.add(e);
        }
        // db.add on an existing key replaces the stored member, because a Gson JsonObject keeps
        // one value per name. Building a new array avoids removing from the list while iterating
        // it.
        server.db.add("wEmigratedRecords", kept);
        // An empty collects array lets the collect test expect a size of exactly 1 whatever
        // earlier tests stored.
        server.db.add("collects", new JsonArray());
        // the screens read this month from the device clock
        android.os.SystemClock.setCurrentTimeMillis(java.time.Instant.now().toEpochMilli());
    }

    private static void settle() {
        // Advances the paused main looper two seconds so posted and delayed UI work, such as a
        // ViewPager2 page change, runs before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * ViewPager2 keeps its pages in an inner RecyclerView at child 0. Returns the bound page view
     * at pos, or null when there is no adapter, too few items, or no holder laid out yet; callers
     * wait for a non-null result.
     */
    private static View page(CourseEmigratedAnswerActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= pos) return null;
        RecyclerView.ViewHolder h = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /**
     * Expects two rounds. The first, this month's, shows 15 checkpoints, 2 participants and 3
     * attempts left, and its break-through button starts the map with courseId. The second, last
     * month's, starts nothing.
     */
    @Test
    public void eventListShowsThisMonthsRoundAndOpensItsMap() {
        CourseEmigratedAnswerListActivity a = Robolectric.buildActivity(CourseEmigratedAnswerListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Two children means both rounds are bound; settle then lets their texts fill before row 0
        // is read.
        waitFor(() -> rv.getChildCount() == 2);
        settle();
        List<String> row = texts(rv.getChildAt(0));
        assertTrue(row.toString(), row.contains("共 15 关   |   参与人数 2 人"));
        // Three attempts remain because setUp removed this user's records;
        // noAttemptsLeftTodayIsRefusedOnTheMap shows that three opens use them all up.
        assertEquals("3", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_surplus)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.tv_emigrated).performClick();
        Intent next = nextStarted();
        assertEquals(CourseEmigratedAnswerExerListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("C4001", next.getStringExtra("courseId"));
        // last month's round is over: its buttons do nothing
        rv.getChildAt(1).findViewById(R.id.tv_ranking).performClick();
        settle();
        // After settling, a null next activity is the proof that the ended round's button started
        // no screen.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
    }

    /**
     * With no record for this user, only checkpoint 1 may be played: tapping checkpoint 3 only
     * shows the refusal toast, and checkpoint 1 starts the answer screen with checkpoint 1.
     */
    @Test
    public void mapLetsOnlyTheNextCheckpointBePlayed() {
        Intent intent = new Intent().putExtra("courseId", "C4001");
        CourseEmigratedAnswerExerListActivity a = Robolectric.buildActivity(CourseEmigratedAnswerExerListActivity.class, intent).setup().get();
        // The ranking label takes its no-ranking text once the map's data has loaded, because this
        // user has no record yet.
        waitFor(() -> "暂无排名".equals(((TextView) a.findViewById(R.id.tv_ranking)).getText().toString()));
        a.findViewById(R.id.ll_checkpoint3).performClick();
        assertEquals("不能好高骛远哦，请先通关上一关!", latestToast());
        a.findViewById(R.id.ll_checkpoint1).performClick();
        Intent next = nextStarted();
        assertEquals(CourseEmigratedAnswerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("checkpoint", 0));
    }

    /**
     * Answers checkpoint 1 with B then A, which passes, and collects the first question. It hands
     * in, then checks the saved counts, the result screen, and the map's progress when reopened.
     */
    @Test
    public void playedCheckpointIsSavedAndItsResultShown() {
        Intent intent = new Intent().putExtra("checkpoint", 1).putExtra("courseId", "C4001");
        CourseEmigratedAnswerActivity a = Robolectric.buildActivity(CourseEmigratedAnswerActivity.class, intent).setup().get();
        waitFor(() -> page(a, 0) != null);
        page(a, 0).findViewById(R.id.ll_b).performClick();
        a.findViewById(R.id.ll_collection_practice).performClick();
        waitFor(() -> server.list("collects").size() == 1);
        // The collect's catalogName joins the challenge name with the question's position, here
        // question 1.
        assertEquals("闯关答题>第1题", stubserver.StubServer.str(server.list("collects").get(0).getAsJsonObject(), "catalogName"));
        a.findViewById(R.id.iv_ai_closed).performClick();
        a.findViewById(R.id.iv_ai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility()); // the closed AI button opens again
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        settle();
        waitFor(() -> page(a, 1) != null);
        page(a, 1).findViewById(R.id.ll_a).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        Intent next = nextStarted();
        assertEquals(CourseEmigratedResultActivity.class.getName(), next.getComponent().getClassName());
        // The saved counts arrive as a Serializable extra, so they can be checked before the
        // result screen exists.
        CourseEmigratedSaveBean.DataBean saved = (CourseEmigratedSaveBean.DataBean) next.getSerializableExtra("courseEmigratedSaveBean");
        assertEquals(3, saved.getCount());       // two seeded players and this one
        assertEquals(2, saved.getSucceedNum());  // passers of checkpoint 1
        assertEquals(1, saved.getDefeatNum());   // the one still at checkpoint 0

        // The same intent builds the result screen, which must show the pass message and the
        // participant total of 3.
        CourseEmigratedResultActivity r = Robolectric.buildActivity(CourseEmigratedResultActivity.class, next).setup().get();
        List<String> shown = texts(r.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("恭喜你，闯关成功！"));
        assertTrue(shown.toString(), shown.contains("参与人数：3"));
        // the map now shows checkpoint 1 passed and one attempt used
        CourseEmigratedAnswerExerListActivity m = Robolectric.buildActivity(CourseEmigratedAnswerExerListActivity.class,
                new Intent().putExtra("courseId", "C4001")).setup().get();
        // tv_schedule reaching 1 proves the reopened map read back the saved pass.
        waitFor(() -> "1".equals(((TextView) m.findViewById(R.id.tv_schedule)).getText().toString()));
    }

    /** Plays checkpoint 1 with the two answers and opens its result as the checkpoint screen does. */
    private static CourseEmigratedResultActivity play(int first, int second) {
        // Each call builds a new answer screen, so calling it twice in one test plays checkpoint 1
        // as two separate attempts.
        Intent intent = new Intent().putExtra("checkpoint", 1).putExtra("courseId", "C4001");
        CourseEmigratedAnswerActivity a = Robolectric.buildActivity(CourseEmigratedAnswerActivity.class, intent).setup().get();
        waitFor(() -> page(a, 0) != null);
        page(a, 0).findViewById(first).performClick();
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        settle();
        waitFor(() -> page(a, 1) != null);
        page(a, 1).findViewById(second).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        // The started result intent is launched and settled so its buttons are laid out before
        // sizes and visibility are compared.
        CourseEmigratedResultActivity r = launch(nextStarted());
        settle();
        return r;
    }

    /**
     * B then A passes checkpoint 1, as the saved-result test shows, so A then B fails it. The
     * fixed screen qualifiers give views real heights, so tv_space can be compared with
     * tv_again_exercise.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void resultOffersTheNextLevelAfterAPassAndTheAnalysisAfterAFail() {
        CourseEmigratedResultActivity pass = play(R.id.ll_b, R.id.ll_a);
        TextView next = pass.findViewById(R.id.tv_space);
        assertEquals("下一关", next.getText().toString());
        assertTrue(next.isShown());
        // Equal heights show that the shared button slot is laid out like the retry button rather
        // than collapsed.
        assertEquals(pass.findViewById(R.id.tv_again_exercise).getHeight(), next.getHeight());
        next.performClick();
        // After a pass, the next-level button starts the answer screen with checkpoint 2.
        assertEquals(2, nextStarted().getIntExtra("checkpoint", 0));

        CourseEmigratedResultActivity fail = play(R.id.ll_a, R.id.ll_b);
        TextView analysis = fail.findViewById(R.id.tv_space);
        assertEquals("查看解析", analysis.getText().toString());
        assertTrue(analysis.isShown());
        analysis.performClick();
        assertEquals(CourseExerciseResultDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * The two seeded players come back in order, the name in the first slot ahead of the name in
     * the second, as the test's name says the order follows checkpoints passed.
     */
    @Test
    public void rankingOrdersPlayersByCheckpointsPassed() {
        Intent intent = new Intent().putExtra("courseId", "C4001");
        CourseEmigratedAnswerRankingActivity a = Robolectric.buildActivity(CourseEmigratedAnswerRankingActivity.class, intent).setup().get();
        waitFor(() -> "闯关达人".equals(((TextView) a.findViewById(R.id.tv_nick_name1)).getText().toString()));
        assertEquals("学习小组长", ((TextView) a.findViewById(R.id.tv_nick_name2)).getText().toString());
    }

    @Test
    public void noAttemptsLeftTodayIsRefusedOnTheMap() {
        // Three answer screens are opened without answering. With three attempts a day after
        // setUp, each open must count as one, because the map then refuses checkpoint 1 with the
        // no-attempts toast.
        for (int i = 0; i < 3; i++) {
            Intent intent = new Intent().putExtra("checkpoint", 1).putExtra("courseId", "C4001");
            CourseEmigratedAnswerActivity a = Robolectric.buildActivity(CourseEmigratedAnswerActivity.class, intent).setup().get();
            waitFor(() -> page(a, 0) != null);
        }
        CourseEmigratedAnswerExerListActivity m = Robolectric.buildActivity(CourseEmigratedAnswerExerListActivity.class,
                new Intent().putExtra("courseId", "C4001")).setup().get();
        // Any ranking text means the map has finished loading before checkpoint 1 is tapped.
        waitFor(() -> ((TextView) m.findViewById(R.id.tv_ranking)).getText().length() > 0);
        m.findViewById(R.id.ll_checkpoint1).performClick();
        assertEquals("今日闯关次数为0，请明天再来！", latestToast());
    }
}

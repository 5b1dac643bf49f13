package com.velroza.goldbg.ui.course_favorites;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

import java.time.Duration;

/** W13 favourites home and W14 practice of the collected questions. */
public class CourseFavoritesTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("courseName", "行政职业能力测验");
        for (String k : new String[]{"wRecords", "wrongs", "collects"}) server.db.add(k, new JsonArray());
        collect("501", "W1101", "常识判断>第一讲");
        collect("502", "W1103", "常识判断>第一讲");
    }

    /** A collected question as errorsCollect/addCollect stores it. */
    private static void collect(String collectId, String exerId, String catalogName) {
        JsonObject c = new JsonObject();
        c.addProperty("collectId", collectId);
        c.addProperty("userId", "20001");
        c.addProperty("catalogName", catalogName);
        c.addProperty("collectionType", "1");
        c.addProperty("courseId", "C4001");
        c.addProperty("cstId", "CST4001");
        c.addProperty("id", exerId);
        server.list("collects").add(c);
    }

    private static View page(CourseFavoritesActivity a, int pos) {
        ViewPager2 vp = a.findViewById(R.id.view_pager);
        if (vp.getAdapter() == null || vp.getAdapter().getItemCount() <= pos) return null;
        RecyclerView.ViewHolder h = ((RecyclerView) vp.getChildAt(0)).findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    @Test
    public void homeGroupsCollectedQuestionsAndOpensTheirPractice() {
        CourseFavoritesListActivity a = Robolectric.buildActivity(CourseFavoritesListActivity.class, new Intent()).setup().get();
        waitFor(() -> "2".equals(((TextView) a.findViewById(R.id.tv_exercise_count)).getText().toString()));
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 1);
        assertEquals("共2题", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_progress)).getText().toString());
        rv.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(CourseFavoritesActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("501,502", next.getStringExtra("myCollectionId"));
    }

    @Test
    public void collectedQuestionsArePractisedAndHandedIn() {
        Intent intent = new Intent().putExtra("type", "0").putExtra("collectionType", "1").putExtra("courseId", "C4001")
                .putExtra("courseName", "行政职业能力测验").putExtra("myCollectionId", "501,502");
        CourseFavoritesActivity a = Robolectric.buildActivity(CourseFavoritesActivity.class, intent).setup().get();
        waitFor(() -> page(a, 0) != null);
        assertEquals("/2", ((TextView) a.findViewById(R.id.tv_amount)).getText().toString());
        a.findViewById(R.id.iv_ai_closed).performClick();
        a.findViewById(R.id.iv_ai).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.attach_button).getVisibility()); // the closed AI button opens again
        page(a, 0).findViewById(R.id.ll_a).performClick();
        ((ViewPager2) a.findViewById(R.id.view_pager)).setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> page(a, 1) != null);
        page(a, 1).findViewById(R.id.ll_b).performClick();
        a.findViewById(R.id.tv_papers).performClick();
        Intent next = nextStarted();
        assertEquals(CourseExerciseResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("exerciseType"));
        CourseSubmitPracticeBean.DataBean r = (CourseSubmitPracticeBean.DataBean) next.getSerializableExtra("courseSubmitPracticeBean");
        assertEquals("1", r.getCorrectNum());
        assertEquals("1", r.getErrorNum());
    }

    @Test
    public void uncollectingAGroupRemovesItFromTheList() {
        CourseFavoritesListActivity a = Robolectric.buildActivity(CourseFavoritesListActivity.class, new Intent()).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> rv.getChildCount() == 1 && rv.getChildAt(0).findViewById(R.id.tv_title) != null);
        rv.getChildAt(0).performLongClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View collect = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView().findViewById(R.id.ll_collect) != null) {
                collect = d.getWindow().getDecorView().findViewById(R.id.ll_collect);
            }
        }
        if (collect == null) collect = a.getWindow().getDecorView().getRootView().findViewById(R.id.ll_collect);
        collect.performClick();
        waitFor(() -> server.list("collects").size() == 0);
        waitFor(() -> "0".equals(((TextView) a.findViewById(R.id.tv_exercise_count)).getText().toString()));
    }
}

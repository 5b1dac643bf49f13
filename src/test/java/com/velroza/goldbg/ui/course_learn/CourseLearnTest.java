/*
 * Robolectric tests for the course study home at a fixed phone-size configuration, started without
 * extras so the course comes from the ids setUp stores in settings. Each test decides its own
 * grant, because a missing grant makes the screen refuse with a toast and leave the class-type
 * list without an adapter. The tests check the title, the class-type list, the settings the screen
 * writes while loading, the intents started from a class type, and the course popup's search and
 * switch.
 */
package com.velroza.goldbg.ui.course_learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.course_special.CourseSpecialActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

/** The study home of the current course, started as the course tab starts it (no extras, course in settings). */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseLearnTest extends ServerTestBase {

    @Before
    public void setUp() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("productId", "P3009");
    }

    @Test
    public void showsClassTypesAndModulesAndOpensAClassType() {
        // Without this grant the screen refuses, as aCourseNotHeldIsNotShown shows.
        server.grantCourse("student01", "P3009", "2099-12-31");
        CourseLearnActivity a = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tv_center_title);
        waitFor(() -> "职业能力倾向测验".contentEquals(title.getText()));
        RecyclerView special = a.findViewById(R.id.recycler_view_special);
        waitFor(() -> special.getAdapter().getItemCount() == 6);
        List<String> texts = texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("系统精讲班"));
        assertTrue(texts.toString(), texts.contains("考前冲刺班"));
        assertTrue(texts.toString(), texts.contains("课程资料"));
        // While loading, the screen stores the first class type's cstId and name in settings,
        // before any tap.
        assertEquals("CST9", SPStaticUtils.getString("cstId"));
        assertEquals("系统精讲班", SPStaticUtils.getString("specialName"));

        special.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_start_lean).performClick();
        Intent started = nextStarted();
        assertEquals(CourseSpecialActivity.class.getName(), started.getComponent().getClassName());
        // Opening a class type passes its name, cstId and the current courseId on to the special
        // screen.
        assertEquals("系统精讲班", started.getStringExtra("specialName"));
        assertEquals("CST9", started.getStringExtra("cstId"));
        assertEquals("C4009", started.getStringExtra("courseId"));
    }

    @Test
    public void aClassTypeNotYetOpenShowsItsOpenTimeAndAnUpdateIsMarkedReadOnOpening() {
        // a user of its own: the update is unread for them
        JsonObject u = new JsonObject();
        // The user is added before logging in and granting, so the login finds them.
        u.addProperty("userName", "learner09");
        u.addProperty("agencyId", "1001");
        server.addUser(u);
        loginAs("learner09");
        server.grantCourse("learner09", "P3009", "2099-12-31");
        CourseLearnActivity a = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        RecyclerView special = a.findViewById(R.id.recycler_view_special);
        waitFor(() -> special.getAdapter() != null && special.findViewHolderForAdapterPosition(1) != null);
        special.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_start_lean).performClick();
        // Position 1 opens in the future, so the tap only toasts its open window.
        assertEquals("该班型开放时间：\n2099-06-01 00:00:00至2099-12-31 23:59:59", latestToast());
        // peekNextStartedActivity returns null here because the tap started nothing.
        assertEquals(null, shadowOf(a).peekNextStartedActivity());

        View updated = special.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(updated.findViewById(R.id.tv_update).isShown());
        updated.findViewById(R.id.tv_start_lean).performClick();
        assertEquals(CourseSpecialActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A fresh instance reloads the list, so the hidden badge shows that the read mark outlived
        // the first instance.
        CourseLearnActivity again = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        RecyclerView reloaded = again.findViewById(R.id.recycler_view_special);
        waitFor(() -> reloaded.getAdapter() != null && reloaded.findViewHolderForAdapterPosition(0) != null);
        assertFalse(reloaded.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_update).isShown());
    }

    @Test
    public void theCoursePopupSearchesTheHeldCoursesAndSwitchesTheCourse() {
        // An end date 30 days from today yields the 课程30天后到期 label checked below.
        server.grantCourse("student01", "P3001", LocalDate.now().plusDays(30).toString());
        SPStaticUtils.put("courseId", "C4001");
        SPStaticUtils.put("productId", "P3001");
        SPStaticUtils.put("courseNum", 2);
        CourseLearnActivity a = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        TextView title = a.findViewById(R.id.tv_center_title);
        waitFor(() -> "行政职业能力测验".contentEquals(title.getText()));

        a.findViewById(R.id.ll_subtitle).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        RecyclerView list = popup.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        ((EditText) popup.findViewById(R.id.et_word_key)).setText("申论");
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.findViewHolderForAdapterPosition(0) != null);
        assertTrue(texts(popup.getWindow().getDecorView()).contains("申论"));
        assertTrue(texts(popup.getWindow().getDecorView()).contains("课程30天后到期"));

        // Tapping the course switches the title and rewrites courseId and courseName in settings
        // to the chosen one.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> "申论".contentEquals(title.getText()));
        assertEquals("C4002", SPStaticUtils.getString("courseId"));
        assertEquals("申论", SPStaticUtils.getString("courseName"));
    }

    @Test
    public void aCourseNotHeldIsNotShown() {
        // No grant is made here, so the adapter stays unset after the refusal toast.
        CourseLearnActivity a = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        waitFor(() -> "您暂无该课程的学习权限".equals(latestToast()));
        RecyclerView special = a.findViewById(R.id.recycler_view_special);
        assertEquals(null, special.getAdapter());
    }
}

/*
 * Drives the course learning-statistics screen against the test server from ServerTestBase, checks
 * the figures it shows, and then switches the daily chart to 30 days through the filter popup. The
 * test logs in, stores the course in shared preferences, grants the product and adds a month
 * record before the activity is built, because the screen loads its data during setup. Popup views
 * are found through the shown dialogs, since Robolectric puts popups in dialog windows.
 */
package com.velroza.goldbg.ui.course_learning_progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.icu.util.Calendar;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Learning statistics of the current course (nothing in the tree starts it; course in settings). */
public class CourseLearningProgressTest extends ServerTestBase {

    /**
     * Reads the current text of a view by id; the cast throws ClassCastException if the id belongs
     * to something other than a TextView.
     */
    private static String text(CourseLearningProgressActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStatisticsAndSwitchesTheDailyChartTo30Days() {
        loginAs("student01");
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("courseName", "职业能力倾向测验");
        server.grantCourse("student01", "P3009", "2099-12-31");
        // the month the screen asks for is the month of the app's clock
        JsonObject month = server.list("cBreakThrough").get(0).getAsJsonObject().deepCopy();
        month.remove("monthsAgo");
        // Calendar.MONTH counts from zero, so March gives 2 + 1 = 3, the number the copy needs to
        // match the month the screen asks for.
        month.addProperty("month", Calendar.getInstance().get(Calendar.MONTH) + 1);
        server.list("cBreakThrough").add(month);
        CourseLearningProgressActivity a = Robolectric.buildActivity(CourseLearningProgressActivity.class).setup().get();
        // The practice counts, accuracy and course name are asserted directly once this count has
        // shown. The simulation, day and ranking figures are each waited for on their own.
        waitFor(() -> "30道".equals(text(a, R.id.tv_complete_practice_amount2)));
        assertEquals("所属课程：职业能力倾向测验", text(a, R.id.tv_belonging_course));
        assertEquals("80", text(a, R.id.tv_accuracy));
        assertEquals("120道", text(a, R.id.tv_total_practice_amount));
        waitFor(() -> "3套".equals(text(a, R.id.tv_total_simulation_test_amount)));
        assertEquals("模拟卷一", text(a, R.id.tv_top_score_test_name));
        waitFor(() -> "3".equals(text(a, R.id.tv_cumulative_numb_days)));
        waitFor(() -> "3".equals(text(a, R.id.tv_ranking)));
        assertEquals("5", text(a, R.id.tv_break_number_check_points));

        // The weekly average is captured before the switch, so the wait below ends only once the
        // 30-day data has replaced it.
        String week = text(a, R.id.tv_average_accuracy);
        a.findViewById(R.id.tv_filtrate).performClick();
        waitFor(() -> findInPopups(R.id.tv_month) != null);
        findInPopups(R.id.tv_month).performClick();
        waitFor(() -> !week.equals(text(a, R.id.tv_average_accuracy)));
        assertNotEquals(week, text(a, R.id.tv_average_accuracy));
    }

    /** A view shown in one of the open dialogs (popups show in a dialog window). */
    private static android.view.View findInPopups(int id) {
        // Dialogs are scanned in the order they were shown, and the first showing one that holds
        // the id wins. Null means none holds it yet, and the waitFor keeps polling on that.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View v = d.isShowing() && d.getWindow() != null ? d.getWindow().getDecorView().findViewById(id) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }
}

/*
 * Checks the course picker: with one course granted, the list shows that course with the days left
 * on its grant. Tapping the row ends the screen with RESULT_OK and the course's id and name as
 * result extras.
 */
package com.velroza.goldbg.ui.course_choose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.LocalDate;

/** Pick a course, started for a result (as the wrong book and favorites start it); the pick comes back;
 * each row shows the days left of the user's grant. */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CourseChooseTest extends ServerTestBase {

    @Test
    public void listsTheCoursesHeldAndReturnsThePick() {
        loginAs("student01");
        // The grant ends 30 days from today, so the row must read 30 days left; the grant is on
        // product P3009, and the result names course C4009.
        server.grantCourse("student01", "P3009", LocalDate.now().plusDays(30).toString());
        CourseChooseActivity a = Robolectric.buildActivity(CourseChooseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CourseChooseActivity.class)).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // The list loads asynchronously, so its one row is waited for before texts are read.
        waitFor(() -> list.getChildCount() == 1);
        assertTrue(texts(list).contains("职业能力倾向测验"));
        assertTrue(texts(list).contains("课程30天后到期"));
        list.getChildAt(0).performClick();
        // The pick finishes the activity at once, with no looper run needed.
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("C4009", shadowOf(a).getResultIntent().getStringExtra("courseId"));
        assertEquals("职业能力倾向测验", shadowOf(a).getResultIntent().getStringExtra("courseName"));
    }
}

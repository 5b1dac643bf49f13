/*
 * Drives the teacher page against the stub server, as a logged-in student opening it with a
 * teacherId extra. The profile fields fill in once the server answers. Switching to the second tab
 * loads the teacher's courses into a list. One product is given an offer end 30 days ahead before
 * the activity starts, and a course row then shows a non-empty remaining text.
 */
package com.velroza.goldbg.ui.course_teacher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.flyco.tablayout.CommonTabLayout;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

/** A teacher's profile and courses, started with the teacherId extra as the course profile starts it. */
public class CourseTeacherTest extends ServerTestBase {

    @Test
    public void showsTheProfileAndTheCoursesOfTheTeacher() {
        loginAs("student01");
        // one of the courses is on offer for another 30 days
        server.find("products", "productId", "P3009").addProperty("activityEnd",
                LocalDateTime.now().plusDays(30).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CourseTeacherActivity.class);
        intent.putExtra("teacherId", "T7001");
        CourseTeacherActivity a = Robolectric.buildActivity(CourseTeacherActivity.class, intent).setup().get();
        TextView name = a.findViewById(R.id.tv_teacher_name);
        // The name arrives asynchronously, so the test waits for it. The other profile fields are
        // then asserted without waiting, which relies on the same response having filled them.
        waitFor(() -> "王老师".contentEquals(name.getText()));
        assertEquals("北京师范大学", ((TextView) a.findViewById(R.id.tv_graduated_from)).getText().toString());
        assertEquals("公考研究院", ((TextView) a.findViewById(R.id.tv_academy)).getText().toString());
        assertEquals("十年行测教学经验", ((TextView) a.findViewById(R.id.tv_about)).getText().toString());

        // The tab layout's first child holds the tab views, and clicking the one at index 1 is
        // what brings up the course list.
        CommonTabLayout tabs = a.findViewById(R.id.common_tab_layout);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // Waits for the adapter's data first and then for the attached rows, since rows are bound
        // only after the data arrives and getChildAt below needs both rows present.
        waitFor(() -> ((CourseTeacherAdapter) list.getAdapter()).getData().size() == 2);
        waitFor(() -> list.getChildCount() == 2);
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("2026 省考笔试全程班"));
        assertTrue(texts.toString(), texts.contains("2026 事业单位联考精讲班"));
        // The second row's remaining text is filled in after binding, so it is waited for before
        // its visibility is checked.
        TextView remaining = list.getChildAt(1).findViewById(R.id.tv_remaining);
        waitFor(() -> remaining.getText().length() > 0);
        assertEquals(android.view.View.VISIBLE, remaining.getVisibility());
    }
}

/*
 * Logs in a student who holds product P3009 and opens the course home for C4009. It taps the first
 * menu row and checks that the row starts CourseDetailsActivity. It then launches that intent and
 * checks the course name, the bracketed course number, two class-type rows, and the description,
 * teacher and class names drawn anywhere in the window.
 */
package com.velroza.goldbg.ui.course_details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.course_learn.CourseLearnActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** The course profile, opened from the study home menu ("课程详情") with the course detail it loaded. */
public class CourseDetailsTest extends ServerTestBase {

    @Test
    public void showsTheCourseProfileFromTheStudyHome() {
        loginAs("student01");
        // The home activity is built with no intent extras, so the course and product it loads
        // come from these stored values.
        SPStaticUtils.put("courseId", "C4009");
        SPStaticUtils.put("productId", "P3009");
        // A grant that expires far in the future keeps the course held whenever the test runs.
        server.grantCourse("student01", "P3009", "2099-12-31");
        CourseLearnActivity home = Robolectric.buildActivity(CourseLearnActivity.class).setup().get();
        RecyclerView menu = home.findViewById(R.id.recycler_view_menu);
        // The menu fills after the course data arrives, so the test waits until position 0 has a
        // bound view holder; clicking earlier would hit a null holder.
        waitFor(() -> menu.getAdapter() != null && menu.findViewHolderForAdapterPosition(0) != null);
        menu.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());

        CourseDetailsActivity a = launch(intent);
        assertEquals("职业能力倾向测验", ((TextView) a.findViewById(R.id.tv_course_name)).getText().toString());
        assertEquals("[9]", ((TextView) a.findViewById(R.id.tv_course_no)).getText().toString());
        // Two bound class-type rows mean the list is complete, so the whole-window text scan below
        // can find both class names.
        waitFor(() -> ((RecyclerView) a.findViewById(R.id.recycler_view_special)).getChildCount() == 2);
        List<String> texts = texts(a.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("名称：职业能力倾向测验教程"));
        assertTrue(texts.toString(), texts.contains("王老师"));
        assertTrue(texts.toString(), texts.contains("系统精讲班"));
        assertTrue(texts.toString(), texts.contains("考前冲刺班"));
    }
}

/*
 * Checks the teacher list screen against the stub server. It covers keyword search, a teacher row
 * opening the teacher page with its id, and a category popup of up to three columns. Choosing in
 * one column loads or clears the next, and a category without children filters at once. open logs
 * in, starts the screen and waits for the four unfiltered teachers, and every test shares the
 * activity and list it stores. count reads the adapter, row forces a fixed-size layout so holders
 * exist, and dialogWith finds the newest shown dialog holding a view id.
 */
package com.velroza.goldbg.ui.home_teacher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.course_teacher.CourseTeacherActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The teacher list with categories. */
public class HomeTeacherListTest extends ServerTestBase {
    /**
     * Set anew by open before each test, together with the list below.
     */
    private HomeTeacherListActivity a;
    private RecyclerView rv;

    @Before
    public void open() {
        loginAs("student01");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeTeacherListActivity.class).putExtra("title", "名师团队");
        a = Robolectric.buildActivity(HomeTeacherListActivity.class, intent).setup().get();
        rv = a.findViewById(R.id.recycler_view);
        // Four teachers in the unfiltered list; the tests compare their filtered counts with this.
        waitFor(() -> count(rv) == 4);
    }

    private static int count(RecyclerView rv) {
        // Zero for a null view as well as for a missing adapter, so it can be polled before a
        // column is set up.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static View row(RecyclerView rv, int position) {
        // An exact 1080 by 4000 measure and layout binds every row the tests reach; a position
        // without a holder throws a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void searchFindsATeacherWhoseRowOpensTheTeacherPage() {
        ((TextView) a.findViewById(R.id.et_word_key)).setText("李");
        a.findViewById(R.id.tv_search).performClick();
        // The keyword matches exactly one teacher.
        waitFor(() -> count(rv) == 1);
        assertEquals("李老师", ((TextView) row(rv, 0).findViewById(R.id.tv_teacher_name)).getText().toString());
        row(rv, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CourseTeacherActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its teacher's id as teacherId, the extra the teacher page is opened with.
        assertEquals("T7002", next.getStringExtra("teacherId"));
    }

    @Test
    public void allOfTheSecondColumnFiltersByTheFirstColumnChoice() {
        a.findViewById(R.id.ll_subtitle).performClick();
        android.app.Dialog decor = dialogWith(R.id.recycler_view_left);
        RecyclerView left = decor.findViewById(R.id.recycler_view_left);
        RecyclerView right1 = decor.findViewById(R.id.recycler_view_right1);
        // The first column holds four rows once loaded; the tests pick rows 1 to 3 as categories.
        waitFor(() -> count(left) == 4);
        row(left, 1).performClick();    // 公务员
        row(right1, 1).performClick();  // 笔试
        row(right1, 0).performClick();  // 全部 (公务员): teachers of 笔试 and 面试
        // The second column's first row filters by the first-column choice and not by the
        // second-column row picked just before, so teachers of both children appear.
        waitFor(() -> count(rv) == 2);
        assertEquals("李老师", ((TextView) row(rv, 1).findViewById(R.id.tv_teacher_name)).getText().toString());

        a.findViewById(R.id.ll_subtitle).performClick();
        // Choosing another first-column category must clear the bold style of the one chosen
        // before.
        row(left, 2).performClick();    // 教师资格: 公务员 is no longer shown as chosen
        TextView first = row(left, 1).findViewById(R.id.tv_title);
        // A null typeface counts as not bold.
        assertEquals(false, first.getTypeface() != null && (first.getTypeface().getStyle() & android.graphics.Typeface.BOLD) != 0);
    }

    @Test
    public void anotherFirstColumnChoiceClearsTheThirdColumn() {
        a.findViewById(R.id.ll_subtitle).performClick();
        android.app.Dialog popup = dialogWith(R.id.recycler_view_left);
        RecyclerView left = popup.findViewById(R.id.recycler_view_left);
        RecyclerView right1 = popup.findViewById(R.id.recycler_view_right1);
        RecyclerView right2 = popup.findViewById(R.id.recycler_view_right2);
        waitFor(() -> count(left) == 4);
        row(left, 1).performClick();    // 公务员
        row(right1, 1).performClick();  // 笔试: 全部, 行测, 申论
        // A second-column entry with children fills the third column with three rows.
        assertEquals(3, count(right2));
        row(left, 2).performClick();    // 教师资格: its own second column, and no third one of 公务员's
        // The new first-column choice reloads the second column with its own three rows and
        // empties the third.
        assertEquals(3, count(right1));
        assertEquals(0, count(right2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void aCategoryWithoutChildrenFiltersAtOnce() {
        a.findViewById(R.id.ll_subtitle).performClick();
        android.app.Dialog popup = dialogWith(R.id.recycler_view_left);
        RecyclerView left = popup.findViewById(R.id.recycler_view_left);
        waitFor(() -> count(left) == 4);
        // Row 3 has no children, so choosing it filters the list straight away and closes the
        // popup.
        row(left, 3).performClick();    // 事业单位, no sub-categories
        waitFor(() -> count(rv) == 1);
        assertEquals("陈老师", ((TextView) row(rv, 0).findViewById(R.id.tv_teacher_name)).getText().toString());
        assertEquals(false, popup.isShowing());

        a.findViewById(R.id.ll_subtitle).performClick();
        android.app.Dialog again = dialogWith(R.id.recycler_view_left);
        row(left, 2).performClick();    // 教师资格
        row(again.findViewById(R.id.recycler_view_right1), 2).performClick();  // 笔试, no sub-categories
        // No teacher is in that category, so the list's data empties while the popup closes.
        waitFor(() -> ((HomeTeacherListAdapter) rv.getAdapter()).getData().isEmpty() && !again.isShowing());
    }

    /** The newest shown dialog (popup) holding the view id. */
    private static android.app.Dialog dialogWith(int id) {
        java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the end, so the most recently shown matching dialog is returned; null if no
        // shown dialog holds the id.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).findViewById(id) != null) return shown.get(i);
        }
        return null;
    }
}

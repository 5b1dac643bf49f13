/*
 * Checks the news list screen against the stub server. It loads three items and opens an article
 * from a row, passing the news id on. It then filters the list by keyword search and through a
 * category popup. The popup has a left column of top categories and a right column of the chosen
 * category's children. The row helper forces a layout of fixed size so view holders exist without
 * a real window, and dialogWith finds the popup among the dialogs shown so far.
 */
package com.velroza.goldbg.ui.home_news;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The news list with categories and the news article. */
public class HomeNewsTest extends ServerTestBase {

    @Before
    public void login() {
        loginAs("student01");
    }

    private static View row(RecyclerView rv, int position) {
        // An exact 1080 by 4000 measure and layout is large enough to bind every row the tests
        // reach, so holders exist for them.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        // Throws a NullPointerException if the position has no holder, failing the test at that
        // call.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int count(RecyclerView rv) {
        // Counts adapter items, not attached child views, and is zero until an adapter is set.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void newsListOpensTheArticle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeNewsListActivity.class).putExtra("title", "考试资讯");
        HomeNewsListActivity list = Robolectric.buildActivity(HomeNewsListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> count(rv) == 3);
        assertEquals("2026年省考招录公告发布", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());

        row(rv, 0).performClick();
        // The details screen is built from the very intent the row started, so it loads the news
        // the row passed as newsId.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("NW1", next.getStringExtra("newsId"));
        HomeNewsDetailsActivity details = Robolectric.buildActivity(HomeNewsDetailsActivity.class, next).setup().get();
        TextView title = details.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        assertEquals("2026年省考招录公告发布", title.getText().toString());
        assertEquals("示例学堂", ((TextView) details.findViewById(R.id.tv_summary)).getText().toString());
    }

    @Test
    public void searchAndCategoryFilterTheList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeNewsListActivity.class).putExtra("title", "考试资讯");
        HomeNewsListActivity list = Robolectric.buildActivity(HomeNewsListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        waitFor(() -> count(rv) == 3);

        ((TextView) list.findViewById(R.id.et_word_key)).setText("备考");
        // The keyword leaves one of the three items.
        list.findViewById(R.id.tv_search).performClick();
        waitFor(() -> count(rv) == 1);

        // the category popup opened after a search still lists the top categories (全部分类 + 2)
        list.findViewById(R.id.ll_subtitle).performClick();
        // The popup is a dialog, so its lists are found through the dialog and not the activity.
        android.app.Dialog popup = dialogWith(R.id.recycler_view_left);
        RecyclerView left = popup.findViewById(R.id.recycler_view_left);
        waitFor(() -> count(left) == 3);

        ((TextView) list.findViewById(R.id.et_word_key)).setText("");
        list.findViewById(R.id.tv_search).performClick();
        // Clearing the keyword and searching again restores all three items before the category
        // path is tried.
        waitFor(() -> count(rv) == 3);
        list.findViewById(R.id.ll_subtitle).performClick();
        row(left, 1).performClick();   // 考试公告: its children load (全部 + 2)
        RecyclerView right1 = popup.findViewById(R.id.recycler_view_right1);
        waitFor(() -> count(right1) == 3);
        row(right1, 0).performClick(); // 全部 of 考试公告: its news, sub-categories included
        // Two news items fall under that category once its sub-categories are included.
        waitFor(() -> count(rv) == 2);

        list.findViewById(R.id.ll_subtitle).performClick();
        // Row 1 was chosen the last time the popup was open; after row 2 is chosen its title must
        // no longer be bold.
        row(left, 2).performClick();   // 备考指导: the previous choice is no longer bold
        TextView first = row(left, 1).findViewById(R.id.tv_title);
        // A null typeface counts as not bold.
        assertEquals(false, first.getTypeface() != null && (first.getTypeface().getStyle() & android.graphics.Typeface.BOLD) != 0);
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

/*
 * Checks the list of a user's own questions. The first test reads student21's two seeded
 * questions, narrows them with the status picker, and opens one to check the intent for the
 * question details. The second test adds ten newer questions, loads the second page, runs the
 * screen through a stop and restart, and checks that no question id appears twice. The added
 * questions are removed in a finally block so that the shared server data stays as seeded.
 */
package com.velroza.goldbg.ui.user_question;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.OptionPicker;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.question.QuestionDetailsActivity;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserQuestionActivityTest extends UserScreenTest {

    /** Own questions, newest first; the status filter narrows them; a question opens its details. */
    @Test
    public void listsFiltersAndOpensOwnQuestions() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserQuestionActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // Row 1 is the older of the two seeded questions; its source is shown with the "来源："
        // prefix.
        assertEquals("来源：行政职业能力测验", rowText(rv, 1, R.id.tv_from_position));
        assertEquals(2, count(rv));

        click(a, R.id.tv_question);
        ((OptionPicker) ShadowDialog.getLatestDialog()).getOkView().performClick();
        assertEquals("已解答", text(a, R.id.tv_question));
        // Only one of the two questions is answered, so the filtered list shrinks to one row.
        waitFor(() -> count(rv) == 1);

        row(rv, 0).performClick();
        Intent i = started(a);
        assertEquals(QuestionDetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("QQ7101", i.getStringExtra("qId"));
    }

    /** After loading the second page, coming back to the list (e.g. from a question) shows each question once. */
    @Test
    public void comingBackAfterALoadMoreShowsEachQuestionOnce() {
        loginAs("student21");
        List<JsonObject> asked = new ArrayList<>();   // ten more questions the user asked, newest first in the list
        for (int i = 1; i <= 10; i++) {
            JsonObject q = new JsonObject();
            q.addProperty("qid", server.newId());
            q.addProperty("userId", "20021");
            q.addProperty("courseId", "C4001");
            q.addProperty("qcontent", "言语理解第" + i + "题怎么做？");
            // Loop index i gives minutes 11 to 20, so question 10 is the newest and is listed
            // first.
            q.addProperty("qtime", "2026-03-03 09:" + (10 + i) + ":00");
            q.addProperty("fromPosition", "行政职业能力测验");
            q.addProperty("status", 0);
            server.list("questions").add(q);
            asked.add(q);
        }
        try {
            ActivityController<UserQuestionActivity> c = Robolectric.buildActivity(UserQuestionActivity.class).setup();
            RecyclerView rv = c.get().findViewById(R.id.recycler_view);
            // The first page holds ten rows, which are the ten added questions; the two seeded
            // ones wait for the next page.
            waitFor(() -> count(rv) == 10);
            ((SmartRefreshLayout) c.get().findViewById(R.id.smart_refresh_layout)).autoLoadMore();
            // Load more appends the two seeded questions, which makes twelve.
            waitFor(() -> count(rv) == 12);
            // Pausing, stopping, restarting, starting and resuming the activity is how coming back
            // to the screen is simulated.
            c.pause().stop().restart().start().resume();
            long settled = System.currentTimeMillis() + 2000;   // the list's answer to coming back
            // Waits a fixed two seconds of wall-clock time, because a reload may or may not happen
            // and there is no count to wait for.
            waitFor(() -> System.currentTimeMillis() > settled);
            Set<String> seen = new HashSet<>();
            for (int i = 0; i < count(rv); i++) seen.add(((UserQuestionAdapter) rv.getAdapter()).getData().get(i).getQid());
            // A duplicated question id would make the set smaller than the row count.
            assertEquals(count(rv), seen.size());
        } finally {
            // Removes the added questions even when an assertion fails, so other tests see only
            // the seeded ones.
            for (JsonObject q : asked) server.list("questions").remove(q);
        }
    }
}

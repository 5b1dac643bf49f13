/*
 * Exercises LiveSearchActivity as the live tab starts it, with a JSON filter for all categories
 * and statuses plus a tab position. One test searches a keyword, opens the single result, and
 * checks that the keyword was saved to the per-user history under liveSearchHistory followed by
 * the user id. The other checks that, on the all tab, a row's status button subscribes to the
 * live.
 */
package com.velroza.goldbg.ui.live_search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;
import com.velroza.goldbg.ui.live_details.LiveDetailsActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Live search (started from the live tab with its filter). */
public class LiveSearchTest extends ServerTestBase {

    @Before
    public void login() {
        loginAs("student01");
    }

    /**
     * Position 1 and position 0 select different result tabs; with 0 the row's status button acts
     * as a subscribe.
     */
    private static LiveSearchActivity open(int tabPosition) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveSearchActivity.class)
                .putExtra("data", "{\"tabType\":\"all\",\"categoryId\":\"\",\"liveStatus\":\"\"}")
                .putExtra("tabPosition", tabPosition);
        return Robolectric.buildActivity(LiveSearchActivity.class, intent).setup().get();
    }

    /**
     * Gives zero while no adapter is set, so the wait can begin before the first answer arrives.
     */
    private static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /**
     * The same forced layout as in the details test: without a measured size no holders are bound
     * and the lookup gives null.
     */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void aSearchIsRememberedAndItsRowOpensTheDetails() {
        // Clears this user's history so that the later count of one tag comes from this search
        // alone.
        SPStaticUtils.remove("liveSearchHistory20001");
        LiveSearchActivity a = open(1);
        ((TextView) a.findViewById(R.id.et_word_key)).setText("申论");
        a.findViewById(R.id.tv_search).performClick();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> count(rv) == 1);
        // endsWith is used because the title view may carry text before the live's name.
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString().endsWith("申论专项精讲（付费）"));
        row(rv, 0).performClick();
        // Returns the intent that the row click started, which must be the details page for L6002.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(LiveDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("L6002", next.getStringExtra("liveId"));

        // A second activity reads the saved history when it is created; one search gives exactly
        // one tag in the flow layout.
        LiveSearchActivity again = open(1);
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_search_history).getVisibility());
        TagFlowLayout tags = again.findViewById(R.id.tag_flow_layout);
        assertTrue(SPStaticUtils.getString("liveSearchHistory20001").contains("申论"));
        assertEquals(1, tags.getChildCount());
    }

    @Test
    public void theStatusButtonOfTheAllTabSubscribesFirst() {
        LiveSearchActivity a = open(0);
        ((TextView) a.findViewById(R.id.et_word_key)).setText("行测公开课");
        a.findViewById(R.id.tv_search).performClick();
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        waitFor(() -> count(rv) == 1);
        row(rv, 0).findViewById(R.id.tv_live_status).performClick();
        waitFor(() -> server.list("liveSubscriptions").size() == 1);
        assertEquals("L6001", StubServer.str(server.list("liveSubscriptions").get(0).getAsJsonObject(), "liveId"));
    }
}

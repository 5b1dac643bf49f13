/*
 * Checks RankingAdapter on a bare RecyclerView in a plain activity. Each row shows the user's name
 * and a praise score looked up in an award map keyed by user number. Tapping a row reports its
 * rank through the callback and adds the user number to the adapter's waiting-praise list. The
 * adapter starts empty and receives its rows through setRankList, so the test idles the looper and
 * lays the list out by hand before reading children.
 */
package com.baijiayun.liveuibase.toolbox.answerer.ranking;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.models.GroupItem;
import com.baijiayun.livecore.models.LPAnswerRankModel;
import com.baijiayun.livecore.models.LPInteractionAwardModel;
import com.baijiayun.liveuibase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The quiz ranking rows with praise selection; the answerer window that holds them is not in the tree,
 * so the test puts the list in a plain screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingAdapterTest {

    /**
     * The user number is the key the award map is read with, and rank is the value the selection
     * callback receives.
     */
    private static LPAnswerRankModel.AnswerRankContent row(String number, String name, int rank) {
        LPAnswerRankModel.AnswerRankContent content = new LPAnswerRankModel.AnswerRankContent();
        content.userNumber = number;
        content.userName = name;
        content.rank = rank;
        return content;
    }

    @Test
    public void rowsShowPraiseScoresAndSelectionIsReported() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Integer> selected = new ArrayList<>();
        // A was awarded something else (no praise entry), B three praises.
        LPInteractionAwardModel.AwardValue award = new LPInteractionAwardModel.AwardValue();
        // User A's record counts only a like, so A's praise score falls back to 0. B's praise
        // count of 3 shows as 3 points.
        LPInteractionAwardModel.AwardRecord a = new LPInteractionAwardModel.AwardRecord();
        a.typeCount.put("like", 1);
        LPInteractionAwardModel.AwardRecord b = new LPInteractionAwardModel.AwardRecord();
        b.typeCount.put("praise", 3);
        award.recordAward.put("A", a);
        award.recordAward.put("B", b);
        // The selection callback appends to a list, so the list records click order. The adapter
        // is built with an empty starting list, GroupItem(0) and the award value.
        RankingAdapter adapter = new RankingAdapter(activity, Collections.emptyList(), new GroupItem(0), award, selected::add);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Rows are set after the adapter is attached; the looper is drained in case the change is
        // delivered through a post.
        adapter.setRankList(Arrays.asList(row("A", "小王", 1), row("B", "小李", 2)));
        shadowOf(Looper.getMainLooper()).idle();
        // A forced measure and layout at 1000 by 1000 makes both rows exist as children 0 and 1.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);

        View first = list.getChildAt(0);
        View second = list.getChildAt(1);
        assertEquals("小王", ((TextView) first.findViewById(R.id.tv_ranking_name)).getText().toString());
        assertEquals("0分", ((TextView) first.findViewById(R.id.tv_praise_score)).getText().toString());
        assertEquals("3分", ((TextView) second.findViewById(R.id.tv_praise_score)).getText().toString());

        first.performClick();
        second.performClick();
        // The callback received ranks 1 and 2, and the wait list keeps user numbers A and B in tap
        // order.
        assertEquals(Arrays.asList(1, 2), selected);
        assertEquals(Arrays.asList("A", "B"), adapter.getWaitPraiseList());
    }
}

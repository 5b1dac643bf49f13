/*
 * Robolectric tests of the image-text feed fragment. A teacher LiveRoom gets a graphic-live
 * config, posts are published through its view model, and the room is set on the activity's
 * RouterViewModel before the fragment is committed. The tests wait for the adapter count, lay out
 * the list by hand and read the row text, then publish one more post while the feed is shown to
 * check that order and text survive the update.
 */
package com.baijiayun.liveuibase.graphiclive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.livecore.models.graphiclive.LPGraphicLiveConfig;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The image-text live feed, as the room's "graphic_live" tab shows it: the posts are listed newest
 * first under the host's name (a default name when the host has none), also after a new post arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class GraphicLiveFragmentTest {

    /**
     * Busy-polls the condition, running queued main-thread work on each turn, and fails after 5 s.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 5 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1000×3000 size creates the children before they are
        // read. A child index matches the adapter position only while the list starts at the top
        // and every row fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 3000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void postsShowNewestFirstUnderTheHostsNameAlsoAfterANewPost() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        LPGraphicLiveConfig config = new LPGraphicLiveConfig();
        config.status = 1;
        room.getLiveEEVM().requestUpdateGraphicConfig(config);
        // The bold tags are markup, so the row shows only the plain text, as the assertion on
        // position 1 expects.
        room.getLiveEEVM().requestPublishGraphicLive("<b>第一条</b>", Collections.emptyList());
        // Keeps the publish times of consecutive posts more than a second apart, so their
        // newest-first order is never a tie.
        Thread.sleep(1100);
        room.getLiveEEVM().requestPublishGraphicLive("第二条", Collections.emptyList());
        // Must come before the commit, because the fragment is expected to find the room through
        // this activity-scoped view model when it starts.
        new ViewModelProvider(activity).get(RouterViewModel.class).setLiveRoom(room);
        GraphicLiveFragment feed = new GraphicLiveFragment();
        // commitNow creates the view synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.requireView().findViewById(R.id.graphic_content_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        assertEquals("第二条", text(row(list, 0), R.id.item_publish_content));
        assertEquals("第一条", text(row(list, 1), R.id.item_publish_content));
        // The publisher line shows the default host label, not the user name given to the room.
        assertEquals("主持人", text(row(list, 0), R.id.item_publisher_name));

        Thread.sleep(1100);
        // Published while the feed is on screen; the new post must appear at position 0.
        room.getLiveEEVM().requestPublishGraphicLive("第三条", Collections.emptyList());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("第三条", text(row(list, 0), R.id.item_publish_content));
        assertEquals("主持人", text(row(list, 0), R.id.item_publisher_name));
    }

    @Test
    public void bracketedTextOfAPostStaysAfterANewPost() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        LPGraphicLiveConfig config = new LPGraphicLiveConfig();
        config.status = 1;
        room.getLiveEEVM().requestUpdateGraphicConfig(config);
        // The post text holds HTML entities, and the row must show them decoded as angle brackets.
        room.getLiveEEVM().requestPublishGraphicLive("今天讲 &lt;申论&gt; 与 &lt;行测&gt;", Collections.emptyList());
        new ViewModelProvider(activity).get(RouterViewModel.class).setLiveRoom(room);
        GraphicLiveFragment feed = new GraphicLiveFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        RecyclerView list = feed.requireView().findViewById(R.id.graphic_content_recycler);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals("今天讲 <申论> 与 <行测>", text(row(list, 0), R.id.item_publish_content));

        Thread.sleep(1100);
        room.getLiveEEVM().requestPublishGraphicLive("第二条", Collections.emptyList());
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // After the new post arrives, the older row, now at position 1, still shows the decoded
        // brackets.
        assertEquals("今天讲 <申论> 与 <行测>", text(row(list, 1), R.id.item_publish_content));
    }
}

/*
 * Builds the branch hall picker for current hall "r2" and fills its label list before attaching
 * it, so the first layout already reflects the data. The picker selects the label that holds the
 * current hall and lists that label's halls in item_container. Only the current hall gets a
 * background. A tap on any other hall is passed to the click listener, while a tap on the current
 * one is ignored. The radio tabs swap which label's halls are shown, and the expand toggle hides
 * the scrolling list.
 */
package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livecore.models.LPBranchHallInfo;
import com.baijiayun.livecore.models.LPBranchHallListInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The branch hall picker, shown as the room shows it for a class held in several halls: it opens on
 * the label that holds the current hall, a tap on another hall asks to switch there, a tap on the current one
 * does nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class BranchHallFragmentTest {

    private static LPBranchHallInfo hall(String id, String title, int order) {
        LPBranchHallInfo info = new LPBranchHallInfo();
        info.branchRoomId = id;
        info.branchTitle = title;
        info.displayOrder = order;
        return info;
    }

    private static LPBranchHallListInfo label(String name, LPBranchHallInfo... halls) {
        LPBranchHallListInfo info = new LPBranchHallListInfo();
        info.labelName = name;
        info.list = new ArrayList<>(Arrays.asList(halls));
        return info;
    }

    @Test
    public void opensOnTheCurrentHallsLabelAndOffersTheOtherHalls() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // "r2" is the current hall, which decides the opening label and which item is highlighted.
        BranchHallFragment picker = BranchHallFragment.Companion.newInstance("r2");
        // The list is filled before the fragment is committed so that the view is built from it.
        picker.getBranchHallInfoList().add(label("北京", hall("r1", "主会场", 0), hall("r2", "分会场一", 1)));
        picker.getBranchHallInfoList().add(label("上海", hall("r3", "分会场二", 2)));
        List<String> asked = new ArrayList<>();
        picker.setItemClickListener(info -> {
            asked.add(info.branchRoomId);
            // The listener is a Kotlin function type, so the Java lambda has to return
            // Unit.INSTANCE.
            return kotlin.Unit.INSTANCE;
        });
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, picker).commitNow();

        View root = picker.requireView();
        LinearLayout items = root.findViewById(R.id.item_container);
        // The picker opens on the first label because it holds "r2", which shows two items.
        assertEquals(2, items.getChildCount());
        assertEquals("主会场", ((TextView) items.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());
        assertEquals(View.VISIBLE, items.getChildAt(0).findViewById(R.id.main_branch_tv).getVisibility());
        assertNotNull(items.getChildAt(1).getBackground());
        // Item 1 is the current hall "r2"; it alone has a background.
        assertNull(items.getChildAt(0).getBackground());

        items.getChildAt(1).performClick();
        items.getChildAt(0).performClick();
        // Tapping the current hall reports nothing and tapping "r1" reports it, so only "r1" is
        // recorded.
        assertEquals(List.of("r1"), asked);

        RadioGroup tabs = root.findViewById(R.id.radio_group);
        tabs.getChildAt(1).performClick();
        // The second tab rebuilds the items from the second label, which has one hall.
        assertEquals(1, items.getChildCount());
        assertEquals("分会场二", ((TextView) items.getChildAt(0).findViewById(R.id.title_tv)).getText().toString());

        root.findViewById(R.id.expand_tv).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.scroll_view).getVisibility());
        // Collapsing hides the scroll view, and the toggle's text switches to the expand label.
        assertEquals("展开", ((TextView) root.findViewById(R.id.expand_tv)).getText().toString());
    }
}

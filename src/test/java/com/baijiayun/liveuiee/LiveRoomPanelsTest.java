/*
 * Enters the room as a student and opens the bundled panels through the root's text-labelled
 * buttons. It first checks the class clock text, then opens the shop fragment and closes it again.
 * Last it opens the courseware window, which shows the homework page for a student, and closes
 * that too. Each click is followed by idling the main looper so that fragment transactions and
 * posted view changes are done before the asserts.
 */
package com.baijiayun.liveuiee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livebase.models.LPSignEnterRoomModel;
import com.baijiayun.liveuibase.liveshow.shop.ShopFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The room the app enters (LiveEESDKWithUI.enterRoom, as LiveUtils calls it) shows the bundled panels: the
 * class clock, the shop and the courseware manager (a student gets the homework list).
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomPanelsTest {

    private static Button button(ViewGroup root, String text) {
        // Only direct children are searched. A missing button fails with its label in the error,
        // instead of a NullPointerException.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button && text.equals(((Button) child).getText().toString())) {
                return (Button) child;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void studentOpensTheShopAndTheHomeworkList() {
        AppCompatActivity caller = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveEESDKWithUI.enterRoom(caller, new LPSignEnterRoomModel(1234L, "小王", "u1", "", 0,
                LPConstants.LPUserType.Student, "sign"));
        Intent entered = shadowOf(caller).getNextStartedActivity();
        LiveEERoomActivity room = Robolectric.buildActivity(LiveEERoomActivity.class, entered).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup root = (ViewGroup) ((ViewGroup) room.findViewById(android.R.id.content)).getChildAt(0);
        // Before the class starts, the clock shows the not-started text.
        assertEquals("未上课", ((TextView) room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_room_clock_tv)).getText().toString());

        button(root, "商城").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The shop opens as a fragment tagged with its class name.
        ShopFragment shop = (ShopFragment) room.getSupportFragmentManager().findFragmentByTag("ShopFragment");
        assertNotNull(shop);
        // A room with no goods shows a count of zero.
        assertEquals("共0件商品", ((TextView) shop.requireView().findViewById(com.baijiayun.liveuibase.R.id.tv_stu_count)).getText().toString());
        // The shop is dismissed and idled so that it cannot cover the next button.
        shop.dismissAllowingStateLoss();
        shadowOf(Looper.getMainLooper()).idle();

        button(root, "课件").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // For a student, the courseware button opens the window titled as homework.
        assertEquals("作业", ((TextView) room.findViewById(com.baijiayun.liveuibase.R.id.complex_window_title_tv)).getText().toString());
        room.findViewById(R.id.iv_complex_window_exit).performClick();
        // Exiting leaves the panel container empty; this R is this package's, while the container
        // id comes from the base module.
        assertEquals(0, ((ViewGroup) room.findViewById(com.baijiayun.liveuibase.R.id.bjy_base_room_panel_container)).getChildCount());
    }
}

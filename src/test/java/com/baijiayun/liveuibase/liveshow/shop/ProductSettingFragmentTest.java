/*
 * Hosts the price-setting fragment for a teacher room and checks the price switch in both
 * directions. A click writes the room's price visibility, and a change made on the room's view
 * model shows up on the switch. The close button must call the listener exactly once.
 */
package com.baijiayun.liveuibase.liveshow.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.baijiayun.livebase.context.LPConstants;
import com.baijiayun.livecore.context.LiveRoom;
import com.baijiayun.livecore.models.LPUserModel;
import com.baijiayun.liveuibase.R;
import com.baijiayun.liveuibase.viewmodel.RouterViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop's price setting, opened from the shop as the room opens it: the teacher hides the prices,
 * and a change made elsewhere in the room shows on the switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSettingFragmentTest {

    @Test
    public void teacherHidesPricesAndTheSwitchFollowsTheRoom() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveRoom room = new LiveRoom(activity, new LPUserModel("t1", "王老师", LPConstants.LPUserType.Teacher, 0));
        new ViewModelProvider(activity).get(RouterViewModel.class).setLiveRoom(room);
        ProductSettingFragment setting = new ProductSettingFragment();
        List<Object> closed = new ArrayList<>();
        // The listener is a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        setting.setCloseListener(f -> {
            closed.add(f);
            return kotlin.Unit.INSTANCE;
        });
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, setting).commitNow();
        CompoundButton price = setting.requireView().findViewById(R.id.sw_price);
        // Prices start visible, so the switch starts checked.
        assertTrue(price.isChecked());

        price.performClick();
        // Checked without idling, so the click must write to the view model synchronously.
        assertFalse(room.getLiveShowVM().isProductPriceVisible());

        room.getLiveShowVM().setProductPriceVisible(true);
        // The change made on the room reaches the switch through the main looper, so the looper
        // must run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(price.isChecked());

        setting.requireView().findViewById(R.id.iv_close).performClick();
        // The single click must produce exactly one call.
        assertEquals(1, closed.size());
    }
}

/*
 * Hosts LiveCountdownView in an activity and drives it through setStartTime, a tap on its second
 * child, and startCountDown. Start times are epoch seconds. The text container's first child holds
 * the tip and the second holds the hours, minutes and seconds left. Both listeners are Kotlin
 * function types, so the Java lambdas return Unit.INSTANCE.
 */
package com.baijiayun.liveuibase.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.baijiayun.liveuibase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The countdown to class start, shown in a screen as the room shows it before class.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCountdownViewTest {

    @Test
    public void showsTimeLeftShrinksOnTapAndReportsTheStart() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveCountdownView countdown = new LiveCountdownView(activity);
        activity.setContentView(countdown);
        // Seconds, the unit setStartTime takes.
        long now = System.currentTimeMillis() / 1000;

        // 3725 s is 1 h 2 min 5 s. Only the text up to the tens of seconds is checked, because
        // real time passes before it is read.
        countdown.setStartTime(now + 3725);
        LinearLayout texts = countdown.findViewById(R.id.bjy_base_live_countdown_text_container);
        TextView tip = (TextView) texts.getChildAt(0);
        TextView time = (TextView) texts.getChildAt(1);
        assertEquals("距离上课还有", tip.getText().toString());
        assertTrue(time.getText().toString().startsWith("01 : 02 : 0"));

        List<Boolean> sizes = new ArrayList<>();
        countdown.setSizeChangeListener(max -> {
            sizes.add(max);
            return kotlin.Unit.INSTANCE;
        });
        ((ViewGroup) countdown).getChildAt(1).performClick();
        assertEquals(View.GONE, tip.getVisibility());
        assertEquals(List.of(false), sizes);

        boolean[] over = {false};
        countdown.setCountdownOverListener(() -> {
            over[0] = true;
            return kotlin.Unit.INSTANCE;
        });
        // A start one second in the past, so the countdown is already over when it runs.
        countdown.setStartTime(now - 1);
        countdown.startCountDown();
        long end = System.currentTimeMillis() + 3000;
        // The countdown runs on real time, so the loop drains the main looper for up to three
        // seconds instead of waiting a fixed delay.
        while (!over[0] && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(over[0]);
    }
}

/*
 * Hosts LiveNewFragment in a bare FragmentActivity and checks its calendar header: it shows the
 * current year and month, and moves one month forward when iv_un_page is tapped.
 */
package com.velroza.goldbg.ui.main.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.velroza.goldbg.R;
import com.velroza.goldbg.ServerTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** Nothing in the app starts LiveNewFragment; here it is shown in an activity of its own. */
public class LiveNewFragmentTest extends ServerTestBase {

    @Test
    public void calendarHeaderFollowsThePageShown() {
        loginAs("student01");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view before returning, so the header can
        // be read at once.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new LiveNewFragment()).commitNow();
        TextView years = host.findViewById(R.id.tv_years);
        LocalDate today = LocalDate.now();
        // The month is not zero-padded, because getMonthValue gives a plain int.
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", years.getText().toString());

        host.findViewById(R.id.iv_un_page).performClick();
        // plusMonths rolls December over into January of the next year, and the header is expected
        // to do the same.
        LocalDate next = today.plusMonths(1);
        assertEquals(next.getYear() + "年" + next.getMonthValue() + "月", years.getText().toString());
    }
}

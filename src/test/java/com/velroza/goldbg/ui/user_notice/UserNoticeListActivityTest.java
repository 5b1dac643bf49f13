/*
 * Checks the notice list and the details page for student21. The list shows the newest notice
 * first, with an unread mark only on unread rows. Tapping a row yields an intent that is used to
 * build the details page, and the server must then record the notice as read.
 */
package com.velroza.goldbg.ui.user_notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserNoticeListActivityTest extends UserScreenTest {

    /** Newest notice first with its unread mark; its details page marks it read. */
    @Test
    public void opensANoticeAndMarksItRead() {
        loginAs("student21");
        Activity list = Robolectric.buildActivity(UserNoticeListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        assertEquals("开课提醒", rowText(rv, 0, R.id.tv_content_name));
        // The first row is unread and shows its mark; the second is read and hides it with
        // INVISIBLE, which keeps its space, not GONE.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.tv_read).getVisibility());
        assertEquals(View.INVISIBLE, row(rv, 1).findViewById(R.id.tv_read).getVisibility());

        row(rv, 0).performClick();
        Intent details = started(list);
        // The details page is built from the intent the row started, so it gets the same extras
        // the list passed.
        Activity d = Robolectric.buildActivity(UserNoticeDetailsActivity.class, details).setup().get();
        assertEquals("开课提醒", text(d, R.id.tv_title));
        assertTrue(text(d, R.id.tv_pub_time).startsWith("2026-03-01"));
        // Opening the details is what marks N7001 read on the server, and that happens
        // asynchronously.
        waitFor(() -> server.find("notices", "unid", "N7001").get("read").getAsBoolean());
    }
}

/*
 * Covers the two coupon screens for student21. On the usable list a row opens WebViewActivity with
 * the coupon's status and id as extras; the overdue list holds used and expired coupons. Both
 * tests read row texts from recycler_view and count its rows, so a coupon added to this account on
 * the server changes these expectations.
 */
package com.velroza.goldbg.ui.user_coupons;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.javascript.WebViewActivity;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCouponsActivityTest extends UserScreenTest {

    /** The usable coupons; a row opens the coupon's page. */
    @Test
    public void listsUsableCouponsAndOpensOne() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserCouponsActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals("新人专享券", rowText(list, 0, R.id.tv_coupons_name));
        assertEquals("满300元可用", rowText(list, 0, R.id.tv_threshold_type));
        // Exactly one usable coupon shows, so used and expired ones must not appear in this list.
        assertEquals(1, count(list));

        row(list, 0).performClick();
        Intent i = started(a);
        assertEquals(WebViewActivity.class.getName(), i.getComponent().getClassName());
        // WebViewActivity gets status 10031 and id Q8001 for this coupon; the 0 is only the
        // default used when the extra is missing.
        assertEquals(10031, i.getIntExtra("status", 0));
        assertEquals("Q8001", i.getStringExtra("id"));
    }

    /** Used and expired coupons go to the expired list, each with its mark. */
    @Test
    public void overdueListHoldsUsedAndExpiredCoupons() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserCouponsOverdueActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        assertEquals("课程折扣券", rowText(list, 0, R.id.tv_coupons_name));
        assertEquals("春季满减券", rowText(list, 1, R.id.tv_coupons_name));
        // The time cell joins start and end with a separator, each to the minute.
        assertEquals("2025-03-01 00:00 至 2025-05-31 23:59", rowText(list, 1, R.id.tv_time));
        assertEquals(2, count(list));
    }
}

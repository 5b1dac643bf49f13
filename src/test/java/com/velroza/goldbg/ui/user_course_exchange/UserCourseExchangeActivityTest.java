/*
 * Tests course redemption codes against the stub server. setRedeemCode makes a code valid for a
 * product until an end date. Typing the code makes the screen look it up and show its expiry, and
 * redeeming it grants that course to the user. A code works once, unknown codes are refused, and a
 * probationary account is refused without the code being marked used.
 */
package com.velroza.goldbg.ui.user_course_exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.blankj.utilcode.util.SPStaticUtils;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCourseExchangeActivityTest extends UserScreenTest {

    /** A code made valid on the stand-in shows its expiry and redeems once into a course grant. */
    @Test
    public void redeemsAValidCodeOnce() {
        loginAs("student21");
        server.setRedeemCode("GOLD-2468", "P3001", "2099-12-31");
        Activity a = Robolectric.buildActivity(UserCourseExchangeActivity.class).setup().get();
        type(a, R.id.et_exchange, "GOLD-2468");
        // The expiry line appears only after the lookup started by typing returns, so the test
        // waits for VISIBLE instead of asserting at once.
        waitFor(() -> a.findViewById(R.id.tv_date).getVisibility() == View.VISIBLE);
        assertEquals("邀请码有效期至：2099-12-31 23:59:59", text(a, R.id.tv_date));

        click(a, R.id.tv_exchange);
        assertTrue(dialogText().startsWith("兑换成功"));
        assertTrue(server.hasCourse("20021", "P3001"));

        // A second redeem of the same code is refused because the first one used it up.
        click(a, R.id.tv_exchange);
        waitShown("兑换码无效或已使用");
    }

    /** No code grants anything unless the stand-in made it valid; a trial account may not redeem. */
    @Test
    public void unknownCodeAndTrialAccountGetNothing() {
        loginAs("student21");
        Activity a = Robolectric.buildActivity(UserCourseExchangeActivity.class).setup().get();
        type(a, R.id.et_exchange, "NOT-A-CODE");
        // An unknown code leaves the expiry line INVISIBLE, not GONE.
        waitFor(() -> a.findViewById(R.id.tv_date).getVisibility() == View.INVISIBLE);
        click(a, R.id.tv_exchange);
        waitShown("兑换码无效或已使用");

        server.setRedeemCode("TRIAL-1", "P3001", "2099-12-31");
        // probationary 1 in preferences makes the screen refuse the redeem. The last assertion
        // shows that the code never gains a usedBy mark.
        SPStaticUtils.put("probationary", 1);
        type(a, R.id.et_exchange, "TRIAL-1");
        click(a, R.id.tv_exchange);
        waitShown("当前是试用账号");
        assertFalse(server.find("redeemCodes", "code", "TRIAL-1").has("usedBy"));
    }
}

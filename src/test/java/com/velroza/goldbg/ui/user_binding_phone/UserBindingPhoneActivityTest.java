/*
 * Runs the phone-binding screen under Robolectric against the stub server. A logged-in user types
 * a number, taps for a code, gets the code from solveSlider for that number, and saves. Each test
 * checks the screen's reply and the mobile field of the server's user record, which is the same
 * object loginAs returned.
 */
package com.velroza.goldbg.ui.user_binding_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class UserBindingPhoneActivityTest extends UserScreenTest {

    /** Captcha, SMS code, save: the account now has the mobile. */
    @Test
    public void bindsTheMobileWithTheSmsCode() {
        JsonObject user = loginAs("student21");
        Activity a = Robolectric.buildActivity(UserBindingPhoneActivity.class).setup().get();
        type(a, R.id.et_phone, "13900000021");
        click(a, R.id.tv_get_verity_code);
        // The code comes from solveSlider for the same number the tap requested it for, so the
        // get-code tap must come first.
        type(a, R.id.et_very_code, solveSlider("13900000021"));
        click(a, R.id.tv_binding);

        assertEquals("绑定成功", dialogText());
        // The server's copy of the user already holds the new mobile when the dialog shows, before
        // the dialog is confirmed.
        assertEquals("13900000021", StubServer.str(user, "mobile"));
        confirmDialog();
        assertTrue(a.isFinishing());
    }

    /** A code that was not sent to the number is refused and the mobile stays. */
    @Test
    public void wrongCodeKeepsTheOldMobile() {
        JsonObject user = loginAs("student21");
        // This is read before the screen opens, so the last assertion compares against whatever
        // mobile the record held.
        String before = StubServer.str(user, "mobile");
        Activity a = Robolectric.buildActivity(UserBindingPhoneActivity.class).setup().get();
        type(a, R.id.et_phone, "13900000022");
        click(a, R.id.tv_get_verity_code);
        String code = solveSlider("13900000022");
        // This always types a six-digit value different from the issued code: if the code is
        // 000000 the test types 111111, otherwise 000000. The refusal therefore never depends on
        // chance.
        type(a, R.id.et_very_code, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.tv_binding);

        waitShown("验证码错误");
        assertEquals(before, StubServer.str(user, "mobile"));
    }
}

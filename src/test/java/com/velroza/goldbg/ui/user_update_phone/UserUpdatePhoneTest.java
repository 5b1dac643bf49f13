/*
 * Changes the bound mobile in two steps against the test server. Step one proves the stored old
 * number with its SMS code. Step two types a new number, fetches and enters that number's code,
 * and must show a success dialog. By then the server's user record must hold the new number.
 */
package com.velroza.goldbg.ui.user_update_phone;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

public class UserUpdatePhoneTest extends UserScreenTest {

    /** The old number is verified by SMS first, then the new one is bound with its own code. */
    @Test
    public void changesTheBoundMobile() {
        JsonObject user = loginAs("student21");
        // Step one reads the old number from SPStaticUtils, so it is stored before the activity is
        // built.
        SPStaticUtils.put("mobile", "13800138021");
        Activity step1 = Robolectric.buildActivity(UserUpdatePhone1Activity.class).setup().get();
        click(step1, R.id.tv_get_verity_code);
        type(step1, R.id.et_very_code, solveSlider("13800138021"));
        click(step1, R.id.tv_next);
        assertEquals(UserUpdatePhone2Activity.class.getName(), started(step1).getComponent().getClassName());

        Activity step2 = Robolectric.buildActivity(UserUpdatePhone2Activity.class).setup().get();
        type(step2, R.id.et_phone, "13900000201");
        click(step2, R.id.tv_get_verity_code);
        type(step2, R.id.et_very_code, solveSlider("13900000201"));
        click(step2, R.id.tv_next);
        assertEquals("绑定成功", dialogText());
        assertEquals("13900000201", StubServer.str(user, "mobile"));
        // The server record's mobile is put back afterwards, since student21 is also logged in by
        // other tests.
        user.addProperty("mobile", "13800138021");
    }
}

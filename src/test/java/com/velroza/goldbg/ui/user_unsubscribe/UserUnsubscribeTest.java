/*
 * Walks account deletion end to end with a user added only for this test, since the flow removes
 * it from the server. The settings row leads to step one, which shows the stored mobile masked.
 * Step two requests the SMS code, types it and confirms. The success dialog must appear with the
 * server user already gone, and confirming it clears the stored mobile.
 */
package com.velroza.goldbg.ui.user_unsubscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserSettingActivity;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserUnsubscribeTest extends UserScreenTest {

    /** After the settings' request, the SMS code to the stored mobile deletes the account. */
    @Test
    public void deletesTheAccountWithTheSmsCode() {
        JsonObject u = new JsonObject();
        u.addProperty("userName", "leaving01");
        u.addProperty("password", "Leave@2468x");
        u.addProperty("mobile", "13900000171");
        u.addProperty("agencyId", "1001");
        server.addUser(u);
        loginAs("leaving01");
        SPStaticUtils.put("verifyStatus", 1);
        SPStaticUtils.put("mobile", "13900000171");
        Activity settings = Robolectric.buildActivity(UserSettingActivity.class).setup().get();
        click(settings, R.id.ll_unsubscribe);
        // The intent the settings row started is only consumed; step one is then built directly
        // and reads the verifyStatus and mobile stored above.
        started(settings);

        Activity step1 = Robolectric.buildActivity(UserUnsubscribe1Activity.class).setup().get();
        assertEquals("139****0171", text(step1, R.id.tv_phone));
        click(step1, R.id.tv_next);
        assertEquals(UserUnsubscribe2Activity.class.getName(), started(step1).getComponent().getClassName());

        Activity step2 = Robolectric.buildActivity(UserUnsubscribe2Activity.class).setup().get();
        click(step2, R.id.tv_get_verity_code);
        type(step2, R.id.et_very_code, solveSlider("13900000171"));
        click(step2, R.id.tv_confirm);
        assertEquals("用户注销成功,即将退出！", dialogText());
        // This is checked while the success dialog is still up, so the deletion must reach the
        // server before the user confirms anything.
        assertNull(server.user("leaving01"));
        confirmDialog();
        assertEquals("", SPStaticUtils.getString("mobile"));
    }
}

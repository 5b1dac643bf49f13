/*
 * Checks the one-time user name change. The screen shows the current name, and the new name passes
 * a confirm dialog. The server must then know the user by the new name. SPStaticUtils is checked
 * only after the success dialog is confirmed. A second attempt on a fresh screen must be refused
 * with the once-only message.
 */
package com.velroza.goldbg.ui.user_update_user_name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserUpdateUserNameActivityTest extends UserScreenTest {

    /** The one-time rename is saved on the server and, once confirmed, in the settings; a second rename is refused. */
    @Test
    public void renamesOnce() {
        JsonObject u = new JsonObject();
        u.addProperty("userName", "rename21");
        u.addProperty("password", "Learn@2468");
        u.addProperty("agencyId", "1001");
        server.addUser(u);
        loginAs("rename21");
        Activity a = Robolectric.buildActivity(UserUpdateUserNameActivity.class).setup().get();
        assertEquals("原用户名：rename21", text(a, R.id.tv_user_name));
        // The typed name ends in a space, yet both the server lookup and the stored userName
        // expect it without one.
        type(a, R.id.et_new_user_name, "reader2026 ");
        click(a, R.id.tv_confirm);
        confirmDialog();
        assertEquals("用户名修改成功！", dialogText());
        assertNotNull(server.user("reader2026"));
        confirmDialog();
        assertEquals("reader2026", SPStaticUtils.getString("userName"));

        Activity again = Robolectric.buildActivity(UserUpdateUserNameActivity.class).setup().get();
        type(again, R.id.et_new_user_name, "reader2027");
        click(again, R.id.tv_confirm);
        confirmDialog();
        waitShown("用户名只能修改一次");
    }
}

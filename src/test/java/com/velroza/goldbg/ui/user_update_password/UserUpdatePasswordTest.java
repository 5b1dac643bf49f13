/*
 * Robolectric tests of the four password-change routes against the stub server, built on
 * UserScreenTest's helpers. newUser seeds a fresh account with the shared old password, and each
 * test returns to that same JsonObject to read the changed passwordMd5. Two tests reach the route
 * choice through login, the my tab's settings row and the modify-password entry. The timeout test
 * builds its activity from an intent with login extras, and the weak-password test starts from a
 * refused login. Every route ends by checking the stored MD5 and the next screen or the login
 * state.
 */
package com.velroza.goldbg.ui.user_update_password;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_forget_password.UserForgetPasswordSucceedActivity;
import com.velroza.goldbg.ui.user_login.UserLoginActivity;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

public class UserUpdatePasswordTest extends UserScreenTest {

    /**
     * Every seeded user has the password Learn@2468 and agency 1001, which openPasswordChange and
     * the login steps depend on. Name and mobile differ per test to keep the records apart.
     */
    private static JsonObject newUser(String name, String mobile) {
        JsonObject u = new JsonObject();
        u.addProperty("userName", name);
        u.addProperty("password", "Learn@2468");
        u.addProperty("mobile", mobile);
        u.addProperty("agencyId", "1001");
        return server.addUser(u);
    }

    /** 修改密码 from the my tab's 设置 after a login on the login screen: the choice of route. */
    private static Activity openPasswordChange(String userName) {
        MainActivity main = loginToMyTab(userName, "Learn@2468");
        RecyclerView menu = main.findViewById(R.id.recycler_view_vertical);
        // Scans every row of the menu and clicks each one whose name text is the settings label.
        // There is no break, so the loop runs to the end.
        for (int i = 0; i < count(menu); i++) {
            if (rowText(menu, i, R.id.tv_name).equals("设置")) row(menu, i).performClick();
        }
        Activity setting = launch(started(main));
        click(setting, R.id.ll_modify_password);
        return launch(started(setting));
    }

    /** By the old password; the old one must match; then the user logs in again. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void changesByOldPassword() {
        JsonObject u = newUser("changer18", "13900000181");
        Activity select = openPasswordChange("changer18");
        click(select, R.id.ll_old_password);
        Intent next = started(select);
        assertEquals(UserUpdatePasswordOldPasswordActivity.class.getName(), next.getComponent().getClassName());

        Activity a = launch(next);
        // A wrong old password comes first and must be refused. The new password fields keep their
        // text, so only the old one is retyped.
        type(a, R.id.et_old_password, "Wrong@2468");
        type(a, R.id.et_new_password, "Gold@75319w");
        type(a, R.id.et_very_password, "Gold@75319w");
        click(a, R.id.tv_confirm);
        waitShown("原密码错误");

        type(a, R.id.et_old_password, "Learn@2468");
        click(a, R.id.tv_confirm);
        // Waits until the record's passwordMd5 equals the MD5 of the new password; the next screen
        // must then be the login screen.
        waitFor(() -> StubServer.md5("Gold@75319w").equals(StubServer.str(u, "passwordMd5")));
        assertEquals(UserLoginActivity.class.getName(), started(a).getComponent().getClassName());
        assertFalse(SPStaticUtils.getAll().containsValue("Gold@75319w"));
    }

    /** By an SMS code to the mobile the my tab read from the server. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void changesBySmsCode() {
        JsonObject u = newUser("changer28", "13900000182");
        u.addProperty("verifyStatus", "1");
        Activity select = openPasswordChange("changer28");
        click(select, R.id.ll_mobile);
        Activity a = launch(started(select));
        // The mobile is shown masked: the first three and last four digits of 13900000182 are
        // kept, and the middle four are replaced by stars.
        assertEquals("139****0182", text(a, R.id.tv_mobile));
        click(a, R.id.tv_get_verity_code);
        type(a, R.id.et_very_code, solveSlider("13900000182"));
        type(a, R.id.et_password, "Gold@75319w");
        type(a, R.id.et_very_password, "Gold@75319w");
        click(a, R.id.tv_confirm);
        waitFor(() -> StubServer.md5("Gold@75319w").equals(StubServer.str(u, "passwordMd5")));
        // getBoolean with a default of true makes a missing key count as logged in, so the wait
        // ends only once isLogin is stored as false.
        waitFor(() -> !SPStaticUtils.getBoolean("isLogin", true));
        assertFalse(SPStaticUtils.getAll().containsValue("Gold@75319w"));
    }

    /** Forced change at login (90 days: userId given) goes through the user id route. */
    @Test
    public void expiredPasswordIsChangedBeforeLogin() {
        JsonObject u = newUser("expired19", "13900000191");
        // The extras carry the user name, the old password, the record's userId and the agency id.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), UserUpdatePasswordTimeoutActivity.class)
                .putExtra("userName", "expired19").putExtra("userPassword", "Learn@2468")
                .putExtra("userId", StubServer.str(u, "userId")).putExtra("userAgencyId", "1001");
        Activity a = Robolectric.buildActivity(UserUpdatePasswordTimeoutActivity.class, i).setup().get();
        assertEquals("您的账号超过90天未修改密码，请修改密码后登录", text(a, R.id.tv_marked));
        type(a, R.id.et_new_password, "Gold@75319w");
        // Only the new password field is typed before confirming. The success screen shared with
        // the forgotten-password route must be started, and the MD5 must already be stored.
        click(a, R.id.tv_confirm);
        Intent next = started(a);
        assertEquals(UserForgetPasswordSucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StubServer.md5("Gold@75319w"), StubServer.str(u, "passwordMd5"));
    }

    /**
     * A login refused with 501 for a too simple password opens the change; the new password
     * logs in and the main screen stays.
     */
    @Test
    public void weakPasswordChangeThenLogin() {
        JsonObject u = newUser("weak22", "13900000221");
        // The weak policy makes the server refuse this login, and the dialog text checked below is
        // the one shown for that refusal.
        u.addProperty("passwordPolicy", "weak");
        UserLoginActivity login = openLogin();
        type(login, R.id.et_user_name, "weak22");
        type(login, R.id.et_user_password, "Learn@2468");
        click(login, R.id.btn_login);
        assertEquals("密码过于简单，请修改密码后登录", dialogText());
        confirmDialog();
        Intent i = started(login);
        assertEquals(UserUpdatePassword2Activity.class.getName(), i.getComponent().getClassName());
        Activity a = launch(i);
        // A new password with no uppercase letter must be refused with the case-and-digit message
        // before the valid one is accepted.
        type(a, R.id.et_new_password, "gold@75319w");
        click(a, R.id.tv_register);
        waitShown("密码必须包含大小写和数字");
        type(a, R.id.et_new_password, "Gold@75319w");
        click(a, R.id.tv_register);
        Intent next = started(a);
        assertEquals(UserUpdatePasswordSucceedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(StubServer.md5("Gold@75319w"), StubServer.str(u, "passwordMd5"));

        // The success page is built from the started intent. Its tap must log in and open a main
        // screen that stays.
        Activity s = Robolectric.buildActivity(UserUpdatePasswordSucceedActivity.class, next).setup().get();
        click(s, R.id.tv_experience_now);
        waitFor(() -> SPStaticUtils.getBoolean("isLogin"));
        Intent main = started(s);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        mainScreenStays(main);
        assertFalse(SPStaticUtils.getAll().containsValue("Gold@75319w"));
    }
}

/*
 * Robolectric tests of the registration screens, built on UserScreenTest's helpers and stub
 * server. Each test reaches a form, either through the login screen's register link or by building
 * the live-room activity from an intent. It fills the form, taps register, and checks the success
 * dialog and the user record the server stored. After the dialog is confirmed, the started success
 * intent feeds the success page, which must log in with the new account. The refusal cases check
 * the shown message and the server's user list.
 */
package com.velroza.goldbg.ui.user_register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPStaticUtils;
import com.google.gson.JsonObject;
import com.velroza.goldbg.R;
import com.velroza.goldbg.ui.main.MainActivity;
import com.velroza.goldbg.ui.user_setting.UserScreenTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

@Config(qualifiers = "w360dp-h640dp")
public class UserRegisterTest extends UserScreenTest {

    /** 注册账号 on the login screen of a fresh install: the mobile registration. */
    private static Activity openRegister() {
        Activity login = openLogin();
        click(login, R.id.tv_register);
        return launch(started(login));
    }

    /**
     * Success page: logs in with the new account and opens the main screen, which stays once it has
     * the agency's answer (the policy was accepted on the login screen before registering).
     */
    private static void logsInFromTheSuccessPage(Intent success, String userName) {
        // The success page is built from the intent the registration started, so it sees the same
        // extras, such as the mobile.
        Activity s = Robolectric.buildActivity(UserRegisterSucceedActivity.class, success).setup().get();
        click(s, R.id.tv_experience_now);
        // isLogin is awaited first; only then are the stored user name and the started main-screen
        // intent checked.
        waitFor(() -> SPStaticUtils.getBoolean("isLogin"));
        assertEquals(userName, SPStaticUtils.getString("userName"));
        Intent next = started(s);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        mainScreenStays(next);
    }

    /** Register by mobile with the SMS code, then the success page logs in. */
    @Test
    public void registersByMobileAndLogsIn() {
        Activity a = openRegister();
        type(a, R.id.et_phone, "13900000131");
        click(a, R.id.tv_get_verity_code);
        // The SMS code is the value solveSlider returns for this mobile, after the code was
        // requested on the previous line.
        type(a, R.id.et_very_code, solveSlider("13900000131"));
        type(a, R.id.et_password, "Gold@86420q");
        type(a, R.id.et_very_password, "Gold@86420q");
        click(a, R.id.tv_register);
        // The first register tap leaves the protocol box unticked and must be refused with a
        // prompt. Ticking the box and tapping again goes through.
        waitShown("请阅读并同意");
        click(a, R.id.cb_protocol);
        click(a, R.id.tv_register);

        assertEquals("注册成功", dialogText());
        JsonObject user = server.user("13900000131");
        // The server record keeps an MD5 of the password in passwordMd5, which is compared here
        // with StubServer.md5 of the typed value.
        assertEquals(StubServer.md5("Gold@86420q"), StubServer.str(user, "passwordMd5"));
        confirmDialog();
        Intent success = started(a);
        assertEquals("13900000131", success.getStringExtra("mobile"));
        logsInFromTheSuccessPage(success, "13900000131");
        assertFalse(SPStaticUtils.getAll().containsValue("Gold@86420q"));
    }

    /** By the mobile registration's link: register by user name; a taken name is refused by the server. */
    @Test
    public void registersByUserName() {
        Activity mobile = openRegister();
        click(mobile, R.id.tv_user_register);
        Activity a = launch(started(mobile));
        click(a, R.id.cb_protocol);
        type(a, R.id.et_name, "student21");
        type(a, R.id.et_password, "Gold@86420q");
        type(a, R.id.et_very_password, "Gold@86420q");
        click(a, R.id.tv_register);
        // The first name, student21, is expected to be taken, so the same form is reused with a
        // new name and tapped again.
        waitShown("该用户名已存在");

        type(a, R.id.et_name, "newreader");
        click(a, R.id.tv_register);
        assertEquals("注册成功", dialogText());
        assertNotNull(server.user("newreader"));
        confirmDialog();
        logsInFromTheSuccessPage(started(a), "newreader");
    }

    /** Quick register from a live room: the initial password is shown and logs in; events are tracked. */
    @Test
    public void quickRegistersFromALiveRoom() {
        // The live and product ids come in as extras, and the server record must later carry the
        // live id.
        Intent start = new Intent().putExtra("liveId", "L6001").putExtra("productId", "P3001");
        Activity a = Robolectric.buildActivity(UserRegisterLiveActivity.class, start).setup().get();
        click(a, R.id.cb_protocol);
        type(a, R.id.et_phone, "13900000151");
        click(a, R.id.tv_get_verity_code);
        type(a, R.id.et_very_code, solveSlider("13900000151"));
        click(a, R.id.tv_register);

        assertEquals("注册成功", dialogText());
        assertEquals("L6001", StubServer.str(server.user("13900000151"), "liveId"));
        confirmDialog();
        Intent success = started(a);
        // The expected initial password is Aa followed by the last five digits of the mobile:
        // 13900000151 gives Aa00151. The success page shows it after its label.
        assertEquals("Aa00151", success.getStringExtra("password"));
        Activity s = Robolectric.buildActivity(UserRegisterLiveSucceedActivity.class, success).setup().get();
        assertEquals("初始密码为：Aa00151", text(s, R.id.tv_password));
        click(s, R.id.tv_experience_now);
        waitFor(() -> SPStaticUtils.getBoolean("isLogin"));
        assertEquals("13900000151", SPStaticUtils.getString("userName"));
        assertFalse(SPStaticUtils.getAll().containsValue("Aa00151"));
        // Events are awaited until at least two exist. The first must then be REGISTER and the
        // second LOGIN.
        waitFor(() -> server.list("liveEvents").size() >= 2);
        assertEquals("REGISTER", StubServer.str(server.list("liveEvents").get(0).getAsJsonObject(), "eventType"));
        assertEquals("LOGIN", StubServer.str(server.list("liveEvents").get(1).getAsJsonObject(), "eventType"));
    }

    /** A mobile that already has an account is not registered again. */
    @Test
    public void takenMobileIsNotRegisteredAgain() {
        Activity a = openRegister();
        click(a, R.id.cb_protocol);
        type(a, R.id.et_phone, "13800138021");
        // No code is requested here; the test expects the existing-mobile refusal whatever code is
        // typed.
        type(a, R.id.et_very_code, "123456");
        type(a, R.id.et_password, "Gold@86420q");
        type(a, R.id.et_very_password, "Gold@86420q");
        click(a, R.id.tv_register);
        waitShown("注册的手机已存在");
        // Counts the user records with this mobile across the whole list. Exactly one must remain,
        // so no second account was added.
        int accounts = 0;
        for (com.google.gson.JsonElement e : server.list("users")) {
            if ("13800138021".equals(StubServer.str(e.getAsJsonObject(), "mobile"))) accounts++;
        }
        assertEquals(1, accounts);
    }
}
